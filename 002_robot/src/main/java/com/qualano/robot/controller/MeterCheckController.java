/*
 * Serves meter check records, a single table whose rows are rooms (is_parent "1") or devices
 * (is_parent "0") linked by parent_id. Most endpoints delegate to MeterCheckService. Two views are
 * built here. findLatestValueByRoomName summarizes latest device values into totals, normal and
 * abnormal counts and percentages per room. getTree joins rooms, devices and MeterCheckItem rows
 * into a room, device and item tree from three full reads.
 */
package com.qualano.robot.controller;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.collect.Lists;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.QueryMeterParam;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.zm.DeviceTreeDto;
import com.qualano.robot.dto.zm.ItemTreeDto;
import com.qualano.robot.dto.zm.RoomDeviceValueDto;
import com.qualano.robot.dto.zm.RoomStatisticsDto;
import com.qualano.robot.dto.zm.RoomSummaryDto;
import com.qualano.robot.dto.zm.RoomTreeDto;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.service.MeterArmParamService;
import com.qualano.robot.service.MeterCameraParamService;
import com.qualano.robot.service.MeterCheckItemService;
import com.qualano.robot.service.MeterCheckService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//meterCheck")
public class MeterCheckController extends BaseController {
    /**
     * The logger is declared here.
     */
    private static final Logger log = LoggerFactory.getLogger(MeterCheckController.class);
    
    @Resource
    private MeterCheckService service;
    
    @Resource
    private MeterCameraParamService cameraParamService;
    
    @Resource
    private MeterArmParamService armParamService;

    @Resource
    private MeterCheckItemService meterCheckItemService;

    @PostMapping(value = "findByModel")
    public List<MeterCheck> findByModel(@RequestBody MeterCheck param) {
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping(value = "findByModelPage")
    public PageResultEntity<MeterCheck> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody MeterCheck param) {
        Page<MeterCheck> page = new Page<>(current, size);
        List<MeterCheck> pageData = service.findByModelPage(page, param);
        PageResultEntity<MeterCheck> retData = convertEntityPageList(page,pageData,MeterCheck.class);
        return retData;
    }
    
    @PostMapping(value = "findById")
    public MeterCheck findById(Integer id) {
        return service.findById(id);
    }
    
    @PostMapping(value = "add")
    public ResultObj add(@RequestBody MeterCheck entity)  {
        return service.saveAdd(entity);
    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody MeterCheck entity) {
        return service.updateEntityById(entity);
    }
    
    @DeleteMapping(value = "deleteById")
    public boolean deleteById(Integer id) {
        // A missing row returns false before any write. Otherwise checkSn is cleared and persisted
        // first, so the row carries a null checkSn when removeById runs; the result of that update
        // is ignored.
        MeterCheck meter =service.getById(id);
        if (meter == null) {
            return false;
        }
        meter.setCheckSn(null);
        service.updateEntityById(meter);
        return service.removeById(id);
    }

    @DeleteMapping(value = "deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        List<Integer> delIds =  Arrays.asList(id);
        return service.removeByIds(delIds);
    } 
    
    @PostMapping("getMeterTree")
    public ResultObj getMeterTree(@RequestBody QueryMeterParam param){
        // An empty or null tree is returned as a failed ResultObj with "暂无数据", not as a success
        // with an empty list.
        List<MeterTreeDto> treeList = service.getByParentId(param);
        if(treeList!=null && treeList.size()>0){
            return ResultObj.success(treeList);
        }else {
            return ResultObj.failed("暂无数据");
        }
    }
    @PostMapping("getOrgMeterTree")
    public ResultObj getOrgMeterTree(@RequestBody QueryMeterParam param){
        // Same empty-result rule as getMeterTree, applied to the service's organisation tree.
        List<MeterTreeDto> treeList = service.getMeterTree(param);
        if(treeList!=null && treeList.size()>0){
            return ResultObj.success(treeList);
        }else {
            return ResultObj.failed("暂无数据");
        }
    }
    
  @PostMapping("getByTaskId")
  public List<MeterCheck> getByTaskId(Integer taskId, Integer ascType,Integer pId) {
    // All three values are plain request parameters and reach the service as null when absent.
    return service.getByTaskId(taskId, ascType, pId);
  }
  
  @GetMapping("getMeterCheckByTypeAndTaskId")
   public List<MeterCheck> getMeterCheckByTypeAndTaskId(@RequestParam("patrolType") String patrolType,@RequestParam("taskId")Integer taskId){
         return service.getMeterCheckByTypeAndTaskId(patrolType, taskId);
   }


    /**
     * ids may be sent as repeated or comma-separated parameters.
     */
    @GetMapping("findByIds")
    public List<MeterCheck> findByIds(@RequestParam("ids") List<Integer> ids){

        return service.listByIds(ids);
    }

