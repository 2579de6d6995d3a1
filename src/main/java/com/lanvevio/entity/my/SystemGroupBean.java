/*
 * Carries the group list as code, msg and a plain list of entries, each a content string and an
 * image string. There is no paging cursor and no setter, so the entries are read-only.
 */
package com.lanvevio.entity.my;

import java.util.List;

/**
 * Official groups shown in the official dialog (systemSetting/getGroupList).
 */
public class SystemGroupBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String image;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
