/*
 * Holds a community's gifts as a code/msg envelope whose data lists gifts. Each gift has a name, a
 * jump link and its time limit state, all read-only.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Gifts of a community (community/gift/list).
 */
public class CommunityGiftBean {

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

            private String giftName;
            private String jumpUrl;
            // 0 means no time limit
            private int enableState;
            // seconds left, negative when expired
            private int leftTime;

            public String getGiftName() {
                return giftName;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            /**
             * Read together with leftTime. With enableState 0 there is no limit, so the countdown
             * does not apply. Otherwise leftTime 3600 means an hour remains and -5 means the gift
             * has expired.
             */
            public int getEnableState() {
                return enableState;
            }

            public int getLeftTime() {
                return leftTime;
            }
        }
    }
}
