/*
 * Spring service for ZmqData that declares no methods; everything it offers comes from the
 * MyBatis-Plus ServiceImpl base.
 */
package com.qualano.robot.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.qualano.robot.entity.ZmqData;
import com.qualano.robot.mapper.ZmqDataMapper;
import com.qualano.robot.service.ZmqDataService;

import org.springframework.stereotype.Service;

@Service
public class ZmqDataServiceImpl extends ServiceImpl<ZmqDataMapper, ZmqData> implements ZmqDataService {
}
