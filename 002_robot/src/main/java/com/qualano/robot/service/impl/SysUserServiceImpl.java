/*
 * Looks up users and, in initResource, rebuilds a user's permission cache in Redis from the
 * database. initResource follows user to role-user rows, to role-menu rows, to enabled menus; user
 * id 1 instead takes every menu. It then flattens each menu's comma-separated perms into a hash
 * from permission to menu name. updateEntityById applies the same version-checked update used for
 * the other entities.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.AuthConstant;
import com.qualano.robot.entity.SysMenu;
import com.qualano.robot.entity.SysRoleMenu;
import com.qualano.robot.entity.SysRoleUser;
import com.qualano.robot.entity.SysUser;
import com.qualano.robot.mapper.SysUserDao;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.SysMenuService;
import com.qualano.robot.service.SysRoleMenuService;
import com.qualano.robot.service.SysRoleUserService;
import com.qualano.robot.service.SysUserService;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户信息表 服务实现类
 * </p>
 */
@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserDao, SysUser> implements SysUserService {

    /**
     * Holds the per-user permission hash that initResource deletes and rewrites.
     */
    @Autowired
    private RedisService redisService;
    @Autowired
    private SysMenuService sysMenuService;
    @Autowired
    private SysRoleUserService sysRoleUserService;
    @Autowired
    private SysRoleMenuService sysRoleMenuService;

    /**
     * Pure delegation: page, roleId and admin go unchanged to the mapper query of the same name.
     */
    @Override
    public List<SysUser> getSysUserNotCheck(Page page, Integer roleId, Integer admin) {
        return baseMapper.getSysUserNotCheck(page, roleId, admin);
    }


    /**
     * Rejects a missing or stale version, then writes version + 1 under a filter on id and the
     * stored version. A row changed by someone else after the read matches nothing, so update is 0
     * and failure is returned. Example: stored 7, sent 7, so it is written as 8 where version = 7.
     */
    @Override
    public ResultObj updateEntityById(SysUser entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        SysUser dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // 马上更新数据库版本号
        entity.setVersion(dbModel.getVersion() + 1);
        int update = baseMapper.update(entity, new LambdaUpdateWrapper<SysUser>()
                .eq(SysUser::getId, entity.getId())
                .eq(SysUser::getVersion, dbModel.getVersion()));
        if (update > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    @Override
    public SysUser findByUserName(String userName) {
        return baseMapper.findByUserName(userName);
    }

    /**
     * Rebuilds the Redis hash at userId + RESOURCE_ROLES_MAP_KEY, which maps each permission
     * string to a menu name. If the user has no roles, or the roles have no menus, sysMenus stays
     * null and the existing cache entry is only deleted.
     */
    @Override
    public void initResource(Integer userId) {
        List<SysMenu> sysMenus = null;
        // 返回用户所拥有的菜单--角色
        Map<Object, String> resourceRoleMap = new TreeMap<>();
        // User id 1 gets every menu row from list(), without the is_use filter applied to everyone
        // else.
        if (userId == 1) {
            sysMenus = sysMenuService.list();
        } else {
            QueryWrapper<SysRoleUser> sysRoleUserQueryWrapper = new QueryWrapper<>();
            sysRoleUserQueryWrapper.eq("user_id", String.valueOf(userId));
            List<SysRoleUser> sysRoleUsers = sysRoleUserService.list(sysRoleUserQueryWrapper);
            if (sysRoleUsers != null && sysRoleUsers.size() > 0) {
                QueryWrapper<SysRoleMenu> sysRoleMenuQueryWrapper = new QueryWrapper<>();
                // Role and menu id lists can repeat, for example when two roles share a menu; the
                // IN filter still matches each menu row once.
                List<Integer> roleId = sysRoleUsers.stream().map(SysRoleUser::getRoleId).collect(Collectors.toList());
                sysRoleMenuQueryWrapper.in("role_id", roleId);
                List<SysRoleMenu> sysRoleMenus = sysRoleMenuService.list(sysRoleMenuQueryWrapper);
                if (sysRoleMenus != null && sysRoleMenus.size() > 0) {
                    QueryWrapper<SysMenu> sysMenuQueryWrapper = new QueryWrapper<>();
                    List<Integer> ids = sysRoleMenus.stream().map(SysRoleMenu::getMenuId).collect(Collectors.toList());
                    sysMenuQueryWrapper.in("id", ids);
                    // Only menus whose is_use column equals the string "true" are included.
                    sysMenuQueryWrapper.eq("is_use", "true");
                    sysMenus = sysMenuService.list(sysMenuQueryWrapper);
                }
            }
        }
        // The old hash is deleted first so that permissions no longer granted do not remain
        // alongside the new ones, also when no menu is granted any more.
        redisService.del(userId + AuthConstant.RESOURCE_ROLES_MAP_KEY);
        if (sysMenus != null) {
            for (SysMenu sysMenu : sysMenus) {
                // Menus with blank perms add nothing; others add one entry per comma-separated
                // item. For example, "user:add,user:del" on menu "Users" gives user:add to Users
                // and user:del to Users. When two menus share a permission, the one later in the
                // list overwrites the earlier name.
                if (StrUtil.isNotBlank(sysMenu.getPerms())) {
                    String[] perms = StrUtil.split(sysMenu.getPerms(), ",");
                    for (int i = 0; i < perms.length; i++) {
                        resourceRoleMap.put(perms[i], sysMenu.getName());
                    }
                }
            }
            // Written whenever sysMenus is non-null, even if no menu had perms and the map is
            // empty.
            redisService.hSetAll(userId + AuthConstant.RESOURCE_ROLES_MAP_KEY, resourceRoleMap);
        }
    }

}
