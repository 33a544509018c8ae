/*
 * Manages organization rows: paged and filtered listing, tree and child lookups below a parent id
 * and org code, lookup by id, insert, update and deletes. On insert each organization gets a
 * path-like orgCode. The code is built from the parent's code, the new row's generated id and an
 * underscore, so a child's code starts with its parent's code.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.SysOrg;
import com.qualano.robot.service.SysOrgService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("//sysOrg")
public class SysOrgController extends BaseController{

    @Resource
    private SysOrgService service;

    @GetMapping("pageList")
    public PageResultEntity<SysOrg> list(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size){
        IPage<SysOrg> pageData = service.page(new Page<SysOrg>(current,size));
        PageResultEntity<SysOrg> retData = convertEntityPageList(pageData);
        return retData; 
    }
    
    @PostMapping("findByModel")
  	public List<SysOrg> findByModel(@RequestBody SysOrg param){
  		return service.list(new QueryWrapper(param));
  	}
  	
  	@PostMapping("findByModelPage")
  	public PageResultEntity<SysOrg> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody SysOrg param){
  		IPage<SysOrg> pageData = service.page(new Page<SysOrg>(current,size),new QueryWrapper(param));
  		PageResultEntity<SysOrg> retData = convertEntityPageList(pageData);
  		return retData; 
  	}
  	
  	@PostMapping("getByOrgTree")
  	public List<SysOrgTreeDto> getByOrgTree(Integer pId,String orgCode){
  		return service.getByOrgTree(pId,orgCode);
  	}

	@PostMapping("getByParentId")
	public List<SysOrg> getByParentId(Integer pId,String orgCode){
		return service.getByParentId(pId,orgCode);
	}
  	
  	@PostMapping("findById")
  	public SysOrg findById(Integer id) {
          return service.getById(id);
    }
      
    @PostMapping("add")
  	public ResultObj add(@RequestBody SysOrg entity) {
          SysOrg parentOrg = null;
          // A null or 0 parentOrgId marks a root organization. Any other value must name an
          // existing row, or the insert is refused before anything is written.
          if(entity.getParentOrgId()!=null && entity.getParentOrgId()!=0){
        	  parentOrg = service.getById(entity.getParentOrgId());
        	  if(parentOrg==null){
        		  return ResultObj.failed("添加失败");
        	  }
          }
          // The row must be saved first because the code is built from the generated id, which the
          // insert writes into entity.
          if (service.save(entity)) {
        	  if(parentOrg!=null){
        		  // Example: a parent with code "1_" and a new id of 5 give "1_5_"; a root with id
        		  // 5 gets "5_".
        		  entity.setOrgCode(parentOrg.getOrgCode()+entity.getId()+"_");
        	  }else{
        		  entity.setOrgCode(entity.getId()+"_");
        	  }
        	  // This second write stores the computed orgCode, and its ResultObj becomes the
        	  // response.
        	  return service.updateEntityById(entity);
          }
          return ResultObj.failed("添加失败");
    }
      
      @PostMapping("update")
  	public ResultObj update(@RequestBody SysOrg entity) {
          return service.updateEntityById(entity);
      }
      
      @DeleteMapping("deleteById")
  	public boolean deleteById(Integer id) {
          return service.removeById(id);
      }
      
      @DeleteMapping("deleteByIds")
  	public boolean deleteByIds(Integer[] id) {
      	// A missing id parameter leaves the array null, and Arrays.asList then throws
      	// NullPointerException.
      	List<Integer> delIds = Arrays.asList(id);
          return service.removeByIds(delIds);
      }
      
}
