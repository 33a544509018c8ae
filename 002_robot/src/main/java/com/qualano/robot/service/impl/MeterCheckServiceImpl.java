/*
 * Manages inspection meter records that form a tree through parentId, level and the parent id and
 * name path columns, and keeps the checkSn sequence numbers of non-parent siblings in order.
 * saveAdd and updateEntityById compute the next free number with getMaxSn and shift neighbours
 * with updateCheckSn, which acts only when the start number is taken; updates also check a
 * version. getMeterTree builds a display tree of workplaces, areas and top-level meters, and the
 * descendants of each meter come from getByParentId and its recursive helper. Unit node ids carry
 * the prefix 1_, workplace ids 2_ and area ids 3_, while meter nodes keep the bare id.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.QueryMeterParam;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.MeterTreeDto;
import com.qualano.robot.dto.zm.RoomDeviceValueDto;
import com.qualano.robot.entity.MeterCheck;
import com.qualano.robot.entity.MeterCheckArea;
import com.qualano.robot.entity.SysWorkplace;
import com.qualano.robot.mapper.MeterCheckDao;
import com.qualano.robot.service.MeterCheckAreaService;
import com.qualano.robot.service.MeterCheckService;
import com.qualano.robot.service.SysOrgService;
import com.qualano.robot.service.SysWorkplaceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 巡检仪表 服务实现类
 * </p>
 *
 */
@Service
public class MeterCheckServiceImpl extends ServiceImpl<MeterCheckDao, MeterCheck> implements MeterCheckService {

    private static final Logger log = LoggerFactory.getLogger(MeterCheckServiceImpl.class);
    /**
     * Used by checkOrgParentGroup to fetch the child units of a unit node.
     */
    @Autowired
    private SysOrgService orgService;
    @Autowired
    private SysWorkplaceService workplaceService;
    /**
     * Supplies the area row in saveAdd and the areas of each workplace when the tree is built.
     */
    @Autowired
    private MeterCheckAreaService meterAreaService;

    @Override
    public List<MeterCheck> findByModelPage(Page page, MeterCheck model) {
        return baseMapper.findByModelPage(page, model);
    }

