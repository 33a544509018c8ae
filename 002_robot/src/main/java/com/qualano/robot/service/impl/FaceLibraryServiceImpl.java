/*
 * Manages face library entries, where each entry must carry an uploaded face code and names must
 * be unique. Adding and updating both check that the face code is present and look up any existing
 * entry with the same name through FaceLibraryDao before writing. The update also confirms the
 * target row exists and then writes it by id with no version check.
 */
package com.qualano.robot.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.FaceLibrary;
import com.qualano.robot.mapper.FaceLibraryDao;
import com.qualano.robot.service.FaceLibraryService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 人脸库表(车端)Service业务层实现
 *
 */
@Service
public class FaceLibraryServiceImpl extends ServiceImpl<FaceLibraryDao, FaceLibrary> implements FaceLibraryService {

    @Override
    public List<FaceLibrary> findByModelPage(Page page, FaceLibrary model) {
        return this.baseMapper.findByModelPage(page, model);
    }

    @Override
    public ResultObj addEntity(FaceLibrary faceLibrary) {
        // A null, empty or whitespace-only face code counts as not uploaded and stops the save.
        if (StrUtil.isBlank(faceLibrary.getFaceCode())) {
            return ResultObj.failed("请先上传人脸图片");
        }
        // Uniqueness is checked by name only. Any existing row with that name blocks the insert,
        // including when two requests race past this check together.
        FaceLibrary existFace = baseMapper.findByName(faceLibrary.getName());
        if (existFace != null) {
            return ResultObj.failed("该姓名已经存在");
        }
        save(faceLibrary);
        return ResultObj.success();
    }

    @Override
    public ResultObj updateEntityById(FaceLibrary entity) {
        if (StrUtil.isBlank(entity.getFaceCode())) {
            return ResultObj.failed("请先上传人脸图片");
        }
        FaceLibrary existName = baseMapper.findByName(entity.getName());
        // Finding the same name is allowed only when it belongs to the row being edited, so
        // keeping an entry's own name passes. Example: editing id 7 named A succeeds, but renaming
        // it to a name held by id 9 fails.
        if (existName != null && !existName.getId().equals(entity.getId())) {
            return ResultObj.failed("该姓名已经存在");
        }
        // The existence check runs after the name check, so an update for a missing id whose name
        // is taken reports the name conflict first.
        FaceLibrary existFaceLibrary = baseMapper.selectById(entity.getId());
        if (existFaceLibrary == null) {
            return ResultObj.failed("该数据不存在");
        }
        // 人脸图片变更时无额外处理
        if (entity.getFaceCode() != null && !entity.getFaceCode().equals(existFaceLibrary.getFaceCode())) {
        }
        // The boolean result of updateById is not inspected, so this returns success even if no
        // row was changed.
        this.updateById(entity);
        return ResultObj.success();
    }

}
