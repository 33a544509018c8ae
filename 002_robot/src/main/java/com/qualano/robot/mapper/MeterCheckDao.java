/*
 * Mapper for MeterCheck items, looked up level by level through a parent id within an orgCode.
 * getByParentId reads one level as MeterTreeDto nodes, filtered by meter type ids, equipment type
 * ids and name. getMaxSn, updateCheckSn and setSnNull act on the sn numbers of items. Other
 * queries list items by task id or patrol type, and findLatestValueByMeterCheck returns
 * RoomDeviceValueDto rows for a name.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.zm.RoomDeviceValueDto;
import com.qualano.robot.entity.MeterCheck;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeterCheckDao extends BaseMapper<MeterCheck> {
    List<MeterCheck> findByModelPage(Page page,@Param("model") MeterCheck model);

    List<MeterTreeDto> getByParentId(@Param("pId") Integer pId, @Param("orgCode") String orgCode,@Param("meterTypeIds") Integer[] meterTypeIds,
                                     @Param("equipmentTypeIds") Integer[] equipmentTypeIds, @Param("name") String name);
    //获取当前级别巡检项的最大sn
    Integer getMaxSn(@Param("parentId") Integer parentId, @Param("orgCode") String orgCode);
    //按step调整同级在startSn与endSn之间的sn号
    Integer updateCheckSn(@Param("parentId") Integer parentId, @Param("orgCode") String orgCode, @Param("startSn") Integer startSn,
                          @Param("endSn") Integer endSn, @Param("step") Integer step);

    /**
     * Targets a single row by id, whereas getMaxSn and updateCheckSn work on a whole parentId and
     * orgCode level.
     */
    Integer setSnNull(@Param("id") Integer id);

    //查询指定任务下的仪表巡检项
    List<MeterCheck> getByTaskId(@Param("taskId") Integer taskId, @Param("ascType") Integer ascType, @Param("pId") Integer pId);

    MeterCheck findById(@Param("id") Integer id);

    List<MeterCheck> getMeterCheckByTypeAndTaskId(@Param("patrolType")String patrolType, @Param("taskId")Integer taskId);

    List<RoomDeviceValueDto> findLatestValueByMeterCheck(@Param("name") String name);
}