    /**
     * 按版本号更新，并维护同级的巡检编号
     * @param entity
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResultObj updateEntityById(MeterCheck entity){
        // Without this check, a null version would only surface as the expired-data message below,
        // because the stored version is compared with it.
        if (entity.getVersion() == null){
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        //1、判断当前数据是不是存在并且版本号一致的情况下进行修改
        MeterCheck dbModel = baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())){
            return ResultObj.failed("数据已过期，请刷新后重试。");
        }
        // The stored version plus one is written, so a second editor still holding the old number
        // fails the comparison above; for example, stored 3 and sent 3 are written as 4.
        entity.setVersion(dbModel.getVersion() +1);
        //2.1、单个的处理，判断当前对象是不是单独的对象 is_parent = 0
        if (dbModel.getIsParent() != null && dbModel.getIsParent() == 0){
            //2.2、判断巡检编号是否有发生变化
            if (entity.getCheckSn() != null) {
                // The item had no number before. getMaxSn gives the next free number, and a
                // requested number below it makes room by shifting siblings up by one. For
                // example, siblings numbered 1 to 3 give maxSn 4, and requesting 2 shifts the
                // range from 2 up to 4. A number at or beyond maxSn is stored as sent, with no
                // shift.
                if (dbModel.getCheckSn() == null) {
                    //新增编号判断最大值，超过范围不做处理
                    Integer maxSn = this.getMaxSn(entity.getParentId(), entity.getOrgCode());
                    if (entity.getCheckSn() < maxSn) {
                        this.updateCheckSn(entity.getParentId(), entity.getOrgCode(), entity.getCheckSn(), maxSn, 1);
                    }
                } else {
                    //有变化(小于原顺序)，新的和原有的值之间的编号后移
                    if (entity.getCheckSn() < dbModel.getCheckSn()) {
                        //其余的不用变化
                        this.updateCheckSn(entity.getParentId(), entity.getOrgCode(), entity.getCheckSn(), dbModel.getCheckSn(), 1);
                    } else if (entity.getCheckSn() > dbModel.getCheckSn()) {
                        // Moving to a larger number pushes the siblings from the new number up to
                        // the next free number along by one, freeing the requested slot.
                        Integer maxSn = this.getMaxSn(entity.getParentId(), entity.getOrgCode());
                        this.updateCheckSn(entity.getParentId(), entity.getOrgCode(), entity.getCheckSn(), maxSn, 1);
                    }
                }
            } else {
                // Clearing a number moves the siblings from the old number up to the next free
                // number down by one. For example, with 1 to 4 taken, maxSn is 5 and clearing 2
                // shifts the range from 2 to 5 by -1. The item's own number is then cleared by a
                // separate mapper call rather than through the entity update.
                if (dbModel.getCheckSn() != null) {
                    Integer maxSn = this.getMaxSn(entity.getParentId(), entity.getOrgCode());
                    //取消编号，就把之后的值往前移动
                    if (dbModel.getCheckSn() < maxSn) {
                        this.updateCheckSn(entity.getParentId(), entity.getOrgCode(), dbModel.getCheckSn(), maxSn, -1);
                    }
                }
                //为null说明取消编号，把当前项的编号置空
                this.setSnNull(entity.getId());
            }
            //2.3、名称带有数字序号前缀时去掉前缀
            if (StrUtil.isNotEmpty(entity.getName()) && entity.getName().contains("-")) {
                // Example: "12-Pressure-A" splits into 12, Pressure and A; 12 parses as a number,
                // so the rest is rejoined with dashes and the trailing dash dropped, giving
                // "Pressure-A". "Gauge-2" fails to parse and keeps its name. "12-" splits to just
                // 12, which leaves an empty buffer whose substring(0, -1) throws; the exception is
                // swallowed, so that name is kept too.
                String[] sn = entity.getName().split("-");
                try {
                    Integer.valueOf(sn[0]);
                    StringBuffer nameBuf = new StringBuffer();
                    for (int i = 1; i < sn.length; i++) {
                        nameBuf.append(sn[i]).append("-");
                    }
                    entity.setName(nameBuf.substring(0, nameBuf.length() - 1));
                } catch (Exception e) {
                    //前缀不是数字，保留原名称
                }
            }

        }
        // Success returns the entity carrying the incremented version, which the caller needs for
        // its next edit.
        if (baseMapper.updateById(entity) > 0) {
            return ResultObj.success(entity);
        }
        return ResultObj.failed("更新失败");
    }

    @Override
    public List<MeterCheck> getByTaskId(Integer taskId,Integer ascType,Integer pId) {
        return baseMapper.getByTaskId(taskId,ascType,pId);
    }

    /**
     * 添加时，要默认分组和排序。
     *
     * @param model
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResultObj saveAdd(MeterCheck model) {
        // A non-zero parentId makes a child, and the parent must exist. The child extends the
        // parent's path columns with "_" plus the parent's id and name, sits one level lower and
        // inherits the workplace; for example, parent 7 at level 2 with ids "0_3" gives "0_3_7" at
        // level 3.
        if (model.getParentId() != null && model.getParentId() != 0){
            MeterCheck parentModel = baseMapper.selectById(model.getParentId());
            if (parentModel == null){
                return ResultObj.failed("添加失败，父节点信息不存在");
            }
            model.setParentIdsCol(parentModel.getParentIdsCol() +"_"+ parentModel.getId());
            model.setParentNamesCol(parentModel.getParentNamesCol() +"_"+ parentModel.getName());
            model.setLevel(parentModel.getLevel()+1);
            model.setWorkplaceId(parentModel.getWorkplaceId());
        }else {
            //最父类
            MeterCheckArea checkArea = meterAreaService.getById(model.getMeterCheckAreaId());
            model.setParentId(0);
            // A null or zero parentId makes a top-level node: parentId is set to 0, level to 1,
            // and the workplace comes from the area, falling back to 1 when the area has none. The
            // path columns are not set on this branch.
            if (checkArea.getWorkplaceId() == null){
                model.setWorkplaceId(1);
            } else {
                model.setWorkplaceId(checkArea.getWorkplaceId());
            }
            model.setLevel(1);
        }
        // Non-parent items end up numbered. With no number they are appended at the next free
        // number; a lower number shifts the occupied siblings up by one. For example, with 1 to 3
        // taken, no number gives 4, and number 2 shifts the range from 2 to 4 before the insert.
        if (model.getIsParent() != null && model.getIsParent() == 0){
            Integer maxSn = getMaxSn(model.getParentId(),model.getOrgCode());
            if (model.getCheckSn() == null){
                model.setCheckSn(maxSn);
            } else {
                //新增检查项判断最大值，超过范围不做处理
                if (model.getCheckSn() < maxSn) {
                    this.updateCheckSn(model.getParentId(), model.getOrgCode(), model.getCheckSn(), maxSn, 1);
                }
            }
        }
        // Success returns the model with its filled-in parentId, level, workplace and number.
        if (baseMapper.insert(model) > 0) {
            return ResultObj.success(model);
        }
        return ResultObj.failed("添加失败");
    }

    @Override
    public List<MeterTreeDto> getByParentId(QueryMeterParam param) {
        // Only the direct children of pId are queried here. getChildrenGroup then fills each
        // node's children list in place, and because retList holds the same objects it returns the
        // whole nested tree. A null or empty result gives an empty list.
        List<MeterTreeDto> dataList = baseMapper.getByParentId(param.getpId(),param.getOrgCode(),
                param.getMeterTypeIds(),param.getEquipmentSubIds(),param.getMeterName());

        List<MeterTreeDto> retList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0){
            retList.addAll(dataList);
            getChildrenGroup(dataList,param);
        }
        return retList;
    }

    /**
     * 递归分组
     * @param dataList
     * @param param
     */
    private void getChildrenGroup(List<MeterTreeDto> dataList, QueryMeterParam param) {
        // Runs one mapper query per node, depth first, and recursion stops at nodes with no
        // children. Node ids must be plain integers for Integer.valueOf.
        if (dataList != null && dataList.size() >0){
            for (MeterTreeDto group : dataList) {
                List<MeterTreeDto> childs = baseMapper.getByParentId(Integer.valueOf(group.getId()),param.getOrgCode(),
                        param.getMeterTypeIds(),param.getEquipmentSubIds(),param.getMeterName());
                group.getChildren().addAll(childs);
                getChildrenGroup(childs,param);
            }
        }
    }

