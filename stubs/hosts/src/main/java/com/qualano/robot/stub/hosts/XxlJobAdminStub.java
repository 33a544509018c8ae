package com.qualano.robot.stub.hosts;

import static com.qualano.robot.stub.hosts.HostsStubApplication.map;
import static com.qualano.robot.stub.hosts.HostsStubApplication.num;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.support.CronExpression;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Stand-in for xxl-job-admin: the calls robot-business makes (dao/JobDao under /api/job,
 * dao/XxlJobInfoDao under /taskChange) and those its XXL-JOB executor makes (/api/registry,
 * /api/registryRemove, /api/callback; the XXL-JOB-ACCESS-TOKEN header must equal
 * stub.xxl.access-token when that is set). It keeps executor groups (addresses that registered in
 * the last 90 s), job infos and trigger logs. A started job is triggered when its cron comes due;
 * POST /trigger?jobId=[&param=] triggers one now. A trigger POSTs to the executor's /run as the
 * admin does and the executor's callback closes the log. GET /xxl/state shows groups, jobs, logs.
 */
@RestController
public class XxlJobAdminStub {

    static final String TOKEN = "XXL-JOB-ACCESS-TOKEN";

    private final Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
    private final Map<String, Map<String, Long>> registry = new HashMap<>();
    private final Map<Integer, Map<String, Object>> jobs = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> logs = new LinkedHashMap<>();
    private int lastId;
    private long lastLogId;
    private final RestTemplate rest = new RestTemplate();

    @Autowired
    private ObjectMapper mapper;

    @Value("${stub.xxl.app-name:robot-business}")
    private String appName;

    @Value("${stub.xxl.handler:InspectionTask}")
    private String handler;

    @Value("${stub.xxl.access-token:}")
    private String accessToken;

    static Map<String, Object> ret(int code, String msg) {
        return map("code", code, "msg", msg, "content", null);
    }

    boolean tokenOk(String token) {
        return accessToken.isEmpty() || accessToken.equals(token);
    }

    /** The group of an app name, with its live addresses; created when asked to. */
    synchronized Map<String, Object> group(String app, String title, boolean create) {
        Map<String, Object> g = groups.values().stream().filter(x -> app.equals(x.get("appName"))).findFirst().orElse(null);
        if (g == null && create) {
            g = map("id", ++lastId, "appName", app, "title", title, "addressType", 0, "addressList", null);
            groups.put(lastId, g);
        }
        if (g != null) {
            long now = System.currentTimeMillis();
            String live = registry.getOrDefault(app, new HashMap<>()).entrySet().stream().filter(e -> now - e.getValue() < 90_000)
                    .map(Map.Entry::getKey).sorted().collect(Collectors.joining(","));
            g.put("addressList", live.isEmpty() ? null : live);
            g.put("updateTime", now);
        }
        return g;
    }

    // ---------------------------------------------------------------- executor API

    @PostMapping("/api/registry")
    public synchronized Map<String, Object> registry(@RequestBody Map<String, String> p, @RequestHeader(value = TOKEN, required = false) String token) {
        if (!tokenOk(token)) {
            return ret(500, "The access token is wrong.");
        }
        registry.computeIfAbsent(p.get("registryKey"), k -> new HashMap<>()).put(p.get("registryValue"), System.currentTimeMillis());
        group(p.get("registryKey"), p.get("registryKey"), true);
        return ret(200, null);
    }

    @PostMapping("/api/registryRemove")
    public synchronized Map<String, Object> registryRemove(@RequestBody Map<String, String> p,
                                                           @RequestHeader(value = TOKEN, required = false) String token) {
        if (!tokenOk(token)) {
            return ret(500, "The access token is wrong.");
        }
        registry.getOrDefault(p.get("registryKey"), new HashMap<>()).remove(p.get("registryValue"));
        return ret(200, null);
    }

