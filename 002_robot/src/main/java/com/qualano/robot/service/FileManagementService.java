package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.FileManagement;

/**
 * 视频文件管理
 */
public interface FileManagementService extends IService<FileManagement> {

    /**
     * 根据 fid和type查询单个文件信息
     * @param fid
     * @param type
     * @return FileManagement
     */
    public FileManagement findByFidAndType(Integer fid, Integer type);
}
