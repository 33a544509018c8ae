package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualano.robot.service.AutoInitRunner;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;

/**
 * AutoInitRunner at start-up: finds NDSD-ARM-001's RealMan arm row and, the arm's address answering,
 * makes its client.
 */
class ArmStartupConnectionTest extends ArmProjectFixture {

    @Autowired
    private AutoInitRunner autoInitRunner;

    @Test
    void startupFindsTheArmOfTheRobotAndConnects(CapturedOutput output) {
        autoInitRunner.run();
        assertTrue(output.getOut().contains("启动自动登录成功"), "no connection logged");
    }
}