    @Override
    public Integer getMaxSn(Integer parentId, String orgCode) {
        // Returns the next free number, not the maximum: no numbered sibling gives 1, and a
        // highest number of 3 gives 4.
        Integer maxSn = baseMapper.getMaxSn(parentId,orgCode);
        if (maxSn == null){
            maxSn = 0;
        }
        return maxSn + 1;
    }

    @Override
    public Integer updateCheckSn(Integer parentId, String orgCode, Integer startSn, Integer endSn,Integer step) {
        //只有起始编号已被占用时，才需要平移其他编号
        LambdaQueryWrapper<MeterCheck> queryWrapper = Wrappers.lambdaQuery();
        // Each condition is added only when its value is present, so a null parentId, a blank
        // orgCode or a null startSn widens the occupancy check. "limit 1" keeps selectOne from
        // failing when several rows match. Returns 0 when the start number is free, otherwise the
        // mapper's updated-row count.
        queryWrapper.eq(parentId != null,MeterCheck::getParentId,parentId);
        queryWrapper.eq(StrUtil.isNotBlank(orgCode),MeterCheck::getOrgCode,orgCode);
        queryWrapper.eq(startSn != null,MeterCheck::getCheckSn,startSn);
        MeterCheck meterCheck = baseMapper.selectOne(queryWrapper.last("limit 1"));
        if (meterCheck == null){
            log.info("空着，不用修改其他的");
            return 0;
        }
        return baseMapper.updateCheckSn(parentId,orgCode,startSn,endSn,step);
    }

    @Override
    public Integer setSnNull(Integer id) {
        return baseMapper.setSnNull(id);
    }

    @Override
    public List<MeterTreeDto> getMeterTree(QueryMeterParam param) {
        // Starts from a pseudo unit with id "0" and the request's org code, so the returned
        // workplace nodes get pId "1_0".
        MeterTreeDto orgTree = new MeterTreeDto();
        orgTree.setOrgCode(param.getOrgCode());
        orgTree.setId("0");
        return this.getMeterTree(orgTree,param);
    }

    /**
     * 遍历单位的下级单位 -- 有下级单位就继续递归，没有的话，就挂上该单位的场所、区域和仪表
     * @param dataList
     * @param retList
     * @param param
     */
    private void checkOrgParentGroup(List<MeterTreeDto> dataList,List<MeterTreeDto> retList, QueryMeterParam param) {
        if (dataList != null && dataList.size() > 0){
            for (MeterTreeDto group : dataList) {
                // Children are fetched with this node's still-bare numeric id. The "1_" prefix is
                // applied only after the subtree is built, because Integer.valueOf here and the
                // workplace pIds built in getMeterTree need the unprefixed id.
                List<MeterTreeDto> childs = orgService.getMeterOrgTreeByPid(Integer.valueOf(group.getId()),"");
                if (childs != null && childs.size() > 0){
                    group.getChildren().addAll(childs);
                    checkOrgParentGroup(childs,retList,param);
                }else {
                    List<MeterTreeDto> meterTreeDtoList = getMeterTree(group,param);
                    group.getChildren().addAll(meterTreeDtoList);
                }
                //添加单位标识前缀
                group.setId("1_" + group.getId());
                group.setpId("1_"+group.getpId());
            }
        }
    }

