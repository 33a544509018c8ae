/*
 * Looks up a single file management record by its fid and type pair through FileManagementDao.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.FileManagement;
import com.qualano.robot.mapper.FileManagementDao;
import com.qualano.robot.service.FileManagementService;

import org.springframework.stereotype.Service;

@Service
public class FileManagementServiceImpl extends ServiceImpl<FileManagementDao, FileManagement> implements FileManagementService {

    @Override
    public FileManagement findByFidAndType(Integer fid, Integer type) {
        return this.baseMapper.findByFidAndType(fid,type);
    }
}
