/*
 * Lets clients create, list, complete and delete ZmqData task records through ZmqDataService. add
 * starts a task in the NOT_EXECUTE status. updateResult later stores the task's result, an update
 * time and the ALREADY_EXECUTE status.
 */
package com.qualano.robot.controller;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.ZmqData;
import com.qualano.robot.service.ZmqDataService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//zmq")
public class ZmqDataController {
    @Resource
    private ZmqDataService zmqDataService;

    @GetMapping("list")
    public List<ZmqData> list() {
        return zmqDataService.list();
    }

    /**
     * This GET call writes a row. All four parameters are required, createTime comes from the
     * server clock, and the same entity object is returned after save.
     */
    @GetMapping("add")
    public ZmqData createData(@RequestParam("robotSn") String robotSn, @RequestParam("taskContent") String taskContent,
                              @RequestParam("taskType") String taskType, @RequestParam("creator") Integer creator) {
        ZmqData zmqData = new ZmqData();
        zmqData.setRobotSn(robotSn);
        zmqData.setTaskContent(taskContent);
        zmqData.setCreateTime(new Date());
        zmqData.setType(taskType);
        zmqData.setStatus(ZmqData.NOT_EXECUTE);
        zmqData.setCreator(creator);
        zmqDataService.save(zmqData);
        return zmqData;
    }

    /**
     * An unknown id changes nothing and returns the same empty response as a successful update.
     */
    @GetMapping("updateResult")
    public void updateResult(@RequestParam("id") Integer id, @RequestParam("result") String result) {
        ZmqData zmqData = zmqDataService.getById(id);
        if (zmqData != null) {
            zmqData.setUpdateTime(new Date());
            zmqData.setTaskResult(result);
            zmqData.setStatus(ZmqData.ALREADY_EXECUTE);
            zmqDataService.updateById(zmqData);
        }
    }

    /**
     * A failed result also covers an id with no row, since removeById then reports false.
     */
    @DeleteMapping("delete")
    public ResultObj delete(@RequestParam("id") Integer id) {
        if (zmqDataService.removeById(id)) {
            return ResultObj.success();
        } else {
            return ResultObj.failed();
        }
    }
}
