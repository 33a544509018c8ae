/*
 * Mapper for FileManagement that adds to BaseMapper CRUD a lookup of one row by the pair of fid
 * and type.
 */
package com.qualano.robot.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.qualano.robot.entity.FileManagement;

import org.apache.ibatis.annotations.Param;

public interface FileManagementDao extends BaseMapper<FileManagement> {

    FileManagement findByFidAndType(@Param("fid") Integer fid, @Param("type") Integer type);
}
