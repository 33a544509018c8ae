/*
 * Checks, over HTTP and in the tables, the behaviour the service layer adds on top of the plain
 * CRUD endpoints. This covers version checks, duplicate rejection, generated codes and levels,
 * meter check numbering and trees, position links, map files and area corners, planning patrol
 * jobs, template devices, users, roles and their permissions in Redis, and list filters. Tests
 * create their own rows with names carrying the per-run suffix, and find them again by that name
 * or by the returned id. add posts and asserts success, row and numbers read the tables, node
 * searches a JSON tree, and eventually polls for effects that land after the HTTP answer.
 */
package com.qualano.robot.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.fasterxml.jackson.databind.JsonNode;
import com.qualano.robot.service.RedisService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * The rules the controllers and service implementations add to the plain CRUD calls, and their
 * error answers, over HTTP.
 */
class ServiceRulesTest extends HttpTestBase {

    @Autowired
    RedisService redisService;

    @Test
    void versionedUpdatesRejectMissingStaleAndUnknownRows() throws Exception {
        // The row starts at version 1 and each rejected update leaves it there. So the final
        // update with version 1 still passes and raises it to 2.
        String id = add("sysWorkplace", "{'name':'v" + u + "','version':1}");
        // No version, version 3 against a stored 1, and the nonexistent id -1 each get their own
        // message.
        assertThat(post("/sysWorkplace/update", "{'id':" + id + ",'city':'x'}").get("msg").asText()).contains("版本号");
        assertThat(post("/sysWorkplace/update", "{'id':" + id + ",'version':3}").get("msg").asText()).contains("数据已过期");
        assertThat(post("/sysWorkplace/update", "{'id':-1,'version':1}").get("msg").asText()).contains("数据信息不存在");
        assertThat(ok(post("/sysWorkplace/update", "{'id':" + id + ",'version':1,'city':'x'}"))).isTrue();
        assertThat(row("sys_workplace", id)).containsEntry("version", 2).containsEntry("city", "x");
        // a finished check record stays finished whatever status an update sends
        String record = add("checkRecord", "{'status':'3','version':1}");
        // The update is answered as a success and the version moves to 2; only the status is held.
        assertThat(ok(post("/checkRecord/update", "{'id':" + record + ",'status':'1','version':1}"))).isTrue();
        assertThat(row("check_record", record)).containsEntry("status", "3").containsEntry("version", 2);
    }

    @Test
    void addsRejectDuplicates() throws Exception {
        // Each entry is a path and a body, added twice. The first add must pass and the second
        // must answer code 500.
        String[] rows = {
            "sysWorkplace|{'name':'d{u}','orgCode':'o'}", "equipmentCategory|{'name':'d{u}'}",
            "equipmentCategorySub|{'name':'d{u}','equipmentCategoryId':1}", "equipmentMeterType|{'name':'d{u}'}",
            "meterCheckArea|{'name':'d{u}','workplaceId':1}", "checkStandardGroup|{'groupName':'d{u}','itemTypeId':1}",
            "checkStandardDetail|{'checkName':'d{u}','groupId':1}", "faceLibrary|{'name':'d{u}','faceCode':'f'}",
            "meterArmParam|{'meterId':{u},'type':2}", "meterHeadParam|{'meterId':1{u}}",
            "yunTaiConfig|{'robotSn':'d{u}','type':3}",
        };
        for (String r : rows) {
            String[] c = r.replace("{u}", u).split("\\|");
            assertThat(ok(post("/" + c[0] + "/add", c[1]))).as(r).isTrue();
            JsonNode again = post("/" + c[0] + "/add", c[1]);
            // The duplicate is reported as code 500 in the answer body, not as a boolean false.
            assertThat(again.get("code").asLong()).as(r + ": " + again).isEqualTo(500);
        }
        // faces need a picture, and an update may not take another face's name
        assertThat(post("/faceLibrary/add", "{'name':'e" + u + "'}").get("msg").asText()).contains("人脸图片");
        // A second face under another name, which the next update tries to rename to the existing
        // name.
        post("/faceLibrary/add", "{'name':'e" + u + "','faceCode':'f'}");
        String other = jdbc.queryForObject("select id from face_library where name = ?", String.class, "e" + u);
        // Renaming face e to d, which the loop added, is refused with an already-exists message.
        assertThat(post("/faceLibrary/update", "{'id':" + other + ",'name':'d" + u + "','faceCode':'f'}").get("msg").asText())
                .contains("已经存在");
        // a gimbal setting may not change its type into one the robot already has
        String gimbal = jdbc.queryForObject("select max(id) from yun_tai_config", String.class);
        post("/yunTaiConfig/add", "{'robotSn':'d" + u + "','type':4}");
        // Moving that setting to type 4, which the robot now also has, answers 500.
        assertThat(post("/yunTaiConfig/update", "{'id':" + gimbal + ",'robotSn':'d" + u + "','type':4}").get("code").asLong())
                .isEqualTo(500);
    }

