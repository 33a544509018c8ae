/*
 * Integration tests that drive the camera endpoints under /camera through MockMvc with the whole
 * Spring context, the network and USB camera libraries loaded from the stubs build folder, and
 * most files kept under target/camera-test, the same folder set as hit.file.path.check. Requests
 * go out through send (form parameters) or sendJson (a JSON body) and come back through call,
 * which parses the body. Success or failure is read from the body's code field, 200 or 500. Most
 * tests log a camera in first, because later calls find the session by robot serial, and a serial
 * never logged in, NONE, must fail.
 */
package com.qualano.robot.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.dao.RobotManagementDao;
import com.qualano.robot.entity.RobotEquipment;
import com.qualano.robot.entity.RobotManagement;
import com.qualano.robot.scheduled.AuthInitCameraRunner;
import com.qualano.robot.service.HCUsbSDK;
import com.qualano.robot.service.impl.UsbCameraServiceImpl;
import com.qualano.robot.util.ConstantsFace;
import com.sun.jna.Memory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Every camera job through the controllers, with the stand-in camera libraries of stubs/hcsdk
 * loaded. Each test uses its own serial number, as the SDK sessions are process-wide.
 */
@SpringBootTest(properties = {"hit.hc.lib.path=../stubs/hcsdk/target/", "hit.hc.lib.usbPath=../stubs/hcsdk/target/",
        "hit.file.path.check=target/camera-test"})
@AutoConfigureMockMvc
class CameraControllerTest {

    // Absolute form of the hit.file.path.check folder, resolved from the working directory; the
    // pictures, recordings and voice files of these tests are written and read below it, so the
    // controller's path check lets them through.
    private static final String ROOT = Paths.get("target/camera-test").toAbsolutePath().toString();

    @Autowired
    private MockMvc mvc;

    @Autowired
    private ObjectMapper mapper;

    // Called by hand so that the startup login of each robot's camera and the PTZ status poll run
    // at the moment a test needs them.
    @Autowired
    private AuthInitCameraRunner runner;

    // Used directly to check the temperature read from USB picture data without going through a
    // camera.
    @Autowired
    private UsbCameraServiceImpl usbCameraService;

    /** robot-datasource is another service; its answer is given here. */
    @MockBean
    private RobotManagementDao robotManagementDao;

