/*
 * Serves user accounts over HTTP: paged and filtered listing, and lookups by id, by name, and by
 * name and password with an active status. It also handles insert with password hashing, update,
 * deletes, and a per-user resource initialization. The paged endpoints convert the service's IPage
 * through convertEntityPageList. The other endpoints return service results directly.
 */
package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysUser;
import com.qualano.robot.service.SysUserService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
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
@RequestMapping("/sysUser")
public class SysUserController extends BaseController{

    @Resource
    private SysUserService service;

    @GetMapping("pageList")
    public PageResultEntity<SysUser> list(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size){
        IPage<SysUser> pageData = service.page(new Page<SysUser>(current,size));
        PageResultEntity<SysUser> retData = convertEntityPageList(pageData);
        return retData; 
    }
    
    @PostMapping("findByModel")
  	public List<SysUser> findByModel(@RequestBody SysUser param){
  		return service.list(new QueryWrapper(param));
  	}
  	
  	@PostMapping("findByModelPage")
  	public PageResultEntity<SysUser> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size,@RequestBody SysUser param){
  		IPage<SysUser> pageData = service.page(new Page<SysUser>(current,size),new QueryWrapper(param));
  		PageResultEntity<SysUser> retData = convertEntityPageList(pageData);
  		return retData; 
  	}
  	
  	@PostMapping("findById")
  	public SysUser findById(Integer id) {
          return service.getById(id);
      }
	  	
	@PostMapping("findByUserNameAndPwd")
	public SysUser findByUserNameAndPwd(String userName, String password) {
		// The probe entity sets username, password and status "1", and the entity wrapper matches
		// each set field by equality. Only a row holding all three values is returned, and no
		// match gives null.
		SysUser queryParam = new SysUser();
		queryParam.setUsername(userName);
		queryParam.setPassword(password);
		queryParam.setStatus("1");
		// Because getOne is used, more than one matching row makes the library throw instead of
		// picking one.
		return (SysUser) service.getOne(new QueryWrapper(queryParam));
	}

  	@PostMapping("findByUserName")
	public SysUser findByUserName(@RequestParam("userName")String userName) {
		return  service.findByUserName(userName);
	}
      
      @PostMapping("add")
  	public ResultObj add(@RequestBody SysUser entity) {
          // Hashing happens only for a non-blank password; a null or blank value is saved as sent.
          // BCrypt salts each hash, so encoding the same password twice gives different strings.
          if(StrUtil.isNotBlank(entity.getPassword())){
              BCryptPasswordEncoder bcryptPasswordEncoder = new BCryptPasswordEncoder();
              entity.setPassword(bcryptPasswordEncoder.encode(entity.getPassword()));
          }
          if (service.save(entity)) {
              // The returned entity holds the hashed password, not the plain one that was sent.
              return ResultObj.success(entity);
          }
          return ResultObj.failed("添加失败");
      }
      
      @PostMapping("update")
  	public ResultObj update(@RequestBody SysUser entity) {
          // The body is passed on unchanged; this controller does not hash a password sent through
          // update.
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

      @GetMapping("initUserResource")
      public void initUserResource(@RequestParam("userId")Integer userId){
            // The method returns nothing, so the response body is empty whatever initResource
            // does, and failures surface only as exceptions.
            service.initResource(userId);
      }
      
}