    @Test
    void addsFillCodesLevelsAndStatuses() throws Exception {
        // Type and device codes are generated on add. 36 characters is the length of a UUID string
        // with dashes.
        assertThat(post("/checkItemType/add", "{'typeName':'g'}").at("/data/typeCode").asText()).hasSize(36);
        assertThat(post("/extEquipmentType/add", "{'deviceName':'g'}").at("/data/deviceCode").asText()).hasSize(36);
        post("/robotMap/add", "{'mapName':'g" + u + "'}");
        Map<String, Object> map = jdbc.queryForMap("select * from robot_map where map_name = ?", "g" + u);
        // A generated map code starts with M, and a map added without a workplace gets
        // workplace_id 0.
        assertThat((String) map.get("map_code")).startsWith("M");
        assertThat(map).containsEntry("workplace_id", 0);
        // an org's code is its parent's code, its own id and "_"
        post("/sysOrg/add", "{'orgName':'r" + u + "','version':1}");
        Map<String, Object> root = jdbc.queryForMap("select * from sys_org where org_name = ?", "r" + u);
        // Example: a root with id 40 gets org_code '40_', and a child with id 41 then gets
        // '40_41_'.
        assertThat(root).containsEntry("org_code", root.get("id") + "_");
        post("/sysOrg/add", "{'orgName':'c" + u + "','parentOrgId':" + root.get("id") + ",'version':1}");
        Map<String, Object> child = jdbc.queryForMap("select * from sys_org where org_name = ?", "c" + u);
        assertThat(child).containsEntry("org_code", root.get("org_code") + "" + child.get("id") + "_");
        // a task type sits one level below its parent; without one it is a root
        String type = add("patrolTaskType", "{'orgCode':'t" + u + "'}");
        assertThat(row("patrol_task_type", type)).containsEntry("level", 1).containsEntry("parent_id", 0);
        // The child body names only its parent, and its level becomes the parent's 1 plus one, 2.
        String sub = add("patrolTaskType", "{'parentId':" + type + "}");
        assertThat(row("patrol_task_type", sub)).containsEntry("level", 2);
        // zmq tasks start unexecuted and turn executed with their result
        String zmq = call("GET", "/zmq/add?robotSn=z&taskContent=c&taskType=t&creator=1", null).get("id").asText();
        assertThat(row("zmq_data", zmq)).containsEntry("status", "0");
        // updateResult is a GET that stores the result and moves the status from 0 to 1.
        call("GET", "/zmq/updateResult?id=" + zmq + "&result=r", null);
        assertThat(row("zmq_data", zmq)).containsEntry("status", "1");
    }

