/*
 * Runs the system administration queries, namely the org tree, role-menu grants, user menus and
 * role membership, by calling controllers and a service directly on rows built by the helpers.
 * Check marks in the role tree depend on saveRoleMenu having run. A user's menus depend on addRM
 * first linking that user to the role. The helpers set no codes or names that tell rows apart, so
 * the tests find rows by their generated ids.
 */
package com.qualano.robot.mapper;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.controller.SysMenuController;
import com.qualano.robot.controller.SysOrgController;
import com.qualano.robot.controller.SysRoleController;
import com.qualano.robot.controller.SysUserController;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.SysOrgTreeDto;
import com.qualano.robot.entity.*;
import com.qualano.robot.service.SysOrgService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Org tree, menu grants and the role-menu tree, role members. */
class SystemQueryTest extends QueryTestBase {
    @Autowired SysOrgController orgs;
    @Autowired SysOrgService orgService;
    @Autowired SysMenuController menus;
    @Autowired SysRoleController roles;
    @Autowired SysUserController users;

    @Test
    void orgTreeNestsChildrenAndFiltersTheTopLevelOnly() {
        SysOrg root = org(0, "root");
        SysOrg east = org(root.getId(), "east"), west = org(root.getId(), "west");
        org(east.getId(), "leaf");
        List<SysOrgTreeDto> tree = orgs.getByOrgTree(root.getId(), null);
        assertEquals(List.of("east", "west"), labels(tree));
        // Node keys are org codes, which add must have filled, since org() sets none.
        assertEquals(east.getOrgCode(), tree.get(0).getKey());
        assertEquals(List.of("leaf"), labels(tree.get(0).getChildren()));
        // Passing west's org code keeps only west at the top level.
        assertEquals(List.of("west"), labels(orgs.getByOrgTree(root.getId(), west.getOrgCode())));
        assertEquals(List.of(east.getId(), west.getId()),
                orgs.getByParentId(root.getId(), null).stream().map(SysOrg::getId).collect(Collectors.toList()));
        // Meter tree nodes carry ids as strings, with pId naming the parent.
        MeterTreeDto meterNode = orgService.getMeterOrgTreeByPid(root.getId(), "").get(0);
        assertEquals(String.valueOf(east.getId()), meterNode.getId());
        assertEquals(String.valueOf(root.getId()), meterNode.getpId());
    }

    @Test
    void menuGrantsDriveTreeChecksAndUserMenus() {
        // Type "1" is top level, "2" a page and "3" a button. The menu named other is never
        // granted.
        SysMenu top = menu(0, "1"), page = menu(top.getId(), "2");
        SysMenu add = menu(page.getId(), "3"), del = menu(page.getId(), "3");
        SysMenu other = menu(0, "1");
        SysRole role = role();
        // Only add is granted among page's buttons. Top and page stay unchecked until del is
        // granted too, so a node counts as checked only when its whole subtree is granted.
        roles.saveRoleMenu(new Integer[]{top.getId(), page.getId(), add.getId()}, role.getId());
        SysOrgTreeDto topNode = node(tree(role, 1), top.getId());
        SysOrgTreeDto pageNode = node(topNode.getChildren(), page.getId());
        assertFalse(topNode.isChecked());
        assertFalse(pageNode.isChecked());
        assertTrue(node(pageNode.getChildren(), add.getId()).isChecked());
        assertFalse(node(pageNode.getChildren(), del.getId()).isChecked());
        roles.saveRoleMenu(new Integer[]{top.getId(), page.getId(), add.getId(), del.getId()}, role.getId());
        assertTrue(node(tree(role, 1), top.getId()).isChecked());

        SysUser user = user("u" + org);
        roles.addRM(new Integer[]{user.getId()}, role.getId());
        // For the member user, the role tree shows only the granted top-level menu.
        assertEquals(List.of(top.getId()), ids(tree(role, user.getId())));
        // loadUserMenu returns top-level and page menus but not buttons, which come from
        // queryBtnByUserId instead.
        assertEquals(List.of(top.getId(), page.getId()), ids(menus.loadUserMenu(user.getId())));
        assertEquals(List.of(add.getId(), del.getId()), ids(menus.queryBtnByUserId(String.valueOf(user.getId()))));
        // User id 1 sees every menu, including the ungranted other, but still no buttons.
        List<Integer> adminMenus = ids(menus.loadUserMenu(1));
        assertTrue(adminMenus.containsAll(List.of(top.getId(), page.getId(), other.getId())));
        assertFalse(adminMenus.contains(add.getId()));
    }

