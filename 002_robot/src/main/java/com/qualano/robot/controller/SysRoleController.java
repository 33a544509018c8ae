/*
 * Handles roles and their links to users and menus. Besides role CRUD and paged listing, it pages
 * users outside a role and the role's user links, adds users to a role in bulk, removes one link,
 * returns a role's menu tree for a user, and saves a role's menu set. Link and menu work is
 * delegated to SysRoleService, while the non-member search goes to SysUserService. The paged link
 * queries pass a Page into the service, then hand the same Page and the returned rows to
 * convertEntityPageList.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysRole;
import com.qualano.robot.entity.SysRoleUser;
import com.qualano.robot.entity.SysUser;
import com.qualano.robot.service.SysRoleService;
import com.qualano.robot.service.SysUserService;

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
@RequestMapping("//sysRole")
public class SysRoleController extends BaseController{

    @Resource
    private SysRoleService service;

    @Resource
    private SysUserService userService;

    @GetMapping("pageList")
    public PageResultEntity<SysRole> list(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size){
        IPage<SysRole> pageData = service.page(new Page<SysRole>(current,size));
        PageResultEntity<SysRole> retData = convertEntityPageList(pageData);
        return retData; 
    }
    
    @PostMapping("findByModel")
  	public List<SysRole> findByModel(@RequestBody SysRole param){
  		return service.list(new QueryWrapper(param));
  	}
  	
  	@PostMapping("findByModelPage")
  	public PageResultEntity<SysRole> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody SysRole param){
  		IPage<SysRole> pageData = service.page(new Page<SysRole>(current,size),new QueryWrapper(param));
  		PageResultEntity<SysRole> retData = convertEntityPageList(pageData);
  		return retData; 
  	}
  	
  	@PostMapping("findById")
  	public SysRole findById(Integer id) {
          return service.getById(id);
    }
      
      @PostMapping("add")
  	public ResultObj add(@RequestBody SysRole entity) {
          if (service.save(entity)) {
              // On success the saved entity is returned inside the result, carrying any key the
              // insert wrote into it.
              return ResultObj.success(entity);
          }
          return ResultObj.failed("添加失败");
      }
      
      @PostMapping("update")
  	public ResultObj update(@RequestBody SysRole entity) {
          return service.updateEntityById(entity);
      }
      
      @DeleteMapping("deleteById")
  	public boolean deleteById(Integer id) {
          return service.removeById(id);
      }
      
      @DeleteMapping("deleteByIds")
  	public boolean deleteByIds(Integer[] id) {
      	List<Integer> delIds = Arrays.asList(id);
          return service.removeByIds(delIds);
      }

      
   // 不属于当前角色的用户
      @RequestMapping("/getSysUserNotCheck")
      public ResultObj getSysUserNotCheck(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,Integer roleId,Integer admin) {
      	Page<SysUser> page = new Page<SysUser>(current, size);
  		// roleId and admin are optional parameters and may reach the service as null.
  		List<SysUser> userList = userService.getSysUserNotCheck(page,roleId,admin);
  		if(userList!=null && userList.size()>0) {
  	         PageResultEntity<SysUser> pageData = convertEntityPageList(page,userList,SysUser.class);
  			 return ResultObj.success(pageData);
  		}
  		// A null or empty user list is still reported as success, just without data, so callers
  		// must check for a missing payload rather than for a failure.
  		return ResultObj.success();
      }
      
      @PostMapping("/querySysRoleUser")
      	public ResultObj querySysRoleUser(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,Integer roleId) {
          	Page<SysRoleUser> page = new Page<SysRoleUser>(Integer.valueOf(current), Integer.valueOf(size));
          	// The service returns the role-user links for this page; as above, an empty result
          	// yields success with no data.
          	List<SysRoleUser> userList = service.querySysRoleUser(page,roleId);
      		if(userList!=null && userList.size()>0) {
      			PageResultEntity<SysRoleUser> retData = convertEntityPageList(page,userList,SysRoleUser.class);
      			return ResultObj.success(retData);
      		}
      		return ResultObj.success();
      }
      
      @PostMapping("/addrm")
      	public ResultObj addRM(Integer[] userList,Integer roleId) {
      		// Both a non-empty user id array and a role id are needed; otherwise nothing is
      		// written and a failure message is returned.
      		if(userList!=null && userList.length>0 && roleId!=null) {
      			List<Integer> userids = Arrays.asList(userList);
      			return service.addSysRoleUser(userids,roleId);
      		}
      		return ResultObj.failed("参数不能为空");
      }

      @DeleteMapping("/deleterm")
      	public ResultObj deleterm(@RequestParam(value="id",required=true)Integer id) {
      		// This check returns a failure result for a null id; a request with no id parameter at
      		// all is already rejected by Spring because of required=true.
      		if(id == null) {
      			return ResultObj.failed("id不能为空");
      		}
      		return service.deleteRmById(id);
      }
      
	
	  @PostMapping("/getSysRoleMenuTree")
	  public ResultObj getSysRoleMenuTree(@RequestParam(value="roleId",required=true)String roleId
			                               ,@RequestParam(value="userId",required=true) Integer userId){
	  	  // roleId is bound as a String here, while the other endpoints bind it as Integer; both
	  	  // values pass through unchanged.
	  	  return service.getSysRoleMenuTree(roleId,userId);
	  }
	  
	  
	  @PostMapping("/saveRoleMenu")
	  public ResultObj saveRoleMenu(Integer[] menuList,Integer roleId) {
		  // Only roleId is checked; menuList goes to the service as bound, which is null when no
		  // menu ids are sent.
		  if(roleId==null) {
			  return ResultObj.failed("角色ID不能为空");
		  }
		  return service.addSysRoleMenu(menuList,roleId);
	  }
	
}