    @PostMapping("/api/callback")
    public synchronized Map<String, Object> callback(@RequestBody List<Map<String, Object>> params,
                                                     @RequestHeader(value = TOKEN, required = false) String token) {
        if (!tokenOk(token)) {
            return ret(500, "The access token is wrong.");
        }
        for (Map<String, Object> p : params) {
            // A later callback overwrites a log that already has a handle code. The xxl-job admin
            // instead refuses a repeated callback for the same log.
            Map<String, Object> log = logs.get((long) num(p.get("logId"), 0));
            if (log != null) {
                log.put("handleCode", p.get("handleCode"));
                log.put("handleMsg", p.get("handleMsg"));
                log.put("handleTime", p.get("logDateTim"));
            }
        }
        // Only the matching logs change here. The xxl-job admin also triggers a finished job's
        // child jobs when its callback reports success, and this stub never does.
        return ret(200, null);
    }

    // ---------------------------------------------------------------- robot-business: JobDao

    @GetMapping("/api/job/findByAppName")
    public Map<String, Object> findByAppName(@RequestParam String appName) {
        return group(appName, appName, false);
    }

    @GetMapping("/api/job/checkAndAddAppName")
    public Map<String, Object> checkAndAddAppName(@RequestParam String title, @RequestParam String appName) {
        return group(appName, title, true);
    }

    /** Updates the job with the body's id, or adds the body as a new (stopped) job. */
    @PostMapping("/api/job/addOrUpdateJob")
    public synchronized Boolean addOrUpdate(@RequestBody Map<String, Object> info) {
        Map<String, Object> job = jobs.get((int) num(info.get("id"), 0));
        if (job != null) {
            info.forEach((k, v) -> {
                if (v != null) {
                    job.put(k, v);
                }
            });
        } else {
            info.put("id", ++lastId);
            info.putIfAbsent("triggerStatus", 0);
            jobs.put(lastId, info);
        }
        return true;
    }

    // ---------------------------------------------------------------- robot-business: XxlJobInfoDao

    /** Adds a stopped cron job that runs the inspection handler with the QuartzJob id; returns its id. */
    @GetMapping("/taskChange/add")
    public synchronized Integer add(@RequestParam Integer id, @RequestParam String cron) {
        Map<String, Object> g = group(appName, appName, true);
        jobs.put(++lastId, map("id", lastId, "jobGroup", g.get("id"), "jobDesc", "inspection " + id, "scheduleType", "CRON",
                "scheduleConf", cron, "executorHandler", handler, "executorParam", String.valueOf(id), "executorRouteStrategy", "FIRST",
                "executorBlockStrategy", "SERIAL_EXECUTION", "glueType", "BEAN", "triggerStatus", 0, "triggerNextTime", 0L));
        return lastId;
    }

    @GetMapping("/taskChange/start")
    public synchronized Map<String, Object> start(@RequestParam Integer id) {
        Map<String, Object> job = jobs.get(id);
        Long next = job == null ? null : next(job, System.currentTimeMillis());
        if (next == null) {
            return ret(500, job == null ? "job not found" : "cron invalid");
        }
        job.put("triggerStatus", 1);
        job.put("triggerNextTime", next);
        return ret(200, null);
    }

    @GetMapping("/taskChange/stop")
    public synchronized Map<String, Object> stop(@RequestParam Integer id) {
        Map<String, Object> job = jobs.get(id);
        if (job == null) {
            return ret(500, "job not found");
        }
        job.put("triggerStatus", 0);
        job.put("triggerNextTime", 0L);
        return ret(200, null);
    }

    @GetMapping("/taskChange/remove")
    public synchronized Map<String, Object> remove(@RequestParam Integer id) {
        return ret(jobs.remove(id) == null ? 500 : 200, null);
    }

    @GetMapping("/taskChange/updateCronTable")
    public synchronized Map<String, Object> updateCronTable(@RequestParam Integer id, @RequestParam String cron) {
        Map<String, Object> job = jobs.get(id);
        if (job == null) {
            return ret(500, "job not found");
        }
        job.put(job.containsKey("cron") ? "cron" : "scheduleConf", cron);
        return Integer.valueOf(1).equals(job.get("triggerStatus")) ? start(id) : ret(200, null);
    }

    // ---------------------------------------------------------------- scheduling and triggering

