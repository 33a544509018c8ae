/*
 * Exposes create, read, update and delete endpoints for arm parameters attached to meters, each
 * delegating to MeterArmParamService. List queries use a posted entity as an example. Paging
 * relies on the service to fill the Page object, and BaseController.convertEntityPageList then
 * turns it into the response. add allows at most one configuration per meter id and type pair.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterArmParam;
import com.qualano.robot.service.MeterArmParamService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("//meterArmParam")
public class MeterArmParamController extends BaseController {

    @Resource
    private MeterArmParamService service;

    @PostMapping(value = "findByModel")
    public List<MeterArmParam> findByModel(@RequestBody MeterArmParam param) {
        // The entity-based QueryWrapper turns the posted fields into equality conditions; with the
        // default non-null field strategy an empty body matches every row.
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping(value = "findByModelPage")
    public PageResultEntity<MeterArmParam> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody MeterArmParam param) {
        // With the defaults current=1 and size=10 the result is rows one to ten. The same Page
        // instance is handed to the service and then to convertEntityPageList, so the totals the
        // service sets on it reach the response.
        Page<MeterArmParam> page = new Page<>(current, size);
        List<MeterArmParam> pageData = service.findByModelPage(page, param);
        PageResultEntity<MeterArmParam> retData = convertEntityPageList(page,pageData,MeterArmParam.class);
        return retData;
    }

    @PostMapping(value = "findById")
    public MeterArmParam findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping(value = "add")
    public ResultObj add(@RequestBody MeterArmParam entity)  {

        // Any stored row with the same meter id and type makes add fail before save runs, so a
        // second configuration for that pair is refused.
        List<MeterArmParam> meterArmParamList = service.findByMeterIdAndType(entity.getMeterId(),entity.getType());
        if(!meterArmParamList.isEmpty()){
            return ResultObj.failed("添加失败,已存在该配置");
        }

        if(service.save(entity)){
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody MeterArmParam entity) {
        return service.updateEntityById(entity);
    }

    @DeleteMapping(value = "deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping(value = "deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // A request without any id parameter leaves the array null, and Arrays.asList then throws
        // a NullPointerException.
        List<Integer> delIds =  Arrays.asList(id);
        return service.removeByIds(delIds);
    }

    @PostMapping(value = "selectByMeterId")
    public MeterArmParam selectByMeterId(@RequestParam("id")Integer id){
        return service.selectByMeterId(id);

    }

}
