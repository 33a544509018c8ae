/*
 * REST endpoints for check record details, delegating to CheckRecordDetailService. They offer a
 * paged list, get by id, add, update, the next detail for a record and status, and the details of
 * a record at one position. They also give a record's finish count and its details filtered by an
 * integer status. Here current and size default to 1 and 10 when the request is bound, so the Page
 * is built directly from them and then converted through BaseController.convertEntityPageList.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.CheckRecordDetail;
import com.qualano.robot.service.CheckRecordDetailService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 检查记录明细 控制器
 *
 *
 */
@RestController
@RequestMapping("//checkRecordDetail")
public class CheckRecordDetailController extends BaseController {

    @Resource
    private CheckRecordDetailService service;

    /**
     * 按模型+分页 查询
     * @param param
     * @return
     */
    @PostMapping(value = "findByModelPage")
    public PageResultEntity<CheckRecordDetail> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody CheckRecordDetail param) {
        // For example, current=3 and size=10 asks the service for rows 21-30.
        Page<CheckRecordDetail> page = new Page<>(current, size);
        List<CheckRecordDetail> pageData = service.findByModelPage(page, param);
        PageResultEntity<CheckRecordDetail> retData = convertEntityPageList(page, pageData, CheckRecordDetail.class);
        return retData;
    }

    @PostMapping(value = "findById")
    public CheckRecordDetail findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping(value="add")
    public ResultObj add(@RequestBody CheckRecordDetail entity) {
        try {
            // A false result from save and a thrown exception both become failed results; the
            // exception case adds its message.
            if(service.save(entity)){
                return ResultObj.success(entity);
            }
            return ResultObj.failed("添加失败");
        }catch (Exception e){
            e.printStackTrace();
            return ResultObj.failed("添加异常："+e.getMessage());
        }

    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody CheckRecordDetail entity) {
        // The service builds the ResultObj, including its failure state.
        return service.updateEntityById(entity);
    }

    /**
     * 按recordId和status查询下一个检查项
     *
     * @param
     * @return
     */
    @PostMapping(value = "getNextCheckMeter")
    public CheckRecordDetail getNextCheckMeter(Integer recordId,String status){
        // Both values are optional query parameters and reach the service as null when absent; the
        // service decides which detail is next.
        return service.getNextCheckMeter(recordId,status);
    }

    /**
     * 按点位查询记录明细
     *
     * @param
     * @return
     */
    @PostMapping(value = "findByPosId")
    public List<CheckRecordDetail> findByPosId(Integer recordId, Integer posId){
        // Optional parameters as well; a missing recordId or posId is passed on as null.
        return service.findByPosId(recordId,posId);
    }
    /**
     * 检测记录完成总数
     *
     * @param
     * @return
     */
    @PostMapping(value = "getRecordFinishCount")
    public Map<String,Object> getRecordFinishCount(Integer recordId){
        // The keys and counts in the map are set by the service.
        return service.getRecordFinishCount(recordId);
    }

    @GetMapping(value = "findByCheckRecordIdAndStats")
    public List<CheckRecordDetail> findByCheckRecordIdAndStats(
            @RequestParam("checkRecordId") Integer checkRecordId,
            @RequestParam("status") Integer status) {
        // status is bound as an Integer here, while getNextCheckMeter takes it as a String.
        return service.findByCheckRecordIdAndStatus(checkRecordId, status);
    }
}