    /**
     * For the unit's org code, lists workplaces, then each workplace's areas restricted to the
     * area ids in param, then each area's top-level meters (is_parent 1, parent_id 0) with their
     * descendants. These are nested as workplace, area and meter nodes.
     */
    private List<MeterTreeDto> getMeterTree(MeterTreeDto org, QueryMeterParam param) {
        List<MeterTreeDto> workPlaceTreeList = new ArrayList<>();
        //1、根据单位查场所
        SysWorkplace queryModel = new SysWorkplace();
        queryModel.setOrgCode(org.getOrgCode());
        // Only the first page of 100 workplaces is read, so a unit's workplaces beyond 100 are not
        // in the tree.
        Page<SysWorkplace> page = new Page<>(1,100);
        List<SysWorkplace> workplaceList = workplaceService.findByModelPage(page,queryModel);
        for (SysWorkplace workplace : workplaceList) {
            //2、根据区域查仪表
            List<MeterTreeDto> areaTreeList = new ArrayList<>();
            List<MeterCheckArea> areaList = meterAreaService.findByIds(param.getAreaIds(),workplace.getId());
            for (MeterCheckArea meterArea : areaList) {
                List<MeterTreeDto> meterTreeList = new ArrayList<>();
                // Keys are column names matched by equality. The double-brace map is an anonymous
                // subclass that captures workplace and meterArea.
                List<MeterCheck> meterList = baseMapper.selectByMap(new HashMap<String, Object>() {
                    {
                        put("workplace_Id", workplace.getId());
                        put("meter_check_area_id",meterArea.getId());
                        put("is_parent",1);
                        put("parent_id",0);
                    }
                });
                for (MeterCheck meterCheck : meterList) {
                    //3、根据仪表查后面的树级结构
                    param.setpId(meterCheck.getId());
                    List<MeterTreeDto> childTree = getByParentId(param);
                    MeterTreeDto meterTree = new MeterTreeDto();
                    meterTree.setLabel(meterCheck.getName());
                    meterTree.setId(String.valueOf(meterCheck.getId()));
                    // Meter nodes keep their bare id and point at the area's "3_" id, matching the
                    // id given to the area node below.
                    meterTree.setpId("3_"+meterArea.getId());
                    meterTree.setIsParent(meterCheck.getIsParent());
                    meterTree.setOrgCode(meterCheck.getOrgCode());
                    meterTree.setVersion(meterCheck.getVersion());
                    meterTree.setType("meter");
                    meterTree.setLevel(meterCheck.getLevel());
                    meterTree.getChildren().addAll(childTree);
                    meterTreeList.add(meterTree);
                }
                MeterTreeDto areaTree = new MeterTreeDto();
                areaTree.setLabel(meterArea.getName());
                areaTree.setId("3_"+meterArea.getId());
                areaTree.setpId("2_" + workplace.getId());
                areaTree.setIsParent(1);
                areaTree.setOrgCode(meterArea.getOrgCode());
                areaTree.setType("meterArea");
                areaTree.getChildren().addAll(meterTreeList);
                areaTreeList.add(areaTree);
            }
            MeterTreeDto workplaceTree = new MeterTreeDto();
            workplaceTree.setLabel(workplace.getName());
            workplaceTree.setId("2_"  + workplace.getId());
            // The unit id is used as received. When called from checkOrgParentGroup it is still
            // unprefixed, so this pId matches the "1_" id the unit node gets afterwards.
            workplaceTree.setpId("1_"+org.getId());
            workplaceTree.setIsParent(1);
            workplaceTree.setOrgCode(workplace.getOrgCode());
            workplaceTree.getChildren().addAll(areaTreeList);
            workplaceTree.setType("workplace");
            workPlaceTreeList.add(workplaceTree);
        }
        return workPlaceTreeList;
    }

    /**
     * 获取仪表数据
     * @param id
     * @return
     */
    @Override
    public MeterCheck findById(Integer id) {
        return baseMapper.findById(id);
    }

    @Override
    public List<MeterCheck> getMeterCheckByTypeAndTaskId(String patrolType, Integer taskId) {
        return baseMapper.getMeterCheckByTypeAndTaskId(patrolType,taskId);
    }

    @Override
    public List<RoomDeviceValueDto> findLatestValueByMeterCheck(String name) {
        return baseMapper.findLatestValueByMeterCheck(name);
    }
}
