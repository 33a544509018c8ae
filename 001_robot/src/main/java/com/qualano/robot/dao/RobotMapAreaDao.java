/*
 * Feign client that reads map areas from robot-datasource, either by an example entity or by map
 * code.
 */
package com.qualano.robot.dao;

import com.qualano.robot.entity.RobotMapArea;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人地图区域
 */
@FeignClient(value = "robot-datasource/robotMapArea")
public interface RobotMapAreaDao {

    @PostMapping("findByModel")
    List<RobotMapArea> findByModel(@RequestBody RobotMapArea robotMapArea);

    /**
     * Results are cached per mapCode through the cacheManager60min manager, so a repeated code
     * returns the stored list without a remote call when the caching proxy applies.
     */
    @PostMapping("findByMapCode")
    @Cacheable(value="robotMapArea:findByMapCode",key="#mapCode",cacheManager = "cacheManager60min")
    List<RobotMapArea> findByMapCode(@RequestParam("mapCode") String mapCode);
}
