/*
 * Manages map points over HTTP and keeps a route rebuild flag in Redis in step with changes to
 * them. Each point's preCode holds the comma-separated ids of the points linked into it;
 * linkRobotPos adds to it and deleteLinkRobotPos removes from it. Writes pass the points they
 * touched to reInitPath, which sets the flag for each of their maps. Deletes also start background
 * tasks that clear the point id and name from meter check rows bound to the removed points.
 */
package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.LinkRobotPosDto;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.RobotMapPos;
import com.qualano.robot.model.MapCheckPosEntity;
import com.qualano.robot.service.KafkaProducerService;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotMapPosService;
import com.qualano.robot.vo.RobotMapPosRelationShipEdgeVo;
import com.qualano.robot.vo.RobotMapPosRelationShipNodeVo;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 地图点 前端控制器
 * </p>
 */
@RestController
@RequestMapping("//robotMapPos")
public class RobotMapPosController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(RobotMapPosController.class);

	@Resource
	private RobotMapPosService service;

	@Resource
	private MeterCheckService meterCheckService;

	@Resource
	private KafkaProducerService kafkaProducerService;

	@Resource
	private RedisService redisService;

	/**
	 * robot-business rebuilds its route graph of a map while path:reInit:<mapCode> is true.
	 */
	private void reInitPath(Collection<RobotMapPos> posList) {
		// Null points and points without a map code are skipped and codes are deduplicated, so a
		// list with two points on map A and one on map B sets exactly two keys, each to true.
		posList.stream().filter(Objects::nonNull).map(RobotMapPos::getMapCode).filter(Objects::nonNull).distinct()
				.forEach(mapCode -> redisService.set("path:reInit:" + mapCode, true));
	}

	@PostMapping("findByModel")
	public List<RobotMapPos> findByModel(@RequestBody RobotMapPos param) {
		return service.list(new QueryWrapper<RobotMapPos>(param));
	}

	@PostMapping("findByModelPage")
	public PageResultEntity<RobotMapPos> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody RobotMapPos param) {
		Page<RobotMapPos> page = new Page<RobotMapPos>(current,size);
		List<RobotMapPos> pageData = service.findByModelPage(page, param);
		//把page中的数据封装到entity.page里面
		PageResultEntity<RobotMapPos> retData = convertEntityPageList(page, pageData, RobotMapPos.class);
		return retData;
	}

	@PostMapping("getByMapCheck")
	public List<MapCheckPosEntity> getByMapCheck(String mapCode,Integer deviceId) {
		List<MapCheckPosEntity> pageData = service.getByMapCheck(mapCode,deviceId);
		return pageData;
	}

	@PostMapping("findById")
	public RobotMapPos findById(Integer id) {
		return service.getById(id);
	}

	@PostMapping("add")
	public ResultObj add(@RequestBody RobotMapPos entity) {
	    if(service.save(entity)) {
	    	reInitPath(Arrays.asList(entity));
	    	return ResultObj.success(entity);
	    }
	    return ResultObj.failed("添加失败");
	}

	@PostMapping("update")
	public ResultObj update(@RequestBody RobotMapPos entity) {
		// The stored row is read before the update so that both its map code and the posted one
		// are flagged; moving a point from map A to map B marks both maps. The flag is set even
		// when the update fails.
		RobotMapPos dbModel = service.getById(entity.getId());
		ResultObj result = service.updateEntityById(entity);
		reInitPath(Arrays.asList(dbModel, entity));
		return result;
	}

	@DeleteMapping("deleteById")
	public boolean deleteById(Integer id) {
		// The point must be loaded before removal, since afterwards its map code can no longer be
		// read.
		RobotMapPos pos = service.getById(id);
		boolean result = service.removeById(id);
		if(result){
			reInitPath(Arrays.asList(pos));
			//解除仪表与该坐标点的绑定
			CompletableFuture.runAsync(() -> {
				MeterCheck meterCheck = new MeterCheck();
				meterCheck.setPosId(id);
				meterCheckService.update(new UpdateWrapper<>(meterCheck).set("pos_id", null).set("pos_name", null));
			});
		}
		return result;
	}

	@DeleteMapping("deleteByIds")
	public boolean deleteByIds(Integer[] id) {
		List<Integer> delIds = Arrays.asList(id);
		//如果当前坐标与仪表绑定了，需要解绑
		Collection<RobotMapPos> posList = service.listByIds(delIds);
		boolean result = service.removeByIds(delIds);
		if(result){
			reInitPath(posList);
			// One background task per id clears that id's meter bindings; each lambda captures its
			// own loop value i.
			for(Integer i : delIds){
				CompletableFuture.runAsync(() -> {
					MeterCheck meterCheck = new MeterCheck();
					meterCheck.setPosId(i);
					meterCheckService.update(new UpdateWrapper<>(meterCheck).set("pos_id", null).set("pos_name", null));
				});
			}

		}
	    return result;
	}

	/**
	 * 关联站点
	 */
	@PostMapping("linkRobotPos")
	public ResultObj linkRobotPos(@RequestBody LinkRobotPosDto dto) {

		RobotMapPos sourcePos = service.getById(dto.getSource());
		RobotMapPos targetPos = service.getById(dto.getTarget());
		if(!sourcePos.getMapCode().equals(targetPos.getMapCode())) {
			return ResultObj.failed("两个点所属不同地图一个地图点");
		}
		// preCode is read as a comma-separated list of point ids, and the source id is added. A
		// HashSet removes duplicates, so preCode 3,5 with source 5 stays two ids, while source 8
		// gives three. The set keeps no order, so the stored order may change.
		String preCode = Optional.ofNullable(targetPos).map(RobotMapPos::getPreCode).orElse("");
		List<String> sourceCode =new ArrayList<>();
		if(StrUtil.isNotBlank(preCode)) {
			sourceCode = Arrays.stream(preCode.split(",")).collect(Collectors.toList());
		}
		sourceCode.add(String.valueOf(sourcePos.getId()));

		//去重
		Set<String> setCodes = new HashSet<>(sourceCode);
		targetPos.setPreCode(StringUtils.join(setCodes,","));
		targetPos.setLastModifyTime(new Date());

		service.updateById(targetPos);
		// Only the target's map is flagged, which covers the source as well, since the check above
		// requires both points to share a map code.
		reInitPath(Arrays.asList(targetPos));

		return ResultObj.success();
	}

	/**
	 * 删除关联
	 */
	@PostMapping("deleteLinkRobotPos")
	public ResultObj deleteLinkRobotPos(@RequestBody LinkRobotPosDto dto) {

		RobotMapPos sourcePos = service.getById(dto.getSource());
		RobotMapPos targetPos = service.getById(dto.getTarget());
		if(!sourcePos.getMapCode().equals(targetPos.getMapCode())) {
			return ResultObj.failed("两个点所属不同地图一个地图点");
		}

		log.info("source: {}, target {}" , sourcePos.getCode(),targetPos.getCode());

		// A null preCode becomes an empty string; splitting that yields one empty element, which
		// never matches an id, so such a point is left unchanged.
		List<String> sourceCode = Arrays.stream(StrUtil.nullToEmpty(sourcePos.getPreCode()).split(",")).collect(Collectors.toList());
		List<String> targetCode = Arrays.stream(StrUtil.nullToEmpty(targetPos.getPreCode()).split(",")).collect(Collectors.toList());

		// The link is removed in both directions, and each point is written only if it held the
		// other's id. For example, source 4 with preCode 7,9 and target 9 with preCode 4 end with
		// source preCode 7 and an empty target preCode.
		if(sourceCode.contains(String.valueOf(targetPos.getId()))) {
			sourceCode.remove(String.valueOf(targetPos.getId()));
			sourcePos.setPreCode(StringUtils.join(sourceCode,","));
			service.updateById(sourcePos);
		}
		if(targetCode.contains(String.valueOf(sourcePos.getId()))) {
			targetCode.remove(String.valueOf(sourcePos.getId()));
			targetPos.setPreCode(StringUtils.join(targetCode,","));
			service.updateById(targetPos);
		}
		reInitPath(Arrays.asList(sourcePos));

		return ResultObj.success();
	}

	/**
	 * 根据地图编号和名字查询地图点
	 */
	@GetMapping("findByMapCodeAndName")
	public RobotMapPos findByMapCodeAndName(@RequestParam("mapCode") String mapCode,@RequestParam("name") String name) {
		return service.findByMapCodeAndName(mapCode,name);
	}

	/**
	 * 地图关系node
	 */
	@GetMapping("robotPosNode")
	public List<RobotMapPosRelationShipNodeVo> robotPosNode(@RequestParam("mapCode") String mapCode) {
		return service.robotPosNode(mapCode);
	}

	/**
	 * 地图关系edge
	 */
	@GetMapping("robotPosEdge")
	public List<RobotMapPosRelationShipEdgeVo> robotPosEdge(@RequestParam("mapCode") String mapCode) {
		return service.robotPosEdge(mapCode);
	}

	/**
	 * 根据地图编号查询地图点
	 */
	@GetMapping("findByMapCode")
	public List<RobotMapPos> findByMapCode(@RequestParam("mapCode") String mapCode) {
		return service.findByMapCode(mapCode);
	}

	/**
	 * 根据地图编号和点编号查询地图点
	 */
	@GetMapping("findByCodeAndMapCode")
	public RobotMapPos findByCode(@RequestParam("code") String code, @RequestParam("mapCode") String mapCode) {
		// The raw column names code and map_code are matched exactly; getOne raises an error if
		// more than one row matches, rather than picking one.
		QueryWrapper queryWrapper = new QueryWrapper();
		queryWrapper.eq("code",code);
		queryWrapper.eq("map_code",mapCode);
		return service.getOne(queryWrapper);
	}

	/**
	 * 地图关系预览
	 */
	@GetMapping("getPosGraph")
	@ApiOperation("获取地图加权有向图预览")
	public ResultObj<String> getPosGraph(@RequestParam("mapCode") String mapCode, @RequestParam("orgCode") String orgCode) {
		return service.getPosGraph(mapCode,orgCode);
	}


	/**
	 * 根据id列表查询列表
	 */
	@GetMapping("listByIds")
	@ApiOperation("批量获取")
	public List<RobotMapPos> listByIds(@RequestParam("ids") Integer[] ids) {
		// listByIds returns a Collection, copied here into a List for the response; ids with no
		// row are simply absent.
		return service.listByIds(Arrays.asList(ids)).stream().collect(Collectors.toList());
	}

	/**
	 * 批量保存
	 */
	@PostMapping("batchSave")
	public ResultObj batchSave(@RequestBody List<RobotMapPos> robotMapPosList) {
		// Any exception from saveBatch is logged and turned into a plain failed result, and the
		// flag is set only when the batch has saved.
		try {
			if (service.saveBatch(robotMapPosList)){
				reInitPath(robotMapPosList);
				return ResultObj.success();
			}else {
				return ResultObj.failed();
			}
		}catch (Exception e) {
			log.error("batchSave failed", e);
			return ResultObj.failed();
		}
	}
}