    @Test
    void meterChecksInheritFromParentsAndKeepSiblingNumbersInOrder() throws Exception {
        // A parent id with no row is refused with a message naming the parent node.
        assertThat(post("/meterCheck/add", "{'parentId':-5,'isParent':0}").get("msg").asText()).contains("父节点");
        String area = add("meterCheckArea", "{'name':'ma" + u + "'}");
        String org = "m" + u;
        // The room is a top item with isParent 1 and no parentId, tied to the area. The leaves
        // below share its orgCode.
        String room = add("meterCheck", "{'name':'room','isParent':1,'meterCheckAreaId':" + area + ",'orgCode':'" + org + "','version':1}");
        // a top item's area has no workplace, so it gets workplace 1, which its children take
        assertThat(row("meter_check", room)).containsEntry("level", 1).containsEntry("parent_id", 0).containsEntry("workplace_id", 1);
        // Body prefix for the leaves, left open so each add appends its own name and closes the
        // object.
        String leaf = "{'isParent':0,'parentId':" + room + ",'orgCode':'" + org + "','version':1,";
        String a = add("meterCheck", leaf + "'name':'a'}");
        String b = add("meterCheck", leaf + "'name':'b'}");
        // A child of the top item gets parent_ids_col 'null_' followed by the room id, for example
        // 'null_57'.
        assertThat(row("meter_check", a)).containsEntry("level", 2).containsEntry("workplace_id", 1)
                .containsEntry("parent_ids_col", "null_" + room);
        // Siblings added without a checkSn are numbered in the order they are added, starting at
        // 1.
        assertThat(numbers(a, b)).containsExactly(1, 2);
        // a new item given number 1 pushes the others back
        String c = add("meterCheck", leaf + "'name':'c','checkSn':1}");
        // c takes number 1, which moves a from 1 to 2 and b from 2 to 3.
        assertThat(numbers(a, b, c)).containsExactly(2, 3, 1);
        // a numeric prefix is taken off an item's name
        assertThat(ok(post("/meterCheck/update", "{'id':" + a + ",'name':'12-pump-A','checkSn':2,'parentId':" + room
                + ",'orgCode':'" + org + "','version':1}"))).isTrue();
        // '12-pump-A' is stored as 'pump-A'. The update keeps a at number 2, so the order is
        // unchanged.
        assertThat(row("meter_check", a)).containsEntry("name", "pump-A");
        // deleting an item closes the gap it leaves
        assertThat(call("DELETE", "/meterCheck/deleteById?id=" + c, null).asBoolean()).isTrue();
        // Deleting c, number 1, moves a from 2 to 1 and b from 3 to 2.
        assertThat(numbers(a, b)).containsExactly(1, 2);
    }

    @Test
    void meterTreeNestsRoomsAndMergesSameNamedDevices() throws Exception {
        String area = add("meterCheckArea", "{'name':'ta" + u + "'}");
        String room = add("meterCheck", "{'name':'r" + u + "','isParent':1,'meterCheckAreaId':" + area + ",'version':1}");
        String inner = add("meterCheck", "{'name':'i" + u + "','isParent':1,'parentId':" + room + ",'version':1}");
        // Two leaves with the same name under the inner room, each given its own check item below.
        String d1 = add("meterCheck", "{'name':'d" + u + "','isParent':0,'parentId':" + inner + ",'version':1}");
        String d2 = add("meterCheck", "{'name':'d" + u + "','isParent':0,'parentId':" + inner + ",'version':1}");
        add("meterCheckItem", "{'name':'x" + u + "','meterId':" + d1 + "}");
        add("meterCheckItem", "{'name':'y" + u + "','meterId':" + d2 + "}");
        // getTree answers the whole tree under data, and node() finds the top item by its unique
        // name at any depth.
        JsonNode tree = post("/meterCheck/getTree", null).get("data");
        JsonNode top = node(tree, "name", "r" + u);
        assertThat(top.at("/children/0/name").asText()).isEqualTo("i" + u);
        JsonNode devices = top.at("/children/0/devices");
        // The two same-named devices merge into a single device node whose items are those of
        // both.
        assertThat(devices).hasSize(1);
        assertThat(devices.get(0).get("items").findValuesAsText("name")).containsExactlyInAnyOrder("x" + u, "y" + u);
    }