    /** Next fire time of the job's cron (cron or scheduleConf) after from, or null if it can't be read (a 7th year field is dropped). */
    static Long next(Map<String, Object> job, long from) {
        Object cron = job.get("cron") != null ? job.get("cron") : job.get("scheduleConf");
        String conf = String.valueOf(cron).trim();
        String[] f = conf.split("\\s+");
        try {
            ZonedDateTime n = CronExpression.parse(String.join(" ", Arrays.copyOf(f, Math.min(f.length, 6))))
                    .next(ZonedDateTime.ofInstant(Instant.ofEpochMilli(from), ZoneId.systemDefault()));
            return n == null ? Long.MAX_VALUE : n.toInstant().toEpochMilli();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Scheduled(fixedRate = 1000)
    public void schedule() {
        List<Integer> due = new ArrayList<>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            jobs.values().stream().filter(j -> Integer.valueOf(1).equals(j.get("triggerStatus"))
                    && num(j.get("triggerNextTime"), 0) <= now).forEach(j -> {
                        Long next = next(j, now);
                        due.add((Integer) j.get("id"));
                        j.put("triggerNextTime", next == null ? 0L : next);
                        j.put("triggerStatus", next == null ? 0 : 1);
                    });
        }
        due.forEach(id -> trigger(id, null));
    }

    /** Runs the job's handler now on its group's first live executor; param overrides the job's. */
    @PostMapping("/trigger")
    public Map<String, Object> trigger(@RequestParam int jobId, @RequestParam(required = false) String param) {
        Map<String, Object> job, log;
        String address;
        synchronized (this) {
            job = jobs.get(jobId);
            if (job == null) {
                return ret(500, "job not found");
            }
            Map<String, Object> g = groups.get((int) num(job.get("jobGroup"), 0));
            address = g == null ? null : (String) group((String) g.get("appName"), null, false).get("addressList");
            if (address == null) {
                return ret(500, "no executor registered for job group " + job.get("jobGroup"));
            }
            // This always takes the first live address in sorted order, whatever the job's
            // executorRouteStrategy says. The xxl-job admin picks the address by that strategy
            // (first, last, round robin, random and others).
            address = address.split(",")[0];
            address = address.endsWith("/") ? address : address + "/";
            log = map("logId", ++lastLogId, "jobId", jobId, "executorAddress", address, "executorHandler", job.get("executorHandler"),
                    "executorParam", param != null ? param : job.get("executorParam"), "triggerTime", System.currentTimeMillis(), "handleCode", 0);
            logs.put(lastLogId, log);
        }
        long now = System.currentTimeMillis();
        // executorTimeout is always 0, and broadcastIndex and broadcastTotal are always 0 and 1.
        // The xxl-job admin sends the job's own timeout, and for a sharding broadcast it sends one
        // trigger per executor with that executor's index.
        Map<String, Object> trigger = map("jobId", jobId, "executorHandler", job.get("executorHandler"), "executorParams", log.get("executorParam"),
                "executorBlockStrategy", job.getOrDefault("executorBlockStrategy", "SERIAL_EXECUTION"), "executorTimeout", 0,
                "logId", log.get("logId"), "logDateTime", now, "glueType", "BEAN", "glueSource", "", "glueUpdatetime", now,
                "broadcastIndex", 0, "broadcastTotal", 1);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(TOKEN, accessToken);
        Map<String, Object> result;
        try {
            result = mapper.readValue(rest.postForObject(address + "run", new HttpEntity<>(trigger, headers), String.class), Map.class);
        } catch (Exception e) {
            // A failed trigger is recorded once and never retried. The xxl-job admin retries it up
            // to the job's executorFailRetryCount.
            result = ret(500, "trigger failed: " + e.getMessage());
        }
        synchronized (this) {
            log.put("triggerCode", result.get("code"));
            log.put("triggerMsg", result.get("msg"));
        }
        return map("code", result.get("code"), "msg", result.get("msg"), "logId", log.get("logId"));
    }

    @GetMapping("/xxl/state")
    public synchronized Map<String, Object> state() {
        groups.values().forEach(g -> group((String) g.get("appName"), null, false));
        return map("groups", new ArrayList<>(groups.values()), "jobs", new ArrayList<>(jobs.values()), "logs", new ArrayList<>(logs.values()));
    }
}
