/*
 * Lists check record files a page at a time by passing the MyBatis-Plus Page and the given
 * CheckRecordFile straight to CheckRecordFileDao. Other operations are the ones inherited from
 * ServiceImpl.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.CheckRecordFile;
import com.qualano.robot.mapper.CheckRecordFileDao;
import com.qualano.robot.service.CheckRecordFileService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CheckRecordFileServiceImpl extends ServiceImpl<CheckRecordFileDao, CheckRecordFile> implements CheckRecordFileService {

    @Override
    public List<CheckRecordFile> findByModelPage(Page p, CheckRecordFile model) {
        return baseMapper.findByModelPage(p, model);
    }

}