    @Test
    void mapPositionsLinkWithinOneMapAndLeaveMeterChecksWhenDeleted() throws Exception {
        // p1 and p2 share a map code while p3 is on another map, so only p1 to p2 can be linked.
        String p1 = add("robotMapPos", "{'mapCode':'L" + u + "','code':'1','version':1}");
        String p2 = add("robotMapPos", "{'mapCode':'L" + u + "','code':'2','version':1}");
        String p3 = add("robotMapPos", "{'mapCode':'O" + u + "','code':'3','version':1}");
        String link = "{'source':" + p1 + ",'target':" + p2 + "}";
        // a write to a map's positions has robot-business rebuild that map's route graph
        redisService.set("path:reInit:L" + u, false);
        assertThat(ok(post("/robotMapPos/linkRobotPos", link))).isTrue();
        assertThat(redisService.get("path:reInit:L" + u)).isEqualTo(true);
        // Linking the same pair again still succeeds, and p2 keeps p1 as its predecessor in
        // pre_code.
        assertThat(ok(post("/robotMapPos/linkRobotPos", link))).isTrue();
        assertThat(row("robot_map_pos", p2)).containsEntry("pre_code", p1);
        // A link across maps, p3 to p2, answers 500.
        assertThat(post("/robotMapPos/linkRobotPos", "{'source':" + p3 + ",'target':" + p2 + "}").get("code").asLong()).isEqualTo(500);
        assertThat(ok(post("/robotMapPos/deleteLinkRobotPos", link))).isTrue();
        // Removing the link clears pre_code to an empty string, not null.
        assertThat(row("robot_map_pos", p2)).containsEntry("pre_code", "");
        // a renamed position renames its meter checks; a deleted one leaves them
        String area = add("meterCheckArea", "{'name':'pa" + u + "'}");
        String meter = add("meterCheck", "{'name':'m','isParent':1,'meterCheckAreaId':" + area + ",'posId':" + p1 + ",'version':1}");
        // The new name reaches the meter check bound through posId only after the answer, so it is
        // polled with eventually.
        post("/robotMapPos/update", "{'id':" + p1 + ",'name':'n" + u + "','version':1}");
        assertThat(eventually("n" + u, () -> row("meter_check", meter).get("pos_name"))).isEqualTo("n" + u);
        // Reset again, so the delete is seen to flag the map by itself.
        redisService.set("path:reInit:L" + u, false);
        call("DELETE", "/robotMapPos/deleteById?id=" + p1, null);
        // The meter check row stays, with its pos_id cleared to null.
        assertThat(eventually(null, () -> row("meter_check", meter).get("pos_id"))).isNull();
        assertThat(redisService.get("path:reInit:L" + u)).isEqualTo(true);
    }

    @Test
    void mapsTakeTheirFileAndAreasConvertTheirCorners() throws Exception {
        // The file add answers the new id as a bare value, which is read with asText.
        String f1 = post("/fileManagement/add", "{'uuid':'f" + u + "'}").asText();
        String f2 = post("/fileManagement/add", "{'uuid':'g" + u + "'}").asText();
        post("/robotMap/add", "{'mapCode':'A" + u + "','mapFileId':" + f1 + ",'version':1,'mapResolution':0.5,'mapOriginx':1,'mapOriginy':2}");
        Object map = jdbc.queryForObject("select id from robot_map where map_code = ?", Integer.class, "A" + u);
        // Adding a map links its file: the file row's f_id becomes the map id. Updating the map
        // with another file links that file too.
        assertThat(row("file_management", f1)).containsEntry("f_id", map);
        post("/robotMap/update", "{'id':" + map + ",'mapFileId':" + f2 + ",'version':1}");
        assertThat(row("file_management", f2)).containsEntry("f_id", map);
        // an area's corners are stored in map coordinates: robot x * resolution + origin x, and
        // -robot y * resolution + origin y
        String area = add("robotMapArea", "{'mapCode':'A" + u + "','areaPosList':[{'robotPosx':4,'robotPosy':6}],'version':1}");
        Map<String, Object> corner = jdbc.queryForMap("select * from robot_map_area_pos where area_id = ?", area);
        // Worked through: x = 4 * 0.5 + 1 = 3.0 and y = -6 * 0.5 + 2 = -1.0.
        assertThat(corner).containsEntry("posx", 3.0).containsEntry("posy", -1.0);
    }

