/*
 * Holds the speak types of a community. The response carries data, which holds the list. Each
 * entry pairs a type id and name with a selection flag that the publish screen sets.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Speak types of a community (speak/type/list), offered when publishing.
 */
public class CommDetailTyepListBean {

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

            /**
             * A long id that the publish screen reads from the checked entry.
             */
            private long speakTypeId;
            private String name;
            // client-side selection state
            private boolean checkFlag;

            public long getSpeakTypeId() {
                return speakTypeId;
            }

            public String getName() {
                return name;
            }

            public boolean isCheckFlag() {
                return checkFlag;
            }

            /**
             * Only one row is meant to be checked at a time, so the screen clears the others
             * before setting this one.
             */
            public void setCheckFlag(boolean checkFlag) {
                this.checkFlag = checkFlag;
            }
        }
    }
}
