/*
 * Manages roles: version-checked role updates, linking users to roles, and building a role's menu
 * permission tree. getSysRoleMenuTree loads the role's granted menu ids. getMenuByPid turns one
 * level of menus into checked or unchecked nodes, and checkParentGroup recurses to fill in every
 * node's children. addSysRoleMenu replaces a role's menu rows in one transaction, then has
 * SysUserService rebuild the cached permissions of each user who holds the role.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.SysMenu;
import com.qualano.robot.entity.SysRole;
import com.qualano.robot.entity.SysRoleMenu;
import com.qualano.robot.entity.SysRoleUser;
import com.qualano.robot.mapper.SysMenuDao;
import com.qualano.robot.mapper.SysRoleDao;
import com.qualano.robot.mapper.SysRoleMenuDao;
import com.qualano.robot.mapper.SysRoleUserDao;
import com.qualano.robot.service.SysRoleService;
import com.qualano.robot.service.SysUserService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 系统角色信息表 服务实现类
 * </p>
 */
@Service
public class SysRoleServiceImpl extends ServiceImpl<SysRoleDao, SysRole> implements SysRoleService {

    /**
     * Source of menu rows by parent id, and of the check on whether all of a menu's children are
     * granted to a role.
     */
    @Resource
    private SysMenuDao menuDao;
    @Resource
    private SysRoleUserDao  roleUserDao;
    @Resource
    private SysRoleMenuDao roleMenuDao ;
    /**
     * Used only to rebuild each affected user's permission cache after the role's menus change.
     */
    @Resource
    private SysUserService  sysUserService;
    /**
     * Optimistic-lock update. The sent version must equal the stored one, and the write is also
     * filtered on that stored version. A concurrent update that lands between the read and the
     * write therefore makes update return 0, and failure is reported. Example: stored 3, sent 3,
     * so the row is written with version 4 where version = 3.
     */
    @Override
    public ResultObj updateEntityById(SysRole entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        SysRole dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // 马上更新数据库版本号
        entity.setVersion(dbModel.getVersion() + 1);
        int update = baseMapper.update(entity, new LambdaUpdateWrapper<SysRole>()
                .eq(SysRole::getId, entity.getId())
                .eq(SysRole::getVersion, dbModel.getVersion()));
        if (update > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    @Override
    public List<SysRoleUser> querySysRoleUser(Page page, Integer roleId) {
        return roleUserDao.getSysRoleUser(page,roleId);
    }

    /**
     * Inserts one role-user row per element of userids, all with the same roleid; nothing here
     * removes repeated ids, so they give repeated rows.
     */
    @Override
    public ResultObj addSysRoleUser(List<Integer> userids, Integer roleid) {
        List<SysRoleUser> saveList = new ArrayList<>();
        for (Integer userid : userids) {
            SysRoleUser sysRoleUser=new SysRoleUser();
            sysRoleUser.setRoleId(roleid);
            sysRoleUser.setUserId(userid);
            saveList.add(sysRoleUser);
        }
        roleUserDao.saveList(saveList);
        return ResultObj.success();
    }

    /**
     * rmid is the primary key of a role-user link row; the failure result means no row had that
     * id.
     */
    @Override
    public ResultObj deleteRmById(Integer rmid) {
       Integer ret=roleUserDao.deleteById(rmid);
        if(ret>0){
            return ResultObj.success();
        }else {
            return ResultObj.failed("删除失败");
        }
    }

    @Override
    public ResultObj getSysRoleMenuTree(String roleid, Integer userId) {
        //查询当前角色
       List<Integer> roIdList=new ArrayList();
       // With no roleid the selected list stays empty, so every node comes back unchecked and the
       // child check that parses roleId is never reached.
       if(roleid!=null){
           List<SysRoleMenu> list2=roleMenuDao.getByRoleId(roleid);
           for (SysRoleMenu res:list2) {
               roIdList.add(res.getMenuId());
           }
       }
       // Top-level menus are those with parent id 0; checkParentGroup fills in their subtrees in
       // place.
       List<SysOrgTreeDto> retList=getMenuByPid(0,roIdList,userId,roleid);
        if (retList != null && retList.size() > 0) {
            checkParentGroup(retList,retList,roIdList,userId,roleid);
        }
        // The result is wrapped in one synthetic root with id 0, so the caller always gets a
        // one-element list, even when there are no menus.
        SysOrgTreeDto treeDto=new SysOrgTreeDto();
        treeDto.setChecked(false);
        treeDto.setKey("0");
        treeDto.setId(0);
        treeDto.setpId(0);
        treeDto.setDisplay(true);
        treeDto.setLabel("菜单管理");
        treeDto.setChildren(retList);
        List<SysOrgTreeDto> treeData =new ArrayList<>();
        treeData.add(treeDto);
        return ResultObj.success(treeData);
    }
    /**
     * 获取权限树
     * @param dataList
     */
    private void checkParentGroup(List<SysOrgTreeDto> dataList,List<SysOrgTreeDto> retList,List<Integer> roIdList,Integer userId,String roleid){
        // Depth-first. For each node, its children are fetched, appended to its own children list,
        // then expanded the same way. This means one query per node, and recursion stops at menus
        // with no children.
        if (dataList != null && dataList.size() > 0) {
            for(SysOrgTreeDto tree:dataList){
                //查询子节点数据
                List<SysOrgTreeDto> childs=this.getMenuByPid(tree.getId(),roIdList,userId,roleid);
                tree.getChildren().addAll(childs);
                checkParentGroup(childs,retList,roIdList,userId,roleid)  ;
            }
        }

    }

    /**
     * Builds nodes for the direct children of pId. Button menus (type "3") are checked exactly
     * when the role holds them. Any other menu is checked only if the role holds it and
     * checkChildAllSelect returns 0, so a held parent with a positive count is shown unchecked.
     */
    private List<SysOrgTreeDto> getMenuByPid(Integer pId,List<Integer> roIdList,Integer userId,String roleId){
       List<SysOrgTreeDto> retTree=new ArrayList<>();

        List<SysMenu> allMenuList = menuDao.getByPid(pId,userId);
        if (allMenuList != null && allMenuList.size() > 0) {
            for (SysMenu menu : allMenuList) {
                SysOrgTreeDto ztree = new SysOrgTreeDto();
                ztree.setKey(String.valueOf(menu.getId()));
                ztree.setId(menu.getId());
                ztree.setpId(menu.getParentId());
                ztree.setLabel(menu.getName());
                ztree.setType(menu.getType());
                ztree.setDisplay(true);
                //如果是按钮菜单，直接判断是否选中
                if("3".equalsIgnoreCase(menu.getType())){
                    if(roIdList.contains(menu.getId())){
                        ztree.setChecked(true);
                    }else{
                        ztree.setChecked(false);
                    }
                }else {
                    if(roIdList.contains(menu.getId())){
                        //如果选中，查询下面是否全部选中
                        //查询子节点数据库是否都选中
                        int count=menuDao.checkChildAllSelect(menu.getId(), Integer.valueOf(roleId));
                        if(count>0){
                            //如果没有全部选中半选中
                            ztree.setChecked(false);
                        }else{
                            ztree.setChecked(true);
                        }
                    }else{
                        ztree.setChecked(false);
                    }
                }

                retTree.add(ztree);
            }
        }
       return retTree;
    }

    @Override
    @Transactional
    public ResultObj addSysRoleMenu(Integer[] menuids, Integer roleid) {
        // Replaces the role's menus: all old rows are deleted, then the new ones are inserted in
        // the same transaction. A null or empty menuids simply clears them. The role's users get
        // their permissions rebuilt either way.
        roleMenuDao.deleteByRoleId(roleid);
        if (menuids!=null&&menuids.length>0){
            List<SysRoleMenu> saveList = new ArrayList<>();
            for (Integer menuid : menuids) {
                SysRoleMenu roleMenu=new SysRoleMenu();
                roleMenu.setRoleId(roleid);
                roleMenu.setMenuId(menuid);
                saveList.add(roleMenu);
            }
            roleMenuDao.saveList(saveList);
        }
        //根据角色获取用户数据
        List<SysRoleUser> sysUsers=roleUserDao.getAllBySysRoleUser(roleid);
        if(sysUsers!=null&&sysUsers.size()>0){
            sysUsers.forEach(t->{
                sysUserService.initResource(t.getUserId());
            });
        }
        return ResultObj.success();
    }
}
