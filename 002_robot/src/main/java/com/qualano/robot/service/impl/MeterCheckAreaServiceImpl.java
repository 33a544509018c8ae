/*
 * Spring service for inspection areas over the inherited MyBatis-Plus mapper, offering lookup by
 * an id array within one workplace, paging, and an update guarded by a version number. A caller
 * must send the version it last read. The update fails when that version is missing or differs
 * from the stored one, and otherwise writes the stored version plus one.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckArea;
import com.qualano.robot.mapper.MeterCheckAreaDao;
import com.qualano.robot.service.MeterCheckAreaService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 巡检区域 服务实现类
 * </p>
 *
 */
@Service
public class MeterCheckAreaServiceImpl extends ServiceImpl<MeterCheckAreaDao, MeterCheckArea> implements MeterCheckAreaService {

    @Override
    public List<MeterCheckArea> findByIds(Integer[] areaIds,Integer workplaceId) {
        return baseMapper.findByIds(areaIds,workplaceId);
    }

    @Override
    public List<MeterCheckArea> findByModelPage(Page page, MeterCheckArea model) {
        return baseMapper.findByModelPage(page,model);
    }

    @Override
    public ResultObj updateEntityById(MeterCheckArea entity){
        if (entity.getVersion() == null){
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        MeterCheckArea dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())){
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // Example: stored and sent version are both 3, so the row is written with 4, and another
        // caller still holding 3 then gets the expired-data failure.
        entity.setVersion(dbModel.getVersion() +1);
        if (baseMapper.updateById(entity) > 0) {
            return ResultObj.success();
        }
        return ResultObj.failed("更新失败");
    }


}
