/*
 * Service for the equipment a robot carries. Paging, batch insert, lookup by robot and type, and
 * lookup by id all pass straight to the mapper. updateEntityById adds an optimistic version check
 * before writing.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.mapper.RobotEquipmentDao;
import com.qualano.robot.service.RobotEquipmentService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName RobotEquipmentServiceImpl
 * @Description 机器人携带装备表
 */
@Service
public class RobotEquipmentServiceImpl extends ServiceImpl<RobotEquipmentDao, RobotEquipment> implements RobotEquipmentService {

    /**
     * 分页查询数据
     *
     * @param page      分页参数
     * @param model 查询条件
     * @return 查询结果
     */
    @Override
    public List<RobotEquipment> findByModelPage(Page page, RobotEquipment model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * 批量新增
     *
     * @param list 需要新增的数据
     * @return 影响的记录数
     */
    @Override
    public Integer batchInsert(List<RobotEquipment> list) {
        return baseMapper.batchInsert(list);
    }

    /**
     * 通过ID更新指定对象
     *
     * @param entity 需要更新的对象
     * @return 更新后的对象
     */
    @Override
    public ResultObj updateEntityById(RobotEquipment entity) {
        // The version is required because it is compared with the stored row and also used as the
        // update guard.
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        RobotEquipment dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        //检查数据版本号
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        //版本号自增处理
        entity.setVersion(dbModel.getVersion()+1);
        // A concurrent update that already bumped the version leaves count at 0 and returns the
        // failure. For example, a request that read version 2 writes version 3 only where the row
        // still holds 2.
        int count = baseMapper.update(entity, new LambdaUpdateWrapper<RobotEquipment>()
                .eq(RobotEquipment::getId, entity.getId())
                .eq(RobotEquipment::getVersion, dbModel.getVersion()));
        if (count > 0) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("更新失败");
    }

    /**
     * 按机器人ID和装备类型查询装备
     *
     * @param robotId 机器人ID
     * @param type    装备类型
     * @return 实例对象
     */
    @Override
    public RobotEquipment findByType(Integer robotId, String type) {
        // The result is a single object, so if the mapper query matched more than one row, MyBatis
        // would raise an error rather than pick one.
        return baseMapper.findByType(robotId, type);
    }

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    @Override
    public RobotEquipment getById(Integer id) {
        // This overloads the inherited getById(Serializable), so calls with an Integer reach the
        // mapper's own getById query instead of selectById.
        return baseMapper.getById(id);
    }
}
