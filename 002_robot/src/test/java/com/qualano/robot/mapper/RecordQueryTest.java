/*
 * Creates check records with their points, items and files through the controllers and asserts
 * what the queries return. The queries cover org-tree filters, daily counts, hourly and daily
 * statistics, summaries, point order, progress, file lists, exports and per-period item summaries.
 * record() comes first, since detail() and item() need its id and file() needs an item id. Every
 * record gets the same task id and robot serial, so statistics by serial see only this test's
 * rows. Dates count from one shared now, except the item history, which uses fixed far-future
 * dates.
 */
package com.qualano.robot.mapper;

import cn.hutool.core.date.DateUtil;
import com.qualano.robot.component.PageResultEntity;
import com.qualano.robot.controller.*;
import com.qualano.robot.dto.HxRecordExcelDto;
import com.qualano.robot.dto.zm.ItemStatisticsDto;
import com.qualano.robot.dto.zm.RecordHistoryStatisticsDto;
import com.qualano.robot.dto.zm.RecordSummaryStatisticsDto;
import com.qualano.robot.entity.*;
import com.qualano.robot.service.SysOrgService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.*;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Check records, their points, items and files: filters, statistics and exports. */
class RecordQueryTest extends QueryTestBase {
    @Autowired CheckRecordController records;
    @Autowired CheckRecordDetailController details;
    @Autowired CheckRecordItemController items;
    @Autowired CheckRecordFileController files;
    @Autowired SysOrgService orgs;

    /**
     * One robot serial per test instance, which is the key that statistics and summary select on.
     */
    private final String sn = "SN" + org;
    /**
     * A single instant, so records made "now" and the hour and day assertions agree.
     */
    private final Date now = new Date();

    @Test
    void recordsFilterByOrgTreeAndStartAndCountToday() {
        SysOrg sub = new SysOrg();
        // The sub-org's code begins with the test's org code.
        sub.setOrgCode(org + "5_");
        sub.setOrgName("sub" + org);
        orgs.save(sub);
        // today belongs to the sub-org and older to the test org. The third record is in an
        // unrelated org.
        CheckRecord today = record(now, 0, org + "5_"), older = record(DateUtil.offsetDay(now, -2), 0, org);
        record(now, 0, "other" + org);
        CheckRecord filter = new CheckRecord();
        filter.setOrgCode(org);
        // Filtering on the org code also returns sub-org records, newest start first, and leaves
        // out the unrelated org.
        List<CheckRecord> found = records.findByModelPage(1, 10, filter).getRecords();
        assertEquals(List.of(today.getId(), older.getId()), ids(found, CheckRecord::getId));
        // The org name is joined in from the sub-org row saved above.
        assertEquals("sub" + org, found.get(0).getOrgName());
        // A start time one day back drops the record from two days ago.
        filter.setStartTime(DateUtil.offsetDay(now, -1));
        assertEquals(List.of(today.getId()), ids(records.findByModelPage(1, 10, filter).getRecords(), CheckRecord::getId));

        List<Map<String, Object>> counts = (List<Map<String, Object>>) records.getTodayTaskCount(org).getData();
        // Only today's record counts; it sits in the sub-org, and the two-day-old one falls
        // outside today. This gives one finished row with count 1.
        assertEquals(1, counts.size());
        assertEquals(CheckRecord.JOB_STATUS_FINISHED, counts.get(0).get("status"));
        assertEquals(1, ((Number) counts.get(0).get("count")).intValue());

        CheckRecord again = record(now, 0, org);
        // Both records share the task id and status, and the one added later is returned.
        assertEquals(again.getId(), records.findByTaskAndStatus(today.getTaskId(), CheckRecord.JOB_STATUS_FINISHED).getId());
    }

