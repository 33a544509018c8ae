package com.qualano.robot.dao;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: Xxl-job 调度中心
 */
@FeignClient(value = "xxl-job-admin/taskChange")
public interface XxlJobInfoDao {
    //新增
    @GetMapping("add")
    Integer add(@RequestParam("id") Integer id,@RequestParam("cron") String cron);
    //启动
    @GetMapping("start")
    void start(@RequestParam("id") Integer id);
    //停止
    @GetMapping("stop")
    void stop(@RequestParam("id") Integer id);
    //移除
    @GetMapping("remove")
    void remove(@RequestParam("id") Integer id);
    //更新
    @GetMapping("updateCronTable")
    void updateCronTable(@RequestParam("id") Integer id,@RequestParam("cron") String cron);
}
