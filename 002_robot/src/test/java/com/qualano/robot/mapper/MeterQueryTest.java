/*
 * Builds small meter trees in the database through the controllers and checks what the query
 * methods return for them. The trees are the tree labels and numbering, the meters of a patrol
 * task, room summaries of latest results, and per-meter setting lookups. The group and meter
 * helpers must run parent first, because a child reads its parent's id. The helpers return what
 * the controllers hand back, so ids come from the database. Every row carries the test's own org
 * code, and each test rolls back.
 */
package com.qualano.robot.mapper;

import com.qualano.robot.component.QueryMeterParam;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.controller.*;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.zm.RoomStatisticsDto;
import com.qualano.robot.dto.zm.RoomSummaryDto;
import com.qualano.robot.entity.*;
import com.qualano.robot.service.CheckRecordItemService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** The meter tree, its check numbers, the meters of a task, room summaries and per-meter settings. */
class MeterQueryTest extends QueryTestBase {
    /**
     * The controllers are injected and called as plain beans. Results come back wrapped, and the
     * tests read them through getData or getCode.
     */
    @Autowired MeterCheckController meters;
    @Autowired MeterCheckAreaController areas;
    @Autowired SysWorkplaceController workplaces;
    @Autowired PatrolTaskController tasks;
    @Autowired CheckRecordItemService items;
    @Autowired MeterArmParamController arms;
    @Autowired MeterHeadParamController heads;
    @Autowired MeterCameraParamController cameras;
    @Autowired MeterCheckItemController meterItems;
    @Autowired CheckItemTypeController checkTypes;
    @Autowired FaceLibraryController faces;
    @Autowired FileManagementController fileManagement;

    @Test
    void treeNumbersMetersAndFiltersMetersOnly() {
        // The workplace and area exist first, so the root group can point at both, and
        // getOrgMeterTree can nest workplace, area, root and room.
        SysWorkplace place = new SysWorkplace();
        place.setName("W" + org);
        place.setOrgCode(org);
        place.setVersion(0);
        workplaces.add(place);
        MeterCheckArea area = new MeterCheckArea();
        area.setName("A" + org);
        area.setWorkplaceId(place.getId());
        area.setOrgCode(org);
        area.setVersion(0);
        areas.add(area);
        // group() gives a top-level group an area of its own. The next lines move the root to this
        // test's area and workplace and save that with update.
        MeterCheck root = group(null, "S");
        root.setMeterCheckAreaId(area.getId());
        root.setWorkplaceId(place.getId());
        meters.update(root);
        MeterCheck room = group(root.getId(), "R");
        // a and c share position 5 and meter type 1, and b is at position 6 with type 2. Only c
        // gets check number 1; a and b are left for the service to number.
        MeterCheck a = meter(room, "a", 5, 1, null), b = meter(room, "b", 6, 2, null), c = meter(room, "c", 5, 1, 1);

        QueryMeterParam param = new QueryMeterParam();
        param.setpId(root.getId());
        param.setOrgCode(org);
        List<MeterTreeDto> tree = (List<MeterTreeDto>) meters.getMeterTree(param).getData();
        assertEquals(List.of("R"), map(tree, MeterTreeDto::getLabel));
        // A label is the check number, a dash and the name. c keeps 1, and a and b were numbered 2
        // and 3 in the order they were added.
        assertEquals(List.of("1-c", "2-a", "3-b"), map(tree.get(0).getChildren(), MeterTreeDto::getLabel));
        // Filtering on meter type 2 leaves only b under the room.
        param.setMeterTypeIds(new Integer[]{2});
        assertEquals(List.of("3-b"), map(((List<MeterTreeDto>) meters.getMeterTree(param).getData()).get(0).getChildren(), MeterTreeDto::getLabel));

        // a is re-read so that the update starts from the stored row with its assigned number.
        a = meters.findById(a.getId());
        // The name is given in its label form, yet the stored name read back below is still "a".
        a.setName("2-a");
        // Clearing a's number closes the gap: b moves from 3 to 2, and c keeps 1.
        a.setCheckSn(null);
        meters.update(a);
        assertEquals("a:null,b:2,c:1", numbers(a, b, c));
        // Giving a number 1 pushes the others up: c goes from 1 to 2 and b from 2 to 3.
        a.setCheckSn(1);
        meters.update(a);
        assertEquals("a:1,b:3,c:2", numbers(a, b, c));

        QueryMeterParam orgParam = new QueryMeterParam();
        orgParam.setOrgCode(org);
        orgParam.setAreaIds(new Integer[]{area.getId()});
        MeterTreeDto placeNode = ((List<MeterTreeDto>) meters.getOrgMeterTree(orgParam).getData()).get(0);
        MeterTreeDto areaNode = placeNode.getChildren().get(0), rootNode = areaNode.getChildren().get(0);
        assertEquals(List.of("W" + org, "A" + org, "S", "R"), List.of(placeNode.getLabel(), areaNode.getLabel(), rootNode.getLabel(),
                rootNode.getChildren().get(0).getLabel()));
        // With an area id that none of this test's areas has, the first node comes back with no
        // children.
        orgParam.setAreaIds(new Integer[]{area.getId() + 1000});
        assertTrue(((List<MeterTreeDto>) meters.getOrgMeterTree(orgParam).getData()).get(0).getChildren().isEmpty());
    }

