package com.qualano.robot.stub.hosts;

import static com.qualano.robot.stub.hosts.HostsStubApplication.map;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for three analysis services robot-business calls by URL:
 * <ul>
 * <li>vision recognition (CheckItemType.visionCheckUrl), POST /vision/recognize: reads the picture
 * named by "url" (http, a file, or a path under stub.files-dir) or stored in the S3 stand-in under
 * "key", reads it as a gauge whose value is the mean brightness in percent, draws the result on a
 * copy (at "save_path", else under stub.files-dir/vision) and answers {code, result, path, unit};</li>
 * <li>voice detection (001 DynamicCheck, port 11105 /voice), POST /voice: reads the WAV file named by
 * "url" and answers result "1" when its loudness (RMS of 16-bit samples) passes stub.voice.threshold;</li>
 * <li>the depth camera (001 NdsdArmEventListener, 192.168.3.100:48060), POST
 * /depthCamera/v1.0/hb_robot/autorec: answers the nearest obstacle distance (mm) it sees in front
 * of its robot, set with POST /depthCamera/set?sn=&min=.</li>
 * </ul>
 */
@RestController
public class VisionStub {

    @Value("${stub.files-dir}")
    private String filesDir;

    @Value("${stub.voice.threshold:3000}")
    private double voiceThreshold;

    @Autowired
    private RobotCommStub robots;

    private String depthSn;
    private int depthMin = 5000;

    byte[] fetch(String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URL u = new URL(url);
            String path = URLDecoder.decode(u.getPath(), StandardCharsets.UTF_8.name());
            URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), path, u.getQuery(), null);
            try (InputStream in = new URL(uri.toASCIIString()).openStream()) {
                return StreamUtils.copyToByteArray(in);
            }
        }
        File f = new File(url.replace("%23", "#"));
        return Files.readAllBytes((f.isFile() ? f : new File(filesDir, f.getPath())).toPath());
    }

    @PostMapping("/vision/recognize")
    public Map<String, Object> recognize(@RequestBody Map<String, Object> req) {
        String key = (String) req.get("key");
        byte[] data;
        BufferedImage img;
        try {
            data = key != null ? S3Stub.find(key) : fetch(String.valueOf(req.get("url")));
            img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (Exception e) {
            img = null;
        }
        if (img == null) {
            return map("code", 500, "message", "图片读取失败");
        }
        long sum = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                sum += (299 * (rgb >> 16 & 255) + 587 * (rgb >> 8 & 255) + 114 * (rgb & 255)) / 1000;
            }
        }
        // The reading comes from brightness, not from what the picture shows: each pixel's luma (0
        // to 255, weights 299/587/114 per thousand, truncated per pixel) is summed, then averaged
        // and scaled to percent. A uniform grey of 128 gives 128 * 100 / 255 = 50.196, formatted
        // as "50.2".
        String value = String.format("%.1f", sum * 100.0 / 255 / img.getWidth() / img.getHeight());
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(3));
        g.drawRect(2, 2, img.getWidth() - 5, img.getHeight() - 5);
        g.drawString("result: " + value, 10, 20);
        g.dispose();
        String savePath = (String) req.get("save_path");
        File file = savePath != null ? new File(savePath.replace("%23", "#")) : new File(filesDir, "vision/" + key + ".jpg");
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(out, "jpg", file);
        } catch (IOException e) {
            return map("code", 500, "message", "结果图片写入失败");
        }
        return map("code", 200, "result", value, "path", savePath != null ? file.getName() : "vision/" + file.getName(), "unit", "%");
    }

    @PostMapping("/voice")
    public Map<String, Object> voice(@RequestBody Map<String, Object> req) {
        ByteBuffer b;
        try {
            b = ByteBuffer.wrap(fetch(String.valueOf(req.get("url")))).order(ByteOrder.LITTLE_ENDIAN);
        } catch (Exception e) {
            return map("code", 500, "message", "音频读取失败");
        }
        if (b.remaining() < 12 || b.getInt(0) != 0x46464952) {
            return map("code", 500, "message", "不是WAV音频");
        }
        int bits = 16, pos = 12;
        while (pos + 8 <= b.limit()) {
            String id = new String(new byte[]{b.get(pos), b.get(pos + 1), b.get(pos + 2), b.get(pos + 3)}, StandardCharsets.US_ASCII);
            int size = b.getInt(pos + 4);
            if (id.equals("fmt ")) {
                bits = b.getShort(pos + 22);
            } else if (id.equals("data")) {
                if (bits != 16) {
                    return map("code", 500, "message", "只支持16位音频");
                }
                double sq = 0;
                int n = 0;
                for (int i = pos + 8; i + 1 < Math.min(b.limit(), pos + 8 + size); i += 2, n++) {
                    sq += Math.pow(b.getShort(i), 2);
                }
                double rms = n == 0 ? 0 : Math.sqrt(sq / n);
                return map("code", 200, "result", rms > voiceThreshold ? "1" : "0", "path", "", "unit", "", "rms", Math.round(rms));
            }
            pos += 8 + size + (size & 1);
        }
        return map("code", 500, "message", "WAV无数据");
    }

    @PostMapping("/depthCamera/v1.0/hb_robot/autorec")
    public synchronized Map<String, Object> depthCamera(@RequestBody(required = false) Map<String, Object> req) {
        String sn = depthSn != null ? depthSn : robots.firstRobot();
        return sn == null ? map("code", 500, "message", "相机未绑定机器人") : map("code", 200, "result", map("sn", sn, "min", depthMin));
    }

    @PostMapping("/depthCamera/set")
    public synchronized Map<String, Object> setDepthCamera(@RequestParam(required = false) String sn, @RequestParam(required = false) Integer min) {
        depthSn = sn != null ? sn : depthSn;
        depthMin = min != null ? min : depthMin;
        return depthCamera(null);
    }
}
