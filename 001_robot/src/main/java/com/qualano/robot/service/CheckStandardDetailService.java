/*
 * Declares lookup, paged and filtered queries, add, update and single or batch delete by id for
 * check-standard details. Add and update report through ResultObj, while deletes return a boolean.
 */
package com.qualano.robot.service;

import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckStandardDetail;

import java.util.List;

public interface CheckStandardDetailService {

    public CheckStandardDetail findById(Integer id);
    public PageResultEntity<CheckStandardDetail> findByModelPage(Integer page, Integer limit ,CheckStandardDetail model);
    public List<CheckStandardDetail> findByModel(CheckStandardDetail model);
    public ResultObj add(CheckStandardDetail model);
    public ResultObj update(CheckStandardDetail model);
    public boolean deleteById(Integer id);
    public boolean deleteByIds(Integer[] ids);
}