    @Test
    void taskMetersFollowPatrolTypeAndNumbers() {
        // Both rooms sit under the same top-level group.
        MeterCheck room = group(group(null, "S").getId(), "R"), other = group(room.getParentId(), "R2");
        // a and c are at position 5 and b and d at 6; only c has a check number, which is 1.
        MeterCheck a = meter(room, "a", 5, 1, null), b = meter(room, "b", 6, 1, null), c = meter(room, "c", 5, 1, 1);
        MeterCheck d = meter(other, "d", 6, 1, null);
        // A patrol type "1" task names its meters one by one, b before a.
        Integer byDevice = task("1", check(b.getId(), 6), check(a.getId(), 5));
        // A patrol type "2" task names only position 5 and no meter id.
        Integer byPosition = task("2", check(null, 5));
        // For type "1" the meters come back in the task's own check order.
        assertEquals(List.of("b", "a"), names(meters.getMeterCheckByTypeAndTaskId("1", byDevice)));
        // For type "2" every meter at position 5 comes back, with c (number 1) ahead of a.
        assertEquals(List.of("c", "a"), names(meters.getMeterCheckByTypeAndTaskId("2", byPosition)));
        // The middle argument changes the order: 1 gives a, b and 0 gives the task order b, a.
        assertEquals(List.of("a", "b"), names(meters.getByTaskId(byDevice, 1, null)));
        assertEquals(List.of("b", "a"), names(meters.getByTaskId(byDevice, 0, room.getId())));
        // Limiting to the other room, which holds none of the task's meters, gives an empty list.
        assertTrue(meters.getByTaskId(byDevice, 1, d.getParentId()).isEmpty());
    }

