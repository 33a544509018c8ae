/*
 * Exposes HTTP endpoints that drive a robot's networked visible-light and thermal cameras, keyed
 * by robot serial number. They cover login, snapshots, recording, PTZ and auxiliary control,
 * camera parameters, thermal region monitoring, voice stop with audio conversion, and file
 * conversion and deletion. Most handlers check their parameters, delegate to NormalCameraService,
 * ThermographyService or one of two FixedCameraService beans, and wrap the outcome in ResultObj.
 * Shared state lives in static ConstantsFace fields: the loaded native SDK handle, the playback
 * library, login ids per serial, cached PTZ status and the temperature maps that the stop and
 * fetch endpoints read. init loads the SDK and logs in, and ptzPreset, for one, refuses to act
 * until both have happened.
 */
package com.qualano.robot.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.XML;

import com.qualano.robot.constant.ResultCode;
import com.qualano.robot.component.ResultObj;
import com.qualano.robot.dto.AreaTemplateDto;
import com.qualano.robot.dto.CameraOSDDto;
import com.qualano.robot.dto.CameraParamDto;
import com.qualano.robot.dto.InitCameraDto;
import com.qualano.robot.dto.InitRegionMeasureDto;
import com.qualano.robot.dto.PtzStatusDto;
import com.qualano.robot.entity.AreaTemplateMeasurement;
import com.qualano.robot.model.TemperatureEntity;
import com.qualano.robot.service.FixedCameraService;
import com.qualano.robot.service.HCNetSDK;
import com.qualano.robot.service.NormalCameraService;
import com.qualano.robot.service.PlayCtrl;
import com.qualano.robot.service.ThermographyService;
import com.qualano.robot.util.CommonUtil;
import com.qualano.robot.util.ConstantsFace;
import com.qualano.robot.util.OsPlatform;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("camera")
public class CameraController {

    private static final Logger log = LoggerFactory.getLogger(CameraController.class);

    @Autowired
    private NormalCameraService normalCameraService;

    @Autowired
    private ThermographyService hotService;

    @Resource(name = "fixedCameraService")
    private FixedCameraService fixedCameraService;

    @Resource(name = "singleChannelTermographyService")
    private FixedCameraService singleChannelTermographyService;

    /**
     * The folder the pictures are served from; deletePic and convertToMp4 take a fileSavePath below it.
     */
    @Value("${hit.file.path.check}")
    private String checkFileSavePath;


    /**
     * Loads the native SDK once per process and logs the robot's camera in through
     * normalCameraService. An existing login returns success without a new one. A false login and
     * a thrown exception give the same failed message, so the response alone does not show which
     * step failed.
     */
    @PostMapping("init")
    public ResultObj init(@RequestBody InitCameraDto dto){
        // With an IP, the check uses the table with robotSn as both keys; without one it uses the
        // plain login map. A hit returns at once and nothing is loaded again.
        if (StrUtil.isNotBlank(dto.getIp())){
            if (ConstantsFace.ROBOT_hcNetSDK_USERID_TABLE.contains(dto.getRobotSn(),dto.getRobotSn())){
                return ResultObj.success();//相机已经初始化
            }
        }else {
            if (ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.containsKey(dto.getRobotSn())){
                return ResultObj.success();//相机已经初始化
            }
        }
        // Starts from the shared handle, which is null on the first call until the block below
        // replaces it.
        HCNetSDK hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
        try{
            // The lock plus the second null check make concurrent first calls load and initialise
            // the library once; without the re-check, a waiting thread would load it again after
            // the first finished.
            synchronized (HCNetSDK.class) {
            if(ConstantsFace.ROBOT_HCNetSDK == null) {
                if (Platform.isWindows()) {
                    // JNA's protected mode turns some native faults into Java errors instead of
                    // ending the VM; it is set only on Windows and before the library loads.
                    System.setProperty("jna.protected", "true");
                }
                log.info("os.name:{},os.version:{}", System.getProperty("os.name"), System.getProperty("os.version"));
                // The library path is the configured folder plus the platform-specific file name
                // from OsPlatform.
                hcNetSDK = (HCNetSDK) Native.loadLibrary(ConstantsFace.HC_LIB_PATH + OsPlatform.getOsLoadFile(), HCNetSDK.class);
                //初始化
                hcNetSDK.NET_DVR_Init();
                //设置连接时间与重连时间，返回true表示成功，返回false表示失败
                hcNetSDK.NET_DVR_SetConnectTime(2000, 3);
                hcNetSDK.NET_DVR_SetReconnect(10000, true);
                // Stored only after init and the connection settings ran without throwing, so an
                // exception above leaves the handle null and the next call retries the load.
                ConstantsFace.ROBOT_HCNetSDK=hcNetSDK;
            }
            // Every caller, including those that found the library already loaded, continues with
            // the one shared handle.
            hcNetSDK = ConstantsFace.ROBOT_HCNetSDK;
            }
            //本地回放功能，实时视频流播放,编码的音频服务
            if(ConstantsFace.playControl == null && !System.getProperty("os.name").contains("Linux")) {
                synchronized (PlayCtrl.class) {
                    try {
                        String objLoadFile= OsPlatform.getOsLoadFile().replace("HCNetSDK","PlayCtrl")+".dll";
                        log.info(objLoadFile);
                        ConstantsFace.playControl = (PlayCtrl) Native.loadLibrary(ConstantsFace.HC_LIB_PATH+objLoadFile, PlayCtrl.class);
                        log.info("播放库载入");
                    } catch(Exception ex) {
                        log.error("播放库载入失败");
                    }
                }
            }
            // Re-checked after loading because another request for the same robot may have logged
            // in while this one waited for the lock.
            if (ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.containsKey(dto.getRobotSn())){
                return ResultObj.success();
            }
            if (!normalCameraService.initAndLogin(hcNetSDK,dto.getRobotSn(),dto.getIp(),dto.getPort(),dto.getUserName(),dto.getPassword())){
                log.error("{}【海康高清摄像头[{}]登录失败】",dto.getRobotSn(), dto.getIp());
                return ResultObj.failed("海康高清摄像头登录失败");
            }

        }catch (Exception ex){
            log.error("【海康高清摄像头初始化失败】"+ex.getMessage());
            return ResultObj.failed("海康高清摄像头登录失败");
        }
         return  ResultObj.success();
    }

