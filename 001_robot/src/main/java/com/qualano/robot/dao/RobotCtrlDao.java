/*
 * Feign client that sends robot control and status requests to the robotCtrl endpoints of
 * robot-communication-api, one HTTP call per method. Most methods name the robot by a type string
 * and a robotSn, both sent as query parameters. The lift calls address a controller by hostIp
 * instead, and a few methods take a JSON body. Results mostly come back wrapped in ResultObj,
 * sometimes typed with a payload DTO, while a handful return a bare value or nothing. No state is
 * kept here, so each call stands alone and any ordering between commands is up to the caller.
 */
package com.qualano.robot.dao;

import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.ChassisStatusDto;
import com.qualano.robot.dto.GrapperInfoDto;
import com.qualano.robot.dto.LiftStatusDto;
import com.qualano.robot.dto.QRCodeDto;
import com.qualano.robot.dto.RfidDto;
import com.qualano.robot.dto.RobotAvoidingEnabledDto;
import com.qualano.robot.dto.RobotHeadAngle;
import com.qualano.robot.dto.RobotPowerInfo;
import com.qualano.robot.dto.kafka.TransRobotPosDto;
import com.qualano.robot.entity.RobotMap;
import com.qualano.robot.entity.RobotMapPos;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 机器人通信接口
 */
@FeignClient(value = "robot-communication-api/robotCtrl")
public interface RobotCtrlDao {
    /**
     * This is a POST, but its inputs still travel as query parameters, and the untyped ResultObj
     * leaves reading the payload to the caller.
     */
    @PostMapping("getRobotOriginPos")
    ResultObj getRobotOriginPos(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn);

    /**
     * Because the payload is typed, the response JSON is bound to QRCodeDto inside the ResultObj.
     */
    @GetMapping("getQRCode")
    ResultObj<QRCodeDto> getQRCode(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn);

    /**
     * cmd is a primitive int, so a value is always sent and there is no null case, unlike the
     * Integer parameters elsewhere.
     */
    @PostMapping("setChargeCmd")
    ResultObj setChargeCmd(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn,@RequestParam("cmd") int cmd);

    @GetMapping("getChargeStatus")
    ResultObj<Integer> getChargeStatus(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn);


    /**
     * This GET changes state: angle goes as a query parameter, and a null Integer would be left
     * out of the request.
     */
    @GetMapping("setGrapperAngle")
    ResultObj setGrapperAngle(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn,@RequestParam("angle") Integer angle);


    @GetMapping("getGrapperInfo")
    ResultObj<GrapperInfoDto> getGrapperInfo(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn);

    /**
     * The map object is serialized as the JSON body, while type and robotSn stay in the query
     * string.
     */
    @PostMapping(value = "/switchMap")
    ResultObj switchMap(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn,@RequestBody RobotMap robotMap);

