/*
 * Adds menu lookups by user, a menu tree query from a parent id and a ResultObj update to the
 * generic MyBatis-Plus menu service.
 */
package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.SysMenu;

import java.util.List;

public interface SysMenuService extends IService<SysMenu> {

    List<SysMenu> queryBtnByUserId(String userId);

    ResultObj getMenuTreeByPid(Integer pid, Integer onlyRoot);

    ResultObj updateEntityById(SysMenu menu);

    /**
     * Takes the user id as an Integer, whereas queryBtnByUserId takes it as a String.
     */
    List<SysMenu> loadSyMenuByUser(Integer id);
}
