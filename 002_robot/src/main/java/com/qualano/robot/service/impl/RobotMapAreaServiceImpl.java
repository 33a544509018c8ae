/*
 * Manages map areas and their boundary positions. saveAdd looks up the area's map by mapCode and
 * inserts the area. It then converts each submitted position from screen coordinates to map
 * coordinates using the map's resolution and origin, batch-inserts the positions, and deletes the
 * Redis key built from that map code. updateEntityById uses a version check with the old version
 * in the update filter, and the find methods delegate to the mapper.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.RobotMap;
import com.qualano.robot.entity.RobotMapArea;
import com.qualano.robot.entity.RobotMapAreaPos;
import com.qualano.robot.mapper.RobotMapAreaDao;
import com.qualano.robot.service.RedisService;
import com.qualano.robot.service.RobotMapAreaPosService;
import com.qualano.robot.service.RobotMapAreaService;
import com.qualano.robot.service.RobotMapService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RobotMapAreaServiceImpl extends ServiceImpl<RobotMapAreaDao, RobotMapArea> implements RobotMapAreaService {
    @Autowired
    private RobotMapAreaPosService areaPosService;
    @Autowired
    private RobotMapService robotMapService;
    @Autowired
    private RedisService redisService;
    @Override
    public List<RobotMapArea> findByModelPage(Page page, RobotMapArea model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public List<RobotMapArea> findByModel(RobotMapArea model) {
        return this.baseMapper.findByModel(model);
    }

    /**
     * The caller's version must equal the stored one. The write is then filtered on both id and
     * the old version and raises the version by one, so an update racing another matches no row
     * and fails.
     */
    @Override
    public ResultObj updateEntityById(RobotMapArea entity) {
        if (entity.getVersion() == null) {
            return ResultObj.failed("参数[版本号-version]不能为空");
        }
        RobotMapArea dbModel = this.baseMapper.selectById(entity.getId());
        if (dbModel == null) {
            return ResultObj.failed("数据信息不存在，请稍后重试。");
        }
        if (!dbModel.getVersion().equals(entity.getVersion())) {
            return ResultObj.failed("数据已过期，请刷新后重试。");
        } else {
            entity.setVersion(dbModel.getVersion() + 1);
        }
        if (this.baseMapper.update(entity, new LambdaUpdateWrapper<RobotMapArea>()
                .eq(RobotMapArea::getId, entity.getId())
                .eq(RobotMapArea::getVersion, dbModel.getVersion())) > 0) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("更新失败");
        }
    }

    @Override
    public ResultObj saveAdd(RobotMapArea entity) {
        List<RobotMapAreaPos> areaPosList = entity.getAreaPosList();
        RobotMap map = new RobotMap();
        map.setMapCode(entity.getMapCode());
        // A query wrapper built from an entity matches on its non-null fields, here only mapCode.
        // Appending "limit 1" makes getOne take the first row even when several maps share a code.
        RobotMap robotMap = robotMapService.getOne(new QueryWrapper<>(map).last("limit 1"));
        // The map is required only when positions are submitted; an area without positions is
        // saved even if no map matches.
        if (areaPosList != null && areaPosList.size() > 0 && robotMap == null) {
            return ResultObj.failed("地图不存在，保存地图区域 失败");
        }
        if (this.baseMapper.insert(entity) > 0) {
            if (areaPosList != null && areaPosList.size() > 0) {
                for (RobotMapAreaPos pos : areaPosList) {
                    // The insert has just filled entity.getId(), which links each position to the
                    // new area; the loop runs only when a map was found above.
                    pos.setAreaId(entity.getId());
                    webPos2DbPos(pos, robotMap);
                }

                areaPosService.batchInsert(areaPosList);
            }
            /**
             * 刷新缓存
             */
            redisService.del("robotMapArea:findByMapCode::"+entity.getMapCode());
            return ResultObj.success(entity);
        } else {
            return ResultObj.failed("保存地图区域 失败");
        }
    }


    /**
     * 界面返回地图点  转换后台数据库数据  和robot存储方式一致
     * 界面数据是地图中显示的，数据库需要转换成实际坐标
     */
    private RobotMapAreaPos webPos2DbPos(RobotMapAreaPos pos, RobotMap map) {
        // Without a resolution the position is returned unchanged, so posx and posy keep whatever
        // the caller sent. The origin values are read only in this branch.
        if (map.getMapResolution() != null) {
            // 坐标 = 分辨率 * 界面坐标 + 地图原点，y 轴方向相反
            pos.setPosx(pos.getRobotPosx() * map.getMapResolution().floatValue() + map.getMapOriginx().floatValue());

            // Example: with resolution 0.05, origin (-10, -5) and screen point (200, 100), posx =
            // 200*0.05 - 10 = 0 and posy = -100*0.05 - 5 = -10.
            pos.setPosy(-pos.getRobotPosy() * map.getMapResolution().floatValue() + map.getMapOriginy().floatValue());

        }
        return pos;
    }

}
