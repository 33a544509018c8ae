package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.QueryMeterParam;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.zm.RoomDeviceValueDto;
import com.qualano.robot.entity.MeterCheck;

import java.util.List;

/**
 * <p>
 * 区域点位设备信息表，指定地图上的点位信息 服务类
 * </p>
 */
public interface MeterCheckService extends IService<MeterCheck> {

    /**
     * 根据对象int和page查询
     * @param page
     * @param model
     * @return
     */
    List<MeterCheck> findByModelPage(Page page, MeterCheck model);

    /**
     * 根据id修改
     * @param entity
     * @return
     */
    ResultObj updateEntityById(MeterCheck entity);

    /**
     * 获取巡检点位树,需要排查已经使用的点位
     *
     * @param param
     * @return
     */
    List<MeterTreeDto> getMeterTree(QueryMeterParam param);

    /**
     * 根据父点位编号,获取子点位信息
     * @param param
     * @return
     */
    List<MeterTreeDto> getByParentId(QueryMeterParam param);

    /**
     * 获取某个查询微调的点位中map模式的最大序列号
     *
     * @param parentId
     * @param orgCode
     * @return
     */
    Integer getMaxSn(Integer parentId, String orgCode);

    /**
     * 根据查询条件修改点位的序列号
     *
     * @param parentId
     * @param orgCode
     * @param startSn
     * @param endSn
     * @param step
     * @return
     */
    Integer updateCheckSn(Integer parentId, String orgCode, Integer startSn, Integer endSn, Integer step);

    /**
     * 将某个车id,对应地图上的,所有值模式,重置为空
     *
     * @param id
     * @return
     */
    Integer setSnNull(Integer id);

    /**
     * 增加点位位置
     *
     * @param model
     * @return
     */
    ResultObj saveAdd(MeterCheck model);

    /**
     * The arguments are the patrol task id, the sort direction (ascType: null or 1 ascending by
     * check_sn, anything else descending) and an optional parent id filter (pId). All three are
     * Integer, so a wrong argument order compiles without error and quietly returns the wrong
     * points.
     */
    List<MeterCheck> getByTaskId(Integer taskId, Integer ascType, Integer pId);

    /**
     * Looks up a single point by its id. This is declared here in addition to the lookup methods
     * inherited from the base service.
     */
    MeterCheck findById(Integer id);

    /**
     * 根据地图, 类型(巡检点位或微调点位),获取巡检点信息
     *
     * @param patrolType
     * @param taskId
     * @return
     */
    List<MeterCheck> getMeterCheckByTypeAndTaskId(String patrolType, Integer taskId);

    /**
     * 根据车编号,获取对应地图上所有巡检点位的最新值
     *
     * @param name 房间名称 (为空则不过滤)
     * @return List<RoomDeviceValueDto>
     */
    List<RoomDeviceValueDto> findLatestValueByMeterCheck(String name);
}
