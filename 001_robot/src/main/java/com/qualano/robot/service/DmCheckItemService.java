package com.qualano.robot.service;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.DmCheckItem;

/**
 * 点检检查项Service
 */
public interface DmCheckItemService {

    /**
     * 添加
     * @param dmCheckItem
     * @return
     */
    ResultObj add(DmCheckItem dmCheckItem);
}
