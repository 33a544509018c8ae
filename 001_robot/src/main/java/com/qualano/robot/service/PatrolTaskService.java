/*
 * Looks up a patrol task by id; only this operation is declared.
 */
package com.qualano.robot.service;

import com.qualano.robot.entity.PatrolTask;

public interface PatrolTaskService {

    /**
     * 根据ID查询
     * @param id
     * @return
     */
    public PatrolTask findById(Integer id);
}
