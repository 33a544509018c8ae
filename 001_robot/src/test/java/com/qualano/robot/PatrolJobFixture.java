package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.CheckRecordTaskChangeDto;
import com.qualano.robot.model.RepeatTaskEntity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Patrol data of the tests that extend it, made through robot-datasource's API once: wheel robot
 * PTL-T1 on map PTL-T1-MAP with the points P1(0,0) - P2(1,0) - P3(1,1) - C(0,1, charge point), a meter
 * at P2 and one at P3 (one vision item each, alarm above 80), a task over both meters, and two
 * QuartzJobs on it: A ends going back to the charge point, B ends where it stands. The template's
 * steps (WheelCancelCharge, WheelGoTarget, Check, WheelGoCharge) have no endpoint in
 * robot-datasource, so they are written in its database (test.db.url).
 */
abstract class PatrolJobFixture extends RobotBusinessFixture {

    static final String SN = "PTL-T1";
    static final String MAP = "PTL-T1-MAP";
    static final String CITY = "PTL-T1-CITY";
    static final String DB = System.getProperty("test.db.url", "jdbc:mysql://127.0.0.1:3306/robot_datasource");
    static Integer jobA;
    static Integer jobB;

    @BeforeAll
    static void patrolData() throws Exception {
        if (jobA != null) {
            return;
        }
        if (http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + SN, null, Map.class) == null) {
            Object wp = id(post("sysWorkplace/add", m("name", CITY, "city", CITY, "orgCode", "PTL")));
            Object tpl = id(post("template/add", m("name", SN, "navType", "1", "driveType", "3", "patrolType", "1", "communication", "0", "openDoor", "0", "orgCode", "PTL")));
            post("robotMap/add", m("mapCode", MAP, "mapName", MAP, "type", "1", "orgCode", "PTL"));
            Object robot = id(post("robotManagement/add", m("robotName", SN, "robotSn", SN, "templateId", tpl, "workplaceId", wp, "mapCode", MAP,
                    "onlineStatus", "1", "workStatus", "0", "chargeThreshold", 20, "patrolThreshold", 30, "orgCode", "PTL")));
            post("robotEquipment/add", m("robotId", robot, "name", "ptz", "deviceType", "2", "ip", "127.0.0.1", "port", 8000, "account", "admin", "password", "admin"));
            pos("P1", 0, 0, "1", null);
            Object p2 = pos("P2", 1, 0, "1", "P1");
            Object p3 = pos("P3", 1, 1, "1", "P2");
            pos("C", 0, 1, "2", "P3");
            Object type = id(post("checkItemType/add", m("typeName", "PTL meter", "visionCheck", "1", "visionCheckUrl", HOSTS + "/vision/recognize", "visionParam", "1", "discernType", 1)));
            Object meterType = id(post("equipmentMeterType/add", m("name", "PTL percent", "unit", "%", "valueType", "3", "valueMin", "2", "valueMax", "1")));
            Object group = id(post("checkStandardGroup/add", m("itemTypeId", type, "groupName", "PTL at most 80", "checkRule", "2")));
            post("checkStandardDetail/add", m("groupId", group, "checkName", "PTL", "standardValue", "80", "alarm", "0", "alarmLevel", "0"));
            post("checkStandardDetail/add", m("groupId", group, "checkName", "PTL", "standardValue", "80", "alarm", "1", "alarmLevel", "2"));
            Object area = id(post("meterCheckArea/add", m("name", SN, "workplaceId", wp, "orgCode", "PTL")));
            List<Map<String, Object>> checks = new ArrayList<>();
            for (Object p : List.of(p2, p3)) {
                Object meter = id(post("meterCheck/add", m("name", "PTL-M" + p, "meterCheckAreaId", area, "isParent", 0, "posId", p, "posName", "PTL-P" + p,
                        "equipmentMeterTypeId", meterType, "lightOpen", "0", "equipmentBack", "0", "orgCode", "PTL")));
                // the second point's item leaves its LED value index out, which counts as the first value
                post("meterCheckItem/add", m("meterId", meter, "checkItemTypeId", type, "checkStandardGroupId", group, "name", "PTL-I" + p, "checkOnce", "0", "ledValueIndex", p == p2 ? 1 : null));
                checks.add(m("checkId", meter, "posId", p));
            }
            Object task = id(post("patrolTask/add", m("taskName", SN, "patrolType", "1", "robotSn", SN, "orgCode", "PTL", "checkList", checks)));
            for (String job : List.of("A", "B")) {
                post("quartzJob/add", m("taskId", task, "taskName", SN, "jobName", "PTL-" + job, "robotSn", SN, "taskEndAction", job.equals("A") ? 1 : 0,
                        "jobStatus", "0", "hasCondition", 0, "cronExpression", "0 0 3 * * ?", "orgCode", "PTL", "version", 0));
            }
            try (Connection c = DriverManager.getConnection(DB, "root", "")) {
                int sort = 0;
                for (String action : List.of("WheelCancelCharge", "WheelGoTarget", "Check", "WheelGoCharge")) {
                    PreparedStatement category = c.prepareStatement("insert into patrol_step_category(action) values (?)", Statement.RETURN_GENERATED_KEYS);
                    category.setString(1, action);
                    category.executeUpdate();
                    ResultSet key = category.getGeneratedKeys();
                    key.next();
                    PreparedStatement step = c.prepareStatement("insert into template_patrol_step(template_id, patrol_step_category_id, sort, org_code) values (?, ?, ?, 'PTL')");
                    step.setObject(1, tpl);
                    step.setInt(2, key.getInt(1));
                    step.setInt(3, ++sort);
                    step.executeUpdate();
                }
            }
        }
        for (Map<String, Object> job : (List<Map<String, Object>>) http.getForObject(DS + "/quartzJob/findByRobotSnAllJob?robotSn=" + SN, List.class)) {
            if ("PTL-A".equals(job.get("jobName"))) {
                jobA = (Integer) job.get("id");
            } else if ("PTL-B".equals(job.get("jobName"))) {
                jobB = (Integer) job.get("id");
            }
        }
    }

    /** The robot stopped (/business/stop) and positioned, no record of it open, its job queue empty. */
    @BeforeEach
    void idleRobot() {
        business.stop(SN);
        redis.del("hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + SN);
        redis.del("business:isInitPos:" + SN);
        Map<String, Object> queue = new HashMap<>();
        queue.put(SN, new RepeatTaskEntity());
        redis.hSetAll("REDIS_TASK_WAIT_LIST", queue);
        for (String status : List.of("1", "2")) {
            for (Map<String, Object> open : records(m("robotSn", SN, "status", status), 20)) {
                open.put("status", "3");
                post("checkRecord/update", open);
            }
        }
        http.postForObject(DS + "/robotManagement/changeOnlineStatus?robotSn=" + SN + "&onlineStatus=1&workStatus=0", null, Map.class);
    }

    static Object post(String path, Object body) {
        return http.postForObject(DS + "/" + path, body, Object.class);
    }

    /** The id of what an add answered: the data's id, or the id itself. */
    static Object id(Object added) {
        Object data = added instanceof Map ? ((Map<?, ?>) added).get("data") : added;
        return data instanceof Map ? ((Map<?, ?>) data).get("id") : data;
    }

    static Object pos(String code, double x, double y, String type, String preCode) {
        return id(post("robotMapPos/add", m("mapCode", MAP, "code", SN + "-" + code, "name", code, "posx", x, "posy", y, "yaw", 0, "type", type,
                "preCode", preCode == null ? null : SN + "-" + preCode, "navType", "1", "splitFlag", "0", "weight", 1, "reversePath", 1, "orgCode", "PTL")));
    }

    /** The robot's newest check record (of the job, when given), or null. */
    static Map<String, Object> latest(Integer jobId) {
        List<Map<String, Object>> records = records(m("robotSn", SN, "jobId", jobId), 1);
        return records.isEmpty() ? null : records.get(0);
    }

    /** Check records like the model, newest first. */
    static List<Map<String, Object>> records(Map<String, Object> model, int size) {
        return (List<Map<String, Object>>) http.postForObject(DS + "/checkRecord/findByModelPage?current=1&size=" + size, model, Map.class).get("records");
    }


    /** Waits for a record of the job newer than the given id to reach the status. */
    static Map<String, Object> awaitRecord(Integer jobId, Object afterId, String status, int seconds) throws InterruptedException {
        Map<String, Object> record = await(seconds, () -> latest(jobId), r -> r != null && (int) r.get("id") > (afterId == null ? 0 : (int) afterId)
                && status.equals(r.get("status")));
        assertEquals(status, record == null ? null : record.get("status"), "record of job " + jobId + ": " + record);
        return record;
    }

    /** Waits for the record to reach the status. */
    static Map<String, Object> awaitStatus(Object id, String status, int seconds) throws InterruptedException {
        Map<String, Object> record = await(seconds, () -> record(id), r -> status.equals(r.get("status")));
        assertEquals(status, record.get("status"), record.toString());
        return record;
    }

    static Object idOf(Map<String, Object> record) {
        return record == null ? null : record.get("id");
    }

    /** Waits until the robot drives a queue (a step is under way, no queue being set up). */
    static void awaitMoving() throws InterruptedException {
        await(30, () -> state(SN).get("taskStatus"), s -> same(s, 1));
    }

    ResultObj control(Object checkRecordId, Integer taskId, int status) {
        CheckRecordTaskChangeDto dto = new CheckRecordTaskChangeDto();
        dto.setRobotSn(SN);
        dto.setCheckRecordId((Integer) checkRecordId);
        dto.setTaskId(taskId);
        dto.setStatus(status);
        return business.taskControl(dto);
    }

    /** The quartz ids in the robot's job queue, and its current index last. */
    List<Object> queue() {
        RepeatTaskEntity entity = (RepeatTaskEntity) redis.hGetAll("REDIS_TASK_WAIT_LIST").get(SN);
        List<Object> ids = new ArrayList<>();
        if (entity.getTotalTask() != null) {
            entity.getTotalTask().forEach(t -> ids.add(t.getQuartzId()));
        }
        ids.add(entity.getCurrentTaskIndex());
        return ids;
    }

    /** The actions of a record's patrol steps, in the order their next-step links give. */
    static List<String> steps(Object recordId) throws Exception {
        Map<String, String[]> byUuid = new HashMap<>();
        try (Connection c = DriverManager.getConnection(DB, "root", "")) {
            PreparedStatement query = c.prepareStatement("select uuid, action, next_step, status from robot_patrol_step where check_record_id = ?");
            query.setObject(1, recordId);
            ResultSet rows = query.executeQuery();
            while (rows.next()) {
                byUuid.put(rows.getString(1), new String[]{rows.getString(2), rows.getString(3), rows.getString(4)});
            }
        }
        List<String> actions = new ArrayList<>();
        String uuid = byUuid.keySet().stream().filter(u -> byUuid.values().stream().noneMatch(s -> u.equals(s[1]))).findFirst().orElse(null);
        for (String[] step; uuid != null && (step = byUuid.get(uuid)) != null; uuid = step[1]) {
            actions.add(step[0] + ("1".equals(step[2]) ? "" : "(open)"));
        }
        return actions;
    }

    static boolean same(Object a, Object b) {
        return Objects.equals(String.valueOf(a), String.valueOf(b));
    }
}
