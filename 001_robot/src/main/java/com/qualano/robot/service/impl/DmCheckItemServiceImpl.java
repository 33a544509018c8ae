/*
 * Stores DmCheckItem rows by passing them straight to DmCheckItemDao and returning its ResultObj.
 * The bean is registered under the explicit name dmCheckItemService.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dao.DmCheckItemDao;
import com.qualano.robot.entity.DmCheckItem;
import com.qualano.robot.service.DmCheckItemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 表计检测指标值表 服务实现类
 * </p>
 *
 */
@Service("dmCheckItemService")
public class DmCheckItemServiceImpl implements DmCheckItemService {
    @Autowired
    private DmCheckItemDao dmCheckItemDao ;

    @Override
    public ResultObj add(DmCheckItem dmCheckItem) {
        return dmCheckItemDao.add(dmCheckItem);
    }
}
