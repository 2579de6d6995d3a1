/*
 * Holds a community's managers as a code/msg envelope whose data lists them. Each entry has ids, a
 * name and avatar, a last login time and deletion counters, all read-only.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Managers of a community (manager/list).
 */
public class ManageListBean {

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
             * managerId identifies the manager record and userId identifies the account. They are
             * separate longs and need not be equal.
             */
            private long managerId;
            private long userId;
            private String nickname;
            private String avatar;
            // epoch seconds
            private long lastLoginTime;
            /**
             * Total and weekly deletion counts are separate ints, and nothing here keeps the
             * weekly one at or below the total.
             */
            private int delSpeakCount;
            private int thisWeekDelSpeakCount;

            public long getManagerId() {
                return managerId;
            }

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            /**
             * The value is in seconds, so multiply by 1000L before building a java.util.Date. For
             * example, 60 becomes 60000 ms.
             */
            public long getLastLoginTime() {
                return lastLoginTime;
            }

            public int getDelSpeakCount() {
                return delSpeakCount;
            }

            public int getThisWeekDelSpeakCount() {
                return thisWeekDelSpeakCount;
            }
        }
    }
}
