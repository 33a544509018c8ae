/*
 * Saves area template measurements so that each check item ends up with a single freshly inserted
 * row. Both add overloads first load the MeterCheckItem and return false if it is missing. They
 * then delete that check item's existing rows and insert a new one, with meterGroupId taken from
 * the check item's meterId. The Excel DTO overload copies the area name and the eight corner
 * positions from the DTO. The entity overload takes the area name from the check item's name
 * instead. The finders and update pass straight through to the DAO.
 */
package com.qualano.robot.service.impl;

import com.qualano.robot.dao.AreaTemplateMeasurementDao;
import com.qualano.robot.dto.AreaTemplateExcelDto;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.entity.MeterCheckItem;
import com.qualano.robot.service.AreaTemplateMeasurementService;
import com.qualano.robot.service.MeterCheckItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AreaTemplateMeasurementServiceImpl implements AreaTemplateMeasurementService {
    @Autowired
    private AreaTemplateMeasurementDao areaTemplateMeasurementDao;
    @Autowired
    private MeterCheckItemService meterCheckItemService;

    @Override
    public Boolean add(AreaTemplateExcelDto areaTemplateExcelDto) {
        AreaTemplateMeasurement areaTemplateMeasurement = new AreaTemplateMeasurement();
        MeterCheckItem meterCheckItem = meterCheckItemService.findById(areaTemplateExcelDto.getCheckItemId());
        // An unknown checkItemId returns false before anything is deleted.
        if (meterCheckItem == null) {
            return false;
        }
        // Existing rows for this check item are removed before the insert. Nothing here restores
        // them if the insert then fails, so that check item is left with no row.
        areaTemplateMeasurementDao.deleteByCheckItem(meterCheckItem.getId());
        areaTemplateMeasurement.setAreaName(areaTemplateExcelDto.getAreaName());
        areaTemplateMeasurement.setCheckItemId(meterCheckItem.getId());
        // The group id comes from the check item's meterId, not from the DTO.
        areaTemplateMeasurement.setMeterGroupId(meterCheckItem.getMeterId());
        // The four area corners and the four shot corners are copied from the DTO unchanged.
        areaTemplateMeasurement.setBottomLeftPos(areaTemplateExcelDto.getBottomLeftPos());
        areaTemplateMeasurement.setBottomRightPos(areaTemplateExcelDto.getBottomRightPos());
        areaTemplateMeasurement.setUpperLeftPos(areaTemplateExcelDto.getUpperLeftPos());
        areaTemplateMeasurement.setUpperRightPos(areaTemplateExcelDto.getUpperRightPos());
        areaTemplateMeasurement.setShotBottomLeftPos(areaTemplateExcelDto.getShotBottomLeftPos());
        areaTemplateMeasurement.setShotBottomRightPos(areaTemplateExcelDto.getShotBottomRightPos());
        areaTemplateMeasurement.setShotUpperLeftPos(areaTemplateExcelDto.getShotUpperLeftPos());
        areaTemplateMeasurement.setShotUpperRightPos(areaTemplateExcelDto.getShotUpperRightPos());
        // true only when the DAO reports a positive count; a count of 0 gives false.
        if (areaTemplateMeasurementDao.add(areaTemplateMeasurement) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public Boolean add(AreaTemplateMeasurement areaTemplateMeasurement) {
        MeterCheckItem meterCheckItem = meterCheckItemService.findById(areaTemplateMeasurement.getCheckItemId());
        if (meterCheckItem == null) {
            return false;
        }

        areaTemplateMeasurementDao.deleteByCheckItem(meterCheckItem.getId());
        // The caller's meterGroupId and areaName are overwritten on the passed object itself, so
        // the caller sees the check item's values after the call.
        areaTemplateMeasurement.setMeterGroupId(meterCheckItem.getMeterId());
        areaTemplateMeasurement.setAreaName(meterCheckItem.getName());
        if (areaTemplateMeasurementDao.add(areaTemplateMeasurement) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public List<AreaTemplateMeasurement> findByGroupId(Integer meterId) {
        return areaTemplateMeasurementDao.findByGroupId(meterId);
    }

    @Override
    public AreaTemplateMeasurement findByCheckItem(Integer checkItemId) {
        return areaTemplateMeasurementDao.findByCheckItem(checkItemId);
    }

    /**
     * Unlike add, this does no check item lookup and no delete; the row is updated as given.
     */
    @Override
    public boolean update(AreaTemplateMeasurement areaTemplateMeasurement) {
        return areaTemplateMeasurementDao.update(areaTemplateMeasurement);
    }

}
