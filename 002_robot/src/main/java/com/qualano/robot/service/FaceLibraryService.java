package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.FaceLibrary;

import java.util.List;

/**
 * 机器人人脸库
 */
public interface FaceLibraryService extends IService<FaceLibrary> {

    /**
     * 根据对象int和page查询
     * @param p
     * @param obj
     * @return
     */
    List<FaceLibrary> findByModelPage(Page p, FaceLibrary obj);

    /**
     * 添加人脸信息
     * @param oRequest
     * @return
     */
    ResultObj addEntity(FaceLibrary oRequest);

    /**
     * 更新人脸信息
     * @param oRequest
     * @return
     */
    ResultObj updateEntityById(FaceLibrary oRequest);
}
