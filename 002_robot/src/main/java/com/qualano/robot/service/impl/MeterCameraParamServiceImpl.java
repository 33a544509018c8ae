/*
 * Spring service for camera parameter records that hands paging and per-meter lookup to the
 * inherited MyBatis-Plus mapper. updateEntityById reads the row by id before writing, so a missing
 * record yields its own failure message instead of only a zero update count.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCameraParam;
import com.qualano.robot.mapper.MeterCameraParamDao;
import com.qualano.robot.service.MeterCameraParamService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 相机参数 服务实现类
 * </p>
 *
 */
@Service
public class MeterCameraParamServiceImpl extends ServiceImpl<MeterCameraParamDao, MeterCameraParam> implements MeterCameraParamService {

    @Override
    public List<MeterCameraParam> findByModelPage(Page page, MeterCameraParam model) {
        return baseMapper.findByModelPage(page,model);
    }

    @Override
    public ResultObj updateEntityById(MeterCameraParam entity){
        MeterCameraParam dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    /**
     * Here the mapper gives one entity per meter id, unlike the list form offered by the arm
     * parameter service.
     */
    @Override
    public MeterCameraParam findByMeterId(Integer id) {
        return baseMapper.findByMeterId(id);
    }
}