    @Test
    void statisticsCountRecordsPointsAndItemsPerHourDayAndSince() {
        // alarmed carries alarm count 1 and clean 0, which makes them the abnormal and normal
        // records.
        CheckRecord alarmed = record(now, 1, org), clean = record(now, 0, org);
        item(alarmed, detail(alarmed, 5, 1, CheckRecordDetail.CHECK_STATUS_ERROR), 11, "t", "1", "1", now);
        item(alarmed, detail(alarmed, 5, 2, CheckRecordDetail.CHECK_STATUS_NORMAL), 12, "t", "1", "0", now);
        // clean's single point was never checked and has no items.
        detail(clean, 6, 1, CheckRecordDetail.CHECK_STATUS_NEVER);
        Date threeDaysAgo = DateUtil.offsetDay(now, -3);
        // An item with no point on a record three days back.
        item(record(threeDaysAgo, 0, org), null, 11, "t", "1", "0", threeDaysAgo);
        // Ten days back, outside the seven-day window but inside the unbounded summary.
        record(DateUtil.offsetDay(now, -10), 0, org);

        List<RecordHistoryStatisticsDto> hours = records.statistics(sn, "today");
        assertEquals(1, hours.size());
        assertEquals(String.valueOf(DateUtil.hour(now, true)), hours.get(0).getHour());
        // Records 2 (clean normal, alarmed abnormal). Points 3, with 1 normal and 1 abnormal,
        // while the never-checked one counts only in the total. Items 2, one each.
        assertEquals("2,1,1|3,1,1|2,1,1", figures(hours.get(0)));

        List<RecordHistoryStatisticsDto> days = records.statistics(sn, "7-day");
        // Only days that have records appear, oldest first, and the ten-day record is left out.
        assertEquals(List.of(DateUtil.formatDate(threeDaysAgo), DateUtil.formatDate(now)), ids(days, RecordHistoryStatisticsDto::getDay));
        // Three days back: one normal record, no points, one normal item.
        assertEquals("1,1,0|0,0,0|1,1,0", figures(days.get(0)));

        // A serial with no records still gets one all-zero row with the day set to "today".
        RecordHistoryStatisticsDto none = records.statistics("none" + org, "today").get(0);
        assertEquals("today", none.getDay());
        assertEquals("0,0,0|0,0,0|0,0,0", figures(none));

        RecordSummaryStatisticsDto week = records.summary(sn, "7-day");
        // Seven days take in the two records from today and the one from three days back; items
        // are 2 normal and 1 warning.
        assertEquals("3,2,1|3,1,1|3,2,1", figures(week));
        // 2 normal of 3 records is 66.666..., shown as 66.7.
        assertEquals(66.7, week.getNormalProportion());
        // An empty period counts all four records, the ten-day one too.
        assertEquals(4, records.summary(sn, "").getTotalNum());
    }

    @Test
    void pointsFollowCheckOrderAndCountProgress() {
        CheckRecord r = record(now, 0, org);
        String never = CheckRecordDetail.CHECK_STATUS_NEVER;
        // The point with station number 2 is added before number 1.
        CheckRecordDetail second = detail(r, 5, 2, never), first = detail(r, 5, 1, never);
        detail(r, 6, 3, CheckRecordDetail.CHECK_STATUS_ERROR);
        // The next point to check is the lowest station number with the given status, not the
        // first one added.
        assertEquals(first.getId(), details.getNextCheckMeter(r.getId(), never).getId());
        assertEquals(List.of(first.getId(), second.getId()), ids(details.findByPosId(r.getId(), 5), CheckRecordDetail::getId));
        // The status goes in here as the Integer parsed from the same string.
        assertEquals(List.of(first.getId(), second.getId()),
                ids(details.findByCheckRecordIdAndStats(r.getId(), Integer.valueOf(never)), CheckRecordDetail::getId));
        Map<String, Object> progress = details.getRecordFinishCount(r.getId());
        // Three points: the error point counts as finished and as an alarm, and the two
        // never-checked points count as omitted.
        assertEquals("3,1,2,1", String.join(",", Arrays.asList("totalNum", "finishNum", "omitNum", "alarmNum").stream()
                .map(k -> String.valueOf(((Number) progress.get(k)).intValue())).collect(Collectors.toList())));
    }