    // Every reply must be HTTP 200, so an endpoint's failure shows only in the JSON code field;
    // the body is decoded as UTF-8 and parsed into a tree.
    private JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        return mapper.readTree(mvc.perform(request).andExpect(status().isOk()).andReturn()
                .getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    // Turns alternating name and value arguments into form parameters, so their count must be even
    // or params[i + 1] overruns; send("ptzPreset", "robotSn", "PTZ") posts to /camera/ptzPreset
    // with robotSn=PTZ.
    private JsonNode send(String path, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post("/camera/" + path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return call(request);
    }

    private JsonNode sendJson(String path, String json) throws Exception {
        return call(post("/camera/" + path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    // Built by joining strings with no escaping, so the serial must not hold a quote; tests make a
    // refused login by removing "admin", which leaves an empty userName.
    private static String cameraJson(String robotSn) {
        return "{\"robotSn\":\"" + robotSn + "\",\"ip\":\"10.0.0.5\",\"port\":8000,\"userName\":\"admin\",\"password\":\"pw\"}";
    }

    // Logs in through the init endpoint and fails the test unless the code is 200, so that later
    // calls with this serial find a session.
    private void login(String robotSn) throws Exception {
        assertEquals(200, sendJson("init", cameraJson(robotSn)).get("code").asInt());
    }

    /** The file a returned picture URL names, below the given root folder. */
    private static File pictureFile(String root, JsonNode result) {
        // The whole reply is the assertion message, so a refused call shows its reason.
        assertEquals(200, result.get("code").asInt(), result.toString());
        String url = result.get("data").asText();
        return new File(root + url.substring(url.indexOf("//", 8) + 1));
    }

    // A file passes when it has over 100 bytes and starts with 0xFF 0xD8, the JPEG start-of-image
    // marker; masking with 0xff makes the signed bytes compare as 0 to 255.
    private static void assertJpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertTrue(bytes.length > 100 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8, file.toString());
    }

    @Test
    void runnerLogsInThePtzCameraOfEachRobot() throws Exception {
        // One robot whose only equipment is a PTZ camera; the DAO mock returns it as the single
        // page for any arguments, so the runner sees just this robot.
        RobotEquipment ptz = new RobotEquipment();
        ptz.setDeviceType(RobotEquipment.DEVICE_TYPE_PTZ);
        ptz.setIp("10.0.0.9");
        ptz.setPort(8000);
        ptz.setAccount("admin");
        ptz.setPassword("pw");
        RobotManagement robot = new RobotManagement();
        robot.setRobotSn("RUN");
        robot.setRobotEquipment(List.of(ptz));
        PageResultEntity<RobotManagement> page = new PageResultEntity<>();
        page.setRecords(List.of(robot));
        when(robotManagementDao.findByModelPage(any(), any(), any())).thenReturn(page);

        runner.run();
        assertTrue(ConstantsFace.ROBOT_hcNetSDK_USERID_TABLE.contains("RUN", "10.0.0.9"));
        assertTrue(ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.get("RUN"));
    }

    @Test
    void initAndHotInitLogInAndSetUpThermometry() throws Exception {
        // The init login alone fills the user-ID map; hotInit on the same serial then records
        // thermometry as set up.
        login("INIT");
        assertTrue(ConstantsFace.ROBOT_hcNetSDK_USERID_MAP.containsKey("INIT"));
        assertEquals(200, sendJson("hotInit", cameraJson("INIT")).get("code").asInt());
        assertTrue(ConstantsFace.ROBOT_hcNetSDK_HOTINIT_MAP.get("INIT"));
    }

    @Test
    void picturesAreWrittenBelowTheRootGiven() throws Exception {
        // typeCode carries the root folder and fileSavePath a subfolder below it, which the test
        // creates before asking for pictures; the normal, thermal and live-view captures must each
        // leave a JPEG there.
        login("PIC");
        new File(ROOT, "PIC").mkdirs();
        assertJpeg(pictureFile(ROOT, send("normalTakePic", "robotSn", "PIC", "typeCode", ROOT, "fileSavePath", "/PIC")));
        assertJpeg(pictureFile(ROOT, send("hotTackPic", "robotSn", "PIC", "typeCode", ROOT, "fileSavePath", "/PIC")));
        assertJpeg(pictureFile(ROOT, send("realPlayTakePic", "robotSn", "PIC", "typeCode", ROOT, "fileSavePath", "/PIC")));
        // a save path that climbs out of the root is refused
        assertEquals(500, send("normalTakePic", "robotSn", "PIC", "typeCode", ROOT, "fileSavePath", "/../PIC").get("code").asInt());
        // NONE was never logged in, so the capture fails.
        assertEquals(500, send("normalTakePic", "robotSn", "NONE", "typeCode", ROOT, "fileSavePath", "/PIC").get("code").asInt());
    }

    @Test
    void recordingIsWrittenAndConvertedToMp4() throws Exception {
        login("REC");
        // startRecord answers with the recording's path relative to fileSavePath, and that file
        // already holds more than 100 bytes before stopRecord is called.
        String video = send("startRecord", "robotSn", "REC", "fileSavePath", ROOT).get("data").asText();
        assertTrue(new File(ROOT + video).length() > 100, video);
        assertEquals(200, send("stopRecord", "robotSn", "REC").get("code").asInt());
        Thread.sleep(1000); // the mp4 is named by the second, like the recording

        // Conversion must return an .mp4 name and remove the source recording, which the check on
        // the source's absence confirms.
        JsonNode mp4 = send("convertToMp4", "source", video, "robotSn", "REC", "fileSavePath", ROOT);
        assertTrue(mp4.get("data").asText().endsWith(".mp4") && !new File(ROOT + video).exists(), mp4.toString());
        // a source outside the folder is not touched
        assertEquals(500, send("convertToMp4", "source", "/../x.mp4", "robotSn", "REC", "fileSavePath", ROOT).get("code").asInt());
    }

    @Test
    void ptzPositionIsSetReadAndPolled() throws Exception {
        login("PTZ");
        // Command 21 with flag 0 succeeds on a logged-in camera and fails for NONE; presets behave
        // the same way.
        assertEquals(200, send("ptzCtrl", "robotSn", "PTZ", "cmd", "21", "flag", "0").get("code").asInt());
        assertEquals(500, send("ptzCtrl", "robotSn", "NONE", "cmd", "21", "flag", "0").get("code").asInt());
        assertEquals(200, send("ptzPreset", "robotSn", "PTZ").get("code").asInt());
        assertEquals(500, send("ptzPreset", "robotSn", "NONE").get("code").asInt());

        // A position set through one endpoint is read back both as a structure and as the camera's
        // XML, so both reads see one PTZ state; azimuth 1350 comes back unchanged as 1350.
        send("setYTAbsolute", "robotSn", "PTZ", "absoluteZoom", "20", "azimuth", "1350", "elevation", "45");
        JsonNode position = send("getYTAbsolute", "robotSn", "PTZ").get("data");
        assertEquals(1350, position.get("azimuth").asInt());
        assertTrue(send("xmlConfigGet", "robotSn", "PTZ", "channel", "1").get("data").asText().contains("<absoluteZoom>20<"));

        sendJson("setZoomParam", "{\"robotSn\":\"PTZ\",\"absoluteZoom\":30,\"azimuth\":900,\"elevation\":10}");
        // getPtzStatus answers from what the runner's poll stored, so the poll runs here, between
        // setting zoom 30, azimuth 900 and elevation 10 and reading them back.
        runner.getPtzStatus();
        JsonNode polled = call(get("/camera/getPtzStatus").param("robotSn", "PTZ")).get("data");
        assertEquals(30, polled.get("absoluteZoom").asInt());
        assertEquals(900, polled.get("azimuth").asInt());
        assertEquals(10, polled.get("elevation").asInt());
    }

    @Test
    void auxiliaryAndXmlSettingsAreSent() throws Exception {
        login("AUX");
        assertEquals(200, send("controlLight", "robotSn", "AUX", "status", "on").get("code").asInt());
        assertEquals(200, send("controlWiper", "robotSn", "AUX", "status", "off").get("code").asInt());
        // A raw ISAPI request, with method and path in one string and an XML body, sets zoom 7;
        // getYTAbsolute then reads 7, so the XML route and the structured route act on the same
        // camera state.
        assertEquals(200, send("xmlConfigSet", "robotSn", "AUX", "requestUrL", "PUT /ISAPI/PTZCtrl/channels/1/absolute",
                "requestParamXml", "<PTZData><AbsoluteHigh><absoluteZoom>7</absoluteZoom></AbsoluteHigh></PTZData>").get("code").asInt());
        assertEquals(7, send("getYTAbsolute", "robotSn", "AUX").get("data").get("absoluteZoom").asInt());
        assertEquals(500, send("controlLight", "robotSn", "NONE", "status", "on").get("code").asInt());
    }

    @Test
    void cameraParametersAreStoredAndReadBack() throws Exception {
        login("PARAM");
        // Focus mode, focus position, pan and focal length sent in one JSON call come back from
        // getCameraParam unchanged, with 12.5 kept as a fraction.
        sendJson("setCameraParam", "{\"robotSn\":\"PARAM\",\"absoluteZoom\":12,\"azimuth\":100,\"elevation\":20,"
                + "\"byFocusMode\":1,\"dwFocusPos\":77,\"fPan\":12.5,\"dwFocalLen\":55}");
        JsonNode param = send("getCameraParam", "robotSn", "PARAM").get("data");
        assertEquals(1, param.get("byFocusMode").asInt());
        assertEquals(77, param.get("dwFocusPos").asInt());
        assertEquals(12.5, param.get("fPan").asDouble());
        assertEquals(55, param.get("dwFocalLen").asInt());

        // setSTDConfig acts on robot "1"
        login("1");
        // The login on 1 must come first because setSTDConfig carries no serial; its dwFocus of 66
        // is then read back as robot 1's dwFocusPos.
        assertEquals(200, send("setSTDConfig", "fZoom", "5", "dwFocus", "66", "dwFocalLen", "9").get("code").asInt());
        assertEquals(200, send("getSTDConfig", "robotSn", "1").get("code").asInt());
        assertEquals(66, send("getCameraParam", "robotSn", "1").get("data").get("dwFocusPos").asInt());
    }

    @Test
    void osdTextMustFitItsField() throws Exception {
        login("OSD");
        // 26 of this character is the longest text accepted; one character more makes showString
        // answer 500, and a request with no robotSn fails as well.
        String full = "温".repeat(26);
        assertEquals(200, sendJson("showString", "{\"robotSn\":\"OSD\",\"content\":\"" + full + "\"}").get("code").asInt());
        assertEquals(500, sendJson("showString", "{\"robotSn\":\"OSD\",\"content\":\"" + full + "度\"}").get("code").asInt());
        assertEquals(500, sendJson("showString", "{\"content\":\"x\"}").get("code").asInt());
    }

    @Test
    void voiceTalkIsSavedAsWav() throws Exception {
        login("VOICE");
        assertEquals(200, send("startVoice", "robotSn", "VOICE", "channel", "1").get("code").asInt());
        // The pause lets voice data arrive before stopVoice writes it out as a WAV file.
        Thread.sleep(300);
        String url = send("stopVoice", "robotSn", "VOICE", "fileSavePath", ROOT).get("data").asText();
        File wav = new File(ROOT + url.substring(url.indexOf("//", 8) + 1));
        // More than 44 bytes means the file holds data past a canonical 44-byte WAV header.
        assertTrue(wav.length() > 44, wav.toString());
        // A second stop has no running talk to end, so it fails.
        assertEquals(500, send("stopVoice", "robotSn", "VOICE", "fileSavePath", ROOT).get("code").asInt());
    }

    private JsonNode awaitTemperature(String robotSn) throws Exception {
        // Polls up to 50 times, 100 ms apart, until the reply has content, then fetches once more
        // and returns that reply even if it is still empty after about five seconds.
        for (int i = 0; i < 50 && call(get("/camera/fetchTemperature").param("robotSn", robotSn)).isEmpty(); i++) {
            Thread.sleep(100);
        }
        return call(get("/camera/fetchTemperature").param("robotSn", robotSn));
    }

    @Test
    void monitorReportsTheTemperatureOfTheRule() throws Exception {
        // hotInit alone is enough to start monitoring; the camera library reports 30.5 as the
        // maximum under rule key 0, and stopMonitor must return the same value.
        sendJson("hotInit", cameraJson("MON"));
        assertEquals(200, send("startMonitor", "robotSn", "MON").get("code").asInt());
        assertEquals(30.5, awaitTemperature("MON").get("0").get("fMaxTemplate").asDouble());
        assertEquals(30.5, send("stopMonitor", "robotSn", "MON").get("data").asDouble());
    }

    @Test
    void regionsAreSentAndMonitoredPerArea() throws Exception {
        sendJson("hotInit", cameraJson("AREA"));
        String areas = "{\"robotSn\":\"AREA\",\"areaTemplateMeasurements\":[{\"checkItemId\":601,\"bottomLeftPos\":\"1,2\","
                + "\"bottomRightPos\":\"3,2\",\"upperRightPos\":\"3,4\",\"upperLeftPos\":\"1,4\"}]}";
        // One area for check item 601, with its four corners given as x,y strings; initRegion only
        // sends it, while initRegionAndStartMonitor also starts monitoring and returns one config
        // ID per area.
        assertEquals(200, sendJson("initRegion", areas).get("code").asInt());
        JsonNode configIds = sendJson("initRegionAndStartMonitor", areas);
        assertEquals(1, configIds.size());
        awaitTemperature("AREA");
        // Stopping with the returned config IDs gives one result per region: region 1, a name that
        // starts with the check item 601, and a maximum of 31.5.
        JsonNode found = sendJson("stopRegionMonitor", "{\"robotSn\":\"AREA\",\"configList\":[" + configIds.get(0) + "]}");
        assertEquals(1, found.get(0).get("regionId").asInt());
        assertTrue(found.get(0).get("regionName").asText().startsWith("601"));
        assertEquals(31.5, found.get(0).get("fMaxTemplate").asDouble());
    }

    @Test
    void fixedAndSingleChannelCamerasTakePicturesAndTemperatures() throws Exception {
        sendJson("fixedCameraInit", cameraJson("FIX"));
        // a login the camera refuses is answered as a failure
        assertEquals(500, sendJson("fixedCameraInit", cameraJson("FIXBAD").replace("admin", "")).get("code").asInt());
        assertEquals(500, sendJson("singleHotCameraInit", cameraJson("SINGLEBAD").replace("admin", "")).get("code").asInt());
        // The fixed camera takes typeCode ir and saves directly under fileSavePath, while the
        // single-channel camera below takes the root in typeCode and a subfolder in fileSavePath.
        assertJpeg(pictureFile(ROOT, send("fixedCameraTakePic", "robotSn", "FIX", "typeCode", "ir", "fileSavePath", ROOT)));
        send("fixedCameraStartMonitor", "robotSn", "FIX");
        // The 500 ms pauses let each monitor collect a reading before stop returns its maximum.
        Thread.sleep(500);
        assertEquals(30.5, send("fixedCameraStopMonitor", "robotSn", "FIX").get("data").asDouble());

        sendJson("singleHotCameraInit", cameraJson("SINGLE"));
        new File(ROOT, "SINGLE").mkdirs();
        assertJpeg(pictureFile(ROOT, send("singleHotCameraTakePic", "robotSn", "SINGLE", "typeCode", ROOT, "fileSavePath", "/SINGLE")));
        send("singleHotCameraStartMonitor", "robotSn", "SINGLE");
        Thread.sleep(500);
        assertEquals(30.5, send("singleHotCameraStopMonitor", "robotSn", "SINGLE").get("data").asDouble());
    }

    @Test
    void deletePicRemovesOnlyFilesBelowTheFolder() throws Exception {
        // A folder below the checked root, with one file inside it and one beside it.
        Path folder = Files.createDirectories(Paths.get(ROOT, "del"));
        Path inside = Files.write(folder.resolve("a.jpeg"), new byte[1]);
        Path outside = Files.write(Paths.get(ROOT, "keep.jpeg"), new byte[1]);
        // Both delete calls answer HTTP 200 whether or not a file is removed, so only the disk
        // shows the result: a name that climbs out with /../ is left alone, while a full URL
        // ending in //a.jpeg names a.jpeg in the folder and deletes it.
        mvc.perform(delete("/camera/deletePic").param("fileSavePath", folder.toString()).param("fileName", "/../keep.jpeg"))
                .andExpect(status().isOk());
        mvc.perform(delete("/camera/deletePic").param("fileSavePath", folder.toString())
                .param("fileName", ConstantsFace.CAMERA_SERVER_HOST + "//a.jpeg")).andExpect(status().isOk());
        assertFalse(Files.exists(inside));
        assertTrue(Files.exists(outside));
        // a folder outside hit.file.path.check is not touched
        Path elsewhere = Files.write(Files.createDirectories(Paths.get("target/camera-other")).resolve("b.jpeg"), new byte[1]);
        mvc.perform(delete("/camera/deletePic").param("fileSavePath", elsewhere.getParent().toString()).param("fileName", "/b.jpeg"))
                .andExpect(status().isOk());
        assertTrue(Files.exists(elsewhere));
    }

    @Test
    void usbCameraLogsInAndSavesItsPictureEachTime() throws Exception {
        // usb/test writes AppendData.jpg into the working directory; it is deleted before each
        // call so that the JPEG check sees a new file, and once more at the end.
        File picture = new File("AppendData.jpg");
        for (int i = 0; i < 2; i++) { // a picture cleans the SDK up, so the next init starts it again
            assertEquals(200, call(post("/camera/usb/init").contentType(MediaType.APPLICATION_JSON).content("{}")).get("code").asInt());
            picture.delete();
            assertEquals(200, call(post("/camera/usb/test")).get("code").asInt());
            assertJpeg(picture);
        }
        picture.delete();
        // appended data for fewer pixels than the picture has
        HCUsbSDK.USB_JPEGPIC_WITH_APPENDDATA data = new HCUsbSDK.USB_JPEGPIC_WITH_APPENDDATA();
        data.dwJpegPicWidth = 2;
        data.dwJpegPicHeight = 2;
        data.dwP2pDataLen = 4;
        // Memory(4) holds just two 16-bit values, 250 and 300, for a 2x2 picture of four pixels.
        // JNA's Memory throws on reads past its size, so the 300.0 returned shows the method stops
        // at the data length and takes the largest value unscaled.
        data.pP2pData = new Memory(4);
        data.pP2pData.write(0, new short[]{250, 300}, 0, 2);
        assertEquals(300.0, usbCameraService.getMaxTemperature(data));
    }
}