    @Test
    void patrolTasksSaveTheirChecksAndPlanDailyJobs() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The task starts a day from now and ends two days and an hour after that. Its planned
        // start days are start, start plus one day and start plus two days, which gives the three
        // jobs checked below.
        long day = 24 * 3600_000L, start = System.currentTimeMillis() + day;
        String task = add("patrolTask", "{'taskName':'p" + u + "','patrolType':'x','repeatType':1,'version':1,"
                + "'startTime':'" + format.format(new Date(start)) + "','endTime':'" + format.format(new Date(start + 2 * day + 3600_000L))
                + "','checkList':[{'checkId':5,'posId':6}]}");
        // checkList entries are stored in patrol_task_check and take the task's patrol type.
        assertThat(jdbc.queryForMap("select * from patrol_task_check where patrol_task_id = ?", task))
                .containsEntry("patrol_type", "x").containsEntry("check_id", 5);
        List<Map<String, Object>> jobs = jdbc.queryForList("select * from quartz_job where task_id = ?", task);
        // All three planned jobs start with status 0 and carry the task name.
        assertThat(jobs).hasSize(3).allSatisfy(j -> assertThat(j).containsEntry("job_status", "0").containsEntry("task_name", "p" + u));
        // a renamed task renames its jobs
        post("/patrolTask/update", "{'id':" + task + ",'taskName':'q" + u + "','version':1}");
        // min(task_name) reaches q{u} only when no job keeps the old name p{u}, since 'p' sorts
        // before 'q'.
        assertThat(eventually("q" + u, () -> jdbc.queryForObject("select min(task_name) from quartz_job where task_id = ?", String.class, task)))
                .isEqualTo("q" + u);
        // an interval of 0 days plans no job instead of never leaving the planning loop
        String idle = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> add("patrolTask", "{'taskName':'z" + u + "','repeatType':4,'repeatCycle':0,'version':1,"
                + "'startTime':'" + format.format(new Date(start - 2 * day)) + "','endTime':'" + format.format(new Date(start)) + "'}"));
        assertThat(count("quartz_job", "task_id", idle)).isZero();
    }

    @Test
    void robotsGetTheDevicesOfTheirTemplate() throws Exception {
        // connectParam and deviceType are carried onto the robot_equipment row the robot gets from
        // its template.
        String device = add("extEquipmentType", "{'deviceName':'cam','deviceType':'3','connectParam':'1,4','version':1}");
        // call swaps single quotes for double ones, and the backslash-escaped quotes stay inside
        // the string. So controlEquipment holds the JSON text [{"deviceId":N}].
        String template = add("template", "{'name':'t" + u + "','controlEquipment':'[{\\\"deviceId\\\":" + device + "}]','version':1}");
        // Adding a robot with this template copies the listed device into robot_equipment under
        // the new robot's id.
        String robot = add("robotManagement", "{'robotSn':'rm" + u + "','templateId':" + template + ",'version':1}");
        assertThat(jdbc.queryForMap("select * from robot_equipment where robot_id = ?", robot))
                .containsEntry("name", "cam").containsEntry("device_type", "3").containsEntry("ip", "1")
                .containsEntry("account", "0").containsEntry("password", "1");
    }

    @Test
    void usersGetEncodedPasswordsAndTheirRolesPermissions() throws Exception {
        add("sysUser", "{'username':'v" + u + "','password':'secret','status':'1','version':1}"); // user 1 has every menu
        String user = add("sysUser", "{'username':'u" + u + "','password':'secret','status':'1','version':1}");
        // The stored password is a BCrypt hash of 'secret', not the plain text.
        String hash = (String) row("sys_user", user).get("password");
        assertThat(new BCryptPasswordEncoder().matches("secret", hash)).isTrue();
        // The lookup is given the stored hash as its password parameter and finds the user with
        // it.
        assertThat(post("/sysUser/findByUserNameAndPwd?userName=u" + u + "&password=" + hash, null).get("id").asText()).isEqualTo(user);
        // perms holds comma-separated permissions. Each one becomes a key in the user's Redis
        // hash, mapped to the menu name.
        post("/sysMenu/add", "{'name':'m" + u + "','perms':'a:1,b:2','isUse':'true','version':1}");
        Object menu = jdbc.queryForObject("select id from sys_menu where name = ?", Integer.class, "m" + u);
        String role = add("sysRole", "{'version':1}");
        // addrm links the user to the role and saveRoleMenu gives the role the menu. After both
        // calls, the hash '<userId>_auth:resourceRolesMap' holds a:1 and b:2.
        assertThat(ok(post("/sysRole/addrm?userList=" + user + "&roleId=" + role, null))).isTrue();
        assertThat(ok(post("/sysRole/saveRoleMenu?menuList=" + menu + "&roleId=" + role, null))).isTrue();
        Map<Object, Object> expected = new HashMap<>();
        expected.put("a:1", "m" + u);
        expected.put("b:2", "m" + u);
        assertThat(redisService.hGetAll(user + "_auth:resourceRolesMap")).isEqualTo(expected);
        // emptying the role's menus takes the permissions back
        assertThat(ok(post("/sysRole/saveRoleMenu?roleId=" + role, null))).isTrue();
        assertThat(redisService.hGetAll(user + "_auth:resourceRolesMap")).isEmpty();
        // a user's role link is removed once
        Object link = jdbc.queryForObject("select id from sys_role_user where user_id = ?", Integer.class, user);
        // The first delete of the link succeeds. The second finds no row and answers with the
        // failure message.
        assertThat(ok(call("DELETE", "/sysRole/deleterm?id=" + link, null))).isTrue();
        assertThat(call("DELETE", "/sysRole/deleterm?id=" + link, null).get("msg").asText()).isEqualTo("删除失败");
    }

    @Test
    void listsFilterAsTheirControllersSay() throws Exception {
        // operate types are stored with a leading 0 and searched without it
        post("/sysOperateLog/add", "{'module':'l" + u + "','operateType':'01'}");
        // The stored '01' is found by the filter '1', so exactly one row matches this module.
        assertThat(post("/sysOperateLog/findByModelPage?current=1&size=5", "{'module':'l" + u + "','operateType':'1'}").get("total").asInt())
                .isEqualTo(1);
        // a robot's finished jobs, its one-click jobs, and its job for a task
        String sn = "q" + u;
        // Three jobs for one robot: one with status 2 and task 7, one with status 0, and one with
        // the one-click remark.
        for (String job : new String[] {"'jobStatus':'2','taskId':7", "'jobStatus':'0'", "'remark':'一键巡检'"}) {
            post("/quartzJob/add", "{'robotSn':'" + sn + "','version':1," + job + "}");
        }
        // findByRobotSn answers only the status-2 job, findALLByRobotSn only the one-click job,
        // and findByRobotSnAllJob all three.
        assertThat(call("GET", "/quartzJob/findByRobotSn?robotSn=" + sn, null).findValuesAsText("jobStatus")).containsExactly("2");
        assertThat(call("GET", "/quartzJob/findALLByRobotSn?robotSn=" + sn, null).findValuesAsText("remark")).containsExactly("一键巡检");
        assertThat(call("GET", "/quartzJob/findByRobotSnAndTaskId?robotSn=" + sn + "&taskId=7", null).get("jobStatus").asText()).isEqualTo("2");
        assertThat(call("GET", "/quartzJob/findByRobotSnAllJob?robotSn=" + sn, null)).hasSize(3);
        // a warning count over no day still answers one empty entry
        assertThat(call("GET", "/sysWarningRecord/count?day=", null).at("/data/0/count").asInt()).isZero();
    }

    /**
     * Posts to <path>/add, asserts success and returns data.id as text. An answer without that
     * field gives an empty string, which later row lookups would not match.
     */
    String add(String path, String body) throws Exception {
        JsonNode r = post("/" + path + "/add", body);
        assertThat(ok(r)).as(path + " add: " + r).isTrue();
        return r.at("/data/id").asText();
    }

    JsonNode post(String url, String body) throws Exception {
        return call("POST", url, body);
    }

    Map<String, Object> row(String table, Object id) {
        return jdbc.queryForMap("select * from " + table + " where id = ?", id);
    }

    /**
     * Each id's check_sn, in the order given, so assertions read as the items' positions.
     */
    List<Integer> numbers(String... ids) {
        List<Integer> sn = new java.util.ArrayList<>();
        for (String id : ids) {
            sn.add((Integer) row("meter_check", id).get("check_sn"));
        }
        return sn;
    }

    static JsonNode node(JsonNode tree, String field, String value) {
        // findParents returns every object holding the field at any depth. The first whose value
        // matches is returned, and if none does, orElseThrow fails the test.
        return tree.findParents(field).stream().filter(n -> n.get(field).asText().equals(value)).findFirst().orElseThrow();
    }

    /** What an asynchronous step leaves: the expected value once it shows, or the last read after two seconds. */
    static Object eventually(Object expected, Callable<Object> read) throws Exception {
        // Reads at most 21 times, 100 ms apart. The caller asserts on the returned value, so a
        // timeout shows the last value seen.
        Object last = read.call();
        for (int i = 0; i < 20 && !Objects.equals(last, expected); i++) {
            Thread.sleep(100);
            last = read.call();
        }
        return last;
    }
}