    @GetMapping(value = "findLatestValueByRoomName")
    public ResultObj<RoomSummaryDto> findLatestValueByRoomName(@RequestParam(value = "name", required = false) String name) {
        // name is optional; the service receives it unchanged, null included.
        List<RoomDeviceValueDto> roomDeviceValueDto = service.findLatestValueByMeterCheck(name);
        RoomSummaryDto summaryDto = new RoomSummaryDto();
        summaryDto.setRoomName(name);

         // StrUtil.isBlank covers null, empty and whitespace-only names; the summary then shows a
         // fixed station label, not the blank value.
         if (StrUtil.isBlank(name)) {//名称为空直接赋值
            summaryDto.setRoomName("35KV变电站");
        }

        // 总数
        Integer size = Optional.of(roomDeviceValueDto).map(List::size).orElse(0);
        // 正常数量
        int count = Long.valueOf(roomDeviceValueDto.stream().filter(f -> Objects.equals(f.getWarmingStatus(), "0")).count()).intValue();

        // Optional.of throws if the service returns null, so a non-null list is required. A device
        // counts as normal only when warmingStatus equals the string "0", and every other value,
        // null included, counts as abnormal.
        summaryDto.setTotalNum(size);
        summaryDto.setNormalNum(count);
        summaryDto.setAbnormalNum(size - count);
        // Example: 7 normal of 9 gives 700 / 9 = 77.77..., rounded HALF_UP to one decimal, so
        // 77.8. The size == 0 branch avoids BigDecimal.divide throwing on a zero divisor.
        summaryDto.setPercent(size == 0 ? 0 :
                BigDecimal.valueOf(count).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(size), 1, RoundingMode.HALF_UP).doubleValue());

        summaryDto.setRoomList(Lists.newArrayList());
        // Values are grouped by getName; a null name makes groupingBy throw a
        // NullPointerException. The result is a HashMap, so the room order in roomList is not
        // defined.
        Map<String, List<RoomDeviceValueDto>> collect = roomDeviceValueDto.stream().collect(Collectors.groupingBy(RoomDeviceValueDto::getName));
        ArrayList<RoomStatisticsDto> roomList = new ArrayList<>();
        summaryDto.setRoomList(roomList);
        for (String roomName : CollUtil.emptyIfNull(collect.keySet())) {
            RoomStatisticsDto statisticsDto = new RoomStatisticsDto();
            statisticsDto.setRoomName(roomName);
            // 总数
            Integer childSize = Optional.of(collect.get(roomName)).map(List::size).orElse(0);
            // 正常数量
            int childCount = Long.valueOf(collect.get(roomName).stream().filter(f -> Objects.equals(f.getWarmingStatus(), "0")).count()).intValue();

            // Each group holds at least one value, so childSize is never 0 here and the percentage
            // uses the same rounding as the total.
            statisticsDto.setDeviceValue(collect.get(roomName));
            statisticsDto.setTotalNum(childSize);
            statisticsDto.setNormalNum(childCount);
            statisticsDto.setAbnormalNum(childSize - childCount);
            statisticsDto.setPercent(childSize == 0 ? 0 :
                    BigDecimal.valueOf(childCount).multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(childSize), 1, RoundingMode.HALF_UP).doubleValue());

            roomList.add(statisticsDto);
        }

        return ResultObj.success(summaryDto);
    }

    @PostMapping(value = "getTree")
    public ResultObj<List<RoomTreeDto>> getTree() {
        List<RoomTreeDto> result = new ArrayList<>();
        Map<Integer, RoomTreeDto> roomMap = new HashMap<>();
        Map<String, DeviceTreeDto> deviceNameMap = new HashMap<>();
        Map<Integer, DeviceTreeDto> deviceMap = new HashMap<>();
        // A room is attached to its parent only if that parent was already stored in roomMap by an
        // earlier iteration. The parent_id ascending order makes this hold when parents sort
        // before their children. Rooms with parentId 0 become roots; Objects.equals treats a null
        // parentId as not a root.
        List<MeterCheck> rooms = service.list(new QueryWrapper<MeterCheck>(new MeterCheck()).eq("is_parent", "1").orderByAsc("parent_id"));
        for (MeterCheck room : rooms) {
            RoomTreeDto roomTreeDto = new RoomTreeDto(room.getId(), room.getName());
            RoomTreeDto father = roomMap.get(room.getParentId());
            if (father != null) {
                father.addChildren(roomTreeDto);
            }
            if (Objects.equals(room.getParentId(), 0)) {
                result.add(roomTreeDto);
            }
            roomMap.put(room.getId(), roomTreeDto);
        }

        // Devices whose parent_id is not a known room are skipped.
        List<MeterCheck> devices = service.list(new QueryWrapper<MeterCheck>(new MeterCheck()).eq("is_parent", "0"));
        for (MeterCheck device : devices) {
            RoomTreeDto roomTreeDto = roomMap.get(device.getParentId());
            if (roomTreeDto != null) {
                DeviceTreeDto deviceTreeDto;
                // deviceNameMap spans all rooms, so devices sharing a name merge into the first
                // node created. That node is added only under the room of the first such device.
                if (deviceNameMap.containsKey(device.getName())) {
                    deviceTreeDto = deviceNameMap.get(device.getName());
                } else {
                    deviceTreeDto = new DeviceTreeDto(device.getId(), device.getName());
                    deviceNameMap.put(device.getName(), deviceTreeDto);
                    roomTreeDto.addDevice(deviceTreeDto);
                }

                // Every device id, merged ones included, maps to its node, so items of a merged
                // device attach to the shared node.
                deviceMap.put(device.getId(), deviceTreeDto);
            }
        }


        // Items whose meterId maps to no device node are dropped from the tree.
        List<MeterCheckItem> items = meterCheckItemService.list();
        for (MeterCheckItem item : items) {
            DeviceTreeDto deviceTreeDto = deviceMap.get(item.getMeterId());
            if (deviceTreeDto != null) {
                deviceTreeDto.addItem(new ItemTreeDto(item.getId(), item.getName()));
            }
        }

        return ResultObj.success(result);
    }

}
