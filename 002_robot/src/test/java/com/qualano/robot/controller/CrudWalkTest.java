/*
 * Runs one table-driven test that walks each controller listed in CONTROLLERS through add, then an
 * optional list or find, an optional update and an optional delete over HTTP. After each write it
 * reads the table through JdbcTemplate to check the row itself. Each row is split on '|' into six
 * columns, with {u} replaced by the per-run suffix and {area} by a meter check area created first;
 * a '-' column skips that step. version and updateBody build the JSON bodies, the latter from the
 * add body plus the row's key, its stored version and the changed field.
 */
package com.qualano.robot.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Walks every CRUD controller over HTTP against MariaDB: add, list (or find), update, delete,
 * checking each step in the table itself.
 */
class CrudWalkTest extends HttpTestBase {

    /** path | table | add body (or "GET url") | update field=value | list call | delete url */
    static final String[] CONTROLLERS = {
        "areaTemplateMeasurement|area_template_measurement|{'checkItemId':{u},'areaName':'a'}|areaName=b|-|deleteByCheckItem?checkItemId={u}",
        "checkItemType|check_item_type|{'typeName':'a{u}'}|typeName=b|POST findByModel|deleteById?id={id}",
        "checkRecord|check_record|{'taskName':'a','status':'1'}|taskName=b|POST findById?id={id}|-",
        "checkRecordDetail|check_record_detail|{'deviceName':'a'}|deviceName=b|POST findById?id={id}|-",
        "checkRecordFile|check_record_file|{'name':'a'}|-|-|-",
        "checkRecordItem|check_record_item|{'checkItem':'a','checkRecordDetailId':{u}}|checkItem=b|GET findByDetailId?detailId={u}|-",
        "checkStandardDetail|check_standard_detail|{'checkName':'a{u}','groupId':1}|checkName=b|POST findByModel|deleteByIds?id={id}",
        "checkStandardGroup|check_standard_group|{'groupName':'a{u}','itemTypeId':1}|groupName=b|POST findById?id={id}|deleteById?id={id}",
        "equipmentCategory|equipment_category|{'name':'a{u}'}|name=b{u}|POST findByModel|deleteById?id={id}",
        "equipmentCategorySub|equipment_category_sub|{'name':'a{u}','equipmentCategoryId':1}|name=b{u}|POST findByModel|deleteById?id={id}",
        "equipmentMeterType|equipment_meter_type|{'name':'a{u}','unit':'V'}|unit=A|POST findByModel|deleteById?id={id}",
        "extEquipmentType|ext_equipment_type|{'deviceName':'a{u}'}|deviceName=b|POST findByModel|deleteById?id={id}",
        "faceLibrary|face_library|{'name':'a{u}','faceCode':'c'}|faceCode=d|POST findByModel|deleteById?id={id}",
        "fileManagement|file_management|{'uuid':'a{u}','type':1}|type=2|GET findByUuid?uuid=a{u}|-",
        "meterArmParam|meter_arm_param|{'meterId':{u},'type':1}|remark=b|POST findByModel|deleteById?id={id}",
        "meterCameraParam|meter_camera_param|{'meterId':{u}}|gain=3|POST findByModel|deleteById?id={id}",
        "meterCheckArea|meter_check_area|{'name':'a{u}'}|name=b{u}|POST findByModel|deleteById?id={id}",
        "meterCheck|meter_check|{'name':'a{u}','isParent':1,'meterCheckAreaId':{area}}|name=b|POST findByModel|deleteById?id={id}",
        "meterCheckItem|meter_check_item|{'name':'a','meterId':{u}}|name=b|POST findByModel|deleteById?id={id}",
        "meterHeadParam|meter_head_param|{'meterId':{u}}|remark=b|POST findByModel|deleteById?id={id}",
        "patrolTask|patrol_task|{'taskName':'a{u}'}|taskName=b|POST findByModel|deleteById?id={id}",
        "patrolTaskType|patrol_task_type|{'orgCode':'a{u}'}|orgCode=b{u}|POST findByModel|deleteById?id={id}",
        "quartzJob|quartz_job|{'jobName':'a','robotSn':'r{u}'}|jobName=b|GET findByRobotSnAllJob?robotSn=r{u}|deleteById?id={id}",
        "robotEquipment|robot_equipment|{'name':'a','robotId':{u}}|name=b|POST findById?id={id}|deleteById?id={id}",
        "robotManagement|robot_management|{'robotSn':'a{u}','robotName':'n'}|robotName=m|POST findByModel|deleteById?id={id}",
        "robotMapAreaControl|robot_map_area_control|{'controlObj':'a','areaId':{u}}|controlObj=b|POST findByModel|deleteById?id={id}",
        "robotMapArea|robot_map_area|{'mapCode':'a{u}'}|mapCode=b{u}|POST findById?id={id}|deleteById?id={id}",
        "robotMapAreaPos|robot_map_area_pos|{'areaId':{u},'posx':1.5}|posx=2.5|POST findByModel|deleteById?id={id}",
        "robotMap|robot_map|{'mapName':'a','mapCode':'c{u}'}|mapName=b|POST findByCode?code=c{u}|deleteById?id={id}",
        "robotMapConvert|robot_map_convert|{'srcMap':'a{u}'}|destMap=b|POST findByModel|deleteById?id={id}",
        "robotMapPos|robot_map_pos|{'name':'a','mapCode':'c{u}','code':'p'}|name=b|GET findByCodeAndMapCode?code=p&mapCode=c{u}|deleteById?id={id}",
        "robotPatrolStep|robot_patrol_step|{'action':'a','robotSn':'r{u}'}|action=b|GET findById?uuid={id}|-",
        "robotVideorecord|robot_videorecord|{'startTime':'2024-01-02 03:04:05'}|startTime=2024-02-03 04:05:06|POST getNewestOne|-",
        "sysMenu|sys_menu|{'name':'a{u}','type':'1'}|name=b|POST findByModelPage?current=1&size=5|deleteById?id={id}",
        "sysOperateLog|sys_operate_log|{'module':'a{u}'}|-|POST findByModelPage?current=1&size=5|-",
        "sysOrg|sys_org|{'orgName':'a{u}'}|orgName=b|POST findByModel|deleteById?id={id}",
        "sysRole|sys_role|{}|-|POST findById?id={id}|deleteById?id={id}",
        "sysUser|sys_user|{'username':'a{u}','password':'p'}|status=1|POST findByModelPage?current=1&size=5 {'username':'a{u}'}|deleteById?id={id}",
        "sysWarningRecord|sys_warning_record|{'title':'a{u}','robotSn':'r'}|status=1|POST findByModel|deleteById?id={id}",
        "sysWorkplace|sys_workplace|{'name':'a{u}'}|city=x|POST findByModel|deleteById?id={id}",
        "templateCheck|template_check|{'checkTypeName':'a{u}','templateId':1}|checkTypeName=b|POST findByModelPage?current=1&size=5|deleteById?id={id}",
        "template|template|{'name':'a{u}'}|remark=b|POST findByModel|deleteById?id={id}",
        "templateInfo|template_info|{'propertyName':'a{u}','value':'v'}|value=w|POST findByModelPage?current=1&size=5|deleteById?id={id}",
        "transportTask|transport_task|{'robotSn':'a{u}','status':'0'}|status=1|POST findByModel|deleteById?id={id}",
        "uploadCheckRecord|upload_check_record|{}|-|POST findById?id={id}|deleteById?id={id}",
        "yunTaiConfig|yun_tai_config|{'robotSn':'a{u}','type':1}|zoom=2.5|POST findByModelPage?current=1&size=5|deleteById?id={id}",
        "zmq|zmq_data|GET add?robotSn=r{u}&taskContent=c&taskType=t&creator=1|GET updateResult?id={id}&result=done>taskResult=done|GET list|delete?id={id}",
    };