    @Test
    void itemsCarryFilesAndExportWithPointAndPicture() {
        CheckRecord r = record(now, 1, org);
        CheckRecordDetail d = detail(r, 5, 1, CheckRecordDetail.CHECK_STATUS_ERROR);
        CheckRecordItem alarm = item(r, d, 11, "t", "80.5", "1", now), normal = item(r, d, 12, "t", "40", "0", now);
        // The file with fileType 2 is added before the one with fileType 1, but the list shows
        // /a.jpg first.
        file(alarm, 2, "/b.mp4");
        file(alarm, 1, "/a.jpg");
        // Another device-11 item from two months back, on another record.
        item(record(DateUtil.offsetMonth(now, -2), 0, org), null, 11, "t", "1", "0", DateUtil.offsetMonth(now, -2));

        CheckRecordItem filter = new CheckRecordItem();
        filter.setOrgCode(org);
        filter.setDevIdArr(new Integer[]{11});
        PageResultEntity<CheckRecordItem> page = items.findByModelPage(1, 1, filter);
        // The device filter matches both device-11 items, and the total counts both though the
        // page holds one.
        assertEquals(2, page.getTotal());
        // The first row on the page is the newer alarm item, which is why it carries the two
        // files.
        assertEquals(List.of("/a.jpg", "/b.mp4"), ids(page.getRecords().get(0).getFileList(), CheckRecordFile::getPath));

        HxRecordExcelDto row = items.findByRecordId(r.getId()).get(0);
        // The row takes its station name from the point, its picture from the fileType 1 file and
        // its data from the item value; its result label is the one used for a warning.
        assertEquals(List.of("A11" + org, "P5" + org, "异常", "/a.jpg", "80.5"),
                List.of(row.getDeviceName(), row.getStationName(), row.getCheckResult(), row.getCheckPicture(), row.getCheckData()));
        filter = new CheckRecordItem();
        filter.setCheckRecordId(r.getId());
        // The export gives one row per item with the record's task name and a warning label.
        // Sorting removes any dependence on row order.
        assertEquals(List.of("task" + org + ":异常告警", "task" + org + ":正常"), items.findExportDataByModel(filter).stream()
                .map(e -> e.getTaskName() + ":" + e.getWarmingStatus()).sorted().collect(Collectors.toList()));
        // The alarm item comes first with both files, and the normal item has none.
        assertEquals(List.of(2, 0), ids(items.findItemByRecordId(r.getId()), i -> i.getFileList().size()));

        // By device id only this record's alarm item comes back, not the older record's item for
        // the same device. The remark holds the robot serial.
        assertEquals(List.of(alarm.getId() + ":" + sn), ids(items.findItemByRobotSn(sn, 11, null), i -> i.getItemId() + ":" + i.getRemark()));
        // With a null device id, the device name chooses the item.
        assertEquals(List.of(normal.getId()), ids(items.findItemByRobotSn(sn, null, "A12" + org), i -> i.getItemId()));
    }

    @Test
    void itemHistoryAndSummariesGroupByPeriod() {
        CheckRecord r = record(now, 0, org);
        // Fixed dates far from now keep these items apart from any time-relative rows.
        item(r, null, 11, "t", "10", "0", DateUtil.parse("2098-01-05 08:00:00"));
        item(r, null, 11, "t", "30", "1", DateUtil.parse("2098-01-05 20:00:00"));
        // The non-numeric value is kept as a row, and below it gives null figures.
        item(r, null, 11, "t", "abc", "1", DateUtil.parse("2098-02-03 08:00:00"));
        item(r, null, 11, "u", "5", "0", DateUtil.parse("2098-01-06 08:00:00"));
        item(r, null, 12, "t", "7", "0", DateUtil.parse("2098-01-07 08:00:00"));
        String devices = "A11" + org + ",A12" + org;

        // Device names and item "t" within January give the two Jan 5 rows and A12's Jan 7 row.
        assertEquals(3, items.historyStatistics(devices, null, "t", "2098-01-01 00:00:00", "2098-01-31 00:00:00").size());
        // The device id "11" and the whole year give the three "t" values in time order.
        assertEquals(List.of("10", "30", "abc"), ids(items.historyStatistics(null, "11", "t", "2098-01-01 00:00:00", "2098-12-31 00:00:00"),
                i -> i.getCheckValue()));

        // A11 on Jan 5 has 10 normal and 30 warning: 1,1, max 30, min 10 and average 20.00. Feb 3
        // holds only "abc", so its figures are null.
        assertEquals(List.of("A11" + org + "|t|2098-01-05|1|1|30|10|20.00", "A11" + org + "|t|2098-02-03|0|1|null|null|null",
                        "A12" + org + "|t|2098-01-07|1|0|7|7|7.00"),
                summary(devices, "t", "day"));
        assertEquals(List.of("A11" + org + "|t|2098-01|1|1|30|10|20.00"), summary("A11" + org, "t", "month").subList(0, 1));
        // With no item filter the year splits by item: "t" has 1 normal and 2 warnings with max
        // 30, min 10 and average 20.00, and "abc" is left out of the figures.
        assertEquals(List.of("A11" + org + "|t|2098|1|2|30|10|20.00", "A11" + org + "|u|2098|1|0|5|5|5.00"), summary("A11" + org, null, "year"));
        // The "week" mode with no time bounds returns an empty list.
        assertTrue(items.summaryStatistics("A11" + org, null, "week", null, null).isEmpty());
    }

