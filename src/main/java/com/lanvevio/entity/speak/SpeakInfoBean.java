/*
 * Holds a code, a msg and data for one community: id, name, avatar, follower count and speak
 * count. All members are read-only, and the counts are ints as received.
 */
package com.lanvevio.entity.speak;

/**
 * Short info of a community shown on a speak (community/simpleInfo).
 */
public class SpeakInfoBean {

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
         * Community id held as a long; the two counts below are plain ints.
         */
        private long communityId;
        private String name;
        private String avatar;
        private int followCount;
        private int speakCount;

        public long getCommunityId() {
            return communityId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getSpeakCount() {
            return speakCount;
        }
    }
}
