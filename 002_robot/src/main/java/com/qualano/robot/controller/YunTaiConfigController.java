/*
 * HTTP endpoints for YunTaiConfig rows, each passing straight through to YunTaiConfigService. add
 * and update first look for a stored row with the same robotSn and type. If one exists, they
 * return a failed ResultObj and write nothing. Paging builds a MyBatis-Plus Page and a wrapper of
 * optional filters, then hands the page and its records to BaseController's convertEntityPageList.
 */
package com.qualano.robot.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.YunTaiConfig;
import com.qualano.robot.service.YunTaiConfigService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/yunTaiConfig")
public class YunTaiConfigController extends BaseController {
    @Autowired
    private YunTaiConfigService yunTaiConfigService;

    /**
     * Both parameters are required, so Spring rejects a request missing either one before the
     * service is called.
     */
    @GetMapping("findByTypeAndRobotSn")
    public YunTaiConfig findByTypeAndRobotSn(@RequestParam("type") Integer type, @RequestParam("robotSn") String robotSn) {
        return yunTaiConfigService.findByTypeAndRobotSn(type, robotSn);
    }

    /**
     * A filter is added only when its value is present, so a blank robotSn and a null type page
     * over every row. With the defaults current=1 and size=10 the first ten rows come back;
     * current=3 gives rows 21 to 30.
     */
    @PostMapping("findByModelPage")
    public PageResultEntity<YunTaiConfig> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody YunTaiConfig param) {
        Page<YunTaiConfig> page = new Page<>(current, size);
        LambdaQueryWrapper<YunTaiConfig> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(StrUtil.isNotBlank(param.getRobotSn()), YunTaiConfig::getRobotSn, param.getRobotSn());
        wrapper.eq(Objects.nonNull(param.getType()), YunTaiConfig::getType, param.getType());
        List<YunTaiConfig> pageData = yunTaiConfigService.page(page, wrapper).getRecords();
        PageResultEntity<YunTaiConfig> retData = convertEntityPageList(page, pageData, YunTaiConfig.class);
        return retData;
    }

    @PostMapping("add")
    public ResultObj add(@RequestBody YunTaiConfig dto) {
        // This looks for another row with the same robotSn and type; limit 1 is appended so the
        // lookup reads at most one row even if several already match.
        LambdaQueryWrapper<YunTaiConfig> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(StrUtil.isNotBlank(dto.getRobotSn()), YunTaiConfig::getRobotSn, dto.getRobotSn());
        wrapper.eq(Objects.nonNull(dto.getType()), YunTaiConfig::getType, dto.getType());
        YunTaiConfig db = yunTaiConfigService.getOne(wrapper.last("limit 1"));
        // If robotSn is blank and type is null, the wrapper has no condition, so any stored row
        // blocks the add.
        if (db != null) {
            return ResultObj.failed("当前已存在同类型云台参数");
        }
        if (yunTaiConfigService.save(dto)) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("保存失败");
        }
    }

    @PostMapping("update")
    public ResultObj update(@RequestBody YunTaiConfig dto) {
        // A missing id and an id with no stored row both end in the same save-failed result, and
        // nothing is written.
        YunTaiConfig oldBd = dto.getId() == null ? null : yunTaiConfigService.getById(dto.getId());
        if (oldBd == null) {
            return ResultObj.failed("保存失败");
        }
        // The duplicate lookup runs only when type differs from the stored value, or when a
        // non-blank robotSn differs from it. Example: with stored type 1 and robot A, a request
        // with type 1 and a blank robotSn skips the lookup, while type 2 with robot A looks for an
        // existing type 2 row for A.
        if (!Objects.equals(oldBd.getType(), dto.getType())
                || (StrUtil.isNotBlank(dto.getRobotSn()) && !Objects.equals(oldBd.getRobotSn(), dto.getRobotSn()))) {
            LambdaQueryWrapper<YunTaiConfig> wrapper = Wrappers.lambdaQuery();
            wrapper.eq(StrUtil.isNotBlank(dto.getRobotSn()), YunTaiConfig::getRobotSn, dto.getRobotSn());
            wrapper.eq(Objects.nonNull(dto.getType()), YunTaiConfig::getType, dto.getType());
            YunTaiConfig db = yunTaiConfigService.getOne(wrapper.last("limit 1"));
            if (db != null) {
                return ResultObj.failed("当前已存在同类型云台参数");
            }
        }
        if (yunTaiConfigService.updateById(dto)) {
            return ResultObj.success();
        } else {
            return ResultObj.failed("保存失败");
        }
    }

    /**
     * Returns the removal flag directly rather than a ResultObj, unlike add and update.
     */
    @DeleteMapping("deleteById")
    public boolean deleteById(Integer id) {
        return yunTaiConfigService.removeById(id);
    }

    @DeleteMapping("deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // Arrays.asList wraps the array as a fixed-size list for the batch removal; if no ids
        // arrive the array is null, and the exception raised here reaches the global handler,
        // which answers with a failed ResultObj.
        List<Integer> delIds = Arrays.asList(id);
        return yunTaiConfigService.removeByIds(delIds);
    }

    /**
     * Read-only lookup mapped to POST; when no row has the id, the service gives null.
     */
    @PostMapping("findById")
    public YunTaiConfig findById(Integer id) {
        return yunTaiConfigService.getById(id);
    }
}