    @GetMapping(value = "/getNavMode")
    ResultObj<Integer> getNavMode(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/setNavMode")
    ResultObj setNavMode(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn,@RequestParam("mode") Integer mode);

    /**
     * navType goes in the query string and the positions go in the body as a JSON array, which
     * keeps the order of the list.
     */
    @PostMapping(value = "/setPoseList")
    ResultObj setPoseList(@RequestParam("type") String type,@RequestParam("robotSn")  String robotSn, @RequestParam("navType") Integer navType, @RequestBody List<RobotMapPos> poseList);

    @PostMapping(value = "/cmdMotion")
    ResultObj cmdMotion(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn, @RequestParam("navType") Integer navType, @RequestParam("cmd") int cmd);

    @PostMapping(value = "/setPtzControl")
    ResultObj setPtzControl(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn, @RequestParam("cmd") int cmd, @RequestParam("data1") int data1, @RequestParam("data2") int data2);

    /**
     * dist is optional: when it is null, Feign drops it from the query and only cmd reaches the
     * remote side.
     */
    @PostMapping(value = "setJackingMechanism")
    ResultObj setJackingMechanism(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn, @RequestParam("cmd") Integer cmd, @RequestParam(value = "dist",required = false) Integer dist);

    /**
     * Speeds are sent as strings rather than numbers, so formatting them is up to the caller;
     * angularSpeed may be null and is then omitted.
     */
    @PostMapping(value = "setSpeed")
    ResultObj setSpeed(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn, @RequestParam("linerSpeed")  String linerSpeed, @RequestParam(value = "angularSpeed",required = false) String angularSpeed);

    /**
     * Lift calls take no type or robotSn and address the lift controller by hostIp.
     */
    @GetMapping(value = "/getLiftStatus")
    ResultObj<LiftStatusDto> getLiftStatus(@RequestParam("hostIp") String hostIp);


    @GetMapping(value = "/callLift")
    ResultObj callLift(@RequestParam("hostIp") String hostIp, @RequestParam("currFloor") Integer currFloor, @RequestParam("upOrDown") Byte upOrDown);

    @GetMapping(value = "/sendFloor")
    ResultObj sendFloor(@RequestParam("hostIp") String hostIp, @RequestParam("floorNum") Integer floorNum);


    /**
     * All three pose values are primitive floats, so they are always sent, each as its decimal
     * text, for example 1.5 as "1.5".
     */
    @PostMapping(value = "/setInitPos")
    ResultObj setInitPos(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn,@RequestParam("posX") float posX, @RequestParam("posY") float posY, @RequestParam("yaw") float yaw);

    @GetMapping(value = "/getNavLidar")
    ResultObj getNavLidar(@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/cmdNavLidar")
    ResultObj cmdNavLidar(@RequestParam("robotSn") String robotSn, @RequestParam("cmd") Integer cmd);

    /**
     * Only the DTO body and type are sent, and there is no robotSn parameter, so the request
     * carries nothing beyond what the body holds.
     */
    @PostMapping(value = "setUltrasonicEnabled")
    ResultObj setUltrasonicEnabled(@RequestBody RobotAvoidingEnabledDto robotAvoidingEnabledDto, @RequestParam("type") String type);

    /**
     * The return is a bare Integer, not a ResultObj, so the response body is read directly as a
     * number with no wrapper to check.
     */
    @GetMapping(value = "/cmdLocalizationLight")
    Integer cmdLocalizationLight(@RequestParam("robotSn") String robotSn, @RequestParam("cmd") Integer cmd);

    /**
     * The return is void, so the response body is ignored and only an HTTP error reaches the
     * caller, as a Feign exception.
     */
    @GetMapping(value = "/transPort/setRobotSpeed")
    void transPortSetRobotSpeed(@RequestParam("robotSn") String robotSn, @RequestParam("speed") Double speed,
                                @RequestParam("status") Integer status);

    @GetMapping(value = "/transPort/setStopStatus")
    void setStopStatus(@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/transport/setPauseStatus")
    void setPauseStatus(@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/setElevatorSignal")
    ResultObj setElevatorSignal(@RequestParam("robotSn") String robotSn, @RequestParam("cmd") Integer cmd);


    @GetMapping(value = "getPowerInfo")
    ResultObj<RobotPowerInfo> getPowerInfo(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/setDoorSwitch")
    ResultObj setDoorSwitch(@RequestParam("robotSn") String robotSn, @RequestParam("cmd") Integer cmd);

    @GetMapping(value = "/getDoorSwitchStatus")
    ResultObj<Integer> getDoorSwitchStatus(@RequestParam("robotSn") String robotSn);


    @GetMapping(value = "/getTaskStatus")
    ResultObj<Integer> getTaskStatus(@RequestParam("robotSn") String robotSn);

    /**
     * The DTO comes back unwrapped, so the response body must be the position object itself.
     */
    @GetMapping(value = "/transPort/getRobotPos")
    TransRobotPosDto getRobotPos(@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/getLocation2NDResult")
    ResultObj<Integer> getLocation2NDResult(@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "/cmdLocation2ND")
    ResultObj cmdLocation2ND(@RequestParam("robotSn") String robotSn);


    @GetMapping(value = "/location2NDMoveDistance")
    ResultObj location2NDMoveDistance(@RequestParam("robotSn") String robotSn, @RequestParam("distance") Double distance);

    @GetMapping(value = "/location2NDLayout")
    ResultObj location2NDLayout(@RequestParam("robotSn") String robotSn, @RequestParam("layout") int layout);

    @GetMapping(value = "/location2NDCode")
    ResultObj location2NDCode(@RequestParam("robotSn") String robotSn, @RequestParam("code") int code);

    /**
     * The head-angle request is posted entirely as a JSON body, with no query parameters.
     */
    @PostMapping(value = "/setRobotXCHeadAngle")
    ResultObj setRobotXCHeadAngle(@RequestBody RobotHeadAngle robotHeadAngle);

    @GetMapping(value = "/setMp3Play")
    ResultObj setMp3Play(@RequestParam("robotSn") String robotSn, @RequestParam("fileSn") int fileSn);

    @PostMapping("ctrlPointsRaw")
    ResultObj ctrlPointsRaw(@RequestParam("robotSn") String robotSn, @RequestParam("cmd") Integer cmd);

    /**
     * Six primitive doubles, for linear and angular X, Y and Z, are each sent as their own query
     * parameter, and none can be null.
     */
    @GetMapping(value = "/setTraceLimitSpeed")
    ResultObj setTraceLimitSpeed(@RequestParam("robotSn") String robotSn, @RequestParam("linearX") double linearX,
                                 @RequestParam("linearY") double linearY, @RequestParam("linearZ") double linearZ,
                                 @RequestParam("angularX") double angularX, @RequestParam("angularY") double angularY,
                                 @RequestParam("angularZ") double angularZ);

    @GetMapping(value = "/getMultiDoorSwitch")
    ResultObj getMultiDoorSwitch(@RequestParam("robotSn") String robotSn, @RequestParam("doorSn") Integer doorSn);

    /**
     * doorSn picks one door among several, and cmd is the command sent for that door.
     */
    @GetMapping(value = "/setMultiDoorSwitch")
    ResultObj setMultiDoorSwitch(@RequestParam("robotSn") String robotSn, @RequestParam("doorSn") Integer doorSn,
                                 @RequestParam("cmd") Integer cmd);


    /**
     * The map is posted as the body while type and robotSn go in the query, and the result is an
     * untyped ResultObj.
     */
    @PostMapping(value = "getWebPos")
    ResultObj getWebPos(@RequestParam("type") String type,@RequestParam("robotSn") String robotSn,@RequestBody RobotMap robotMap);

    @GetMapping(value = "/getRfid")
    ResultObj<RfidDto> getRfid(@RequestParam("robotSn") String robotSn);

    @GetMapping(value = "getChassis")
    ResultObj<ChassisStatusDto> getChassis(@RequestParam("type") String type, @RequestParam("robotSn") String robotSn);
}
