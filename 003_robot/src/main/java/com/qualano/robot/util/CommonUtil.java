package com.qualano.robot.util;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.xml.bind.JAXB;

/**
 * File, path, media and text helpers shared by the services.
 */
public class CommonUtil {

    /**
     * Format of the raw voice data the camera hands to the voice callback: 8 kHz, 16-bit signed,
     * mono, little-endian PCM.
     */
    private static final AudioFormat VOICE_PCM_FORMAT = new AudioFormat(8000f, 16, 1, true, false);

    /**
     * Creates rootFolder/robotSn/type/yyyyMMdd (today) if missing and returns the part after
     * rootFolder, e.g. "/R1/VIDEO/20240501"; callers append it to rootFolder.
     */
    public static String getFileSaveFolder(String robotSn, String type, String rootFolder) {
        String folder = "/" + robotSn + "/" + type + "/" + DateUtil.format(new Date(), "yyyyMMdd");
        new File(rootFolder + folder).mkdirs();
        return folder;
    }

    /**
     * Converts a recorded video to MP4 with ffmpeg (its default codecs for .mp4). True when
     * ffmpeg exits with 0.
     */
    public static boolean convertToMp4(String sourceFilePath, String targetFilePath) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("ffmpeg", "-y", "-i", sourceFilePath, targetFilePath)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start();
        return process.waitFor() == 0;
    }

    /**
     * Appends a block of bytes to a file, so the blocks of one recording follow each other.
     */
    public static void byteToFile(byte[] bytes, String filePath) throws IOException {
        try (OutputStream out = new FileOutputStream(filePath, true)) {
            out.write(bytes);
        }
    }

    /**
     * Writes the raw voice PCM collected by byteToFile as a WAV file, then deletes the PCM so the
     * next recording starts empty.
     */
    public static void audioConvert(String pcmFilePath, String wavFilePath) throws IOException {
        File pcmFile = new File(pcmFilePath);
        byte[] pcm = Files.readAllBytes(pcmFile.toPath());
        try (AudioInputStream audio = new AudioInputStream(new ByteArrayInputStream(pcm), VOICE_PCM_FORMAT,
                pcm.length / VOICE_PCM_FORMAT.getFrameSize())) {
            AudioSystem.write(audio, AudioFileFormat.Type.WAVE, new File(wavFilePath));
        }
        pcmFile.delete();
    }

    /**
     * Reads an XML document into an object of a JAXB-annotated class.
     */
    public static <T> T convertXmlStrToObject(Class<T> clazz, String xml) {
        return JAXB.unmarshal(new StringReader(xml), clazz);
    }

    /**
     * A new code: the prefix and the current time to the millisecond, e.g. "M20240501093000123".
     */
    public static String createCode(String prefix) {
        return prefix + DateUtil.format(new Date(), "yyyyMMddHHmmssSSS");
    }

    /**
     * Whether the time of day now lies within [openTime, closeTime] ("HH:mm" or "HH:mm:ss").
     * When openTime is later than closeTime the window runs over midnight, e.g. 18:00 to 06:00.
     */
    public static boolean isAtMidnight(String openTime, String closeTime) {
        LocalTime open = LocalTime.parse(openTime.trim());
        LocalTime close = LocalTime.parse(closeTime.trim());
        LocalTime now = LocalTime.now();
        if (open.isAfter(close)) {
            return !now.isBefore(open) || !now.isAfter(close);
        }
        return !now.isBefore(open) && !now.isAfter(close);
    }

    /**
     * Splits on the separator and trims each part, e.g. "10, 20" gives ["10", "20"].
     */
    public static List<String> splitString2List(String str, String separator) {
        return StrUtil.splitTrim(str, separator);
    }
}
