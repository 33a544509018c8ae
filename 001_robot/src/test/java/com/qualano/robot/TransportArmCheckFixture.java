package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.entity.PatrolStepCategory;
import com.qualano.robot.entity.QuartzJob;
import com.qualano.robot.entity.TemplatePatrolStep;
import com.qualano.robot.model.RepeatTaskEntity;
import com.qualano.robot.model.RepeatTaskTypeDto;
import com.qualano.robot.model.RobotStartBusiness;
import com.qualano.robot.util.RedisKeyEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;

/**
 * Transport and arm robots (TRN-*) made through robot-datasource's API, and jobs started as
 * executeJob starts them: a RobotStartBusiness event with the template's steps (robot-datasource
 * has no endpoint that writes template steps). robot-business serves its check files on its own
 * port, as the voice service reads the dynamic check's recordings from there.
 */
abstract class TransportArmCheckFixture extends RobotBusinessFixture {

    static final String MAP = "TRN-MAP";
    static final String RUN = Long.toString(System.currentTimeMillis(), 36);

    @Autowired
    ApplicationEventPublisher events;

    static Map<String, Object> post(String path, Object body) {
        Map<String, Object> result = http.postForObject(DS + "/" + path, body, Map.class);
        assertTrue(Integer.valueOf(200).equals(result.get("code")), path + " " + result);
        return result;
    }

    static Integer id(Map<String, Object> result) {
        return (Integer) ((Map<String, Object>) result.get("data")).get("id");
    }

    /** The robot with a template of the drive and patrol type and a PTZ camera at 127.0.0.1, made once. */
    static void robot(String sn, String driveType, String patrolType) {
        if (http.postForObject(DS + "/robotManagement/findByRobotSn?robotSn=" + sn, null, Map.class) == null) {
            Integer template = id(post("template/add", m("name", "TRN " + sn, "driveType", driveType, "patrolType", patrolType,
                    "communication", "0", "openDoor", "0")));
            Integer robot = id(post("robotManagement/add", m("robotName", sn, "robotSn", sn, "templateId", template, "mapCode", MAP,
                    "onlineStatus", "1", "workStatus", "0", "chargeThreshold", 20, "patrolThreshold", 30)));
            post("robotEquipment/add", m("robotId", robot, "name", "ptz", "deviceType", "2", "ip", "127.0.0.1", "port", 8000,
                    "account", "admin", "password", "pw"));
        }
    }

    static Integer pos(String code, String type, double x, double y) {
        return id(post("robotMapPos/add", m("mapCode", MAP, "code", code + RUN, "name", code, "type", type, "posx", x, "posy", y,
                "yaw", 0, "navType", "1")));
    }

    static QuartzJob job(String sn, Integer taskId) {
        Integer id = http.postForObject(DS + "/quartzJob/add", m("taskId", taskId, "taskName", "TRN task " + taskId, "jobName", "TRN job",
                "robotSn", sn, "jobStatus", "0", "hasCondition", 0, "version", 1), Integer.class);
        return http.getForObject(DS + "/quartzJob/findById?id=" + id, QuartzJob.class);
    }

    /**
     * A meter at the position with one check item read by the vision stand-in, its standard group
     * (rule and details as standardValue/alarm pairs) and the arm's start (type 0) and photo (type 1)
     * joints.
     */
    static Integer meter(String name, int equipmentType, Integer posId, String rule, String... standards) {
        String unique = "TRN " + RUN + " " + posId + name;
        Integer area = id(post("meterCheckArea/add", m("name", unique, "workplaceId", 1)));
        Integer meterType = id(post("equipmentMeterType/add", m("name", unique, "unit", "%", "valueType", "1", "valueMin", "0",
                "valueMax", "1", "version", 1)));
        Integer itemType = id(post("checkItemType/add", m("typeName", unique, "visionCheck", "1", "visionParam", "1",
                "visionCheckUrl", HOSTS + "/vision/recognize", "discernType", 1, "version", 1)));
        Integer group = id(post("checkStandardGroup/add", m("itemTypeId", itemType, "groupName", name, "checkRule", rule)));
        Integer detail = null;
        for (int i = 0; i < standards.length; i += 2) {
            detail = id(post("checkStandardDetail/add", m("groupId", group, "checkName", "TRN " + i, "standardValue", standards[i],
                    "standardValueDown", "0", "alarm", standards[i + 1], "alarmLevel", "2")));
        }
        Integer meter = id(post("meterCheck/add", m("name", name, "meterCheckAreaId", area, "isParent", 0, "equipmentType", equipmentType,
                "equipmentMeterTypeId", meterType, "posId", posId, "posName", "TRN panel", "version", 1)));
        post("meterArmParam/add", m("meterId", meter, "type", 0, "armPosFirst", 0.2, "armPosSecond", 0.3, "armPosThird", 0.4,
                "armPosFourth", 0, "armPosFifth", 0, "armPosSixth", 0));
        post("meterArmParam/add", m("meterId", meter, "type", 1, "armPosFirst", 0.2, "armPosSecond", 0.3, "armPosThird", 0.5,
                "armPosFourth", 0, "armPosFifth", 0, "armPosSixth", 0));
        post("meterCheckItem/add", m("meterId", meter, "checkItemTypeId", itemType, "checkStandardGroupId", group,
                "checkStandardDetailId", detail, "name", name + " reading", "ledValueIndex", 1, "checkOnce", "0"));
        return meter;
    }