    /**
     * Queries the whole of 2098 and flattens each row to
     * device|item|period|normal|abnormal|max|min|avg.
     */
    private List<String> summary(String devices, String checkItems, String mode) {
        List<ItemStatisticsDto> rows = items.summaryStatistics(devices, checkItems, mode, "2098-01-01 00:00:00", "2098-12-31 00:00:00");
        return ids(rows, s -> String.join("|", s.getDeviceName(), s.getCheckItem(), s.getDay(), "" + s.getNormalNum(),
                "" + s.getAbnormalNum(), s.getMaxValue(), s.getMinValue(), s.getAvgValue()));
    }

    /**
     * Three triples of total, normal and abnormal, for records, then the dev counts (points in
     * this data), then items.
     */
    private String figures(RecordHistoryStatisticsDto s) {
        return s.getTotalNum() + "," + s.getNormalNum() + "," + s.getAbnormalNum() + "|" + s.getTotalDevNum() + "," + s.getNormalDevNum()
                + "," + s.getAbnormalDevNum() + "|" + s.getTotalItemNum() + "," + s.getNormalItemNum() + "," + s.getAbnormalItemNum();
    }

    private String figures(RecordSummaryStatisticsDto s) {
        return s.getTotalNum() + "," + s.getNormalNum() + "," + s.getAbnormalNum() + "|" + s.getTotalDevNum() + "," + s.getNormalDevNum()
                + "," + s.getAbnormalDevNum() + "|" + s.getTotalItemNum() + "," + s.getNormalItemNum() + "," + s.getAbnormalItemNum();
    }

    private static <T, R> List<R> ids(List<T> list, java.util.function.Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /**
     * All records share a task id made from the org code's hash, and the robot serial, and are
     * marked finished.
     */
    private CheckRecord record(Date start, int alarms, String orgCode) {
        CheckRecord r = new CheckRecord();
        r.setTaskId(Math.abs(org.hashCode()));
        r.setTaskName("task" + org);
        r.setRobotSn(sn);
        r.setStatus(CheckRecord.JOB_STATUS_FINISHED);
        r.setStartTime(start);
        r.setAlarmNum(alarms);
        r.setOrgCode(orgCode);
        r.setVersion(0);
        return records.add(r).getData();
    }

    /**
     * The station name is "P", the station id and the org code, which the export row reports.
     */
    private CheckRecordDetail detail(CheckRecord r, long station, int stationSn, String status) {
        CheckRecordDetail d = new CheckRecordDetail();
        d.setCheckRecordId(r.getId());
        d.setStationId(station);
        d.setStationSn(stationSn);
        d.setStationName("P" + station + org);
        d.setStatus(status);
        d.setVersion(0);
        details.add(d);
        return d;
    }

    /**
     * The device name is "A", the device number and the org code. A null point leaves the detail
     * id empty.
     */
    private CheckRecordItem item(CheckRecord r, CheckRecordDetail d, int device, String checkItem, String value, String warming, Date time) {
        CheckRecordItem i = new CheckRecordItem();
        i.setCheckRecordId(r.getId());
        i.setCheckRecordDetailId(d == null ? null : d.getId());
        i.setDeviceId(device);
        i.setDeviceName("A" + device + org);
        i.setCheckItem(checkItem);
        i.setCheckValue(value);
        i.setWarmingStatus(warming);
        i.setCheckTime(time);
        i.setOrgCode(org);
        i.setVersion(0);
        items.add(i);
        return i;
    }

    /**
     * Type 1 with fid set to the item id attaches the file to that item. The export's picture is
     * the path with fileType 1.
     */
    private void file(CheckRecordItem item, int fileType, String path) {
        CheckRecordFile f = new CheckRecordFile();
        f.setType(1);
        f.setFid(item.getId());
        f.setFileType(fileType);
        f.setPath(path);
        files.add(f);
    }
}
