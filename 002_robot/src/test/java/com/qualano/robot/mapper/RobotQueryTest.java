/*
 * Runs the robot-side queries by calling Spring-injected controllers, services and DAOs directly,
 * each against rows the test has just inserted. The private builders at the bottom create
 * templates, workplaces, maps, robots, map positions, area points and patrol steps, and tag each
 * row with the inherited org value that the count and page queries are then filtered by. Several
 * builders rely on add filling in the generated id, because later rows refer to it. Map positions
 * are linked through linkRobotPos and then read back as graph edges, a PNG preview, a planned
 * route and meter bindings. Every query must run after the saves whose rows it reads.
 */
package com.qualano.robot.mapper;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.constant.StatusConstant;
import com.qualano.robot.controller.*;
import com.qualano.robot.dto.LinkRobotPosDto;
import com.qualano.robot.entity.*;
import com.qualano.robot.model.MapCheckPosEntity;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.TemplatePatrolStepService;
import com.qualano.robot.service.impl.RobotMapPosServiceImpl;
import com.qualano.robot.vo.RobotMapPosRelationShipEdgeVo;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Robots and their statistics, map positions and their graph, map areas and template steps. */
class RobotQueryTest extends QueryTestBase {
    /**
     * The controllers are called as plain beans, so each result is the Java object or ResultObj
     * they return, not an HTTP response.
     */
    @Autowired RobotManagementController robots;
    @Autowired RobotEquipmentController equipment;
    @Autowired TemplateController templates;
    @Autowired SysWorkplaceController workplaces;
    @Autowired ExtEquipmentTypeController deviceTypes;
    @Autowired RobotMapController maps;
    @Autowired RobotMapPosController positions;
    @Autowired RobotMapPosDao positionDao;
    @Autowired RobotMapPosServiceImpl positionService;
    @Autowired RobotMapAreaController areas;
    @Autowired MeterCheckService meterChecks;
    @Autowired TemplatePatrolStepController steps;
    @Autowired TemplatePatrolStepService stepService;
    @Autowired PatrolStepCategoryDao categories;

    @Test
    void robotDetailAndStatistics() {
        // The PTZ type's generated id is written into the wheel template's controlEquipment JSON.
        // Because of that, S1 gets exactly one equipment entry, findByType with "2" finds it and
        // findByType with "3" gives null.
        ExtEquipmentType ptz = new ExtEquipmentType();
        ptz.setDeviceName("PTZ");
        ptz.setDeviceType("2");
        ptz.setConnectParam(StatusConstant.CONNECT_PARAM_IP);
        deviceTypes.add(ptz);
        Template wheel = template("wheel" + org, "[{\"deviceId\":" + ptz.getId() + "}]");
        Template rail = template("rail" + org, null);
        SysWorkplace east = workplace("east" + org), west = workplace("west" + org);
        RobotMap map = map("M" + org, null);
        // S1 and S3 are online ("1") and S2 is offline. S1 and S2 use wheel and S3 uses rail. S1
        // and S3 are in east. This gives the expected counts: status 0→1 and 1→2, province east→2
        // and west→1, template wheel→2 and rail→1.
        RobotManagement r1 = robot("S1" + org, wheel, east, "1");
        // robot() builds without saving, so S1 can be given a map code before its add. S1 is the
        // only robot linked to the map, and detail reads the map back through that code.
        r1.setMapCode(map.getMapCode());
        robots.add(r1);
        robots.add(robot("S2" + org, wheel, west, "0"));
        robots.add(robot("S3" + org, rail, east, "1"));

        RobotManagement detail = robots.findByRobotSn("S1" + org);
        assertEquals("wheel" + org, detail.getTemplate().getName());
        assertEquals("east" + org, detail.getWorkplace().getCity());
        assertEquals(map.getId(), detail.getRobotMap().getId());
        assertEquals(1, detail.getRobotEquipment().size());
        assertEquals("1", detail.getRobotEquipment().get(0).getIp());
        assertEquals("PTZ", equipment.findByType(r1.getId(), "2").getName());
        assertNull(equipment.findByType(r1.getId(), "3"));

        assertEquals(Map.of("0", 1L, "1", 2L), counts(robots.getCountStatus(org).getData(), "status"));
        assertEquals(Map.of("east" + org, 2L, "west" + org, 1L), counts(robots.getCountProvince(org).getData(), "province"));
        // Each template row carries a nested statusCount list. The first row is expected to be
        // wheel, whose robots split one offline and one online; rail would show only "1".
        List<Map<String, Object>> perTemplate = (List<Map<String, Object>>) robots.getCountTemplate(org).getData();
        assertEquals(Map.of("wheel" + org, 2L, "rail" + org, 1L), counts(perTemplate, "template"));
        assertEquals(Map.of("0", 1L, "1", 1L), counts(perTemplate.get(0).get("statusCount"), "status"));

        RobotManagement filter = new RobotManagement();
        filter.setOrgCode(org);
        // Page 1 with size 2 holds two records, while total still counts all three robots in the
        // org.
        PageResultEntity<RobotManagement> page = robots.findByModelPage(1, 2, filter);
        assertEquals(3, page.getTotal());
        assertEquals(2, page.getRecords().size());
        // The name "S3" matches the stored "S3"+org only as part of it. Combined with online "1",
        // this leaves S3 alone, because S1 is online but has a different name.
        filter.setOnlineStatus("1");
        filter.setRobotName("S3");
        assertEquals(List.of("S3" + org), sns(robots.getRobotDetail(1, 10, filter).getRecords()));
        // template() sets communication to "com"+name, so this finds wheel's robots S1 and S2; sns
        // sorts them so the row order does not matter.
        assertEquals(List.of("S1" + org, "S2" + org), sns(robots.findByTemplateCommunication("com" + wheel.getName())));
    }

