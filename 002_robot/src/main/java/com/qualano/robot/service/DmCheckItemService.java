package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.DmCheckItem;

import java.util.List;

/**
 * <p>
 * 动物巡检的总表 服务类
 * </p>
 */
public interface DmCheckItemService extends IService<DmCheckItem> {

    /**
     * 根据obj信息分页查询信息
     * @param p
     * @param obj
     * @return
     */
    List<DmCheckItem> findByModelPage(Page p, DmCheckItem obj);

}
