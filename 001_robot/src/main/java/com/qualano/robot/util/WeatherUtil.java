/*
 * Decides whether today's weather code for a city is one of the codes listed in WEATHER, caching
 * the code per day. todayDoJob reads the cache keyed by today's date and, on a miss, calls
 * refreshWeather, which POSTs to WEATHER_URL and returns the response's "result" object, whose
 * "img" field is the code. WEATHER_URL must be set before the first call.
 */
package com.qualano.robot.util;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

@Slf4j
public class WeatherUtil {
    /**
     * Only key membership is used by todayDoJob, so adding or removing a code changes which days
     * return true.
     */
    public static Map<Integer, String> WEATHER=Maps.newHashMap();
    public static   Map<String,Integer> TODAY_WEATHER=Maps.newHashMap();
    /**
     * Set from task.weather.url (by default the weather API's own address) by TaskExecutor.
     */
    public static String WEATHER_URL;
    static {
        WEATHER.put(3, "阵雨");
        WEATHER.put(4, "雷阵雨");
        WEATHER.put(5, "雷阵雨伴有冰雹");
        WEATHER.put(6, "雨夹雪");
        WEATHER.put(7, "小雨");
        WEATHER.put(8, "中雨");
        WEATHER.put(9, "大雨");
        WEATHER.put(10, "暴雨");
        WEATHER.put(11, "大暴雨");
        WEATHER.put(12, "特大暴雨");
        WEATHER.put(13, "阵雪");
        WEATHER.put(14, "小雪");
        WEATHER.put(15, "中雪");
        WEATHER.put(16, "大雪");
        WEATHER.put(17, "暴雪");
        WEATHER.put(18, "雾");
        WEATHER.put(19, "冻雨");
        WEATHER.put(20, "沙尘暴");
        WEATHER.put(21, "小雨-中雨");
        WEATHER.put(22, "中雨-大雨");
        WEATHER.put(23, "大雨-暴雨");
        WEATHER.put(24, "暴雨-大暴雨");
        WEATHER.put(25, "大暴雨-特大暴雨");
        WEATHER.put(26, "小雪-中雪");
        WEATHER.put(27, "中雪-大雪");
        WEATHER.put(28, "大雪-暴雪");
        WEATHER.put(29, "浮尘");
        WEATHER.put(30, "扬沙");
        WEATHER.put(31, "强沙尘暴");
        WEATHER.put(32, "浓雾");
        WEATHER.put(49, "强浓雾");
        WEATHER.put(53, "霾");
        WEATHER.put(54, "中毒霾");
        WEATHER.put(55, "重度霾");
        WEATHER.put(56, "严重霾");
        WEATHER.put(57, "大雾");
        WEATHER.put(58, "特强浓雾");
        WEATHER.put(99, "无");
        WEATHER.put(301, "雨");
        WEATHER.put(302, "雪");
    }


    public static   boolean todayDoJob(String city){
        // DateUtil.today() yields yyyy-MM-dd, so each calendar day gets its own cache key.
        String  today = DateUtil.today();

        /**
         * 今天没有缓存的天气时刷新，取不到时默认为0
         */
        Integer img = Optional.ofNullable(TODAY_WEATHER.get(today)).orElseGet(() -> Optional.ofNullable(refreshWeather(city)).flatMap(object -> Optional.ofNullable(object.getInteger("img"))).orElse(0));

        // This runs on another thread after the code is chosen, so calls made before it finishes
        // each fetch again; a fallback 0 is cached too, so a failed fetch is not retried that day.
        CompletableFuture.runAsync(() -> {
            Integer todayImg = TODAY_WEATHER.get(today);
            if(todayImg ==null){
                //天气过期了，全部清除
                TODAY_WEATHER=Maps.newHashMap();
                TODAY_WEATHER.put(today,img);
            }
        });

        // True only for a listed code: e.g. img 7 gives true, while the fallback 0 gives false.
        return WEATHER.containsKey(img);
    }

    /**
     * Returns null when the body has no "result" key or when anything throws, such as a network
     * error, an error status (raised by RestTemplate) or an unparsable body.
     */
    public static JSONObject refreshWeather(String city) {
        String host = WEATHER_URL + "?city="+city;
        String appcode="YOUR_APPCODE";
        try {
            LinkedMultiValueMap<String, String> arrayListLinkedMultiValueMap = new LinkedMultiValueMap<>();
            // The body is empty; the city goes in the query string and the credential in an
            // Authorization header of the form "APPCODE <code>".
            arrayListLinkedMultiValueMap.put("Content-Type", Collections.singletonList("application/json; charset=utf-8"));
            arrayListLinkedMultiValueMap.put("Authorization", Collections.singletonList("APPCODE " + appcode));
            HttpEntity<String> request = new HttpEntity<>("", arrayListLinkedMultiValueMap);
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<String> response = restTemplate.postForEntity(host, request, String.class);

            String   responseinfo = response.getBody();
            JSONObject jsonObject = JSONObject.parseObject(responseinfo);
            //没有正常结果
            if(!jsonObject.containsKey("result")){
                return null;
            }
            JSONObject resultObj = jsonObject.getJSONObject("result");
            log.info("获取到今天的天气是:"+JSONObject.toJSONString(resultObj));
            return  resultObj;
        } catch (Exception e) {
            log.info("获取到对应城市的天气");
        }

        return  null;
    }


    /**
     * With WEATHER_URL unset the URL starts with "null", the request fails and false is printed.
     */
    public static void main(String[] args) throws JSONException {
        // 请求api
        System.out.println(todayDoJob("鸡西"));
    }
}