    @Test
    void roomSummaryTakesEachMetersLatestPoint() {
        // Group names carry the org code, because findLatestValueByRoomName looks rooms up by
        // name.
        MeterCheck station = group(null, "S" + org);
        MeterCheck room1 = group(station.getId(), "R1" + org), room2 = group(station.getId(), "R2" + org);
        MeterCheck m1 = meter(room1, "m1", 5, 1, null), m2 = meter(room1, "m2", 5, 1, null), m3 = meter(room2, "m3", 5, 1, null);
        // Each meter's latest point is the highest detail id it has. For m1 that is 101, with two
        // normal rows.
        result(m1, 100, "1");
        result(m1, 101, "0");
        result(m1, 101, "0");
        result(m2, 100, "0");
        // m2's latest point 102 holds one warning row and one normal row. The summary counts m2 as
        // abnormal.
        result(m2, 102, "1");
        result(m2, 102, "0");
        result(m3, 103, "0");
        RoomSummaryDto all = meters.findLatestValueByRoomName("S" + org).getData();
        // The totals count 3 meters, not rows: m1 and m3 normal, m2 abnormal. Repeated rows for
        // one point don't add to the count.
        assertEquals("3,2,1", all.getTotalNum() + "," + all.getNormalNum() + "," + all.getAbnormalNum());
        // R1 has m1 normal and m2 abnormal, so 2 meters with 1 normal, and R2 has 1,1. The rooms
        // are sorted because their order isn't fixed.
        assertEquals(List.of("R1" + org + ":2,1", "R2" + org + ":1,1"), all.getRoomList().stream()
                .map(r -> r.getRoomName() + ":" + r.getTotalNum() + "," + r.getNormalNum()).sorted().collect(Collectors.toList()));
        RoomSummaryDto one = meters.findLatestValueByRoomName("R1" + org).getData();
        assertEquals(List.of("R1" + org), map(one.getRoomList(), RoomStatisticsDto::getRoomName));
        // The percent is normal over total for the room: 1 of 2 gives 50.0.
        assertEquals(50.0, one.getPercent());
    }

    @Test
    void settingsAreLookedUpByMeterAndNamesStayUnique() {
        MeterCheck m = meter(group(group(null, "S").getId(), "R"), "m", 5, 1, null);
        // Types 2 and 1 can both use number 1 for the same meter.
        assertEquals(ResultCode.SUCCESS.getCode(), arms.add(arm(m, 2, 1)).getCode());
        MeterArmParam typeOne = arm(m, 1, 1);
        assertEquals(ResultCode.SUCCESS.getCode(), arms.add(typeOne).getCode());
        // A second row of type 1 for the same meter is refused.
        assertNotEquals(ResultCode.SUCCESS.getCode(), arms.add(arm(m, 1, 2)).getCode());
        MeterArmParam filter = new MeterArmParam();
        filter.setMeterId(m.getId());
        // With a page size of 1, the total still counts both rows of the meter.
        assertEquals(2, arms.findByModelPage(1, 1, filter).getTotal());
        // a meter with rows of two types answers its first in type order
        assertEquals(typeOne.getId(), arms.selectByMeterId(m.getId()).getId());

        MeterHeadParam head = new MeterHeadParam();
        head.setMeterId(m.getId());
        assertEquals(ResultCode.SUCCESS.getCode(), heads.add(head).getCode());
        // Adding the same head for the meter again is refused, so findByMeterId has one row to
        // return.
        assertNotEquals(ResultCode.SUCCESS.getCode(), heads.add(head).getCode());
        assertEquals(head.getId(), heads.findByMeterId(m.getId()).getId());

        MeterCameraParam camera = new MeterCameraParam();
        camera.setMeterId(m.getId());
        cameras.add(camera);
        assertEquals(camera.getId(), cameras.findByMeterId(m.getId()).getId());
        // An id with no camera row gives null, not an error.
        assertNull(cameras.findByMeterId(-1));

        CheckItemType type = new CheckItemType();
        type.setTypeName("t" + org);
        type.setDiscernType(5);
        checkTypes.add(type);
        MeterCheckItem item = new MeterCheckItem();
        item.setMeterId(m.getId());
        item.setCheckItemTypeId(type.getId());
        meterItems.add(item);
        MeterCheckItem itemFilter = new MeterCheckItem();
        itemFilter.setMeterId(m.getId());
        // The item itself sets no discern type. The row reports the item type's integer 5 as the
        // string "5".
        assertEquals("5", meterItems.findByModelPage(1, 10, itemFilter).getRecords().get(0).getDiscernType());

        FaceLibrary face = new FaceLibrary();
        face.setName("n" + org);
        face.setFaceCode("f1");
        assertEquals(ResultCode.SUCCESS.getCode(), faces.add(face).getCode());
        // A second face with the same code and name is refused.
        assertNotEquals(ResultCode.SUCCESS.getCode(), faces.add(face).getCode());

        FileManagement first = new FileManagement(), second = new FileManagement();
        for (FileManagement f : List.of(first, second)) {
            f.setfId(m.getId());
            f.setType(1);
            fileManagement.add(f);
        }
        // Two files share fId and type, and the lookup returns the one added last.
        assertEquals(second.getId(), fileManagement.findByFidAndType(m.getId(), 1).getId());
    }

