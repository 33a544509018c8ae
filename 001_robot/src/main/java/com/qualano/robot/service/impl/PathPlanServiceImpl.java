/*
 * Plans routes for robots over a directed graph of map points, and handles what a robot must do
 * when it reaches the end point of each planned segment. generatePath and generateChargePath find
 * the robot's nearest point through getNearPosDB and get a shortest route from getPatrolWay, which
 * lazily builds a shared Dijkstra graph in initDijkstraShortestPath. getTracePoseList then splits
 * that route into per-mode segments and stores them as a queue in
 * BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP under the robot's serial number. handlePos works
 * out the point reached and, by its type code, runs charging, door and lidar switching, lift calls
 * or traffic requests; it records that point in RobotPatrolUtil.LAST_QUEUE_END_POS so the next
 * call knows which paired point came before. cmd2NDLocation runs QR-based secondary location at
 * charging and lift points, and CloseDoorThread closes doors in the background.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.config.HkAgvConfig;
import com.qualano.robot.config.VisionConfig;
import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.constant.RobotConstant;
import com.qualano.robot.constants.BussinessConstants;
import com.qualano.robot.constants.ProjectConstants;
import com.qualano.robot.dto.QRCodeDto;
import com.qualano.robot.dto.RfidDto;
import com.qualano.robot.dto.ndsdArm.HkAgvTrafficDto;
import com.qualano.robot.entity.PointEntity;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.entity.RobotMapConvert;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.entity.RobotPatrolStep;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.model.DoorSlowEvent;
import com.qualano.robot.model.PatrolledEvent;
import com.qualano.robot.service.HkCameraServie;
import com.qualano.robot.service.PathPlanService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotCtrlService;
import com.qualano.robot.service.RobotManagementService;
import com.qualano.robot.service.RobotMapConvertService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.service.SysWarningRecordService;
import com.qualano.robot.thread.LiftSendFloorThread;
import com.qualano.robot.thread.LiftStatusThread;
import com.qualano.robot.util.ApplicationContextUtil;
import com.qualano.robot.util.RobotPatrolUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.list.TreeList;
import org.apache.commons.lang.StringUtils;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.shortestpath.DijkstraShortestPath;
import org.jgrapht.graph.DefaultDirectedWeightedGraph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PathPlanServiceImpl implements PathPlanService {

    /**
     * The two static fields below are shared by every instance. initDijkstraShortestPath fills
     * both and getPatrolWay reads them, and the synchronized modifier on getPatrolWay is what
     * keeps a rebuild on this bean from overlapping a lookup.
     */
    private static final Logger log = LoggerFactory.getLogger(PathPlanServiceImpl.class);
    /** 取最短路径 */
    private static DijkstraShortestPath<String, DefaultWeightedEdge> dijkstraShortestPath = null;
    /** 地图点位 */
    private static Map<String, RobotMapPos> mapPosMap = new HashMap<String, RobotMapPos>();
    @Autowired
    private RobotMapPosService mapPosService;
    @Autowired
    private RobotCtrlService robotCtrlService;
    @Autowired
    private RobotMapConvertService mapConvertService;
    @Autowired
    private RobotManagementService robotManagementService;
    @Autowired
    private SysWarningRecordService sysWarningRecordService;
    /**
     * Redis holds three things: the per-map graph rebuild flag read in getPatrolWay, the traffic
     * request code that the apply and leave steps in handlePos share, and the robot cache key
     * deleted after a map change.
     */
    @Autowired
    private RedisService redisService;
    @Autowired
    private HkCameraServie cameraServie;
    @Autowired
    private VisionConfig visionConfig;
    /**
     * Supplies the enable switch, URL, vehicle code and attempt count used by the traffic apply
     * and leave loops in handlePos.
     */
    @Autowired
    private HkAgvConfig hkAgvConfig;

    /**
     * Builds the segment queue that takes the robot from its nearest map point to one target
     * point. If findById returns null, the method fails when the target's code is read. Every
     * failure, including a missing nearest point or an empty route, is logged and rethrown as a
     * plain Exception that carries only the message.
     */
    @Override
    public void generatePath(RobotManagement robot, Integer nextPosId) throws Exception {

        // Serialises path building per robot. The lock is the interned serial number, so every
        // call for the same robot waits for the others.
        synchronized (robot.getRobotSn().intern()){
            try {
                //目标点
                RobotMapPos nextPos = mapPosService.findById(nextPosId);
                //最近点
                RobotMapPos nearMapPos = getNearPosDB(robot);

                if (nearMapPos == null) {
                    throw new Exception("数据库中找不到最近的点位信息，结束任务");
                }

                //小于定位误差，忽略
                if (Double.compare(nearMapPos.getDistance(), 1) <= 0) {
                }
                List<String> endPosList = new ArrayList<>();
                endPosList.add(nextPos.getCode());
                List<RobotMapPos> pathPos = new ArrayList<RobotMapPos>();
                // When the target has the same id as the nearest point, no graph search runs;
                // getSingleTraceList builds a queue holding just the target in one segment.
                if(Objects.equals(nearMapPos.getId(), nextPos.getId())){
                    log.info("{}目标点是附近点:{}", robot.getRobotSn(), nextPos.getCode());
                    pathPos.add(nextPos);
                    getSingleTraceList(robot.getRobotSn(), pathPos);
                }else {
                    pathPos = getPatrolWay(robot.getMapCode(), nearMapPos.getCode(), endPosList);
                    if (pathPos == null || pathPos.size() <= 0) {
                        throw new Exception("获取行驶路径失败，结束任务");
                    }

                    // Threshold in map units for treating the robot as already standing on the
                    // start point; with isNDSDJXB set it widens from 0.2 to 0.5. Example: at
                    // distance 0.3 with route [P1, P2, P3], P1 is kept under the narrow threshold
                    // but dropped under the wide one, so the robot heads straight for P2. A
                    // one-point route is never emptied, because of the size check.
                    double error = 0.2;
                    if(ProjectConstants.isNDSDJXB){
                        error = 0.5;
                    }
                    //计算出当前位置到最近点，下发途径点如果第一个最近点，就要移除第一个点
                    if (nearMapPos.getDistance() < error && pathPos.size() > 1) {
                        log.info("距离近，去掉当前点");
                        pathPos.remove(0);
                    }

                    getTracePoseList(robot.getRobotSn(), pathPos);
                }
            } catch (Exception e) {
                log.error("生成队列失败："+e);
                throw new Exception(e.getMessage());
            }
        }


    }

    /**
     * Works like generatePath but with several candidate targets; the route goes to whichever
     * candidate getPatrolWay scores cheapest. If the nearest point's code is one of the
     * candidates, the queue holds only that point and the method returns at once. Unlike
     * generatePath, it never drops the start point from a longer route.
     */
    @Override
    public void generateChargePath(RobotManagement robot, List<Integer> nextPosId) throws Exception {

        synchronized (robot.getRobotSn().intern()){
            try {
                List<String> endPosList = new ArrayList<>();
                // Each id is resolved in list order, and a null lookup fails here before any
                // position is read.
                for (Integer id : nextPosId) {
                    //目标点
                    RobotMapPos nextPos = mapPosService.findById(id);
                    endPosList.add(nextPos.getCode());
                }
                //最近点
                RobotMapPos nearMapPos = getNearPosDB(robot);

                if (nearMapPos == null) {
                    throw new Exception("数据库中找不到最近的点位信息，结束任务");
                }

                List<RobotMapPos> pathPos = new ArrayList<RobotMapPos>();
                if(endPosList.contains(nearMapPos.getCode())){
                    log.info("{}目标点是附近点:{}", robot.getRobotSn(), nearMapPos.getCode());
                    pathPos.add(nearMapPos);
                    getSingleTraceList(robot.getRobotSn(), pathPos);
                    return;
                }
                pathPos = getPatrolWay(robot.getMapCode(), nearMapPos.getCode(), endPosList);
                if (pathPos == null || pathPos.size() <= 0) {
                    throw new Exception("获取行驶路径失败，结束任务");
                }
                getTracePoseList(robot.getRobotSn(), pathPos);
            } catch (Exception e) {
                log.error("生成队列失败："+e);
                throw new Exception(e.getMessage());
            }
        }


    }



    /**
     * 计算当前位置到最近点位的距离
     *
     * @param currPos  当前位置信息
     * @param list 地图点位信息集合
     * @return
     */
    private RobotMapPos getNearMapPos(PointEntity currPos, List<RobotMapPos> list) {

        // Returns the closest point with that distance stamped on it, or null when the closest
        // point is more than 50 away. The search starts at 100, so a point at 100 or farther can
        // never be chosen, and an empty or null list yields null through the 50 check. Example:
        // robot at (0,0) with yaw 0, A at (0.1,0) with yaw 1.5, B at (0.15,0) with yaw 0.1. A wins
        // on distance, but both lie within 0.2, so B wins on yaw and is returned with distance
        // 0.1.
        RobotMapPos nearPos = new RobotMapPos();
        Double distance = 100.0;
        List<RobotMapPos> nearbyList = new ArrayList<>();
        for (RobotMapPos pos : CollUtil.emptyIfNull(list)) {
            Double toPoint = getDistanceToPoint(currPos, pos);

            // The test is strict, so a point at exactly 0.2 is not a yaw candidate.
            if(Double.compare(0.2, toPoint) > 0){
                nearbyList.add(pos);
            }

            if (Double.compare(distance, toPoint) > 0) { //当前位置到下一点的距离比较
                distance = toPoint;
                nearPos = pos;
            }
        }

        //误差超过50视为无附近点
        if (Double.compare(distance, 50) > 0 ) {
            return null;
        }

        //0.2的误差内有2个以上点位
        Double nearYaw = Math.PI;
        // When two or more points lie within 0.2, the one whose yaw is closest to the robot's
        // wins, even over the distance winner. Differences wrap around the circle, and only
        // those below π can win: point yaw 3.1 against robot yaw -3.1 differs by about 0.08.
        if(nearbyList.size() > 1){
            log.info("0.2内有{}个点位，考虑yaw", nearbyList.size());
            for (RobotMapPos pos : nearbyList) {
                //yaw和机器人做对比，越接近说明越准确
                Double toYaw = Math.abs(Math.IEEEremainder(pos.getYaw() - currPos.getYaw(), 2 * Math.PI));
                if (Double.compare(nearYaw, toYaw) > 0) {
                    nearYaw = toYaw;
                    nearPos = pos;
                }
            }
        }
        // The stored distance is always the minimum found, even when the yaw rule picked a
        // different point. That point lies within 0.2 of the robot, so its true distance differs
        // from the stored value by less than 0.2. The value is written into the list's own entity.
        nearPos.setDistance(distance);
        return nearPos;
    }


    /**
     * 计算机器人当前位置到地图点位的直线距离
     *
     * @param posA 机器人当前位置
     * @param posB 地图点位
     * @return
     */
    private Double getDistanceToPoint(PointEntity posA, RobotMapPos posB) {
        // Plain Euclidean distance in the map plane; yaw plays no part. Example: robot at (1,1)
        // and point at (4,5) give sqrt(9+16) = 5.
        return Math.sqrt((posA.getX() - posB.getPosx()) * (posA.getX() - posB.getPosx()) +
                (posA.getY() - posB.getPosy()) * (posA.getY() - posB.getPosy()));
    }

    /**
     * @param mapCode         地图编码
     * @param startPos        起点
     * @param endPosList         终点集合
     * @return
     */
    private synchronized List<RobotMapPos> getPatrolWay(String mapCode, String startPos, List<String> endPosList) {
        // Redis may hold a per-map flag that asks for the graph to be rebuilt, and a missing key
        // counts as false. If the graph cannot be built, an empty list is returned, and both
        // callers turn that into an exception.
        Boolean reInit = (Boolean) Optional.ofNullable(redisService.get("path:reInit:" + mapCode)).orElse(false);
        log.info("path reInt:{}", reInit);
        if( !initDijkstraShortestPath(mapCode, reInit) ) {
            return new ArrayList<>();
        }

        // Holds the best total so far. A candidate must be strictly cheaper to replace it, so on
        // equal totals the earlier entry in endPosList wins. If no candidate has a path, the empty
        // list is returned.
        double minDistinct = Double.MAX_VALUE;
        List<RobotMapPos> list =  new TreeList<>();

        for(String endPos : endPosList){
            try {
                // getPath returns null when the end cannot be reached, and jgrapht may throw for a
                // code missing from the graph, which the catch below logs before the next
                // candidate is tried. When start equals end the path has no edges, so the
                // candidate scores 0 with an empty list; both callers deal with that case before
                // calling.
                GraphPath<String, DefaultWeightedEdge> path = dijkstraShortestPath.getPath(startPos, endPos);
                if(path == null){
                    continue;
                }
                List result = path.getEdgeList();

                Map<String,String> pathCodeMap = new TreeMap<>();
                List<RobotMapPos> list1 = new TreeList<>();
                double distinct = 0;

                for (int i = 0; i < result.size(); i++) {
                    // Each edge's toString has the form "(A : B)". Dropping the first and last
                    // characters and splitting on ':' gives the two codes: for example, "(P1 :
                    // P2)" gives "P1 " and " P2", which trim to P1 and P2.
                    String usePath = result.get(i).toString();
                    String fullPath = usePath.substring(1).substring(0, usePath.length() - 2);
                    String[] dPath = fullPath.split(":");
                    String starCode = dPath[0].trim();
                    // Edges arrive in path order, so adding each unseen code keeps the points in
                    // travel order. The score adds each point's own weight once. Example: P1 with
                    // weight 0, P2 with weight 5 and P3 with weight 3 give the route P1-P2-P3 a
                    // score of 8.
                    if (!pathCodeMap.containsKey(starCode)) {
                        pathCodeMap.put(starCode, starCode);
                        list1.add(mapPosMap.get(starCode));
                        distinct = distinct + mapPosMap.get(starCode).getWeight();
                    }
                    String endCode = dPath[1].trim();
                    if (!pathCodeMap.containsKey(endCode)) {
                        pathCodeMap.put(endCode, endCode);
                        list1.add(mapPosMap.get(endCode));
                        distinct = distinct + mapPosMap.get(endCode).getWeight();
                    }

                }

                log.info(startPos + "_" + endPos + "-distinct:" + distinct);

                if(Double.compare(distinct, minDistinct) < 0){
                    minDistinct = distinct;
                    list = list1;
                }

            }catch (Exception e){
                log.error("获取最短路径{}-{}异常：{}", startPos, endPos, e.getMessage());
            }
        }

        return list;
    }

    /**
     * 初始化地图上的点位
     * @param mapCode
     * @param reInit 重新初始化
     * @return
     */
    private Boolean initDijkstraShortestPath(String mapCode, Boolean reInit) {
        // Builds the graph only on first use or when a rebuild is asked for; otherwise the shared
        // graph is reused whatever mapCode is passed, because mapCode only names the Redis flag.
        // Points come from an empty query model. mapPosMap is overwritten code by code but never
        // cleared, so codes missing from a later load keep their old entries. An empty load
        // returns false and leaves the existing graph and the flag unchanged, so the next call
        // tries again.
        if (dijkstraShortestPath == null || reInit) {
            RobotMapPos robotMapPos = new RobotMapPos();
            List<RobotMapPos> posPaths = mapPosService.findByModel(robotMapPos);

            if (posPaths == null || posPaths.size() <= 0) {
                return false;
            }

            DefaultDirectedWeightedGraph<String, DefaultWeightedEdge> graph = new DefaultDirectedWeightedGraph<String, DefaultWeightedEdge>(DefaultWeightedEdge.class);

            for (RobotMapPos posPath : posPaths) {
                mapPosMap.put(posPath.getCode(), posPath);
                // A point without preCode gets no incoming edge and is not added as a vertex here,
                // though it can still become a vertex as another point's predecessor.
                if (StringUtils.isEmpty(posPath.getPreCode())) {
                    continue;
                }
                // preCode may list several predecessors separated by commas. Each one gives an
                // edge from predecessor to point, weighted by this point's weight, so entering a
                // point costs its own weight. Example: point C with preCode "A,B" and weight 4
                // gets edges A→C and B→C, each of weight 4.
                if (posPath.getPreCode().contains(",")) {
                    String[] preCodeArr = posPath.getPreCode().split(",");
                    for (int i = 0; i < preCodeArr.length; i++) {
                        graph.addVertex(preCodeArr[i]);
                        graph.addVertex(posPath.getCode());
                        DefaultWeightedEdge edge1 = graph.addEdge(preCodeArr[i], posPath.getCode());
                        // addEdge returns null when that directed edge already exists, so the
                        // first weight set for a pair is kept and later duplicates are ignored.
                        if (edge1 != null) {
                            graph.setEdgeWeight(edge1, posPath.getWeight());
                        }

                        // A reversePath of 1 also adds the edge from point to predecessor with the
                        // same weight, making the link two-way; any other value, or null, leaves
                        // the link one-way.
                        if (posPath.getReversePath() != null && posPath.getReversePath() == 1) {
                            graph.addVertex(posPath.getCode());
                            graph.addVertex(preCodeArr[i]);
                            DefaultWeightedEdge edge2 = graph.addEdge(posPath.getCode(), preCodeArr[i]);
                            if (edge2 != null) {
                                graph.setEdgeWeight(edge2, posPath.getWeight());
                            }
                        }
                    }
                } else {
                    graph.addVertex(posPath.getPreCode());
                    graph.addVertex(posPath.getCode());
                    DefaultWeightedEdge edge1 = graph.addEdge(posPath.getPreCode(), posPath.getCode());
                    if (edge1 != null) {
                        graph.setEdgeWeight(edge1, posPath.getWeight());
                    }
                    if (posPath.getReversePath() != null && posPath.getReversePath() == 1) {
                        graph.addVertex(posPath.getCode());
                        graph.addVertex(posPath.getPreCode());
                        DefaultWeightedEdge edge2 = graph.addEdge(posPath.getCode(), posPath.getPreCode());
                        if (edge2 != null) {
                            graph.setEdgeWeight(edge2, posPath.getWeight());
                        }
                    }
                }
            }
            // The new search replaces the shared one and the Redis flag is cleared, so later calls
            // reuse this graph until the flag is set again.
            dijkstraShortestPath = new DijkstraShortestPath<String, DefaultWeightedEdge>(graph);

            redisService.set("path:reInit:" + mapCode, false);
        }

        if (dijkstraShortestPath == null) {
            return false;
        }
        return true;
    }


    /**
     * 生成patrolledList队列
     * 根据pathPosS中点位来生成队列
     *
     * @param robotSn   机器人编号
     * @param pathPos 点位信息
     */
    private void getTracePoseList(String robotSn, List<RobotMapPos> pathPos) {
        // Splits the route into consecutive segments and stores them, in travel order, as a queue
        // of one-entry maps from work mode to points; this replaces any queue already held for the
        // robot. The route must not be empty. Every point needs a non-null nav type for the
        // switch, and every point except the last needs a numeric splitFlag, or parsing throws.
        String targetCode = pathPos.get(pathPos.size() - 1).getCode();
        StringBuffer pathBuf = new StringBuffer();
        // Carries the mode of the latest point whose nav type matched a case; an unmatched nav
        // type keeps the previous value. Each segment is keyed by the mode in force at its last
        // point.
        Integer queueWorkMode = 0;
        Queue<Map<Integer, List<RobotMapPos>>> tracePosQueue = new LinkedBlockingDeque<Map<Integer, List<RobotMapPos>>>();
        List<RobotMapPos> list = new TreeList<RobotMapPos>();
        //根据导航模式拆分队列
        for (int i = 0; i < pathPos.size(); i++) {
            RobotMapPos pos = pathPos.get(i);

            //导航模式  1：默认模式 2：跟踪模式 3：二维码模式 4：磁导航模式 5：跟线模式 6:规划模式
            switch (pos.getNavType()) {
                case "1":
                    queueWorkMode = RobotConstant.MODE_NAV;
                    break;
                case "2":
                    queueWorkMode = RobotConstant.MODE_TRACE;
                    break;
                case "3":
                    queueWorkMode = RobotConstant.MODE_QRCODE;
                    break;
                case "4":
                    queueWorkMode = RobotConstant.MODE_MAGNET;
                    break;
                case "5":
                    queueWorkMode = RobotConstant.MODE_TRACKING;
                    break;
                case "6":
                    queueWorkMode = RobotConstant.MODE_PLAN;
                    break;
                default:
                    break;
            }
            // A segment ends after point i when its splitFlag is 1, when the nav type, point type
            // or map changes at point i+1, or when point i has type 5, 6, 7, 8, 9 or 12, so each
            // such point closes its segment. Example: A and B with nav 2, then C and D with nav 3,
            // all of one type and map, give [A, B, converted copy of C] in trace mode, then [C, D]
            // in QR mode.
            if (i < pathPos.size() - 1) {
                boolean splitFlag = false;
                if (Integer.parseInt(pos.getSplitFlag()) == 1) {
                    splitFlag = true;
                }
                if (!Objects.equals(pos.getNavType(), pathPos.get(i + 1).getNavType())) {
                    splitFlag = true;
                }
                if (!Objects.equals(pos.getType(), pathPos.get(i + 1).getType())) {
                    splitFlag = true;
                }
                if (!Objects.equals(pos.getMapCode(), pathPos.get(i + 1).getMapCode())) {
                    splitFlag = true;
                }

                if (Objects.equals(pos.getType(), "6") || Objects.equals(pos.getType(), "5") || Objects.equals(pos.getType(), "7")
                        || Objects.equals(pos.getType(), "8") || Objects.equals(pos.getType(), "9") || Objects.equals(pos.getType(), "12")
                ) {
                    splitFlag = true;
                }

                if (splitFlag) {
                    log.info("拆段");
                    list.add(pos);
                    pathBuf.append(pos.getCode()).append("-");
                    //增加中转点
                    //跟线切换二维码的时候，多加一个点。
                    if ("2".equalsIgnoreCase(pos.getNavType()) && "3".equalsIgnoreCase(pathPos.get(i + 1).getNavType())) {
                        RobotMapPos traceSwitchQrcodePos = new RobotMapPos();
                        BeanUtils.copyProperties(pathPos.get(i + 1), traceSwitchQrcodePos);
                        traceSwitchQrcodePos = adJustPoint(traceSwitchQrcodePos);
                        list.add(traceSwitchQrcodePos);
                        pathBuf.append(traceSwitchQrcodePos.getCode()).append("-");
                    }

                    // The segment is queued under the mode of its last point, and fresh buffers
                    // then start the next segment with point i+1.
                    Map<Integer, List<RobotMapPos>> partMap = new HashMap<>();
                    partMap.put(queueWorkMode, list);
                    tracePosQueue.add(partMap);
                    log.info("{}前往目标点{}的路径 mode{}：{}", robotSn, targetCode, queueWorkMode, pathBuf.toString());
                    pathBuf = new StringBuffer();
                    list = new TreeList<>();
                    if (i >= pathPos.size() - 1) {
                        break;
                    }
                } else {
                    list.add(pos);
                    pathBuf.append(pos.getCode()).append("-");
                }
            } else {
                //最后一个点 处理跟线导航切换二维码的额外点
                if ("3".equalsIgnoreCase(pos.getNavType()) && queueWorkMode == RobotConstant.MODE_TRACE) {
                    pos = adJustPoint(pos);
                }
                list.add(pos);
                pathBuf.append(pos.getCode()).append("-");
            }
        }

        // The last point always goes into the list, so for a non-empty route the final segment is
        // never empty and is queued here.
        if (list.size() > 0) {
            Map<Integer, List<RobotMapPos>> partMap = new HashMap<>();
            partMap.put(queueWorkMode, list);
            tracePosQueue.add(partMap);
        }
        // The queue is a LinkedBlockingDeque, a thread-safe type, and put replaces any queue left
        // over from an earlier route for this robot.
        BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.put(robotSn, tracePosQueue);
        log.info("{}前往目标点{}的路径mode{}：{}", robotSn, targetCode, queueWorkMode, pathBuf.toString());
    }

    /**
     * 路径获取方法[效果是将机器人当前位置与目标点位之间加入ROBOT_TRACE_QRCODE_QUEUE_MAP队列]
     *
     * @param robotSn   the robot sn
     * @param pathPosS the path pos s
     */
    private void getSingleTraceList(String robotSn, List<RobotMapPos> pathPosS) {
        // Serves only one-point routes; a null list or any other size leaves the robot's stored
        // queue untouched.
        if(pathPosS == null || pathPosS.size() != 1){
            return;
        }

        Queue<Map<Integer, List<RobotMapPos>>> tracePosQueue = new LinkedBlockingDeque<Map<Integer, List<RobotMapPos>>>();
        // An unmatched nav type keeps this initial value 3 as the mode key instead of one of the
        // RobotConstant modes.
        Integer queueWorkMode = 3;
        //导航模式  1：默认模式 2：跟踪模式 3：二维码模式 4：磁导航模式 5：跟线模式 6:规划模式
        switch (pathPosS.get(0).getNavType()) {
            case "1":
                queueWorkMode = RobotConstant.MODE_NAV;
                break;
            case "2":
                queueWorkMode = RobotConstant.MODE_TRACE;
                break;
            case "3":
                queueWorkMode = RobotConstant.MODE_QRCODE;
                break;
            case "4":
                queueWorkMode = RobotConstant.MODE_MAGNET;
                break;
            case "5":
                queueWorkMode = RobotConstant.MODE_TRACKING;
                break;
            case "6":
                queueWorkMode = RobotConstant.MODE_PLAN;
                break;
            default:
                break;
        }
        Map<Integer, List<RobotMapPos>> partMap = new HashMap<>();
        partMap.put(queueWorkMode, pathPosS);
        tracePosQueue.add(partMap);
        BussinessConstants.ROBOT_TRACE_QRCODE_QUEUE_MAP.put(robotSn, tracePosQueue);
        log.info("{}前往目标点{}的路径mode{}:{}", robotSn, pathPosS.get(0).getCode(), queueWorkMode, pathPosS.get(0).getCode());
    }



    /**
     * 处理点位信息
     *
     * @param event 巡检事件
     * @return result obj
     * @throws Exception the exception
     */
    @Override
    public ResultObj handlePos(PatrolledEvent event, List<RobotMapPos> finishList) throws Exception {


        // Runs the arrival actions for the point where the robot's last segment ended. They are
        // chosen by point type and, for paired door and lift points, also by the type stored on
        // the previous call. Traffic apply, door and lidar failures throw; charging problems are
        // reported through the event's result code and message instead. The point is recorded only
        // when the method reaches its end, so a throw leaves the previous record in place.
        RobotManagement robot = event.getRobotManagement();
        String robotSn = robot.getRobotSn();

        //检测上次队列模型
        Integer lastWorkMode = (Integer) robotCtrlService.getNavMode(robot.getTemplate().getDriveType(), robotSn).getData();

        RobotMapPos nearMapPos = null;
        // When the robot was last in secondary-location mode, the point comes from
        // SEC_LOCATION_FAKE_POS and is removed so that it is used once. For a type 5 point the
        // robot is moved onto that point's map in this order: the record is switched, its cached
        // copy in Redis is deleted so the next lookup reads fresh data, and the drive switches
        // map. After 5 s the initial pose is set at the point's coordinates, followed by a further
        // 3 s wait.
        if (Objects.equals(lastWorkMode, RobotConstant.MODE_2ND_LOCATION)) {
            nearMapPos = RobotPatrolUtil.SEC_LOCATION_FAKE_POS.get(robotSn);
            RobotPatrolUtil.SEC_LOCATION_FAKE_POS.remove(robotSn);
            log.info("{} 二次定位虚拟点 {}", robotSn, nearMapPos);

            //电梯点
            if (nearMapPos != null && Objects.equals(nearMapPos.getType(), "5")) {
                log.info("robot:{},电梯外切换地图:{}",robotSn, nearMapPos.getMapCode());
                robot = robotManagementService.changeMap(robotSn, nearMapPos.getMapCode());
                redisService.del("hit:findByRobotSn::class com.qualano.robot.service.impl.RobotManagementServiceImpl" + robotSn);
                log.info("robot:{},电梯外切换地图后mapCode:{}",robotSn, robot.getMapCode());
                robotCtrlService.switchMap(robot.getTemplate().getDriveType(), robotSn, robot.getRobotMap());
                Thread.sleep(5000);
                ResultObj resultObj = robotCtrlService.setInitPos(robot.getTemplate().getDriveType(), robotSn, nearMapPos.getPosx().floatValue(), nearMapPos.getPosy().floatValue(), nearMapPos.getYaw().floatValue());
                log.info("电梯外重设初始位置,{}",resultObj);
                Thread.sleep(3000);
            }
        }

        // Otherwise the last finished point is taken as the robot's location, and the nearest
        // point is looked up only when there are no finished points. If none is found, the method
        // returns success with no action and no record update.
        if(nearMapPos == null){
            if(finishList != null && !finishList.isEmpty() && finishList.size() > 0){
                nearMapPos = finishList.get(finishList.size() - 1);;
            }else{
                //最近点
                nearMapPos = getNearPosDB(robot);
                if (nearMapPos == null) {
                    return ResultObj.success();
                }
            }
        }

        // The current position is only logged, so the actions below follow the planned point, not
        // the measured one. The lastType read next is the type recorded on the previous call, or 1
        // when nothing is stored; paired points use it to tell arriving from leaving.
        PointEntity currentPos = robotCtrlService.getCurrentPos(robotSn);
        log.info("{}队列执行完成，下发队列目标点坐标[{},{},{}],机器人当前坐标[{}，{}，{}]", robotSn, nearMapPos.getPosx(), nearMapPos.getPosy(), nearMapPos.getYaw(),
                currentPos.getX(), currentPos.getY(), currentPos.getYaw());

        //获取上次执行站点队列
        String lastType = Optional.ofNullable(RobotPatrolUtil.LAST_QUEUE_END_POS.get(robotSn)).map(RobotMapPos::getType).orElse("1");

        //小车操作状态
        Boolean openDoor = false;
        // The door block at the end reads these flags. openDoor slows the robot to 0.3 and opens
        // the door, turning the navigation lidar off first when closeNavLidar is set. closeDoor
        // restores speed 1.0, turns the lidar back on when openNavLidar is set, and hands closing
        // to CloseDoorThread.
        Boolean closeDoor = false;
        Boolean closeNavLidar = false;
        Boolean openNavLidar = false;
        // CloseDoorThread passes this value to Thread.sleep, so it counts milliseconds: 500 is
        // half a second and 30 * 1000 is 30 s.
        int delayCloseDoorSec = 500;

        //站点类型：1：普通导航点 2：充电点 3：二维码点 4：磁条点 5：电梯外切换点 6：电梯内切换点 7：电梯前门关闭点 8：电梯后门开启点
        if (Objects.equals(nearMapPos.getType(), "2")) {

            //判断充电点是否进行过二次定位，如果未定位则执行二次定位
            Boolean chargeFlag = Optional.ofNullable(BussinessConstants.ROBOT_CHARGE_FLAG_MAP.get(robotSn)).orElse(false);

            // Secondary location runs only when charging was requested for this robot and the
            // point has its flag set. A failed command or a result of 2 cancels charging for this
            // arrival and sets the cancel-auto-charge flag. A success with no data, as when no QR
            // code is read, lets charging go ahead.
            if (chargeFlag && Objects.equals(nearMapPos.getSecLocationFlag(), "1")) {
                //充电点才执行二次定位
                ResultObj locationResult = cmd2NDLocation(robot, nearMapPos);

                if (locationResult.getCode() == ResultCode.FAILED.getCode() || Objects.equals(locationResult.getData(), 2)) {
                    //二次定位失败，或定位结果为2，不充电
                    BussinessConstants.ROBOT_CANCEL_AUTO_CHARGE_FLAG_MAP.put(robotSn, true);
                    chargeFlag = false;
                    log.info(robotSn + "二次定位失败关闭自动充电");

                    sysWarningRecordService.addOtherWarning(robotSn, "二次定位失败告警", "充电点二次定位失败，同时自动充电，按速度置零可复原");
                }
            }

            // The drive is put into free mode before the charge command is sent.
            if (chargeFlag) {

                //充电前要切换导航模式到空闲
                robotCtrlService.setNavMode(robot.getTemplate().getDriveType(), robotSn, RobotConstant.MODE_FREE);
                log.info("充电前导航模式切换到空闲");

                ResultObj resultObj = robotCtrlService.setChargeCmd(robot.getTemplate().getDriveType(), robotSn, 1);



                if (resultObj.getCode() == ResultCode.SUCCESS.getCode()) {
                    // Polls the charge status once a second for up to 30 reads, and a status of 4
                    // or 6 counts as charged. times holds the index of the last read that was
                    // followed by a sleep. A charge seen on the first read leaves it at 0 and
                    // success is logged; 30 reads without a charge leave it at 29, the timeout
                    // case.
                    int times = 0;

                    for (int i = 0; i < 30; i++) {
                        Integer chargeStatus = Optional.ofNullable((Integer) robotCtrlService.getChargeStatus(robot.getTemplate().getDriveType(), robotSn).getData()).orElse(-1);

                        if (Objects.equals(chargeStatus, 4) || Objects.equals(chargeStatus, 6)) {
                            log.info("{}充上电了", robotSn);
                            break;
                        }
                        Thread.sleep(1000);
                        times = i;
                    }
                    log.info("{} 执行充电步骤{} ", event.getRobotManagement().getRobotSn(), times == 29 ? "超时" : "成功");
                    if (times == 29) {
                        event.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
                        event.setMsg("下发充电命令30s后仍未充上电");

                        sysWarningRecordService.addOtherWarning(robotSn, "充电失败告警", "下发充电命令30s后仍未充上电");

                    } else {
                        event.setResultCode(String.valueOf(RobotPatrolStep.STATUS_NORMAL));
                        //充电位，调整云台位置
                        cameraServie.moveYunTaiByType(robot,YunTaiConfig.YUNTAI_CHARGE);
                    }
                } else {
                    log.info("{} 执行充电步骤失败 ", event.getRobotManagement().getRobotSn());
                    event.setResultCode(String.valueOf(RobotPatrolStep.STATUS_OVER_ERROR));
                    event.setMsg(resultObj.getMsg());
                }
                //10秒后清除充电标志
                ScheduledExecutorService clearFlagScheduler = Executors.newScheduledThreadPool(1);
                clearFlagScheduler.schedule(() -> {
                    BussinessConstants.ROBOT_CHARGE_FLAG_MAP.remove(robotSn);
                }, 10, TimeUnit.SECONDS);
                clearFlagScheduler.shutdown();
            }
        } else if (Objects.equals(nearMapPos.getType(), "7")) {    //电梯前门关闭点
            // Types 7 and 8 form a pair around a door. Arriving at one of them not straight from
            // the other opens the door with the lidar off; arriving from its partner closes the
            // door and turns the lidar back on. The close waits 30 s after reaching 8 from 7, but
            // only 0.5 s after reaching 7 from 8.
            if (!Objects.equals(lastType, "8")) {
                //非电梯后门打开点过来，才开电梯外门
                openDoor = true;
                closeDoor = false;
                closeNavLidar = true;
                openNavLidar = false;

            } else {
                openDoor = false;
                closeDoor = true;
                closeNavLidar = false;
                openNavLidar = true;
                delayCloseDoorSec = 500;
            }
        } else if (Objects.equals(nearMapPos.getType(), "8")) {    //电梯后门打开点
            if (!Objects.equals(lastType, "7")) {
                //非电梯前门关闭点过来，才开电梯内门
                openDoor = true;
                closeDoor = false;
                closeNavLidar = true;
                openNavLidar = false;

            } else {
                openDoor = false;
                closeDoor = true;
                closeNavLidar = false;
                openNavLidar = true;
                delayCloseDoorSec = 30 * 1000;
            }
        } else if (Objects.equals(nearMapPos.getType(), "9")) {    //开门点
            // Type 9 only opens the door and leaves the lidar as it is.
            openDoor = true;
            closeDoor = false;
            closeNavLidar = false;
            openNavLidar = false;

        } else if (Objects.equals(nearMapPos.getType(), "12") && !(ProjectConstants.isNDSDJXB && hkAgvConfig.getEnable())) {    //关门点; with HK traffic on, the apply point below
            openDoor = false;
            closeDoor = true;
            closeNavLidar = false;
            openNavLidar = false;
            delayCloseDoorSec = 3 * 1000;
        }
        //二维码
        else if (Objects.equals(nearMapPos.getType(), "4") || Objects.equals(nearMapPos.getType(), "3")) {
        } else if (Objects.equals(nearMapPos.getType(), "12")) {

            // With the traffic service on, a type 12 point applies for passage. A request code
            // built from the current time is saved in Redis for the later leave call, then apply
            // is posted up to waitTimes times, 1 s apart, each with a 1000 ms timeout. Reply code
            // 0 ends the loop, code 1 on the last try throws, and any other final reply ends the
            // loop without throwing. Example: with waitTimes 3 and replies 1, 1, 1, the third
            // reply throws.
            if(ProjectConstants.isNDSDJXB && hkAgvConfig.getEnable()){
                String reqCode = System.currentTimeMillis() + "";
                redisService.set("hk.traffic.req" + robotSn, reqCode);
                for (Integer i = 0; i < hkAgvConfig.getWaitTimes(); i++) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("agvCode", hkAgvConfig.getAgvCode());
                    map.put("trafficId", nearMapPos.getDoorSn());
                    map.put("method", "apply");
                    map.put("reqCode", reqCode);
                    String post =  HttpUtil.post(hkAgvConfig.getUrl(), map, 1000);
                    HkAgvTrafficDto hkAgvTrafficDto = JSON.parseObject(post, HkAgvTrafficDto.class);
                    log.info("申请海康交通：{}", hkAgvTrafficDto);
                    if(Objects.equals(hkAgvTrafficDto.getCode(), "0")){
                        log.info("申请海康交通成功");
                        break;
                    }else if(i == hkAgvConfig.getWaitTimes() - 1 && Objects.equals(hkAgvTrafficDto.getCode(), "1")){
                        log.info("申请海康交通失败");
                        throw new Exception("申请海康交通失败，任务结束");
                    }
                    Thread.sleep(1000);
                }
            }
        } else if (Objects.equals(nearMapPos.getType(), "13")) {

            // Type 13 releases the passage using the request code saved by the apply step. It
            // retries the same way, but a failed leave is only logged and the method goes on.
            if(ProjectConstants.isNDSDJXB && hkAgvConfig.getEnable()){
                String reqCode = (String) redisService.get("hk.traffic.req" + robotSn);
                for (Integer i = 0; i < hkAgvConfig.getWaitTimes(); i++) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("agvCode", hkAgvConfig.getAgvCode());
                    map.put("trafficId", nearMapPos.getDoorSn());
                    map.put("method", "leave");
                    map.put("reqCode", reqCode);
                    String post =  HttpUtil.post(hkAgvConfig.getUrl(), map, 1000);
                    HkAgvTrafficDto hkAgvTrafficDto = JSON.parseObject(post, HkAgvTrafficDto.class);
                    log.info("离开海康交通：{}", hkAgvTrafficDto);
                    if(Objects.equals(hkAgvTrafficDto.getCode(), "0")){
                        log.info("离开海康交通成功");
                        break;
                    }
                    else if(i == hkAgvConfig.getWaitTimes() - 1 && Objects.equals(hkAgvTrafficDto.getCode(), "1")){
                        log.info("离开海康交通失败");
                    }
                    Thread.sleep(1000);
                }
            }
        }
        else if (Objects.equals(nearMapPos.getType(), "5")) {
            // Reached from the inside point (type 6), the robot has left the lift: the lift signal
            // is cleared, and the status and hold-open flags for this lift's outer IP are set
            // false. Reached from anywhere else, boarding starts: the signal is set, the robot is
            // tied to the outer IP, and threads are started to send the floor call and to read
            // lift status, with the flag for that IP set true before each one starts.
            if (Objects.equals(lastType, "6")) {
                log.info("8、离开电梯内到达电梯外,停止获取电梯状态，停止保持开门指令");
                //停止获取电梯状态，停止保持开门指令
                robotCtrlService.setElevatorSignal(robotSn, 0);
                RobotPatrolUtil.LIFT_GET_STATUS_FLAG.put(nearMapPos.getLiftIpOut(), false);
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.put(nearMapPos.getLiftIpOut(), false);
            } else {
                log.info("1、来到电梯外等待点");

                //设置电梯状态
                robotCtrlService.setElevatorSignal(robotSn, 1);

                log.info("2、呼叫电梯,开启梯外呼梯线程");
                RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.put(robotSn, nearMapPos.getLiftIpOut());
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.put(nearMapPos.getLiftIpOut(), true);
                LiftSendFloorThread liftSendFloorThread = new LiftSendFloorThread(nearMapPos);
                liftSendFloorThread.start();

                log.info("3、获取电梯状态，开启获取电梯状态线程");
                RobotPatrolUtil.LIFT_GET_STATUS_FLAG.put(nearMapPos.getLiftIpOut(), true);
                LiftStatusThread liftStatusThread = new LiftStatusThread(nearMapPos);
                liftStatusThread.start();

                //二次定位
                if (Objects.equals(nearMapPos.getSecLocationFlag(), "1")) {
                    ResultObj cmd2NDLocationResult = this.cmd2NDLocation(robot, nearMapPos);
                    if (cmd2NDLocationResult.getCode() == ResultCode.SUCCESS.getCode()) {
                        Integer data = (Integer) cmd2NDLocationResult.getData();
                        log.info("电梯二次定位结果,{}", data);
                    } else if (cmd2NDLocationResult.getCode() == ResultCode.FAILED.getCode() || Objects.equals(cmd2NDLocationResult.getData(), 2)) {
                        log.info("电梯二次定位失败");
                        sysWarningRecordService.addWithinTenMinutes(robotSn, "乘梯流程告警", "二次定位失败");
                    }
                }
            }
        } else if (Objects.equals(nearMapPos.getType(), "6")) {
            // Reached from the outer point, the robot is inside the lift, and the inner call to
            // nextFloor is sent. While the reply code differs from success it is retried up to 3
            // more times, 1 s apart. The hold-open flag for the outer IP is then dropped for 2 s
            // and raised again. Finally a send-floor thread starts for a point whose current floor
            // is nextFloor and whose next floor is one below it; for example, nextFloor 5 gives
            // current 5 and next 4.
            if (Objects.equals(lastType, "5")) {
                log.info("5、机器人完全进入电梯后，发一次内呼");
                ResultObj resultObj = robotCtrlService.sendFloor(nearMapPos.getLiftIpInside(), nearMapPos.getNextFloor());
                int tryCount = 0;
                while (resultObj.getCode() != ResultObj.success().getCode() && tryCount < 3) {
                    resultObj = robotCtrlService.sendFloor(nearMapPos.getLiftIpInside(), nearMapPos.getNextFloor());
                    log.info("5、内呼失败，重试" + tryCount);
                    Thread.sleep(1000);
                    tryCount++;
                }

                log.info("5、机器人完全进入电梯后，关闭本楼层的外呼");
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.put(nearMapPos.getLiftIpOut(), false);

                Thread.sleep(2000);
                log.info("5、机器人完全进入电梯后，开启下个楼层的外呼下行");
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.put(nearMapPos.getLiftIpOut(), true);
                RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.put(robotSn, nearMapPos.getLiftIpOut());

                RobotMapPos fakePos = new RobotMapPos();
                fakePos.setCurrentFloor(nearMapPos.getNextFloor());
                fakePos.setNextFloor(nearMapPos.getNextFloor() - 1);
                fakePos.setLiftIpOut(nearMapPos.getLiftIpOut());
                fakePos.setLiftIpInside(nearMapPos.getLiftIpInside());
                LiftSendFloorThread liftSendFloorThread = new LiftSendFloorThread(fakePos);
                liftSendFloorThread.start();
            } else if (Objects.equals(lastType, "1"))
            //电梯内返航的时候也要开一下本层的外呼，和获取电梯状态线程
            {
                // Reached from a type 1 point, the flags for this floor are set and the outer call
                // and lift status threads are started again.
                log.info("电梯内返航，开启本层外呼，和获取电梯状态线程");
                RobotPatrolUtil.LIFT_GET_STATUS_FLAG.put(nearMapPos.getLiftIpOut(), true);
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.put(nearMapPos.getLiftIpOut(), true);
                RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.put(robotSn, nearMapPos.getLiftIpOut());

                LiftSendFloorThread liftSendFloorThread = new LiftSendFloorThread(nearMapPos);
                liftSendFloorThread.start();

                LiftStatusThread liftStatusThread = new LiftStatusThread(nearMapPos);
                liftStatusThread.start();
            }
        } else if (Objects.equals(nearMapPos.getType(), "1")) {
            // At a plain point after lift use, the lift flags for the robot's outer IP are removed
            // and the lift signal is cleared. The robot's entry in ROBOT_SN_LIFT_OUTSIDE_IP stays,
            // so every later type 1 point repeats this.
            if (RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.containsKey(robotSn)) {
                String liftOutsideIp = RobotPatrolUtil.ROBOT_SN_LIFT_OUTSIDE_IP.get(robotSn);
                RobotPatrolUtil.LIFT_GET_STATUS_FLAG.remove(liftOutsideIp);
                RobotPatrolUtil.LIFT_HOLD_OPEN_FLAG.remove(liftOutsideIp);
                robotCtrlService.setElevatorSignal(robotSn, 0);
                log.info("途径点清除电梯标志");
            }
        }


        //点位开关门
        if (openDoor) {

            //减速
            ApplicationContextUtil.getApplicationContext().publishEvent(new DoorSlowEvent(robotSn, 0.3f));

            //关闭雷达
            if (closeNavLidar) {
                // Turning the lidar off is retried with waits that grow from 1 s, 2 s up to 18 s
                // after an initial 1.5 s, so it can take up to about 172.5 s before the method
                // throws.
                robotCtrlService.cmdNavLidar(robotSn, 0);
                Thread.sleep(1500);
                int tryCount = 1;
                Integer status = (Integer) robotCtrlService.getNavLidar(robotSn).getData();
                while (status != 0 && tryCount < 19) {
                    robotCtrlService.cmdNavLidar(robotSn, 0);
                    Thread.sleep(1000 * tryCount);
                    status = (Integer) robotCtrlService.getNavLidar(robotSn).getData();
                    tryCount++;
                }
                if (status != 0) {
                    log.info("{}来到门禁点，重复{}次尝试关闭雷达失败，任务结束,status:{}", robotSn, tryCount, status);
                    throw new Exception("门禁告警-重试19次关闭激光雷达失败，任务结束");
                }
                log.info("来到门禁点，关闭雷达,status:" + status);

            }

            // status starts at 0, so at least one open request is sent. Requests repeat every 3 s
            // until the status reads 1, at most 59 of them because tryCount runs from 1 to 59,
            // about 177 s in all. The robot then waits waitDoorOpenTime seconds.
            int tryCount = 1;
            Integer status = 0;
            while (status != 1 && tryCount < 60) {
                robotCtrlService.setDoorSwitchByPos(robotSn, nearMapPos, 1);
                Thread.sleep(3000);
                status = (Integer) robotCtrlService.getDoorSwitchStatusByPos(robotSn, nearMapPos).getData();
                log.info("robot:{},{} open door,status{}", robotSn, tryCount, status);
                tryCount++;
            }
            if (status != 1) {
                log.info("{}来到门禁点,重复{}次尝试开门失败，任务结束,status:{}", robotSn, tryCount, status);
                throw new Exception("门禁告警-重试60次开门失败，任务结束");
            }
            log.info("{} 门禁点等待{}s ", event.getRobotManagement().getRobotSn(), visionConfig.getWaitDoorOpenTime());
            Thread.sleep(1000 * visionConfig.getWaitDoorOpenTime());
        }

        //点位开关门
        if (closeDoor) {
            //恢复速度
            ApplicationContextUtil.getApplicationContext().publishEvent(new DoorSlowEvent(robotSn, 1.0f));

            //打开雷达
            if (openNavLidar) {
                // Uses the same growing-wait retry as turning the lidar off, but waits for a
                // status of 1.
                robotCtrlService.cmdNavLidar(robotSn, 1);
                Thread.sleep(1500);

                Integer status = (Integer) robotCtrlService.getNavLidar(robotSn).getData();
                int tryCount = 1;
                while (status != 1 && tryCount < 19) {
                    robotCtrlService.cmdNavLidar(robotSn, 1);
                    Thread.sleep(1000 * tryCount);
                    status = (Integer) robotCtrlService.getNavLidar(robotSn).getData();
                    tryCount++;
                }
                if (status != 1) {
                    log.info("{}来到门禁点，重复{}次尝试开启激光雷达失败，任务结束,status:{}", robotSn, tryCount, status);
                    throw new Exception("门禁告警-重试19次开启激光雷达失败，任务结束");
                }
                log.info("来到门禁点，开启雷达,status:" + status);

            }

            // Closing runs on its own thread, and a failure there is only logged. Meanwhile this
            // method waits waitDoorCloseTime seconds.
            CloseDoorThread closeDoorThread = new CloseDoorThread(robotSn, delayCloseDoorSec, nearMapPos);
            closeDoorThread.start();

            log.info("{} 门禁点等待{}s ", event.getRobotManagement().getRobotSn(), visionConfig.getWaitDoorCloseTime());
            Thread.sleep(1000 * visionConfig.getWaitDoorCloseTime());

        }
        log.info("handlePos fun : nearMapPosType - {} , lastPosType - {}", nearMapPos.getType(), lastType);
        // This is recorded last, so the next call's lastType reflects this point only when every
        // step above has succeeded.
        RobotPatrolUtil.LAST_QUEUE_END_POS.put(robotSn, nearMapPos);
        return ResultObj.success();
    }



    /**
     * 使用数据库查询最近点位信息的方法
     *
     * @param robot the robot
     * @return near map pos 最近点
     * @throws Exception the exception
     */
    @Override
    public RobotMapPos getNearPosDB(RobotManagement robot) throws Exception {

        // Finds where the robot is. When the template's nav types include 3, a QR label is read;
        // when they include 4, an RFID label is read. Each is tried up to 4 times, 200 ms apart,
        // and a label matched to a stored point returns that point with distance 0. The QR match
        // is filtered by org code as well, the RFID match only by code and nav type. Failing both,
        // the nearest coordinate point on the robot's map comes from getNearMapPos.
        RobotMapPos nearMapPos = null;

        //含有二维码导航，并且机器人位于二维码上，直接返回二维码点位信息
        if (robot.getTemplate().getNavType().contains("3")) {
            QRCodeDto qrCode = null;
            int retryCount = 0;
            robotCtrlService.getQRCode(robot.getTemplate().getDriveType(), robot.getRobotSn());
            while (qrCode == null && retryCount < 4) {
                try {
                    ResultObj<QRCodeDto> ret = robotCtrlService.getQRCode(robot.getTemplate().getDriveType(), robot.getRobotSn());

                    if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                        qrCode = ret.getData();
                    }
                    retryCount++;
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    log.error("get robot qrcode error:{}", e.getMessage());
                }
            }

            if (qrCode != null) {

                RobotMapPos robotMapPos = new RobotMapPos();
                robotMapPos.setOrgCode(robot.getOrgCode());
                robotMapPos.setCode(String.valueOf(qrCode.getLabel()));
                robotMapPos.setNavType("3");

                List<RobotMapPos> list = mapPosService.findByModel(robotMapPos);
                if (list != null && !list.isEmpty()) {
                    nearMapPos = list.get(0);
                    nearMapPos.setDistance(0D);
                    return nearMapPos;
                }

            }

        }

        //含有磁导航，并且机器人位于磁条上，直接返回磁条点位信息
        if (robot.getTemplate().getNavType().contains("4")) {
            RfidDto rfidDto = null;
            int retryCount = 0;
            robotCtrlService.getRfid(robot.getRobotSn());
            while (rfidDto == null && retryCount < 4) {
                try {
                    ResultObj<RfidDto> ret = robotCtrlService.getRfid(robot.getRobotSn());

                    if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                        rfidDto = ret.getData();
                    }
                    retryCount++;
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    log.error("get robot rfid error:{}", e.getMessage());
                }
            }

            if (rfidDto != null) {

                RobotMapPos robotMapPos = new RobotMapPos();
                robotMapPos.setNavType("4");
                robotMapPos.setCode(rfidDto.getLabel());

                List<RobotMapPos> list = mapPosService.findByModel(robotMapPos);
                if (list != null && !list.isEmpty()) {
                    nearMapPos = list.get(0);
                    nearMapPos.setDistance(0D);
                    log.info("获取到磁导航点："+nearMapPos);
                    return nearMapPos;
                }

            }

        }

        //获取当前位置
        PointEntity currentPos = robotCtrlService.getCurrentPos(robot.getRobotSn());
        // The position read is retried up to 19 more times, with waits of 0 s, 1 s and so on up to
        // 18 s; if there is still no position, the method throws.
        int retryCount = 0;
        while (currentPos == null && retryCount < 19) {
            log.error("第{}次尝试获取机器人[{}]坐标", retryCount, robot.getRobotSn());
            currentPos = robotCtrlService.getCurrentPos(robot.getRobotSn());
            Thread.sleep(1000 * retryCount);
            retryCount++;
        }
        if (currentPos == null) {
            log.error("获取机器人[{}]当前坐标失败", robot.getRobotSn());
            throw new Exception("获取机器人当前坐标失败");

        }
        log.info("机器人当前位置坐标" + currentPos.toString());

        RobotMapPos robotMapPos = new RobotMapPos();
        robotMapPos.setOrgCode(robot.getOrgCode());
        robotMapPos.setMapCode(robot.getMapCode());
        List<RobotMapPos> list = mapPosService.findByModel(robotMapPos);
        //清除二维码点和磁导航点位
        list = list.stream().filter(pos -> {
            if(Objects.equals(pos.getNavType(), "3") || Objects.equals(pos.getNavType(), "4")){
                return false;
            }
            return true;
        }).collect(Collectors.toList());
        //计算出当前位置到地图上最近的点
        nearMapPos = getNearMapPos(currentPos, list
        );
        log.info("机器人地图编码【{}】当前数据库位置坐标{}", robot.getMapCode(), Optional.ofNullable(nearMapPos).map(RobotMapPos::toString).orElse("不在规定范围内"));
        return nearMapPos;
    }
    /**
     * 二次定位
     */
    @Override
    public ResultObj cmd2NDLocation(RobotManagement robot, RobotMapPos nearMapPos) {

        //站点管理中二次定位是否需要
        if (!Objects.equals(nearMapPos.getSecLocationFlag(), "1")) {
            log.info("站点管理中二次定位为否");
            return ResultObj.success();
        }

        // Returns success with no data when no QR code is read in 15 tries 1 s apart, and in that
        // case also raises a warning. Otherwise the drive enters secondary-location mode, the
        // optional layout and code values are sent as integers, and the command is issued. The
        // result is success carrying the last status read, which callers must check, or failed
        // when the command is rejected or anything throws; both failures leave the drive in free
        // mode.
        log.info(robot.getRobotSn() + "开始执行二次定位");

        QRCodeDto qrCode = null;
        int retryCount = 0;
        robotCtrlService.getQRCode(robot.getTemplate().getDriveType(), robot.getRobotSn());
        while (qrCode == null && retryCount < 15) {
            try {
                ResultObj<QRCodeDto> ret = robotCtrlService.getQRCode(robot.getTemplate().getDriveType(), robot.getRobotSn());

                if (ret.getCode() == ResultCode.SUCCESS.getCode()) {
                    qrCode = ret.getData();
                }
                retryCount++;
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                log.error("{} 2ND location get robot qrcode error:{}", robot.getRobotSn(), e.getMessage());
            }
        }

        if (qrCode == null) {
            log.info("{} 2ND location no qrcode", robot.getRobotSn());
            sysWarningRecordService.addWithinTenMinutes(robot.getRobotSn(), "二次定位失败告警", "二次定位未获取到二维码信息");
            return ResultObj.success();
        }

        log.info("{} 2ND location qrcode:{}", robot.getRobotSn(), qrCode);

        Integer location2NDResult = 0;
        try {
            log.info("{} change to 2ND mode", robot.getRobotSn());
            robotCtrlService.setNavMode(robot.getTemplate().getDriveType(), robot.getRobotSn(), RobotConstant.MODE_2ND_LOCATION);
            if (StrUtil.isNotBlank(nearMapPos.getSecLocationLayout())) {
                log.info("{} 2ND layout:{}", robot.getRobotSn(), nearMapPos.getSecLocationLayout());
                robotCtrlService.location2NDLayout(robot.getRobotSn(), Integer.parseInt(nearMapPos.getSecLocationLayout()));
                Thread.sleep(500);
            }

            if (StrUtil.isNotBlank(nearMapPos.getSecLocationCode())) {
                log.info("{} 2ND code:{}", robot.getRobotSn(), nearMapPos.getSecLocationCode());
                robotCtrlService.location2NDCode(robot.getRobotSn(), Integer.parseInt(nearMapPos.getSecLocationCode()));
                Thread.sleep(500);
            }

            ResultObj resultObj = robotCtrlService.cmdLocation2ND(robot.getRobotSn());
            // Only a rejected command returns failed; the robot is then switched to free mode.
            if (resultObj.getCode() == ResultCode.FAILED.getCode()) {
                log.info("{} 2ND send cmd failed", robot.getRobotSn());
                robotCtrlService.setNavMode(robot.getTemplate().getDriveType(), robot.getRobotSn(), RobotConstant.MODE_FREE);
                return ResultObj.failed();
            }

            // The status is polled every 2 s up to 90 times, about 180 s. A status of 1 finishes
            // the run, null or 0 means still running, and anything else stops polling. A run still
            // at 0 after 90 polls returns success with data 0.
            for (int i = 0; i < 90; i++) {
                Thread.sleep(2000);
                location2NDResult = (Integer) robotCtrlService.getLocation2NDResult(robot.getRobotSn()).getData();
                log.info("{} 2ND Location status {}", robot.getRobotSn(), location2NDResult);
                if (Objects.equals(location2NDResult, 1)) {
                    //执行完毕
                    //充电点强制重设初始位置
                    if (Objects.equals(nearMapPos.getType(), "2")) {
                        log.info("{} 2ND Location success reset init pos", robot.getRobotSn());
                        Thread.sleep(1000);
                        Double yaw;
                        if (nearMapPos.getYaw() >= 0) {
                            yaw = nearMapPos.getYaw() - Math.PI;
                        } else {
                            yaw = nearMapPos.getYaw() + Math.PI;
                        }
                        log.info("{} 2ND Location before yaw:{},after yaw:{}", robot.getRobotSn(), nearMapPos.getYaw(), yaw);
                        ResultObj ret = robotCtrlService.setInitPos(robot.getTemplate().getDriveType(), robot.getRobotSn(), nearMapPos.getPosx().floatValue(), nearMapPos.getPosy().floatValue(), yaw.floatValue());
                        log.info("{} 2ND Location reset init pos result:{}", robot.getRobotSn(), ret);
                    }
                    break;
                } else if (location2NDResult == null || Objects.equals(location2NDResult, 0)) {
                    //进行中
                    continue;
                } else {
                    //执行失败
                    break;
                }
            }
        } catch (Exception e) {
            log.info("{} 2ND Location fail ", robot.getRobotSn());
            robotCtrlService.setNavMode(robot.getTemplate().getDriveType(), robot.getRobotSn(), RobotConstant.MODE_FREE);
            return ResultObj.failed();
        }


        //2ND执行失败或者充电点就切换为空闲模式
        if (!Objects.equals(location2NDResult, 1) || Objects.equals(nearMapPos.getType(), "2")) {
            // Any result other than 1, and every charging-point run, ends in free mode. A
            // successful run elsewhere leaves the drive in secondary-location mode.
            log.info("{} change to trace mode", robot.getRobotSn());
            robotCtrlService.setNavMode(robot.getTemplate().getDriveType(), robot.getRobotSn(), RobotConstant.MODE_FREE);
        }

        return ResultObj.success(location2NDResult);
    }


    @Override
    public RobotMapPos findNearTargetPosType(RobotManagement robotManagement, String type) {
        // Finds the nearest point of the given type on the robot's map by straight-line distance,
        // or returns null when there are no such points or no position is read. Each candidate's
        // distance field is overwritten, and equal distances keep the query order because the sort
        // is stable.
        RobotMapPos queryMap = new RobotMapPos();
        queryMap.setMapCode(robotManagement.getMapCode());
        queryMap.setType(type);
        List<RobotMapPos> posList = mapPosService.findByModel(queryMap);
        PointEntity currentPos = robotCtrlService.getCurrentPos(robotManagement.getRobotSn());

        // 最近点
        RobotMapPos robotMapPos = null;
        if(CollUtil.isNotEmpty(posList) && currentPos != null){
            // Orders the points of the type by their distance from the robot's current position.
            posList.forEach(t -> t.setDistance(getDistanceToPoint(currentPos, t)));
            List<RobotMapPos> newPos = posList.stream().sorted(Comparator.comparing(RobotMapPos::getDistance)).collect(Collectors.toList());
            robotMapPos = newPos.get(0);
        }
        return robotMapPos;
    }


    /**
     * 根据地图调整行驶点
     *
     * @param point
     * @return
     */
    public RobotMapPos adJustPoint(RobotMapPos point) {
        new RobotMapPos();
        // Looks up a conversion whose source map is the point's map and whose destination is the
        // point's code. The first match's three parameters replace x, y and yaw on the given
        // object, which is also the one returned; with no match the point comes back unchanged.
        RobotMapConvert mapConvert = new RobotMapConvert();
        mapConvert.setSrcMap(point.getMapCode());
        mapConvert.setDestMap(point.getCode());
        List<RobotMapConvert> convertList = mapConvertService.findByModel(mapConvert);
        if (convertList != null && convertList.size() > 0) {
            point.setPosx(convertList.get(0).getParam1());
            point.setPosy(convertList.get(0).getParam2());
            point.setYaw(convertList.get(0).getParam3());
        }
        return point;
    }

    /**
     * Closes a door in the background and never throws to the code that starts it; errors are only
     * logged. sleepSec goes to Thread.sleep, so it counts milliseconds. A type 12 point is closed
     * by position with command 2, waiting sleepSec after each of at most 2 attempts, until the
     * status reads 0. Any other point waits sleepSec once, then sends the general close every 3 s,
     * for at most 59 attempts, until the status reads 0.
     */
    private class CloseDoorThread extends Thread {
        private String myRobot;
        private int sleepSec;
        private RobotMapPos pos;

        public CloseDoorThread(String robotSn, int sleepSec, RobotMapPos pos) {
            this.myRobot = robotSn;
            this.sleepSec = sleepSec;
            this.pos = pos;
        }

        @Override
        public void run() {
            try {
                if(Objects.equals(pos.getType(), "12")){
                    //关门点，按点位关门
                    log.info("{} 关门", myRobot);
                    int status = -1;
                    int tryCount = 1;
                    // status starts at -1, so at least one close request is always sent.
                    while (status != 0 && tryCount < 3) {
                        robotCtrlService.setDoorSwitchByPos(myRobot, pos, 2);
                        Thread.sleep(sleepSec);
                        status = (int)robotCtrlService.getDoorSwitchStatusByPos(myRobot, pos).getData();
                        log.info("robot:{},{} close door,status{}", myRobot, tryCount, status);
                        tryCount++;
                    }

                } else{
                    //其他门禁点，延时后关门
                    log.info("{}来到门禁点,开启延时{}秒关门线程", myRobot, sleepSec);
                    Thread.sleep(sleepSec);
                    int tryCount = 1;
                    int status = 1;
                    // status starts at 1, so the close is sent at least once even when the door is
                    // already shut.
                    while (status != 0 && tryCount < 60) {
                        robotCtrlService.setDoorSwitch(myRobot, 0);
                        Thread.sleep(3000);
                        status = (int)robotCtrlService.getDoorSwitchStatus(myRobot).getData();
                        log.info("robot:{},{} close door,status{}", myRobot, tryCount, status);
                        tryCount++;
                    }
                    if (status != 0) {
                        log.info("{}来到门禁点，重复{}次尝试关门失败，任务结束,status:{}", myRobot, tryCount, status);
                        throw new Exception("门禁告警-重试60次关门失败，结束任务");
                    }
                }
            } catch (Exception e) {
                log.info("关门失败" + e.toString());
            }
        }


    }
}
