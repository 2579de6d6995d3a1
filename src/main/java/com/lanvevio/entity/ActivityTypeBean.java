/*
 * Response body of the activity type list: a status code and msg, with data wrapping the list of
 * types, each with a domain and a select flag.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * Activity tabs of the platform page (common/list); type is sent back as hdType.
 */
public class ActivityTypeBean {

    /**
     * The response status, returned as read; this class does not check it.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String type;
            private String domain;
            /**
             * The only field with a setter, so a tab can be marked chosen after the response is
             * read.
             */
            private boolean select;

            public String getType() {
                return type;
            }

            public String getDomain() {
                return domain;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
