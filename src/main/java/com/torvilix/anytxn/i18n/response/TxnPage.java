/*
 * Holds one page of results with its paging figures; the four-argument constructor derives the
 * start index and page count, while setters only store values and recompute nothing.
 */
package com.torvilix.anytxn.i18n.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持分页的请求结果
 */
public class TxnPage<E> implements Serializable {

    private static final long serialVersionUID = -2187008255478068838L;

    public static final int DEFAULT_PAGE_SIZE = 10;


    private int pageNum;

    private int pageSize;

    private long totalCount;

    private int pageCount;

    private int pageStartIndex;

    private List<E> listData;

    /**
     * Starts with an empty list and zero paging figures.
     */
    public TxnPage() {
        this.listData = new ArrayList<E>();
    }

    /**
     * @param pageNum   当前页
     * @param pageSize  每页显示记录数
     * @param listData  当前页数据集
     * @param totalCount 总记录数
     */
    public TxnPage(int pageNum, int pageSize, long totalCount, List<E> listData) {
        this.listData = listData;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.totalCount = totalCount;

        // Out-of-range input is clamped: pageNum below 1 becomes 1, and pageSize 0 or negative
        // becomes 10, which keeps the division below from failing.
        if (this.pageNum < 1)
            this.pageNum = 1;
        if (this.pageSize <= 0)
            this.pageSize = DEFAULT_PAGE_SIZE;
        // Zero-based offset of the page's first row, e.g. pageNum 3 with pageSize 10 gives 20.
        this.pageStartIndex = (this.pageNum - 1) * this.pageSize;
        // Ceiling division: 25 rows at 10 per page is 2 full pages with remainder 5, so 3; 0 rows
        // gives 0.
        this.pageCount = (int) ((this.totalCount % this.pageSize) == 0 ? (this.totalCount / this.pageSize) : (this.totalCount / this.pageSize + 1));
    }

    public static int getDefaultPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    public int getPageNum() {
        return pageNum;
    }
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public long getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
    public int getPageStartIndex() {
        return pageStartIndex;
    }
    public void setPageStartIndex(int pageStartIndex) {
        this.pageStartIndex = pageStartIndex;
    }
    public int getPageCount() {
        return pageCount;
    }
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    public List<E> getListData() {
        // A null list reads as a new empty list that is not stored, so adding to it does not
        // change the page.
        return listData == null ? new ArrayList<E>() : listData;
    }
    public void setListData(List<E> listData) {
        this.listData = listData;
    }

}