    /**
     * Logs in the thermal camera through ThermographyService. Unlike init there is no
     * already-logged-in check here. A false return and an exception give different failure
     * messages.
     */
    @PostMapping("hotInit")
    public ResultObj hotInit(@RequestBody InitCameraDto dto){
        try{
            if (!hotService.init(dto.getRobotSn(), dto.getIp(), dto.getPort(), dto.getUserName(), dto.getPassword())){
                log.error("{}【海康红外摄像头[{}]登录失败】",dto.getRobotSn(), dto.getIp());
                return ResultObj.failed("海康红外摄像头登录失败");
            }
        }catch (Exception ex){
            log.error("【海康红外摄像头初始化失败】"+ex.getMessage());
            return ResultObj.failed("海康红外摄像头初始化失败");
        }
        return  ResultObj.success();
    }

    /**
     * Takes a visible-camera snapshot after rejecting null or empty parameters; whitespace-only
     * values pass StrUtil.isEmpty and reach the service.
     */
    @PostMapping("normalTakePic")
    public ResultObj tackPic(@RequestParam String robotSn, @RequestParam String typeCode, @RequestParam String fileSavePath){
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }

        if(StrUtil.isEmpty(typeCode)){
            return ResultObj.failed("文件类型不能为空");
        }

        if(StrUtil.isEmpty(fileSavePath)){
            return ResultObj.failed("路径文件保存路径不能为空");
        }
        return normalCameraService.taskPic(robotSn,typeCode, fileSavePath);
    }

    /**
     * Starts saving the live stream to an mp4 below fileSavePath and returns that file's relative
     * path; the optional ip goes to the service as given, possibly null.
     */
    @PostMapping("startRecord")
    public ResultObj startRecord(@RequestParam String robotSn, @RequestParam String fileSavePath,@RequestParam(required = false) String ip){
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }

        if(StrUtil.isEmpty(fileSavePath)){
            return ResultObj.failed("路径文件保存路径不能为空");
        }

        //文件保存位置设置
        String typeFolder = CommonUtil.getFileSaveFolder(robotSn, "VIDEO", fileSavePath);
        // The name carries the start time to the second, VIDEO_ followed by 14 digits, inside the
        // robot's VIDEO folder that CommonUtil builds.
        String videoFile = typeFolder + "/VIDEO_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".mp4";

        // The service gets fileSavePath and the relative name joined by plain concatenation, so
        // fileSavePath must end where typeFolder's path begins. Any false return is reported as an
        // uninitialised camera.
        if (normalCameraService.NET_DVR_SaveRealData_30(robotSn,fileSavePath + videoFile,ip)){
            return ResultObj.success(videoFile);
        }
        return ResultObj.failed("相机未初始化，不能录像");
    }

    /**
     * Always answers success; whatever the stop call does is not checked, and robotSn is not
     * validated.
     */
    @PostMapping("stopRecord")
    public ResultObj stopRecord(@RequestParam String robotSn){
        normalCameraService.NET_DVR_StopSaveRealData(robotSn);
        return ResultObj.success();
    }

    /**
     * Passes the raw command code and flag to the service unchecked; their meaning belongs to the
     * SDK call behind NET_DVR_PTZControl_Other.
     */
    @PostMapping("ptzCtrl")
    public ResultObj ptzCtrl(@RequestParam String robotSn,@RequestParam int cmd,@RequestParam int flag){
        return normalCameraService.NET_DVR_PTZControl_Other(robotSn,cmd,flag);
    }

    /**
     * Forwards a caller-built request line and XML body verbatim. controlLight, controlWiper and
     * the absolute-position endpoints make the same call with fixed templates.
     */
    @PostMapping("xmlConfigSet")
    public ResultObj xmlConfigSet(@RequestParam String robotSn,@RequestParam  String requestUrL,@RequestParam  String requestParamXml){
        return normalCameraService.NET_DVR_STDXMLConfig_SET(robotSn,requestUrL,requestParamXml);
    }

    @PostMapping("controlLight")
    public ResultObj controlLight(@RequestParam String robotSn,@RequestParam  String status){
        // Channel 1 is filled into the URL template. Auxiliary id 1 serves both light and wiper,
        // and the type element tells them apart.
        String requestUrl = "PUT /ISAPI/PTZCtrl/channels/channelValue/auxcontrols/1";
        requestUrl   =requestUrl.replace("channelValue","1");
        String requestParam ="";
        // Only "on" in any letter case switches the light on; any other status, including null,
        // sends off.
        if ("on".equalsIgnoreCase(status)){
             requestParam = "<PTZAux><id>1</id><type>LIGHT</type><status>on</status></PTZAux>";
        }else {
             requestParam = "<PTZAux><id>1</id><type>LIGHT</type><status>off</status></PTZAux>";
        }

        return normalCameraService.NET_DVR_STDXMLConfig_SET(robotSn,requestUrl,requestParam);
    }

    /**
     * Same request as controlLight with type WIPER; the status maps the same way, so anything but
     * "on" turns the wiper off.
     */
    @PostMapping("controlWiper")
    public ResultObj controlWiper(@RequestParam String robotSn,@RequestParam  String status){
        String requestUrl = "PUT /ISAPI/PTZCtrl/channels/channelValue/auxcontrols/1";
        requestUrl   =requestUrl.replace("channelValue","1");
        String requestParam ="";
        if ("on".equalsIgnoreCase(status)){
            requestParam = "<PTZAux><id>1</id><type>WIPER</type><status>on</status></PTZAux>";
        }else {
            requestParam = "<PTZAux><id>1</id><type>WIPER</type><status>off</status></PTZAux>";
        }

        return normalCameraService.NET_DVR_STDXMLConfig_SET(robotSn,requestUrl,requestParam);
    }

    /**
     * Returns the service result as is; getYTAbsolute and getCameraParam make the same query with
     * channel 1.
     */
    @PostMapping("xmlConfigGet")
    public ResultObj xmlConfigGet(@RequestParam String robotSn,@RequestParam int channel){
        return normalCameraService.NET_DVR_STDXMLConfig_GET(robotSn,channel);
    }

    //设置云台绝对位置
    @PostMapping("setYTAbsolute")
    public ResultObj setYTAbsolute(@RequestParam String robotSn,@RequestParam String absoluteZoom,@RequestParam String azimuth,@RequestParam String elevation){
        // The three values are copied into the XML text unchanged, so they must already be in the
        // form the camera accepts; the request goes to channel 1.
        String requestUrl = "PUT /ISAPI/PTZCtrl/channels/channelValue/absolute";
        requestUrl   =requestUrl.replace("channelValue",1+"");
        String requestParam = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PTZData><AbsoluteHigh><absoluteZoom>"+absoluteZoom+"</absoluteZoom><azimuth>"+
                azimuth+"</azimuth><elevation>"+elevation+"</elevation></AbsoluteHigh></PTZData>";
        return normalCameraService.NET_DVR_STDXMLConfig_SET(robotSn,requestUrl,requestParam);
    }

    //查询云台绝对位置
    @GetMapping("getPtzStatus")
    public ResultObj<Map<String, Integer>> getPtzStatus(@RequestParam String robotSn){
        // Answers from the cached status and does not query the camera. With nothing cached each
        // value defaults to 10, unlike the 0 defaults of getYTAbsolute.
        PtzStatusDto ptzStatusDto = ConstantsFace.ROBOT_PTZ_STATUS.get(robotSn);
        Map<String, Integer> retMap = new HashMap<>();
        if (ptzStatusDto != null){
            retMap.put("absoluteZoom",ptzStatusDto.getAbsoluteHigh().getAbsoluteZoom());
            retMap.put("azimuth",ptzStatusDto.getAbsoluteHigh().getAzimuth());
            retMap.put("elevation",ptzStatusDto.getAbsoluteHigh().getElevation());
        }else {
            retMap.put("absoluteZoom",10);
            retMap.put("azimuth",10);
            retMap.put("elevation",10);
        }
        return ResultObj.success(retMap);
    }

    /**
     * Queries channel 1 and parses the returned PTZ status XML. A failed query still yields
     * success with all three values 0, so a failure looks like a zero position.
     */
    @PostMapping("getYTAbsolute")
    public ResultObj getYTAbsolute(@RequestParam String robotSn){
        ResultObj ret = normalCameraService.NET_DVR_STDXMLConfig_GET(robotSn, 1);
        Map<String, Integer> retMap = new HashMap<>();
        if (ret.getCode() == ResultCode.SUCCESS.getCode()){
            String xml = String.valueOf(ret.getData());
            // The root element's version and namespace attributes are cut out before conversion:
            // t1 keeps the text before them and t3 the text after, so <PTZStatus version=...
            // xmlns=...> becomes <PTZStatus >. If the attribute string is absent, the XML is
            // converted unchanged.
            int length = "version=\"2.0\" xmlns=\"http://www.hikvision.com/ver20/XMLSchema\"".length();
            int xmlNsStart = xml.indexOf("version=\"2.0\" xmlns=\"http://www.hikvision.com/ver20/XMLSchema\"");
            String t1 = xmlNsStart < 0 ? xml : xml.substring(0,xmlNsStart);
            String t3 = xmlNsStart < 0 ? "" : xml.substring(xmlNsStart + length);
            // If conversion yields no object or no AbsoluteHigh part, the next lines throw instead
            // of falling back to zeros.
            PtzStatusDto ptzStatusDto = CommonUtil.convertXmlStrToObject(PtzStatusDto.class, t1+t3);
            retMap.put("absoluteZoom",ptzStatusDto.getAbsoluteHigh().getAbsoluteZoom());
            retMap.put("azimuth",ptzStatusDto.getAbsoluteHigh().getAzimuth());
            retMap.put("elevation",ptzStatusDto.getAbsoluteHigh().getElevation());
            return ResultObj.success(retMap);
        }
        retMap.put("absoluteZoom",0);
        retMap.put("azimuth",0);
        retMap.put("elevation",0);
        return ResultObj.success(retMap);
    }

    /**
     * Starts voice on the given channel; stopVoice ends it and produces the WAV file.
     */
    @PostMapping("startVoice")
    public ResultObj startVoice(@RequestParam String robotSn,@RequestParam int channel){
        return normalCameraService.NET_DVR_StartVoiceCom_V30(robotSn,channel);
    }

    /**
     * Stops the voice session and, only when that succeeds, converts audio to a timestamped WAV in
     * the robot's NOISE folder and returns its URL on the camera server host. A failed stop is
     * returned exactly as the service built it.
     */
    @PostMapping("stopVoice")
    public ResultObj stopVoice(@RequestParam String robotSn,@RequestParam  String fileSavePath){
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }

        if(StrUtil.isEmpty(fileSavePath)){
            return ResultObj.failed("路径文件保存路径不能为空");
        }

        ResultObj retObj = normalCameraService.NET_DVR_StopVoiceCom(robotSn);
        if (retObj.getCode() == ResultCode.SUCCESS.getCode()){
            try{
                //文件保存位置设置
                String typeFolder = CommonUtil.getFileSaveFolder(robotSn, "NOISE", fileSavePath);
                String noiseFile = typeFolder + "/NOISE_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".wav";
                // The PCM source is a fixed path independent of robotSn; the target is
                // fileSavePath plus the relative name, and the returned URL uses only the relative
                // part.
                CommonUtil.audioConvert("d:\\tmp1.pcm",fileSavePath+noiseFile);
                return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST+"/"+noiseFile);
            }catch (Exception e){
                log.error("音频数据转换异常:"+e.getMessage());
                return ResultObj.failed("音频数据转换异常");
            }
        }else {
            return retObj;
        }
    }

    /**
     * Delegates straight to the thermal service, without the parameter checks that normalTakePic
     * makes.
     */
    @PostMapping("hotTackPic")
    public ResultObj hotTackPic(@RequestParam String robotSn, @RequestParam String typeCode, @RequestParam String fileSavePath){
        return hotService.takePic(robotSn,typeCode, fileSavePath);
    }

    /**
     * Picks the capture path by OS: the plain thermal snapshot on Linux and the preview-based
     * capture elsewhere. init uses the same os.name test to skip loading the playback library on
     * Linux.
     */
    @PostMapping("realPlayTakePic")
    public ResultObj realPlayTakePic(@RequestParam String robotSn, @RequestParam String typeCode, @RequestParam String fileSavePath){
        if (System.getProperty("os.name").contains("Linux")){
            log.info("linux 红外拍照");
            return hotService.takePic(robotSn,typeCode, fileSavePath);
        }else {
            log.info("预览拍照");
            return hotService.realPlayTakePic(robotSn,typeCode, fileSavePath);
        }
    }

    /**
     * ruleId defaults to 0 when absent and reaches the service unchanged; the return value of
     * startMonitor is ignored here, while initRegionAndStartMonitor collects it.
     */
    @PostMapping("startMonitor")
    public ResultObj startMonitor(@RequestParam(value = "robotSn") String robotSn,
                                  @RequestParam(value = "ruleId",required = false,defaultValue = "0") Integer ruleId) throws Exception {
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }
        hotService.startMonitor(robotSn,ruleId);
        return ResultObj.success();
    }

    /**
     * Fills a region template from the classpath with the caller's rectangles and sends the whole
     * XML to the thermal service. The i-th measurement overwrites the i-th ThermometryRegionList
     * child; template regions beyond the list keep their template values.
     */
    @PostMapping("initRegion")
    public ResultObj initRegion(@RequestBody InitRegionMeasureDto initRegionMeasureDto) throws Exception {
        //读取标准region文件
        SAXReader saxReader = new SAXReader();
        // The template is read again on every call, so edits from a previous request never carry
        // over.
        ClassPathResource resource = new ClassPathResource("region.xml");
        Document regionDocument = saxReader.read(resource.getInputStream());
        //获取测温区域列表节点
        Element element =regionDocument.getRootElement().element("ThermometryRegionList");
        List<Element> xmlRegionList =element.elements();
        int index = 0;
        // Precondition: no more measurements than template regions, or get(index) throws
        // IndexOutOfBoundsException; each region needs at least four coordinate points.
        for(index=0;index<initRegionMeasureDto.getAreaTemplateMeasurements().size();index++){
            AreaTemplateMeasurement dto = initRegionMeasureDto.getAreaTemplateMeasurements().get(index);
            Element nowRule = xmlRegionList.get(index);
            List<Element> regionPointList =nowRule.element("Region").element("RegionCoordinatesList").elements();
            // Each corner string is split at commas, the first part becoming X and the second Y;
            // "120,340" gives positionX 120 and positionY 340. Corners fill points 0 to 3 in the
            // order bottom-left, bottom-right, upper-right, upper-left.
            List<String> bottomLeft =CommonUtil.splitString2List(dto.getBottomLeftPos(),",");
            regionPointList.get(0).element("positionX").setText(bottomLeft.get(0));
            regionPointList.get(0).element("positionY").setText(bottomLeft.get(1));
            List<String> bottomRight =CommonUtil.splitString2List(dto.getBottomRightPos(),",");
            regionPointList.get(1).element("positionX").setText(bottomRight.get(0));
            regionPointList.get(1).element("positionY").setText(bottomRight.get(1));
            List<String> upperRight =CommonUtil.splitString2List(dto.getUpperRightPos(),",");
            regionPointList.get(2).element("positionX").setText(upperRight.get(0));
            regionPointList.get(2).element("positionY").setText(upperRight.get(1));
            List<String> upperLeft =CommonUtil.splitString2List(dto.getUpperLeftPos(),",");
            regionPointList.get(3).element("positionX").setText(upperLeft.get(0));
            regionPointList.get(3).element("positionY").setText(upperLeft.get(1));

            // The region name carries the check item id, and the region is switched on.
            nowRule.element("name").setText(String.valueOf(dto.getCheckItemId()));
            nowRule.element("enabled").setText("true");
        }
        // asXML serialises the whole document, including regions left as in the template.
        hotService.initRegion(initRegionMeasureDto.getRobotSn(),regionDocument.asXML());
        return ResultObj.success();
    }

    /**
     * Stops every rule for the robot by passing null as the id, then returns one maximum
     * temperature. The temperature map is preferred; otherwise the template map's key-0 entry
     * supplies the value.
     */
    @PostMapping("stopMonitor")
    public ResultObj stopMonitor(@RequestParam String robotSn){
        try {
            if(StrUtil.isEmpty(robotSn)){
                return ResultObj.failed("机器人编码不能为空");
            }
            hotService.stopMonitor(robotSn,null);
            TemperatureEntity temperature = ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.get(robotSn);
            // Removing the entry after reading means a second stop for the same robot no longer
            // finds this value.
            ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.remove(robotSn);
            if (temperature!=null){
                return ResultObj.success(temperature.fMaxTemperature);
            }
            // When neither map has an entry, dto or its key-0 value is null, the dereference
            // throws, and the catch turns it into a failed result carrying the exception message.
            Map<Integer, AreaTemplateDto> dto = ConstantsFace.ROBOT_TEMPLATE_MAP.get(robotSn);
            ConstantsFace.ROBOT_TEMPLATE_MAP.remove(robotSn);
            return ResultObj.success(dto.get(0).getfMaxTemplate());
        } catch (Exception e) {
            return ResultObj.failed("红外停止监控异常："+e.getMessage());
        }
    }
    /**
     * Merges four camera queries into one map and always returns success. Each block adds its keys
     * only when its query succeeds, so a missing key shows which query failed. Each number passed
     * to NET_DVR_GetDVRConfig selects the structure its result is cast to.
     */
    @PostMapping("getCameraParam")
    public ResultObj getCameraParam(@RequestParam String robotSn) {
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }
        Map<String,Object> retMap =new HashMap<>();
        ResultObj ret= normalCameraService.NET_DVR_STDXMLConfig_GET(robotSn, 1);
        if (ret.getCode() == ResultCode.SUCCESS.getCode()){
            // The position XML is taken from the result's message text and converted to JSON; it
            // must contain PTZStatus, then AbsoluteHigh, with three integer fields.
            String xml = String.valueOf(ret.getMsg());
            log.info(xml);
            JSONObject jsonObject = XML.toJSONObject(xml);
            retMap.put("absoluteZoom",jsonObject.getJSONObject("PTZStatus").getJSONObject("AbsoluteHigh").getInt("absoluteZoom"));
            retMap.put("azimuth",jsonObject.getJSONObject("PTZStatus").getJSONObject("AbsoluteHigh").getInt("azimuth"));
            retMap.put("elevation",jsonObject.getJSONObject("PTZStatus").getJSONObject("AbsoluteHigh").getInt("elevation"));
        }

        ResultObj resultObj = normalCameraService.NET_DVR_GetDVRConfig(robotSn, 3309);
        if (resultObj.getCode() == ResultCode.SUCCESS.getCode()){
            HCNetSDK.NET_DVR_AEMODECFG net_dvr_focusmode_cfg = (HCNetSDK.NET_DVR_AEMODECFG)resultObj.getData();
            // The key is spelled iLrisSet while the field is iIrisSet; clients must read the key
            // as spelled.
            retMap.put("iLrisSet",net_dvr_focusmode_cfg.iIrisSet);
            retMap.put("iGainSet",net_dvr_focusmode_cfg.iGainSet);
            retMap.put("iGainLimit",net_dvr_focusmode_cfg.iGainLimit);
            retMap.put("byShutterSet",net_dvr_focusmode_cfg.byShutterSet);
            retMap.put("byMaxShutterSet",net_dvr_focusmode_cfg.byMaxShutterSet);
            retMap.put("byMinShutterSet",net_dvr_focusmode_cfg.byMinShutterSet);
            retMap.put("byExposureModeSet",net_dvr_focusmode_cfg.byExposureModeSet);
        }

        resultObj = normalCameraService.NET_DVR_GetDVRConfig(robotSn, 3368);
        if (resultObj.getCode() == ResultCode.SUCCESS.getCode()){
            HCNetSDK.NET_DVR_CAMERAPARAMCFG_EX net_dvr_focusmode_cfg = (HCNetSDK.NET_DVR_CAMERAPARAMCFG_EX)resultObj.getData();
            retMap.put("bySceneMode",net_dvr_focusmode_cfg.bySceneMode);
            retMap.put("byBrightnessLevel",net_dvr_focusmode_cfg.struVideoEffect.byBrightnessLevel);
            retMap.put("byContrastLevel",net_dvr_focusmode_cfg.struVideoEffect.byContrastLevel);
            retMap.put("bySharpnessLevel",net_dvr_focusmode_cfg.struVideoEffect.bySharpnessLevel);
            retMap.put("bySaturationLevel",net_dvr_focusmode_cfg.struVideoEffect.bySaturationLevel);
            retMap.put("dwVideoExposureSet",net_dvr_focusmode_cfg.struExposure.dwVideoExposureSet);
            retMap.put("byExposureMode",net_dvr_focusmode_cfg.struExposure.byExposureMode);
            retMap.put("byGainLevel",net_dvr_focusmode_cfg.struGain.byGainLevel);
        }

        // The absolute PTZ structure supplies focal length, focus and the float zoom, pan and
        // tilt; its dwFocus is published under dwFocusPos.
        resultObj = normalCameraService.NET_DVR_GetSTDConfig(robotSn);
        if (resultObj.getCode() == ResultCode.SUCCESS.getCode()){
            HCNetSDK.NET_DVR_PTZABSOLUTEEX_CFG net_dvr_focusmode_cfg = (HCNetSDK.NET_DVR_PTZABSOLUTEEX_CFG)resultObj.getData();
            retMap.put("dwFocalLen",net_dvr_focusmode_cfg.dwFocalLen);
            retMap.put("dwFocusPos",net_dvr_focusmode_cfg.struPTZCtrl.dwFocus);
            retMap.put("fZoom",net_dvr_focusmode_cfg.struPTZCtrl.fZoom);
            retMap.put("fPan",net_dvr_focusmode_cfg.struPTZCtrl.fPan);
            retMap.put("fTilt",net_dvr_focusmode_cfg.struPTZCtrl.fTilt);
        }

        resultObj = normalCameraService.NET_DVR_GetDVRConfig(robotSn, 3305);
        if (resultObj.getCode() == ResultCode.SUCCESS.getCode()){
            HCNetSDK.NET_DVR_FOCUSMODE_CFG net_dvr_focusmode_cfg = (HCNetSDK.NET_DVR_FOCUSMODE_CFG)resultObj.getData();
            retMap.put("byFocusMode",net_dvr_focusmode_cfg.byFocusMode);
        }
        return ResultObj.success(retMap);
    }

    /**
     * A zoom that truncates to 0 counts as no change and returns success at once. Otherwise
     * configuration 3306 is always written from the dto; focus mode 2 then also sends an absolute
     * PTZ position, and mode 1 writes the standard configuration. Only the last step's result is
     * returned, so in modes 1 and 2 the outcome of the 3306 write goes unreported.
     */
    @PostMapping("setCameraParam")
    public ResultObj setCameraParam(@RequestBody CameraParamDto dto) {
        if (Objects.equals(Float.valueOf(dto.getAbsoluteZoom()).intValue(),0)){
            return ResultObj.success();
        }
        ResultObj resultObj = normalCameraService.NET_DVR_SetDVRConfig(dto, 3306);
        if (Objects.equals(dto.getByFocusMode(),(byte)2)){//半自动
            String requestUrl = "PUT /ISAPI/PTZCtrl/channels/channelValue/absolute";
            requestUrl   =requestUrl.replace("channelValue",1+"");
            // Zoom is truncated to an int for the XML; azimuth and elevation are inserted through
            // string concatenation.
            String requestParam = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PTZData><AbsoluteHigh><absoluteZoom>"+
                    Float.valueOf(dto.getAbsoluteZoom()).intValue()+"</absoluteZoom><azimuth>"+
                    dto.getAzimuth()+"</azimuth><elevation>"+dto.getElevation()+"</elevation></AbsoluteHigh></PTZData>";
            resultObj =normalCameraService.NET_DVR_STDXMLConfig_SET(dto.getRobotSn(),requestUrl,requestParam);
            log.info("设置半自动对焦");
        }
        if (Objects.equals(dto.getByFocusMode(),(byte)1)){//手动
            resultObj = normalCameraService.NET_DVR_SetSTDConfig(dto);
            log.info("设置手动对焦");
        }
        return resultObj;
    }

    /**
     * Runs a full thermal setup: region edit when measurements exist, a mode switch and two preset
     * calls, then one monitor rule per measurement, with a one-second pause after each step. Three
     * measurements block the request about six seconds. Returns the monitor ids in rule order, an
     * empty list when there are no measurements, and null if the region step does not succeed.
     */
    @PostMapping("initRegionAndStartMonitor")
    public List<Long> initRegionAndStartMonitor(@RequestBody InitRegionMeasureDto dto) throws Exception {
        //1 区域编辑
        if (dto.getAreaTemplateMeasurements()!=null && dto.getAreaTemplateMeasurements().size() > 0){
            ResultObj resultObj = this.initRegion(dto);
            if (resultObj.getCode() != ResultCode.SUCCESS.getCode()){
                return null;
            }
        }
        //2 切换预置位
        hotService.initMode(dto.getRobotSn(),1);
        Thread.sleep(1000);
        // The two preset calls share their other arguments and differ only in 8 versus 39; their
        // return values are ignored.
        normalCameraService.NET_DVR_PTZPreset_Other(dto.getRobotSn(), 2, 8, 1);
        Thread.sleep(1000);
        normalCameraService.NET_DVR_PTZPreset_Other(dto.getRobotSn(), 2, 39, 1);
        Thread.sleep(1000);
        //3.开启智能区域温度监控
        List<Long> configId = new ArrayList<>();
        if (dto.getAreaTemplateMeasurements()!=null && dto.getAreaTemplateMeasurements().size() > 0){
            Integer index = 0;
            while (index < dto.getAreaTemplateMeasurements().size()){
                // Rules 1 to n are started, one per measurement, and each returned id is widened
                // to long.
                configId.add(hotService.startMonitor(dto.getRobotSn(), index + 1).longValue());
                Thread.sleep(1000);
                index++;
            }
        }
        return configId;
    }

    /**
     * Stops the listed monitor ids one per second, or every rule through a null id when the list
     * is empty, then returns the robot's cached region results. Unlike stopMonitor, the cache
     * entry is kept, so fetchTemperature still sees it afterwards.
     */
    @PostMapping("stopRegionMonitor")
    public List<AreaTemplateDto> stopRegionMonitor(@RequestBody InitRegionMeasureDto dto) throws Exception {
        //停止测温
        List<Long> configList = dto.getConfigList();
        // configList must not be null; only its emptiness is tested.
        if (configList.size()>0){
            for (Long configId : configList) {
                hotService.stopMonitor(dto.getRobotSn(),new NativeLong(configId));
                Thread.sleep(1000);
            }
        }else {
            hotService.stopMonitor(dto.getRobotSn(),null);
        }
        //查询结果
        Map<Integer, AreaTemplateDto> ret = ConstantsFace.ROBOT_TEMPLATE_MAP.get(dto.getRobotSn());
        List<AreaTemplateDto> list =new ArrayList<>();
        // Results follow the key set order of the cached map; an absent or empty entry yields an
        // empty list, never null.
        if (ret != null && ret.size()>0){
            for (Integer ruleID : ret.keySet()) {
                list.add(ret.get(ruleID));
            }
        }
        return list;
    }


    /**
     * Logs in a fixed camera through the fixedCameraService bean; a false return and an exception
     * give the same failed message.
     */
    @PostMapping("fixedCameraInit")
    public ResultObj fixedCameraInit(@RequestBody InitCameraDto dto){
        try{
            if (!fixedCameraService.init(dto.getRobotSn(), dto.getIp(), dto.getPort(), dto.getUserName(), dto.getPassword())) {
                return ResultObj.failed("海康高清摄像头登录失败");
            }
        }catch (Exception ex){
            log.error("【海康高清摄像头失败】"+ex.getMessage());
            return ResultObj.failed("海康高清摄像头登录失败");
        }
        return  ResultObj.success();
    }

    @PostMapping("fixedCameraTakePic")
    public ResultObj fixedCameraTakePic(@RequestParam String robotSn, @RequestParam String typeCode, @RequestParam String fileSavePath){
        return fixedCameraService.takePic(robotSn,typeCode, fileSavePath);
    }

    /**
     * Only robotSn is checked; the service's outcome is not inspected, and its exceptions leave
     * the method unhandled.
     */
    @PostMapping("fixedCameraStartMonitor")
    public ResultObj fixedCameraStartMonitor(@RequestParam String robotSn) throws Exception {
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }
        fixedCameraService.startMonitor(robotSn);
        return ResultObj.success();
    }

    /**
     * Stops the fixed camera's monitoring, then returns the cached maximum temperature and removes
     * it from the shared map. With no cached entry the dereference throws and the catch answers
     * with a failed result; there is no template-map fallback as in stopMonitor.
     */
    @PostMapping("fixedCameraStopMonitor")
    public ResultObj fixedCameraStopMonitor(@RequestParam String robotSn){
        try {
            if(StrUtil.isEmpty(robotSn)){
                return ResultObj.failed("机器人编码不能为空");
            }
            fixedCameraService.stopMonitor(robotSn);
            TemperatureEntity temperature = ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.get(robotSn);
            ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.remove(robotSn);
            return ResultObj.success(temperature.fMaxTemperature);
        } catch (Exception e) {
            return ResultObj.failed("红外停止监控异常："+e.getMessage());
        }
    }

    /**
     * Requires the shared SDK handle from init and a login id for the robot, then makes three
     * preset calls that differ only in the third argument: 9, then 8, then 39.
     */
    @PostMapping("ptzPreset")
    public ResultObj ptzPreset(@RequestParam(value = "robotSn") String robotSn){
        HCNetSDK hcNetSDK =ConstantsFace.ROBOT_HCNetSDK;
        if (hcNetSDK == null){
            return ResultObj.failed("请先初始化相机");
        }
        NativeLong userId = ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.get(robotSn);
        if (userId == null){
            return ResultObj.failed("未进行登录");
        }

        boolean isSuccess =hcNetSDK.NET_DVR_PTZPreset_Other(userId,new NativeLong(2),new NativeLong(9),new NativeLong(1));
        // &= does not short-circuit, so all three calls run in order even after a failure; any
        // false makes the whole result a failure, reported with the SDK's last error code.
        isSuccess &= hcNetSDK.NET_DVR_PTZPreset_Other(userId,new NativeLong(2),new NativeLong(8),new NativeLong(1));
        isSuccess &= hcNetSDK.NET_DVR_PTZPreset_Other(userId,new NativeLong(2),new NativeLong(39),new NativeLong(1));
        if (!isSuccess){
            return ResultObj.failed("预置位调用失败，错误码：" + hcNetSDK.NET_DVR_GetLastError());
        }

        return ResultObj.success();
    }

    /**
     * Converts a recorded file below fileSavePath into a new timestamped mp4 in the robot's VIDEO
     * folder and returns its URL. The source is deleted only after a successful conversion. When
     * conversion returns false, the answer is still success but points at the untouched source.
     */
    @PostMapping("convertToMp4")
    public ResultObj convertToMp4(@RequestParam("source") String source,
                                  @RequestParam("robotSn") String robotSn,
                                  @RequestParam("fileSavePath") String fileSavePath) {

        //文件保存位置设置
        String typeFolder = CommonUtil.getFileSaveFolder(robotSn, "VIDEO", fileSavePath);
        String videoFile = typeFolder + "/VIDEO_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + ".mp4";
        String sourceFilePath = fileSavePath + source;
        String targetFilePath = fileSavePath + videoFile;
        log.info("{}, convertToMp4 {}", sourceFilePath, targetFilePath);
        try {
            // Both paths are checked before conversion: fileSavePath must lie under the configured
            // picture folder and the source under fileSavePath. For example, fileSavePath
            // /data/pics/ with source ../x resolves to /data/x and is refused.
            if (!isUnderFolder(checkFileSavePath, fileSavePath) || !isUnderFolder(fileSavePath, sourceFilePath)){
                return ResultObj.failed("录制失败请重试");
            }
            boolean success = CommonUtil.convertToMp4(sourceFilePath, targetFilePath);
            if (success){
                File file = new File(sourceFilePath);
                if (file.exists()){
                    file.delete();
                }
                return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST+"/"+videoFile);
            }else {
                return ResultObj.success(ConstantsFace.CAMERA_SERVER_HOST+"/"+source);
            }

        }catch (Exception e){
            log.error("convert failed {}",e);
            return ResultObj.failed("录制失败请重试");
        }
    }

    /**
     * Returns the robot's cached region results without clearing them, or null when nothing is
     * cached.
     */
    @GetMapping("fetchTemperature")
    public Map<Integer, AreaTemplateDto> fetchTemperature(@RequestParam("robotSn") String robotSn){
        return ConstantsFace.ROBOT_TEMPLATE_MAP.get(robotSn);
    }

    /**
     * Succeeds only for a non-empty id that has an entry in the shared login map, the same map
     * init checks for robot serials.
     */
    @PostMapping("fixedCameraStartVision")
    public ResultObj fixedCameraStartVision(@RequestParam String cameraSn){
        try {
            if(StrUtil.isEmpty(cameraSn)){
                return ResultObj.failed("相机编码不能为空");
            }
           if (!ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.containsKey(cameraSn)){
               return ResultObj.failed("相机未初始化，请先初始化！");
           }
            return ResultObj.success();
        } catch (Exception e) {
            return ResultObj.failed("开启视觉检测异常："+e.getMessage());
        }
    }

    @PostMapping("fixedCameraStopVision")
    public ResultObj fixedCameraStopVision(@RequestParam String cameraSn){
        try {
            if(StrUtil.isEmpty(cameraSn)){
                return ResultObj.failed("相机编码不能为空");
            }
            return ResultObj.success();
        } catch (Exception e) {
            return ResultObj.failed("关闭视觉检测异常："+e.getMessage());
        }
    }

    /**
     * Takes either a relative name or a URL returned by other endpoints: the camera server host
     * prefix is stripped first, so <host>/a/b.jpg becomes a/b.jpg. Paths that fail either folder
     * check, and missing files, are skipped without an error; the response body is always empty.
     */
    @DeleteMapping("deletePic")
    public void deletePic(@RequestParam("fileSavePath") String fileSavePath,@RequestParam("fileName") String fileName){
        fileName = fileName.replace(ConstantsFace.CAMERA_SERVER_HOST+"/","");
        if (!isUnderFolder(checkFileSavePath, fileSavePath) || !isUnderFolder(fileSavePath, fileSavePath+fileName)){
            return;
        }
        File file =new File(fileSavePath+fileName);
        if (file.exists()){
            file.delete();
            log.info("{} 删除文件 {} ",fileSavePath,fileName);
        }
    }

    /**
     * Both paths are made absolute against the working directory and normalised, removing . and ..
     * parts, before a component-wise prefix test. Path.startsWith compares whole names, so
     * /data/pics2/a is not under /data/pics, and /data/pics/a/../../b becomes /data/b and is
     * refused.
     */
    private static boolean isUnderFolder(String folder, String filePath) {
        Path base = Paths.get(folder).toAbsolutePath().normalize();
        Path target = Paths.get(filePath).toAbsolutePath().normalize();
        return target.startsWith(base);
    }

    /**
     * The query's result is discarded and success is always returned.
     */
    @PostMapping("getSTDConfig")
    public ResultObj NET_DVR_GetSTDConfig(@RequestParam String robotSn){
        normalCameraService.NET_DVR_GetSTDConfig(robotSn);
        return ResultObj.success();
    }

    /**
     * Builds a dto with robotSn fixed to "1" instead of taking a robot parameter. fZoom goes to
     * absoluteZoom, dwFocus to dwFocusPos and dwFocalLen to azimuth; other fields keep the dto
     * defaults.
     */
    @PostMapping("setSTDConfig")
    public ResultObj NET_DVR_SetSTDConfig(@RequestParam("fZoom") Integer fZoom,
                                          @RequestParam("dwFocus") Integer dwFocus,
                                          @RequestParam("dwFocalLen") Integer dwFocalLen){
        CameraParamDto dto = new CameraParamDto();
        dto.setRobotSn("1");
        dto.setAbsoluteZoom(fZoom);
        dto.setDwFocusPos(dwFocus);
        dto.setAzimuth(dwFocalLen);
        return normalCameraService.NET_DVR_SetSTDConfig(dto);
    }

    /**
     * Same flow as fixedCameraInit, but on the singleChannelTermographyService bean.
     */
    @PostMapping("singleHotCameraInit")
    public ResultObj singleHotCameraInit(@RequestBody InitCameraDto dto){
        try{
            if (!singleChannelTermographyService.init(dto.getRobotSn(), dto.getIp(), dto.getPort(), dto.getUserName(), dto.getPassword())) {
                return ResultObj.failed("海康红外摄像头初始化失败");
            }
        }catch (Exception ex){
            log.error("【海康高清摄像头失败】"+ex.getMessage());
            return ResultObj.failed("海康红外摄像头初始化失败");
        }
        return  ResultObj.success();
    }
    @PostMapping("singleHotCameraTakePic")
    public ResultObj singleHotCameraTakePic(@RequestParam("robotSn") String robotSn,
                                            @RequestParam("typeCode") String typeCode,
                                            @RequestParam("fileSavePath") String  fileSavePath){
        return singleChannelTermographyService.takePic(robotSn,typeCode, fileSavePath);
    }

    @PostMapping("singleHotCameraStartMonitor")
    public ResultObj singleHotCameraStartMonitor(@RequestParam("robotSn") String robotSn) throws Exception {
        if(StrUtil.isEmpty(robotSn)){
            return ResultObj.failed("机器人编码不能为空");
        }
        singleChannelTermographyService.startMonitor(robotSn);
        return ResultObj.success();
    }

    /**
     * Mirrors fixedCameraStopMonitor on the single-channel bean: it reads and removes the cached
     * maximum temperature and gives a failed result when none is cached.
     */
    @PostMapping("singleHotCameraStopMonitor")
    public ResultObj singleHotCameraStopMonitor(@RequestParam("robotSn") String robotSn){
        try {
            if(StrUtil.isEmpty(robotSn)){
                return ResultObj.failed("机器人编码不能为空");
            }
            singleChannelTermographyService.stopMonitor(robotSn);
            TemperatureEntity temperature = ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.get(robotSn);
            ConstantsFace.ROBOT_HOT_TEMPERATURE_MAP.remove(robotSn);
            return ResultObj.success(temperature.fMaxTemperature);
        } catch (Exception e) {
            return ResultObj.failed("红外停止监控异常："+e.getMessage());
        }
    }

    /**
     * Sends an absolute position on channel 1 with all three values parsed as float and truncated
     * to int. Unlike setCameraParam, it sends even a zero zoom and writes no other configuration.
     */
    @PostMapping("setZoomParam")
    public ResultObj setZoomParam(@RequestBody CameraParamDto dto) {
        ResultObj resultObj;
        int zoom = Float.valueOf(dto.getAbsoluteZoom()).intValue();
        int azimuth = Float.valueOf(dto.getAzimuth()).intValue();
        int elevation = Float.valueOf(dto.getElevation()).intValue();
        String requestUrl = "PUT /ISAPI/PTZCtrl/channels/channelValue/absolute";
        requestUrl   =requestUrl.replace("channelValue",1+"");
        String requestParam = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PTZData><AbsoluteHigh><absoluteZoom>"+
                zoom+"</absoluteZoom><azimuth>"+
                azimuth+"</azimuth><elevation>"+elevation+"</elevation></AbsoluteHigh></PTZData>";
        resultObj =normalCameraService.NET_DVR_STDXMLConfig_SET(dto.getRobotSn(),requestUrl,requestParam);
        return resultObj;
    }

    /**
     * isBlank also rejects whitespace-only serials, which the isEmpty checks elsewhere let
     * through; the content is passed on unchecked.
     */
    @PostMapping("showString")
    public ResultObj showString(@RequestBody CameraOSDDto dto){
        if(StrUtil.isBlank(dto.getRobotSn())){
            return ResultObj.failed("机器人编码不能为空");
        }
        return normalCameraService.showString(dto.getRobotSn(),dto.getContent());
    }
}