    @Test
    void roleMembersAndCandidates() {
        SysRole role = role();
        SysUser member = user("m" + org), candidate = user("c" + org);
        roles.addRM(new Integer[]{member.getId()}, role.getId());
        PageResultEntity<SysRoleUser> page = (PageResultEntity<SysRoleUser>) roles.querySysRoleUser(1, 10, role.getId()).getData();
        assertEquals(1, page.getTotal());
        assertEquals(member.getId(), page.getRecords().get(0).getUserId());
        // Page size 10000 keeps the candidate on the page whatever other users exist. The member
        // and user 1 must both be left out.
        PageResultEntity<SysUser> others = (PageResultEntity<SysUser>) roles.getSysUserNotCheck(1, 10000, role.getId(), member.getId()).getData();
        List<Integer> otherIds = others.getRecords().stream().map(SysUser::getId).collect(Collectors.toList());
        assertTrue(otherIds.contains(candidate.getId()));
        assertFalse(otherIds.contains(member.getId()));
        assertFalse(otherIds.contains(1));
        assertEquals(candidate.getId(), users.findByUserName("c" + org).getId());
    }

    /**
     * Only the parent and name are set; add fills the id and org code.
     */
    private SysOrg org(int parentId, String name) {
        SysOrg o = new SysOrg();
        o.setParentOrgId(parentId);
        o.setOrgName(name);
        o.setVersion(1);
        orgs.add(o);
        return o;
    }

    /**
     * Every menu has the same name, so the tests find menus by id.
     */
    private SysMenu menu(int parentId, String type) {
        SysMenu m = new SysMenu();
        m.setParentId(parentId);
        m.setName("menu" + org);
        m.setType(type);
        m.setIsUse("true");
        m.setVersion(1);
        menus.add(m);
        return m;
    }

    private SysRole role() {
        SysRole r = new SysRole();
        r.setVersion(1);
        roles.add(r);
        return r;
    }

    private SysUser user(String name) {
        SysUser u = new SysUser();
        u.setUsername(name);
        u.setStatus("1");
        u.setVersion(1);
        users.add(u);
        return u;
    }

    /**
     * The role tree has one root node, and this returns its children, which are the top-level
     * menus.
     */
    private List<SysOrgTreeDto> tree(SysRole role, int userId) {
        return ((List<SysOrgTreeDto>) roles.getSysRoleMenuTree(String.valueOf(role.getId()), userId).getData()).get(0).getChildren();
    }

    /**
     * orElseThrow fails the test when the id is missing.
     */
    private SysOrgTreeDto node(List<SysOrgTreeDto> nodes, Integer id) {
        return nodes.stream().filter(n -> n.getId().equals(id)).findFirst().orElseThrow();
    }

    private List<String> labels(List<SysOrgTreeDto> nodes) {
        return nodes.stream().map(SysOrgTreeDto::getLabel).collect(Collectors.toList());
    }

    /**
     * Rows may be SysMenu entities or tree nodes, and both give their id.
     */
    private List<Integer> ids(List<?> rows) {
        return rows.stream().map(r -> r instanceof SysMenu ? ((SysMenu) r).getId() : ((SysOrgTreeDto) r).getId())
                .collect(Collectors.toList());
    }
}
