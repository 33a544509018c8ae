package com.qualano.robot.stub.hosts;

import static com.qualano.robot.stub.hosts.HostsStubApplication.map;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for two outside HTTP services robot-business calls by URL:
 * <ul>
 * <li>HK AGV traffic control (001 hk.agv.url), POST /hkAgv/traffic with form fields agvCode,
 * trafficId, method (apply|leave), reqCode: a traffic area is held by one AGV at a time; code "0"
 * grants or releases, "1" refuses (area held by another AGV, or not held on leave);</li>
 * <li>the weather API (001 util/WeatherUtil), POST /weather/query?city= with an "APPCODE ..."
 * Authorization header: answers today's weather of the city as {status, msg, result{city, date,
 * weather, img}}; POST /weather/set?city=&img=&weather= changes it (a city not set is clear, img 0).</li>
 * </ul>
 */
@RestController
public class TrafficWeatherStub {

    private final Map<String, String> trafficHolders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> weather = new ConcurrentHashMap<>();

    @PostMapping("/hkAgv/traffic")
    public synchronized Map<String, Object> traffic(@RequestParam String agvCode, @RequestParam String trafficId,
                                                    @RequestParam String method, @RequestParam(required = false) String reqCode) {
        String holder = trafficHolders.get(trafficId);
        boolean done;
        if ("apply".equals(method)) {
            done = holder == null || holder.equals(agvCode);
            trafficHolders.putIfAbsent(trafficId, agvCode);
        } else {
            done = agvCode.equals(holder) && trafficHolders.remove(trafficId, agvCode);
        }
        return map("code", done ? "0" : "1", "message", done ? "成功" : "交通管制区被" + holder + "占用或未申请",
                "reqCode", reqCode, "data", trafficHolders.get(trafficId));
    }

    Map<String, Object> today(String city) {
        return weather.computeIfAbsent(city, c -> map("city", c, "date", LocalDate.now().toString(), "weather", "晴", "img", 0));
    }

    @PostMapping("/weather/query")
    public ResponseEntity<Map<String, Object>> query(@RequestParam String city,
                                                     @RequestHeader(value = "Authorization", required = false) String auth) {
        if (auth == null || !auth.startsWith("APPCODE ")) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(map("status", 401, "msg", "missing APPCODE"));
        }
        return ResponseEntity.ok(map("status", 0, "msg", "ok", "result", today(city)));
    }

    @PostMapping("/weather/set")
    public Map<String, Object> set(@RequestParam String city, @RequestParam int img, @RequestParam(defaultValue = "") String weather) {
        Map<String, Object> day = today(city);
        day.put("img", img);
        day.put("weather", weather);
        return day;
    }
}
