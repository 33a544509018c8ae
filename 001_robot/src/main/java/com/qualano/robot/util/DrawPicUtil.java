/*
 * Annotates images and converts recorded media with ffmpeg. The drawing methods read a local file
 * or URL into a BufferedImage, draw text or a dashed outline through a Graphics2D copy, and write
 * the result as JPEG to the output path, logging I/O failures instead of throwing them. The audio
 * methods start ffmpeg as a child process, hand it to dealStream so its pipes are drained, wait
 * for it and return the generated file name.
 */
package com.qualano.robot.util;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.URLUtil;

import com.qualano.robot.component.ResultObj;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DrawPicUtil {
    /**
     * Draws bold size-60 red text whose number is a whole value from 20 to 25 (20 plus a value in
     * [0,6), truncated) at pixel (1000, 1000), so smaller images show none of it; only IOException
     * is caught, so a format ImageIO cannot read, where read returns null, reaches the caller as a
     * NullPointerException.
     */
    public static void draw(final String srcImage, final String outImage){
        try {
            File file = new File(srcImage);
            file.setReadable(true);
            file.setWritable(true);

            File file1 = new File("/usr/local/javaWorkSpace/robot-web/file/image3/");
            file1.setWritable(true);
            file1.setReadable(true);

            log.info("src {}, out {}", srcImage, outImage);

            BufferedImage image = ImageIO.read(new File(srcImage));
            Graphics g = image.getGraphics();
            Graphics2D g2d = (Graphics2D) g.create();

            float dash[] = {10, 10};

// dash:设置虚线模式;
// dash_phase:虚线模式偏移量（offset）
            BasicStroke bs2 = new BasicStroke(10, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10, dash, 0);
            g2d.setStroke(bs2);
            g2d.setColor(Color.RED);

            g2d.setFont(new Font(null, Font.BOLD, 60));
            g2d.drawString("检测到道路病害" + (int)(20 + Math.random()* 6) + "毫米", 1000, 1000);

            g.dispose();
            g2d.dispose();

            try (FileOutputStream out = new FileOutputStream(outImage)) {
                ImageIO.write(image, "jpeg", out);
            }
        } catch(IOException e){
            log.error("图片标注异常：" + e);
        }
    }

    /**
     * Only the first four entries of each point array are drawn, as a closed dashed outline of
     * width 5, so both arrays need at least four elements; a shorter one throws an index exception
     * that the IOException handler does not catch.
     */
    public static void drawPolygon(String content, final int[] x_points, final int[] y_points, final int pointNum, final String srcImage, final String outImage){

        try {
            BufferedInputStream inputStream = FileUtil.getInputStream(new File(srcImage));

            BufferedImage image;
            // Closing in finally releases the input even if decoding throws.
            try {
                image = ImageIO.read(inputStream);
            } finally {
                inputStream.close();
            }
            Graphics g = image.getGraphics();
            Graphics2D g2d = (Graphics2D) g.create();

            float dash[] = {10, 10};

            // dash:设置虚线模式;
            // dash_phase:虚线模式偏移量（offset）
            BasicStroke bs2 = new BasicStroke(5, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10, dash, 0);
            g2d.setStroke(bs2);

            g2d.setFont(new Font(null, Font.BOLD, 30));
            // The label starts 20 px right of and 20 px above the first vertex; e.g. vertex (100,
            // 200) puts it at (120, 180).
            g2d.drawString(content, x_points[0]+20, y_points[0]-20);


            g2d.drawPolygon(x_points, y_points, 4);

            g.dispose();
            g2d.dispose();

            FileOutputStream out = new FileOutputStream(outImage);
            ImageIO.write(image, "jpeg", out);

            out.close();
        } catch(IOException e){
            log.error("图片标注异常：" + e.getMessage());
        }
    }

    public static void drawString(String content, int x, int y, final String srcImage, final String outImage){
        try {
            InputStream inputStream;
            // Any source containing "http" anywhere is opened as a URL, anything else as a local
            // file.
            if(srcImage.contains("http")){
                inputStream = URLUtil.getStream(new URL(srcImage));
            }else{
                inputStream = FileUtil.getInputStream(new File(srcImage));
            }

            BufferedImage image;
            try {
                image = ImageIO.read(inputStream);
            } finally {
                inputStream.close();
            }
            Graphics g = image.getGraphics();
            Graphics2D g2d = (Graphics2D) g.create();



            // Text scales with height: font size imageH/32 and baseline imageH/30*2, dividing
            // first; e.g. a 1080 px image gives a 33 pt font at y = 72, 10 px from the left.
            final int imageH = image.getHeight();

            g2d.setFont(new Font(null, Font.BOLD, imageH/32));
            g2d.setColor(Color.RED);
            g2d.drawString(content, 10, imageH/30*2);

            g.dispose();
            g2d.dispose();

            FileOutputStream out = new FileOutputStream(outImage);

            String formatName = "jpeg";
            // Both "jpg" and "jpeg" name ImageIO's JPEG writer; the choice only follows the output
            // name.
            if(outImage.contains("jpg")){
                formatName = "jpg";
            }
            ImageIO.write(image, formatName, out);

            out.close();
        } catch(Exception e){
            log.error("图片标注异常：" + e.getMessage());
        }
    }


    /**
     * 转换视频格式
     * @param source
     * @param robotSn
     */
    public static ResultObj convertToMp4(String source, String robotSn, String filePath){
        // The target sits in the robot's VIDEO folder from CommonUtil under a millisecond
        // timestamp name; both paths are joined onto filePath, and the returned ones get a leading
        // slash.
        String typeFolder = CommonUtil.getFileSaveFolder(robotSn, "VIDEO", filePath);
        String videoFile = typeFolder + "/" + "VIDEO" + "_" +
                new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())+".mp4";
        String sourceFilePath = filePath + source;
        String targetFilePath = filePath + videoFile;
        log.info(sourceFilePath + ", convertToMp4 " + targetFilePath);

        try{
            // On success the source is deleted and the new path returned; if conversion reports
            // false the source stays and is returned as success, e.g. "rec/a.flv" yields
            // "/rec/a.flv"; only an exception gives a failed result.
            if(CommonUtil.convertToMp4(sourceFilePath, targetFilePath)){
                //成功后删除源文件
                File file = new File(sourceFilePath);
                if(file.exists()){
                    file.delete();
                }
            }else{
                //失败后翻回原始格式
                return ResultObj.success("/"+source);
            }
        }catch (Exception e){
            log.error("convert fail {}", e);
            return ResultObj.failed("录制失败请重试");
        }
        log.info("返回结果:" + videoFile);
        return ResultObj.success("/"+videoFile);
    }


    /**
     * 提取视频的音频数据,生成m4a格式音频文件
     */
    public static String videoToAudio(String videoUrl, String audioSavePath) {
        // Returns only the file name, not the full path, whatever ffmpeg's exit code; it stays
        // empty only if an exception comes before it is set.
        String aacFile = "";
        try {
            log.info("videoUrl:" + videoUrl);


            // 生成的音频文件位置
            aacFile = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())+".m4a";
            String savePath = audioSavePath + "/" + aacFile;
            log.info("savePath:" + savePath);

            // -vn drops video, -y overwrites an existing file, and -acodec copy keeps the audio
            // stream without re-encoding.
            String[] command = {"ffmpeg", "-i", videoUrl, "-vn", "-y", "-acodec", "copy", savePath};
            Process process = Runtime.getRuntime().exec(command);
            // Pipes are drained before waitFor, since a child that fills an unread pipe can block
            // and waitFor would never return.
            dealStream(process);
            int retCode = process.waitFor();
            if (retCode == 0){
                log.info("音频转换完成：" + aacFile);
            }

        process.destroy();

        } catch (Exception e) {
            e.printStackTrace();
            log.info("音频数据转换失败:" + e);
        }
     return aacFile;
    }

    /**
     * 将m4a音频文件转换为wav格式
     */
    public static String m4a2wav(String videoUrl, String audioSavePath) {
        String aacFile = "";
        try {

            log.info("开始进行转换的文件是:"+audioSavePath+"/"+videoUrl);
            // Every ".m4a" in the name becomes ".wav", e.g. "clip.m4a" gives "clip.wav" beside the
            // source in audioSavePath; ffmpeg picks WAV from that extension.
            aacFile = videoUrl.replace(".m4a",".wav");
            String savePath = audioSavePath + "/" + aacFile;
            log.info("savePath:" + savePath);

            String localPath =audioSavePath+"/"+videoUrl;

            log.info("转换的文件源头:"+localPath);
            String command = "ffmpeg -i " + localPath +" "+ savePath;
            log.info("执行m4a转化的地址命令是:"+command);
            // The array passes each path as one argument even with spaces; the joined string above
            // is only logged, and the name is returned whatever ffmpeg's result.
            Process process = Runtime.getRuntime().exec(new String[]{"ffmpeg", "-i", localPath, savePath});
            dealStream(process);
            process.waitFor();
            log.info("音频转换完成：" + aacFile);
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            log.info("音频数据转换失败:" + e);
        }
        return aacFile;
    }


    /**
     * Starts two threads that copy the child's standard output and error to the debug log line by
     * line until each ends, then close their readers; it returns without waiting for them, and a
     * null process is ignored.
     */
    private static void dealStream(Process process) {
        if (process == null) {
            return;
        }
        new Thread() {
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                try {
                    while ((line = in.readLine()) != null)
                        log.debug("output: " + line);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        new Thread() {
            public void run() {
                BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line = null;
                try {
                    while ((line = err.readLine()) != null)
                        log.debug("err: " + line);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        err.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


}
