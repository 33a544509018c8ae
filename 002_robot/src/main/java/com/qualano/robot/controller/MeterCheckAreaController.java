/*
 * Exposes create, read, update and delete endpoints for meter check areas through
 * MeterCheckAreaService. Queries by example and paging follow the same pattern as the other meter
 * controllers. add refuses an area whose name, org code and workplace id all match a stored area,
 * and reports the conflicting name in its message.
 */
package com.qualano.robot.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.entity.MeterCheckArea;
import com.qualano.robot.service.MeterCheckAreaService;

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
@RequestMapping("//meterCheckArea")
public class MeterCheckAreaController extends BaseController {
    @Resource
    private MeterCheckAreaService service;

    @PostMapping(value = "findByModel")
    public List<MeterCheckArea> findByModel(@RequestBody MeterCheckArea param) {
        return service.list(new QueryWrapper<>(param));
    }

    @PostMapping(value = "findByModelPage")
    public PageResultEntity<MeterCheckArea> findByModelPage(@RequestParam(defaultValue = "1") Integer current, @RequestParam(defaultValue = "10") Integer size, @RequestBody MeterCheckArea param) {
        Page<MeterCheckArea> page = new Page<>(current, size);
        List<MeterCheckArea> pageData = service.findByModelPage(page, param);
        PageResultEntity<MeterCheckArea> retData = convertEntityPageList(page,pageData,MeterCheckArea.class);
        return retData;
    }

    @PostMapping(value = "findById")
    public MeterCheckArea findById(Integer id) {
        return service.getById(id);
    }

    @PostMapping(value = "add")
    public ResultObj add(@RequestBody MeterCheckArea entity)  {
        // Only name, orgCode and workplaceId are copied into the probe, so other posted fields do
        // not affect the duplicate test. For example, area "A" stored for workplace 3 blocks "A"
        // for workplace 3 but not for workplace 4. Under the default non-null strategy, a null
        // field is left out of the condition and matches any stored value.
        MeterCheckArea queryParam = new MeterCheckArea();
        queryParam.setName(entity.getName());
        queryParam.setOrgCode(entity.getOrgCode());
        queryParam.setWorkplaceId(entity.getWorkplaceId());
        // getOne returns the first match when more than one stored area already matches.
        MeterCheckArea dbModel=  service.getOne(new QueryWrapper<>(queryParam), false);
        if(dbModel != null){
            return ResultObj.failed("已存在名称为["+entity.getName()+"]的设备区域");
        }
        // save runs only after the probe found nothing, and the response carries the saved entity
        // on success.
        if(service.save(entity)){
            return ResultObj.success(entity);
        }
        return ResultObj.failed("添加失败");
    }

    @PostMapping(value = "update")
    public ResultObj update(@RequestBody MeterCheckArea entity) {
        // The service builds the ResultObj for update itself, so no name-uniqueness check happens
        // here on update.
        return service.updateEntityById(entity);
    }

    @DeleteMapping(value = "deleteById")
    public boolean deleteById(Integer id) {
        return service.removeById(id);
    }

    @DeleteMapping(value = "deleteByIds")
    public boolean deleteByIds(Integer[] id) {
        // A request with no id parameter leaves the array null, and Arrays.asList then throws.
        List<Integer> delIds =  Arrays.asList(id);
        return service.removeByIds(delIds);
    }

}
