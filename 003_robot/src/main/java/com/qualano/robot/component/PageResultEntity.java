/*
 * Holds one page of query results: its records, the total match count, page size, current page and
 * page count, as plain getters and setters.
 */
package com.qualano.robot.component;

import java.util.List;

/**
 * One page of query results, filled from a MyBatis-Plus page.
 */
public class PageResultEntity<T> {

    private List<T> records;

    /**
     * The total counts every matching row, not just this page's records; a page of 2 may report 3.
     */
    private long total;

    private long size;

    /**
     * Page numbers passed in by the callers start at 1.
     */
    private long current;

    private long pages;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getPages() {
        return pages;
    }

    public void setPages(long pages) {
        this.pages = pages;
    }
}