    @Test
    void positionGraphFollowsLinks() {
        String mapCode = "G" + org;
        RobotMapPos a = pos(mapCode, "a"), b = pos(mapCode, "b"), c = pos(mapCode, "c");
        // The decoy's preCode starts with a's id but is not equal to it. The expected edges leave
        // the decoy out, so an edge needs an exact id match.
        RobotMapPos decoy = pos(mapCode, "decoy");
        decoy.setPreCode(a.getId() + "1");
        positions.update(decoy);
        link(a, b, true);
        link(a, c, true);
        link(c, b, true);
        // The node query counts all four positions on the map, the unlinked decoy included.
        assertEquals(4, positions.robotPosNode(mapCode).size());
        Set<String> expected = Set.of(a.getId() + ">" + b.getId(), a.getId() + ">" + c.getId(), c.getId() + ">" + b.getId());
        assertEquals(expected, edges(positions.robotPosEdge(mapCode)));
        // The controller and the DAO are expected to give the same three edges.
        assertEquals(expected, edges(positionDao.findRobotPosEdgeByMapCode(mapCode)));
        // Unlinking a→c removes only that edge; c→b and a→b stay.
        link(a, c, false);
        assertEquals(Set.of(a.getId() + ">" + b.getId(), c.getId() + ">" + b.getId()), edges(positions.robotPosEdge(mapCode)));

        assertEquals(c.getId(), positions.findByMapCodeAndName(mapCode, "c").getId());
        // the preview is the map's weighted graph drawn as a Base64 PNG
        ResultObj<String> graph = positions.getPosGraph(mapCode, org);
        assertEquals(200, graph.getCode());
        // Decoding with ISO-8859-1 maps each byte to one char, so the 0x89 lead byte of the PNG
        // signature survives the comparison.
        assertEquals("\u0089PNG", new String(Base64.getDecoder().decode(graph.getData()), 0, 4, StandardCharsets.ISO_8859_1));
        // A map with no positions must still answer with a message rather than throw.
        assertNotNull(positions.getPosGraph("none" + org, org).getMsg());
        // a route is planned on its own map, not on the map the graph was last built for
        RobotMapPos x = pos("H" + org, "x"), y = pos("H" + org, "y");
        // This object carries only the id and preCode. MyBatis-Plus updateById skips null fields
        // by default, so only y's preCode changes, and it is set to x's code rather than an id.
        RobotMapPos link = new RobotMapPos();
        link.setId(y.getId());
        link.setPreCode(x.getCode());
        positionDao.updateById(link);
        // A route from x to y is expected to hold two positions: the start and the target.
        assertEquals(2, positionService.getPatrolWay("H" + org, org, x.getCode(), List.of(y.getCode())).size());

        // The meter is bound to b only. getByMapCheck with a null id returns just b, of the four
        // positions, named after the meter. An id one past the meter's matches nothing on this
        // map.
        MeterCheck meter = new MeterCheck();
        meter.setName("gauge" + org);
        meter.setPosId(b.getId());
        meterChecks.save(meter);
        List<MapCheckPosEntity> bound = positions.getByMapCheck(mapCode, null);
        assertEquals(1, bound.size());
        assertEquals(b.getId(), bound.get(0).getId());
        assertEquals("gauge" + org, bound.get(0).getDeviceName());
        assertTrue(positions.getByMapCheck(mapCode, meter.getId() + 1).isEmpty());
    }

