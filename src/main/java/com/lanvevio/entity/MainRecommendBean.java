package com.lanvevio.entity;

/**
 * Home announcement (announcement/list); search is the hint text of the search boxes.
 */
public class MainRecommendBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String search;

        public String getSearch() {
            return search;
        }
    }
}
