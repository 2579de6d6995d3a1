/*
 * Holds one page of a user list. The response carries the cursor lastId and the entries for this
 * page. Each entry mixes server fields, which are read only, with four fields that have setters:
 * isMutualFun and the three boolean flags. The screen can change those after a follow or selection
 * action without fetching the page again.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * One page of followed users or fans (fun/get/attentionList), paged by lastId.
 */
public class FunAttenTionBean {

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

        /**
         * Kept as a String and passed back unchanged to request the next page. It is null when
         * absent.
         */
        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * isMutualFun 1 means both follow each other; the flags are client-side state.
         */
        public static class ListBean {

            /**
             * A long, so ids above the int range still fit.
             */
            private long userId;
            private String nickname;
            private String avatar;
            private int sex;
            private int attendCount;
            private int fanCount;
            /**
             * 0 when the field is absent, which reads the same as "not mutual". Its setter lets
             * the list show a new follow state in place.
             */
            private int isMutualFun;
            /**
             * All three flags start false, because Java gives boolean fields that default, until
             * the screen sets them.
             */
            private boolean focusFlag;
            private boolean checkFlag;
            /**
             * Has its own setter, separate from checkFlag, so whether a row can be selected is
             * tracked apart from whether it is selected.
             */
            private boolean checkEnableFlag;

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSex() {
                return sex;
            }

            public int getAttendCount() {
                return attendCount;
            }

            public int getFanCount() {
                return fanCount;
            }

            public int getIsMutualFun() {
                return isMutualFun;
            }

            public void setIsMutualFun(int isMutualFun) {
                this.isMutualFun = isMutualFun;
            }

            public boolean isFocusFlag() {
                return focusFlag;
            }

            public void setFocusFlag(boolean focusFlag) {
                this.focusFlag = focusFlag;
            }

            public boolean isCheckFlag() {
                return checkFlag;
            }

            public void setCheckFlag(boolean checkFlag) {
                this.checkFlag = checkFlag;
            }

            public boolean isCheckEnableFlag() {
                return checkEnableFlag;
            }

            public void setCheckEnableFlag(boolean checkEnableFlag) {
                this.checkEnableFlag = checkEnableFlag;
            }
        }
    }
}
