/*
 * Exposes a paged query over the inspection dictionary, handing the page and the filter model
 * straight to DmCheckItemDao.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.DmCheckItem;
import com.qualano.robot.mapper.DmCheckItemDao;
import com.qualano.robot.service.DmCheckItemService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 巡检字典表(大屏)Service业务层实现
 *
 */
@Service
public class DmCheckItemServiceImpl extends ServiceImpl<DmCheckItemDao, DmCheckItem> implements DmCheckItemService {

    @Override
    public List<DmCheckItem> findByModelPage(Page page, DmCheckItem model) {
        // No update or validation logic is added here, so writes go through the inherited
        // ServiceImpl methods.
        return this.baseMapper.findByModelPage(page, model);
    }

}
