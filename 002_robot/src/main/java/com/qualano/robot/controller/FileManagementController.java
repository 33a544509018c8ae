/*
 * Exposes HTTP endpoints that create, fetch and update file-management records by delegating to
 * FileManagementService, a MyBatis-Plus service. Records can be looked up by primary key, by the
 * fid and type pair, or by uuid.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.qualano.robot.entity.FileManagement;
import com.qualano.robot.service.FileManagementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文件管理(FileManagement)表控制层
 *
 */
@RestController
@RequestMapping("//fileManagement")
public class FileManagementController extends BaseController {
    /**
     * 服务对象
     */
    @Autowired
    private FileManagementService fileManagementService;

    /**
     * The id is read from the entity after save, so the caller gets the key stored for the new row
     * on success and -1 when save reports false, not an error response.
     */
    @PostMapping("add")
    public Integer add(@RequestBody FileManagement fileManagement){
        boolean save = fileManagementService.save(fileManagement);
        if (save){
            return fileManagement.getId();
        }else {
            return -1;
        }
    }

    @GetMapping("findById")
    public FileManagement findById(@RequestParam("id")Integer id){
        FileManagement byId = fileManagementService.getById(id);
        // The lookup returns null when no row has this id.
        return fileManagementService.getById(id);
    }

    @PostMapping("update")
    public boolean update(@RequestBody FileManagement fileManagement){
        return fileManagementService.updateById(fileManagement);
    }

    @GetMapping("findByFidAndType")
    public FileManagement findByFidAndType(@RequestParam("fid")Integer fid,@RequestParam("type")Integer type){
        FileManagement fileManagement = fileManagementService.findByFidAndType(fid, type);
        return fileManagement;
    }

    /**
     * getOne with a single wrapper throws in MyBatis-Plus when more than one row has this uuid,
     * and returns null when none does.
     */
    @GetMapping("findByUuid")
    public FileManagement findByUuid(@RequestParam("uuid")String uuid){
        QueryWrapper<FileManagement> fileManagementQueryWrapper = new QueryWrapper<>();
        fileManagementQueryWrapper.eq("uuid",uuid);
        return  fileManagementService.getOne(fileManagementQueryWrapper);
    }

}