    @Test
    void areasCarryTheirPointsInMapCoordinates() {
        // The resolution is 0.05 and map() fixes the origin at (-10, -5). The expected values fit
        // posx = robotPosx × 0.05 − 10, so 200 → 0, and posy = −robotPosy × 0.05 − 5, so 140 →
        // −12.
        RobotMap map = map("A" + org, 0.05f);
        RobotMapArea withPoints = new RobotMapArea();
        withPoints.setMapCode(map.getMapCode());
        withPoints.setAreaPosList(List.of(point(200, 100), point(220, 140)));
        areas.add(withPoints);
        // An area with no points is still listed, with an empty point list rather than null.
        RobotMapArea empty = new RobotMapArea();
        empty.setMapCode(map.getMapCode());
        areas.add(empty);

        List<RobotMapArea> found = areas.findByMapCode(map.getMapCode());
        assertEquals(2, found.size());
        // found.get(0) is assumed to be the area with points, the one inserted first.
        List<RobotMapAreaPos> points = found.get(0).getAreaPosList();
        assertEquals(2, points.size());
        assertEquals(0.0, points.get(0).getPosx(), 1e-4);
        assertEquals(-12.0, points.get(1).getPosy(), 1e-4);
        assertTrue(found.get(1).getAreaPosList().isEmpty());
        RobotMapArea probe = new RobotMapArea();
        probe.setMapCode(map.getMapCode());
        // The total counts each area once, so the two points of the first area do not add rows.
        assertEquals(2, areas.findByModelPage(1, 1, probe).getTotal());
    }

    @Test
    void templateStepsComeInOrderWithTheirAction() {
        int templateId = template("steps" + org, null).getId();
        PatrolStepCategory go = category("WheelGoTarget"), check = category("Check");
        // Steps are saved out of sort order, and one is saved under another org code. The query is
        // expected to return only this org's two steps, sorted 1 then 2, each joined to its
        // category's action.
        step(templateId, check, 2, org);
        step(templateId, go, 1, org);
        step(templateId, check, 3, "other" + org);
        List<TemplatePatrolStep> found = steps.getStepByTemplate(templateId, org + "5_");
        assertEquals(List.of("WheelGoTarget", "Check"),
                found.stream().map(s -> s.getPatrolStepCategory().getAction()).collect(Collectors.toList()));
    }

    /**
     * Collectors.toMap throws on a duplicate key, so each key value may appear in only one row.
     * The count is widened to long so that it equals the Long values in Map.of.
     */
    private Map<Object, Long> counts(Object rows, String key) {
        return ((List<Map<String, Object>>) rows).stream()
                .collect(Collectors.toMap(r -> r.get(key), r -> ((Number) r.get("count")).longValue()));
    }

