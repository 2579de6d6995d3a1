/*
 * Holds the result of signing in to a community as a code/msg envelope. Its data has three
 * experience figures, all read-only.
 */
package com.lanvevio.entity.community;

/**
 * Result of signing in to a community (user/sign).
 */
public class SignBean {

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

        // experience gained
        private int experience;
        /**
         * experience is the gain, and userExperienceScore and highExperience are two further
         * figures. Nothing in this class derives one from another.
         */
        private int userExperienceScore;
        private int highExperience;

        public int getExperience() {
            return experience;
        }

        public int getUserExperienceScore() {
            return userExperienceScore;
        }

        public int getHighExperience() {
            return highExperience;
        }
    }
}