    /**
     * Applies f to each element in order and collects the results into a new list.
     */
    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private List<String> names(List<MeterCheck> list) {
        return map(list, MeterCheck::getName);
    }

    /**
     * Each meter is re-read, so the numbers the service changed show up. The output joins
     * name:checkSn with commas, and a missing number prints as null.
     */
    private String numbers(MeterCheck... list) {
        return java.util.Arrays.stream(list).map(m -> meters.findById(m.getId()))
                .map(m -> m.getName() + ":" + m.getCheckSn()).collect(Collectors.joining(","));
    }

    /**
     * Groups have isParent 1. A group without a parent is given a new area, because top-level
     * groups point at one.
     */
    private MeterCheck group(Integer parentId, String name) {
        MeterCheck g = new MeterCheck();
        g.setName(name);
        g.setParentId(parentId);
        g.setIsParent(1);
        g.setOrgCode(org);
        g.setVersion(0);
        if (parentId == null) {
            MeterCheckArea area = new MeterCheckArea();
            area.setName("A" + name + org);
            areas.add(area);
            g.setMeterCheckAreaId(area.getId());
        }
        // The entity the controller returns is used, so its id is the stored one.
        return (MeterCheck) meters.add(g).getData();
    }

    /**
     * Meters have isParent 0. A null checkSn leaves the number for the service to assign, as the
     * tree test shows with 2 and 3.
     */
    private MeterCheck meter(MeterCheck parent, String name, int posId, int meterType, Integer checkSn) {
        MeterCheck m = new MeterCheck();
        m.setName(name);
        m.setParentId(parent.getId());
        m.setIsParent(0);
        m.setPosId(posId);
        m.setEquipmentMeterTypeId(meterType);
        m.setCheckSn(checkSn);
        m.setOrgCode(org);
        m.setVersion(0);
        return (MeterCheck) meters.add(m).getData();
    }

    /**
     * A null checkId makes a check that names only a position.
     */
    private PatrolTaskCheck check(Integer checkId, int posId) {
        PatrolTaskCheck c = new PatrolTaskCheck();
        c.setCheckId(checkId);
        c.setPosId(posId);
        return c;
    }

    private Integer task(String patrolType, PatrolTaskCheck... checks) {
        PatrolTask t = new PatrolTask();
        t.setTaskName("task" + org);
        t.setPatrolType(patrolType);
        t.setOrgCode(org);
        t.setVersion(0);
        t.setCheckList(List.of(checks));
        tasks.add(t);
        // The id is read from t after add, so add must have filled it in.
        return t.getId();
    }

    /**
     * Saves through the service. The detail id stands in for the point, and the highest one counts
     * as a meter's latest.
     */
    private void result(MeterCheck meter, int detailId, String warming) {
        CheckRecordItem i = new CheckRecordItem();
        i.setDeviceId(meter.getId());
        i.setCheckRecordDetailId(detailId);
        i.setWarmingStatus(warming);
        items.save(i);
    }

    /**
     * Builds an arm setting without saving it, so tests can check what add answers.
     */
    private MeterArmParam arm(MeterCheck meter, int type, int number) {
        MeterArmParam p = new MeterArmParam();
        p.setMeterId(meter.getId());
        p.setType(type);
        p.setNumber(number);
        return p;
    }
}
