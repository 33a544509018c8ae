/*
 * Provides menu maintenance over HTTP on top of SysMenuService. It offers paged listing with or
 * without an entity filter, lookups, insert, update, single and batch delete, a button query per
 * user, a tree below a parent id, and the menus loaded for one user. The paged endpoints turn the
 * service's IPage into a PageResultEntity through the inherited convertEntityPageList. The other
 * endpoints return the service result directly.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysMenu;
import com.qualano.robot.service.SysMenuService;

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
@RequestMapping("//sysMenu")
public class SysMenuController extends BaseController{

    @Resource
    private SysMenuService service;

    @GetMapping("pageList")
    public PageResultEntity<SysMenu> list(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size){
        IPage<SysMenu> pageData = service.page(new Page<SysMenu>(current,size));
        PageResultEntity<SysMenu> retData = convertEntityPageList(pageData);
        return retData; 
    }
    
    @PostMapping("findByModel")
  	public List<SysMenu> findByModel(@RequestBody SysMenu param){
  		// new QueryWrapper(param) turns the body's set fields into equality conditions, so a body
  		// with no fields set lists every menu.
  		return service.list(new QueryWrapper(param));
  	}
  	
  	@PostMapping("findByModelPage")
  	public PageResultEntity<SysMenu> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody SysMenu param){
  		IPage<SysMenu> pageData = service.page(new Page<SysMenu>(current,size),new QueryWrapper(param));
  		PageResultEntity<SysMenu> retData = convertEntityPageList(pageData);
  		return retData; 
  	}
      
  	/**
  	 * Despite the POST mapping, id is bound from a query or form parameter, not from the JSON
  	 * body.
  	 */
  	@PostMapping("findById")
  	public SysMenu findById(Integer id) {
          return service.getById(id);
      }
      
      @PostMapping("add")
  	public boolean add(@RequestBody SysMenu entity) {
          return service.save(entity);
      }
      
      @PostMapping("update")
  	public ResultObj update(@RequestBody SysMenu entity) {
          return service.updateEntityById(entity);
      }
      
      @DeleteMapping("deleteById")
  	public boolean deleteById(Integer id) {
          return service.removeById(id);
      }
      
      @DeleteMapping("deleteByIds")
  	public boolean deleteByIds(Integer[] id) {
      	// Arrays.asList wraps the bound id array; when no id parameter is sent the array is null
      	// and this line throws NullPointerException.
      	List<Integer> delIds = Arrays.asList(id);
          return service.removeByIds(delIds);
      }
      
      @PostMapping("queryBtnByUserId")
  	public List<SysMenu> queryBtnByUserId(String userId){
          return service.queryBtnByUserId(userId);
      }
      
      @PostMapping("getByMenuTree")
  	public ResultObj getByMenuTree(Integer pId,Integer admin) {
  		return service.getMenuTreeByPid(pId,admin);
      }
      
      
      @GetMapping("loadUserMenu")
      public List<SysMenu> loadUserMenu(@RequestParam("userId")Integer userId){
      	 return service.loadSyMenuByUser(userId);
      }
      
}
