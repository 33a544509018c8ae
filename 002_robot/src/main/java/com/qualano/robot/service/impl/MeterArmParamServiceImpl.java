/*
 * Spring service for arm parameter records that passes paging and meter-id lookups straight to the
 * inherited MyBatis-Plus mapper (baseMapper). It adds one guarded update that reads the row by id
 * first and reports a failure message when the row is missing or when no row is changed.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterArmParam;
import com.qualano.robot.mapper.MeterArmParamDao;
import com.qualano.robot.service.MeterArmParamService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 机械臂参数 服务实现类
 * </p>
 *
 */
@Service
public class MeterArmParamServiceImpl extends ServiceImpl<MeterArmParamDao, MeterArmParam> implements MeterArmParamService {

    @Override
    public List<MeterArmParam> findByModelPage(Page page, MeterArmParam model) {
        return baseMapper.findByModelPage(page,model);
    }

    @Override
    public ResultObj updateEntityById(MeterArmParam entity){
        // The existence read lets a missing id produce its own message; otherwise updateById's
        // affected-row count decides between success and the generic failure.
        MeterArmParam dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }

    /**
     * Returns the matching rows as a list, while selectByMeterId below returns a single entity for
     * the same kind of id.
     */
    @Override
    public List<MeterArmParam> findByMeterId(Integer id) {
        return baseMapper.findByMeterId(id);
    }

    @Override
    public MeterArmParam selectByMeterId(Integer id) {
        return baseMapper.selectByMeterId(id);
    }

    @Override
    public List<MeterArmParam> findByMeterIdAndType(Integer id, Integer type) {
        return baseMapper.findByMeterIdAndType(id,type);
    }
}
