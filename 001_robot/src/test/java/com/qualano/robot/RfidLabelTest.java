package com.qualano.robot;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * The label the robot reads on reaching a magnetic (RFID) point arrives on
 * robot-rfid-label and is parsed and logged.
 */
@ExtendWith(OutputCaptureExtension.class)
class RfidLabelTest extends RobotEventFixture {

    @Test
    void labelOfTheRfidPointReachedIsReceived(CapturedOutput output) throws Exception {
        reset(SN, "CH");
        business.goStation(SN, posId("R4"));
        assertTrue(await(20, output::getOut, out -> out.contains("rfid: {\"robotSn\":\"" + SN + "\",\"label\":\"EVT-R4\"}"))
                .contains("rfid: {\"robotSn\":\"" + SN + "\",\"label\":\"EVT-R4\"}"));
    }
}