    /** An inspection task over the meters at the position, and its job. */
    static QuartzJob inspectionJob(String sn, Integer posId, Integer... meters) {
        List<Map<String, Object>> checks = new ArrayList<>();
        for (Integer meter : meters) {
            checks.add(m("checkId", meter, "posId", posId));
        }
        return job(sn, id(post("patrolTask/add", m("taskName", "TRN " + sn, "patrolType", "1", "robotSn", sn, "version", 1, "checkList", checks))));
    }

    /** Starts the job with these steps as executeJob does once its checks pass. */
    void start(String sn, QuartzJob job, String... actions) {
        List<TemplatePatrolStep> steps = new ArrayList<>();
        for (String action : actions) {
            TemplatePatrolStep step = new TemplatePatrolStep();
            step.setPatrolStepCategory(new PatrolStepCategory());
            step.getPatrolStepCategory().setAction(action);
            steps.add(step);
        }
        events.publishEvent(new RobotStartBusiness(robots.findByRobotSn(sn), job, steps, 0));
    }

    /** The robot's job queue in Redis, as addRepeatTask keeps it. */
    void queue(String sn, int currentIndex, int type, Integer... jobIds) {
        Map<Object, Object> all = Optional.ofNullable(redis.hGetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name())).orElse(new HashMap<>());
        List<RepeatTaskTypeDto> tasks = new ArrayList<>();
        for (Integer jobId : jobIds) {
            RepeatTaskTypeDto task = new RepeatTaskTypeDto();
            task.setQuartzId(jobId);
            task.setType(type);
            task.setPatrolType("4");
            tasks.add(task);
        }
        RepeatTaskEntity entity = new RepeatTaskEntity();
        entity.setTotalTask(tasks);
        entity.setWaitTask(tasks);
        entity.setCurrentTaskIndex(currentIndex);
        all.put(sn, entity);
        redis.hSetAll(RedisKeyEnum.REDIS_TASK_WAIT_LIST.name(), all);
    }

    /** The robot's newest check record, or an empty map. */
    static Map<String, Object> latestRecord(String sn) {
        Map<String, Object> page = http.postForObject(DS + "/checkRecord/findByModelPage?current=1&size=1", m("robotSn", sn), Map.class);
        List<Map<String, Object>> records = (List<Map<String, Object>>) page.get("records");
        return records.isEmpty() ? new HashMap<>() : records.get(0);
    }

    /** The newest record once it is a new one (id above before) and finished. */
    static Map<String, Object> finishedRecord(String sn, Object before, int seconds) throws InterruptedException {
        return await(seconds, () -> latestRecord(sn), r -> !r.isEmpty() && !r.get("id").equals(before) && "3".equals(r.get("status")));
    }

    static List<Map<String, Object>> items(Object recordId) {
        return (List<Map<String, Object>>) http.postForObject(DS + "/checkRecordItem/findByModelPage?current=1&size=50",
                m("checkRecordId", recordId), Map.class).get("records");
    }

    static List<Map<String, Object>> warnings(String sn, String title) {
        return http.postForObject(DS + "/sysWarningRecord/findByModel", m("robotSn", sn, "title", title), List.class);
    }
}
