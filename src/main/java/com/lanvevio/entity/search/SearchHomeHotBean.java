/*
 * Holds a code, a msg and data as a plain list of keyword strings, with no paging and no setters.
 */
package com.lanvevio.entity.search;

import java.util.List;

/**
 * Hot search keywords (hotKeyword/list).
 */
public class SearchHomeHotBean {

    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