    /**
     * Each row runs all its steps before the next row starts. A failing step stops the walk and
     * names its row in the assertion text.
     */
    @Test
    void everyControllerAddsListsUpdatesAndDeletes() throws Exception {
        // The videorecord list call is getNewestOne. Clearing the table first makes the row added
        // in this run the newest one it answers with.
        jdbc.update("delete from robot_videorecord");
        // meterCheck rows need an existing area id, so one area is created up front and
        // substituted for {area}.
        String area = call("POST", "/meterCheckArea/add", "{'name':'area" + u + "'}").at("/data/id").asText();
        for (String row : CONTROLLERS) {
            // Example with u = 123: the checkItemType row becomes path checkItemType, table
            // check_item_type, body {'typeName':'a123'}, update typeName=b, list 'POST
            // findByModel' and delete deleteById?id={id}.
            String[] c = row.replace("{u}", u).replace("{area}", area).split("\\|");
            // robot_patrol_step is keyed by uuid rather than id, so the lookups, counts and update
            // body use that column for it.
            String base = "/" + c[0] + "/", table = c[1], key = table.equals("robot_patrol_step") ? "uuid" : "id";
            // An add column starting with GET is a whole GET url; only the zmq row has one. Every
            // other body is posted to add with version 1 put first.
            JsonNode added = c[2].startsWith("GET ") ? call("GET", base + c[2].substring(4), null)
                    : call("POST", base + "add", version(c[2]));
            assertThat(ok(added)).as(row + " add: " + added).isTrue();
            // When the add answer carries no id (a boolean, an empty answer, or no data.<key>),
            // the table's highest id is taken as the new row.
            String id = idOf(added, key);
            if (id == null) {
                id = jdbc.queryForObject("select max(id) from " + table, String.class);
            }
            assertThat(count(table, key, id)).as(row + " row added").isEqualTo(1);
            if (!c[4].equals("-")) {
                // Splits into at most three parts: method, url and an optional body. Without a
                // body the add body is sent as the filter. For example, 'POST
                // findByModelPage?current=1&size=5 {'username':'a123'}' sends that username as the
                // body.
                String[] list = c[4].replace("{id}", id).split(" ", 3);
                JsonNode found = call(list[0], base + list[1], list.length > 2 ? list[2] : c[2]);
                // findValuesAsText gathers the key field at any depth, so single objects, lists
                // and pages all pass as long as the new id is among them.
                assertThat(found.findValuesAsText(key)).as(row + " list: " + found).contains(id);
            }
            if (!c[3].equals("-")) {
                // A '>' separates a GET url from the field=value to check, as in the zmq row:
                // updateResult?id=...&result=done, then taskResult=done. Without '>', the whole
                // column is the field=value and a POST to update is built.
                String[] upd = c[3].replace("{id}", id).split(">");
                // The limit of 2 splits only on the first '='.
                String[] fv = upd[upd.length - 1].split("=", 2);
                JsonNode updated = upd.length > 1 ? call("GET", base + upd[0].substring(4), null)
                        : call("POST", base + "update", updateBody(c[2], table, key, id, fv));
                assertThat(ok(updated)).as(row + " update: " + updated).isTrue();
                // The camelCase field becomes its snake_case column, so taskResult reads
                // task_result and posx stays posx.
                Object stored = jdbc.queryForMap("select * from " + table + " where " + key + " = ?", id)
                        .get(fv[0].replaceAll("([A-Z])", "_$1").toLowerCase());
                // text() turns dates into 'yyyy-MM-dd HH:mm:ss', so startTime compares as the text
                // that was sent; other values compare in their String form.
                assertThat(text(stored)).as(row + " updated").isEqualTo(fv[1]);
            }
            if (!c[5].equals("-")) {
                // Deletes use HTTP DELETE, and afterwards the row count must be zero.
                JsonNode deleted = call("DELETE", base + c[5].replace("{id}", id), null);
                assertThat(ok(deleted)).as(row + " delete: " + deleted).isTrue();
                assertThat(count(table, key, id)).as(row + " row deleted").isZero();
            }
        }
    }

    /**
     * Puts version 1 first in the add body: {'name':'a'} becomes {'version':1,'name':'a'}, and {}
     * becomes {'version':1}.
     */
    String version(String body) {
        return body.equals("{}") ? "{'version':1}" : "{'version':1," + body.substring(1);
    }

    /**
     * Starts from the add body so the fields needed on add stay set. It then adds the key, the
     * row's current version when the table has that column, and the changed field.
     */
    String updateBody(String addBody, String table, String key, String id, String[] fv) throws Exception {
        ObjectNode body = (ObjectNode) json.readTree(addBody.replace('\'', '"'));
        body.put(key, id);
        Map<String, Object> row = jdbc.queryForMap("select * from " + table + " where " + key + " = ?", id);
        if (row.containsKey("version")) {
            // Sending the stored version lets a versioned update through. The value is written as
            // a string.
            body.put("version", String.valueOf(row.get("version")));
        }
        // Numeric values go as JSON numbers and all others as strings. So status=1 sends the
        // number 1, and 2024-02-03 04:05:06 is sent as text.
        body.set(fv[0], fv[1].matches("-?\\d+(\\.\\d+)?") ? json.readTree(fv[1]) : json.getNodeFactory().textNode(fv[1]));
        return body.toString();
    }
}
