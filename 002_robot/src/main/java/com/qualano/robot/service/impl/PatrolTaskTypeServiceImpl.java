/*
 * Manages patrol item types: paged lookup passes to the mapper, updates are checked against the
 * version, and a type tree is assembled. getTaskTypeTree loads the level-1 nodes with parent 0 for
 * an org code. getChildren then queries each node's children at the next level and recurses, which
 * costs one query per node.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.PatrolTaskType;
import com.qualano.robot.mapper.PatrolTaskTypeDao;
import com.qualano.robot.service.PatrolTaskTypeService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName PatrolTaskTypeServiceImpl
 * @Description 巡检项目信息表(PatrolTaskType)表服务实现类
 */
@Service
public class PatrolTaskTypeServiceImpl extends ServiceImpl<PatrolTaskTypeDao, PatrolTaskType> implements PatrolTaskTypeService {
    /**
     * 分页查询数据
     *
     * @param page  分页参数
     * @param model 查询条件
     * @return 查询结果
     */
    @Override
    public List<PatrolTaskType> findByModelPage(Page page, PatrolTaskType model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * 通过ID更新指定对象
     *
     * @param entity 需要更新的对象
     * @return 更新后的对象
     */
    @Override
    public ResultObj updateEntityById(PatrolTaskType entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        PatrolTaskType dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        //检查数据版本号
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        //版本号自增处理
        entity.setVersion(dbModel.getVersion() + 1);
        // The id-and-old-version filter means a concurrent update that already bumped the version
        // leaves count at 0 and returns the failure.
        int count = baseMapper.update(entity, new LambdaUpdateWrapper<PatrolTaskType>()
                .eq(PatrolTaskType::getId, entity.getId())
                .eq(PatrolTaskType::getVersion, dbModel.getVersion()));
        if (count > 0) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("更新失败");
    }

    /**
     * 查询巡检项目类型树
     *
     * @param orgCode 机构代码
     * @return 顶层节点列表，子节点挂在各节点的childrens下
     */
    @Override
    public List<PatrolTaskType> getTaskTypeTree(String orgCode) {
        // The roots are the nodes with parent id 0 at level 1. A null or empty result is returned
        // as is, without recursion.
        List<PatrolTaskType> retList = baseMapper.getByParent(0, orgCode, 1);
        if (retList != null && retList.size() > 0) {
            getChildren(retList, orgCode);
        }
        return retList;
    }

    /**
     * 递归查询子数据并更新
     *
     * @param dataList 父节点列表
     * @param orgCode  机构代码
     */
    private void getChildren(List<PatrolTaskType> dataList, String orgCode) {
        if (dataList != null && dataList.size() > 0) {
            for (PatrolTaskType taskType : dataList) {
                // Children are asked for at the parent's level plus one, so a child stored at any
                // other level is left out. The recursion stops when a node has no children, on the
                // size check above.
                List<PatrolTaskType> childs = baseMapper.getByParent(taskType.getId(), orgCode, taskType.getLevel() + 1);
                // getChildrens() is appended to, so it must return a non-null list.
                taskType.getChildrens().addAll(childs);
                getChildren(childs, orgCode);
            }
        }
    }

}
