/*
 * Spring service for meter head parameter records. It offers a one-entity lookup by meter id
 * through the mapper, and an update that first reads the row by id, so a missing record gets a
 * distinct failure message before updateById's affected-row count decides the result.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterHeadParam;
import com.qualano.robot.mapper.MeterHeadParamDao;
import com.qualano.robot.service.MeterHeadParamService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 表头参数 服务实现类
 * </p>
 *
 */
@Service
public class MeterHeadParamServiceImpl extends ServiceImpl<MeterHeadParamDao, MeterHeadParam> implements MeterHeadParamService {

    @Override
    public ResultObj updateEntityById(MeterHeadParam entity){
        MeterHeadParam dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    @Override
    public MeterHeadParam findByMeterId(Integer id) {
        return baseMapper.findByMeterId(id);
    }
}
