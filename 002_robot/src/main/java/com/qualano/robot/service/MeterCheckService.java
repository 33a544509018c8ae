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
     * @param p
     * @param obj
     * @return
     */
    List<MeterCheck> findByModelPage(Page p, MeterCheck obj);

    /**
     * 根据id修改
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(MeterCheck oRequest);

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
     * @param mapId
     * @param robotSn
     * @return
     */
    Integer getMaxSn(Integer mapId, String robotSn);

    /**
     * 根据查询条件修改点位的序列号
     *
     * @param mapId
     * @param robotSn
     * @param status
     * @param meterId
     * @param sn
     * @return
     */
    Integer updateCheckSn(Integer mapId, String robotSn, Integer status, Integer meterId, Integer sn);

    /**
     * 将某个车id,对应地图上的,所有值模式,重置为空
     *
     * @param mapId
     * @return
     */
    Integer setSnNull(Integer mapId);

    /**
     * 增加点位位置
     *
     * @param obj
     * @return
     */
    ResultObj saveAdd(MeterCheck obj);

    /**
     * Despite the name, the first argument is a map id, followed by status and type. All three are
     * Integer, so a wrong argument order compiles without error and quietly returns the wrong
     * points.
     */
    List<MeterCheck> getByTaskId(Integer mapId, Integer status, Integer type);

    /**
     * Looks up a single point by its id. This is declared here in addition to the lookup methods
     * inherited from the base service.
     */
    MeterCheck findById(Integer id);

    /**
     * 根据地图, 类型(巡检点位或微调点位),获取巡检点信息
     *
     * @param type
     * @param mapId
     * @return
     */
    List<MeterCheck> getMeterCheckByTypeAndTaskId(String type, Integer mapId);

    /**
     * 根据车编号,获取对应地图上所有巡检点位的最新值
     *
     * @param robotSn
     * @return List<RoomDeviceValueDto>
     */
    List<RoomDeviceValueDto> findLatestValueByMeterCheck(String robotSn);
}
