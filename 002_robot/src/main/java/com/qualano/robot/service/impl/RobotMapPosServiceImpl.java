/*
 * Serves robot map points: thin MyBatis-Plus queries, a versioned update, edge lists for the point
 * relation view, and route planning over a graph of points. initDijkstraShortestPath loads a map's
 * points and links each point to every code in its preCode in both directions. It caches the
 * graph, its Dijkstra solver and a code-to-point lookup in static fields. getPatrolWay reuses that
 * cache unless the map or org changes, while getPosGraph forces a rebuild and draws the graph.
 * Both entry points are synchronized, so on one instance a rebuild and a search don't interleave.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mxgraph.layout.mxCircleLayout;
import com.mxgraph.util.mxCellRenderer;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.mapper.RobotMapPosDao;
import com.qualano.robot.model.MapCheckPosEntity;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.vo.RobotMapPosRelationShipEdgeVo;
import com.qualano.robot.vo.RobotMapPosRelationShipNodeVo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import org.apache.commons.collections.list.TreeList;
import org.apache.commons.lang.StringUtils;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.shortestpath.DijkstraShortestPath;
import org.jgrapht.ext.JGraphXAdapter;
import org.jgrapht.graph.DefaultDirectedWeightedGraph;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 点位设置 服务实现类
 * </p>
 *
 */
@Service
public class RobotMapPosServiceImpl extends ServiceImpl<RobotMapPosDao, RobotMapPos> implements RobotMapPosService {

	private static final Logger log = LoggerFactory.getLogger(RobotMapPosServiceImpl.class);

	/**
	 * Built by the first successful call and then reused for later calls with the same mapCode and
	 * orgCode, until a call passes reInit as true.
	 */
	private static DijkstraShortestPath<String, DefaultWeightedEdge> dijkstraShortestPath = null;

	/**
	 * The mapCode and orgCode dijkstraShortestPath was built for.
	 */
	private static String graphMapOrg = null;

	/**
	 * The graph dijkstraShortestPath was last built from; getPosGraph draws it.
	 */
	private static DefaultDirectedWeightedGraph<String, DefaultWeightedEdge> graph = null;

	/**
	 * Point records by code, filled on each graph rebuild; getPatrolWay turns path codes back into
	 * points and weights through it. Rebuilds add or replace entries but don't remove them, so
	 * points from a map loaded earlier can still be found here.
	 */
	private static Map<String,RobotMapPos> mapPosMap = new HashMap<>();

	/**
	 * Used only by the asynchronous name sync in updateEntityById.
	 */
	@Autowired
	private MeterCheckService meterCheckService;

	@Override
	public List<RobotMapPos> findByModelPage(Page page, RobotMapPos model) {
		return baseMapper.findByModelPage(page,model);
	}

	@Override
	public List<MapCheckPosEntity> getByMapCheck(String mapCode,Integer deviceId) {
		return baseMapper.getByMapCheck(mapCode,deviceId);
	}

	@Override
	public ResultObj updateEntityById(RobotMapPos entity) {
		// Optimistic locking: the caller must send the version it read, and a null version is
		// rejected before any database access.
		if(entity.getVersion() ==null){
			return ResultObj.failed("参数[版本号-version]不能为空");
		}
		RobotMapPos dbModel = baseMapper.selectById(entity.getId());
		if(dbModel==null){
			return ResultObj.failed("数据信息不存在，请稍后重试。");
		}
		// A version different from the stored one means another save came first, so the edit is
		// refused instead of overwriting it.
		if(!dbModel.getVersion().equals(entity.getVersion())){
			return ResultObj.failed("数据已过期，请刷新后重试。");
		}
		//版本号自增
		entity.setVersion(dbModel.getVersion()+1);
		// The update also matches the old version, so a save that lands between selectById and
		// here leaves zero rows and ends in 更新失败. Example: two callers read version 3; the first
		// writes version 4, and the second's condition version = 3 then matches nothing.
		if(baseMapper.update(entity, new LambdaUpdateWrapper<RobotMapPos>()
				.eq(RobotMapPos::getId, entity.getId())
				.eq(RobotMapPos::getVersion, dbModel.getVersion()))>0){
			// Only a rename is copied to the MeterCheck rows whose posId is this point's id. It
			// runs on the common ForkJoinPool after the success result is already decided, so the
			// caller isn't told if it fails and may briefly see old names.
			if (!Objects.equals(dbModel.getName(),entity.getName())) {
				CompletableFuture.runAsync(() -> {

					MeterCheck meterCheck = new MeterCheck();
					meterCheck.setPosId(entity.getId());
					List<MeterCheck> list = meterCheckService.list(new QueryWrapper(meterCheck));
					for (MeterCheck check : CollUtil.emptyIfNull(list)) {
						check.setPosName(entity.getName());
					}
					meterCheckService.updateBatchById(list);
				});
			}
			return ResultObj.success();
		}else{
			return ResultObj.failed("更新失败");
		}
	}

