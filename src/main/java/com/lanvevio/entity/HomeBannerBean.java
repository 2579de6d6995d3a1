package com.lanvevio.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Advertisements of one position (advertisement/getHomeAdvertisingList); passed to the ad dialogs
 * in a Bundle.
 */
public class HomeBannerBean implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type is the ad position (the home header splits a mixed answer by it); jumpType 0 opens url
     * in the web view; for notices url holds a speak id.
     */
    public static class DataBean implements Serializable {

        private int type;
        private String title;
        private String imageUrl;
        private String url;
        private int jumpType;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getJumpType() {
            return jumpType;
        }
    }
}
