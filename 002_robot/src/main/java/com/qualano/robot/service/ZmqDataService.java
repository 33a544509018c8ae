package com.qualano.robot.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.qualano.robot.entity.ZmqData;

/**
 * 仪表数据表 服务接口
 */
public interface ZmqDataService extends IService<ZmqData> {

}