    /**
     * Serial numbers are sorted so that assertions do not depend on query order.
     */
    private List<String> sns(List<RobotManagement> list) {
        return list.stream().map(RobotManagement::getRobotSn).sorted().collect(Collectors.toList());
    }

    /**
     * Edges become "source>target" strings in a set, so their order does not matter and duplicates
     * collapse.
     */
    private Set<String> edges(List<RobotMapPosRelationShipEdgeVo> list) {
        return list.stream().map(e -> e.getSource() + ">" + e.getTarget()).collect(Collectors.toSet());
    }

    /**
     * Communication is "com"+name, which the communication lookup in robotDetailAndStatistics
     * relies on.
     */
    private Template template(String name, String controlEquipment) {
        Template t = new Template();
        t.setName(name);
        t.setCommunication("com" + name);
        t.setDriveType("1");
        t.setControlEquipment(controlEquipment);
        t.setOrgCode(org);
        t.setVersion(1);
        templates.add(t);
        return t;
    }

    private SysWorkplace workplace(String city) {
        SysWorkplace w = new SysWorkplace();
        w.setName(city);
        w.setCity(city);
        w.setOrgCode(org);
        w.setVersion(1);
        workplaces.add(w);
        return w;
    }

    /**
     * The fixed origin (-10, -5) is what the area coordinate test computes against.
     */
    private RobotMap map(String code, Float resolution) {
        RobotMap m = new RobotMap();
        m.setMapCode(code);
        m.setMapResolution(resolution);
        m.setMapOriginx(-10f);
        m.setMapOriginy(-5f);
        m.setOrgCode(org);
        m.setVersion(1);
        maps.add(m);
        return m;
    }

    /**
     * This builder does not save; the caller calls add, after any further setters.
     */
    private RobotManagement robot(String sn, Template t, SysWorkplace w, String online) {
        RobotManagement r = new RobotManagement();
        r.setRobotName(sn);
        r.setRobotSn(sn);
        r.setTemplateId(t.getId());
        r.setWorkplaceId(w.getId());
        r.setOnlineStatus(online);
        r.setOrgCode(org);
        r.setVersion(1);
        return r;
    }

    /**
     * The position is reloaded by id after add, so the caller holds the stored row, whose code is
     * name+org.
     */
    private RobotMapPos pos(String mapCode, String name) {
        RobotMapPos p = new RobotMapPos();
        p.setMapCode(mapCode);
        p.setName(name);
        p.setCode(name + org);
        p.setOrgCode(org);
        p.setVersion(1);
        p.setWeight(1.0);
        positions.add(p);
        return positions.findById(p.getId());
    }

    private void link(RobotMapPos source, RobotMapPos target, boolean add) {
        LinkRobotPosDto dto = new LinkRobotPosDto();
        dto.setSource(source.getId());
        dto.setTarget(target.getId());
        if (add) {
            positions.linkRobotPos(dto);
        } else {
            positions.deleteLinkRobotPos(dto);
        }
    }

    /**
     * Only robotPosx and robotPosy are set; posx and posy are expected to be derived from the map
     * when areas are read.
     */
    private RobotMapAreaPos point(double x, double y) {
        RobotMapAreaPos p = new RobotMapAreaPos();
        p.setRobotPosx(x);
        p.setRobotPosy(y);
        return p;
    }

    /**
     * The category is inserted through the DAO, which fills the id that step() uses.
     */
    private PatrolStepCategory category(String action) {
        PatrolStepCategory c = new PatrolStepCategory();
        c.setAction(action);
        categories.insert(c);
        return c;
    }

    private void step(int templateId, PatrolStepCategory category, int sort, String orgCode) {
        TemplatePatrolStep s = new TemplatePatrolStep();
        s.setTemplateId(templateId);
        s.setPatrolStepCategoryId(category.getId());
        s.setSort(sort);
        s.setOrgCode(orgCode);
        stepService.save(s);
    }
}