	@Override
	public Integer batchInsert(List<RobotMapPos> list) {
		return baseMapper.batchInsert(list);
	}

	@Override
	public List<RobotMapPos> findByMapCodeAndSort(String mapCode) {
		return baseMapper.findByMapCodeAndSort(mapCode);
	}

	@Override
	public RobotMapPos findByMapCodeAndName(String mapCode, String name) {
		return baseMapper.findByMapCodeAndName(mapCode,name);
	}

	/**
	 * Returns true when a solver for mapCode and orgCode is ready. It rebuilds when nothing is
	 * cached, when reInit is true, or when the cached key "mapCode,orgCode" differs; otherwise the
	 * old graph is reused, so database edits reach getPatrolWay only after a rebuild. If the map
	 * has no points it returns false and leaves any earlier cache untouched.
	 */
	private Boolean initDijkstraShortestPath(String mapCode,String orgCode,Boolean reInit) {
		if(dijkstraShortestPath==null || reInit || !(mapCode + "," + orgCode).equals(graphMapOrg)) {
			List<RobotMapPos> posPaths = baseMapper.getByMapCode(mapCode,orgCode);
			if(posPaths.size()<=0) {
				return false;
			}
			graph = new DefaultDirectedWeightedGraph<>(DefaultWeightedEdge.class);
			for (RobotMapPos posPath : posPaths) {
				mapPosMap.put(posPath.getCode(),posPath);
				// A point without preCode goes only into mapPosMap; it gets a vertex only if
				// another point names it as a predecessor.
				if(StringUtils.isEmpty(posPath.getPreCode())) {
					continue;
				}
				// Each listed predecessor is linked both ways with this point's own weight.
				// Example: point B with weight 5 and preCode "A,C" gives A→B, B→A, C→B and B→C,
				// each weighing 5. The graph refuses a second edge for the same ordered pair
				// (addEdge returns null), so when two points name each other the weight set first
				// stays.
				if(posPath.getPreCode().contains(",")){
					String[] preCodeArr = posPath.getPreCode().split(",");
					for(int i=0;i<preCodeArr.length;i++){
						// addVertex has no effect when the vertex is already present, so the
						// repeated calls only ensure both ends exist before each edge.
						graph.addVertex(preCodeArr[i]);
						graph.addVertex(posPath.getCode());
						DefaultWeightedEdge edge1 = graph.addEdge(preCodeArr[i],posPath.getCode());
						if (edge1 != null) {
							graph.setEdgeWeight(edge1, posPath.getWeight());
						}
						graph.addVertex(posPath.getCode());
						graph.addVertex(preCodeArr[i]);
						DefaultWeightedEdge edge2 = graph.addEdge(posPath.getCode(),preCodeArr[i]);
						if (edge2 != null) {
							graph.setEdgeWeight(edge2, posPath.getWeight());
						}
					}
				}else{
					graph.addVertex(posPath.getPreCode());
					graph.addVertex(posPath.getCode());
					DefaultWeightedEdge edge1 = graph.addEdge(posPath.getPreCode(),posPath.getCode());
					if (edge1 != null) {
						graph.setEdgeWeight(edge1, posPath.getWeight());
					}
					graph.addVertex(posPath.getCode());
					graph.addVertex(posPath.getPreCode());
					DefaultWeightedEdge edge2 = graph.addEdge(posPath.getCode(),posPath.getPreCode());
					if (edge2 != null) {
						graph.setEdgeWeight(edge2, posPath.getWeight());
					}
				}
			}
			dijkstraShortestPath = new DijkstraShortestPath<>(graph);
			graphMapOrg = mapCode + "," + orgCode;
		}
		if(dijkstraShortestPath==null) {
			return false;
		}
		return true;
	}

	/**
	 *
	 * @Title: getPatrolWay
	 * @Description: 规划巡航路径
	 */
	public synchronized List<RobotMapPos> getPatrolWay(String mapCode,String orgCode, String startPos, List<String> endPosList) {
		// Among the targets in endPosList, picks the reachable one whose path has the smallest
		// summed point weight and returns that path's points from startPos on. An empty
		// endPosList, a map with no points or no reachable target gives an empty list.
		if(!initDijkstraShortestPath(mapCode,orgCode,false)) {
			return new ArrayList<>();
		}
		// Starting at the largest double lets any finite first total win; later targets replace it
		// only when strictly cheaper, so a tie keeps the earlier target.
		double minDistinct=Double.MAX_VALUE;
		List<RobotMapPos> list = new TreeList();
		for(String endPos:endPosList) {
			try {
				// getPath returns null when endPos can't be reached; a start or end code that
				// isn't a vertex throws instead, which the catch below logs before moving to the
				// next target.
				GraphPath<String, DefaultWeightedEdge> path = dijkstraShortestPath.getPath(startPos, endPos);
				if(path==null) {
					continue;
				}
				List result = path.getEdgeList();
				Map<String,String> pathCodeMap = new TreeMap<>();
				List<RobotMapPos> list1 = new TreeList();
				double distinct=0;
				for(int i=0;i<result.size();i++){
					// Reads the two codes back out of the edge's text form "(source : target)".
					// Example: "(A : B)" has length 7; dropping the first character and keeping
					// the next 5 gives "A : B", which splits on ':' into A and B after trimming.
					String usePath = result.get(i).toString();
					String fullPath =  usePath.substring(1).substring(0, usePath.length() - 2);
					String[] dPath = fullPath.split(":");
					String starCode = dPath[0].trim();
					// Neighbouring edges share an endpoint, so pathCodeMap lets each point in
					// once; list1 ends in travel order and distinct sums the weights of the
					// points, not of the edges. Example: A→B→C with point weights 2, 5 and 1 gives
					// [A, B, C] and 8.
					if(!pathCodeMap.containsKey(starCode)){
						pathCodeMap.put(starCode,starCode);
						list1.add(mapPosMap.get(starCode));
						distinct+= mapPosMap.get(starCode).getWeight();
					}
					String endCode = dPath[1].trim();
					if(!pathCodeMap.containsKey(endCode)){
						pathCodeMap.put(endCode,endCode);
						list1.add(mapPosMap.get(endCode));
						distinct+= mapPosMap.get(endCode).getWeight();
					}
				}
				// If startPos is itself a target, its path has no edges and totals 0, which beats
				// any positive total and leaves the result empty.
				if(Double.compare(distinct,minDistinct)<0){
					minDistinct=distinct;
					list=list1;
				}
			}catch(Exception e) {
				// Also covers a code that isn't in mapPosMap, whose getWeight call fails; that
				// target is skipped.
				log.error("获取最短路径{}-{}异常：{}",startPos,endPos,e.getMessage());
			}
		}
		return list;
	}

	@Override
	public List<RobotMapPos> getByMapCode(String mapCode,String orgCode) {
		return baseMapper.getByMapCode(mapCode,orgCode);
	}

	@Override
	public List<RobotMapPosRelationShipNodeVo> robotPosNode(String mapCode) {
		List<RobotMapPosRelationShipNodeVo> vo = baseMapper.findRobotPosNodeByMapCode(mapCode);
		return vo;
	}

	@Override
	public List<RobotMapPosRelationShipEdgeVo> robotPosEdge(String mapCode) {
		List<RobotMapPosRelationShipNodeVo> nodeVos = robotPosNode(mapCode);
		List<RobotMapPosRelationShipEdgeVo> edgeVos = new ArrayList<>();
		for(RobotMapPosRelationShipNodeVo vo:nodeVos){
			// One query per node: each point the mapper matches against this node's id becomes an
			// edge from the node to that point, except the node itself.
			List<RobotMapPos> robotMapPosList = baseMapper.findByCodeLikePreCode(String.valueOf(vo.getId()));
			for(RobotMapPos robotMapPos:robotMapPosList){
				if(!robotMapPos.getId().equals(vo.getId())) {
					RobotMapPosRelationShipEdgeVo edgeVo = new RobotMapPosRelationShipEdgeVo();
					edgeVo.setSource(String.valueOf(vo.getId()));
					edgeVo.setTarget(String.valueOf(robotMapPos.getId()));
					edgeVos.add(edgeVo);
				}
			}
		}

		return edgeVos;
	}

	@Override
	public List<RobotMapPos> findByMapCode(String mapCode) {
		return baseMapper.findByMapCode(mapCode);
	}

	@Override
	public synchronized ResultObj<String> getPosGraph(String mapCode,String orgCode) {
		// Passes reInit true, so the drawing reflects the map's current rows; the rebuilt cache is
		// also what later getPatrolWay calls use.
		if(initDijkstraShortestPath(mapCode,orgCode,true)){
			// The map's graph drawn in a circle, as a Base64-encoded PNG
			JGraphXAdapter<String, DefaultWeightedEdge> adapter = new JGraphXAdapter<>(graph);
			new mxCircleLayout(adapter).execute(adapter.getDefaultParent());
			// Scale 1, white background and anti-aliasing on; the null clip renders the whole
			// graph.
			BufferedImage image = mxCellRenderer.createBufferedImage(adapter, null, 1, Color.WHITE, true, null);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", png);
			} catch (IOException e) {
				// A write failure becomes a failed result carrying the exception message instead
				// of being thrown.
				return ResultObj.failed(e.getMessage());
			}
			return ResultObj.success(Base64.getEncoder().encodeToString(png.toByteArray()));
		}else{
			return ResultObj.failed("该地图未配置点位");
		}
	}

}
