/*
 * Carries the user's unread counters. code and msg report the call, and data holds seven int
 * counts split by kind of message: mentions, likes, replies, replies on speaks, replies on
 * evaluations, system messages and appeals.
 */
package com.lanvevio.entity.msg;

/**
 * Unread message counts of the user (userStatistic/count).
 */
public class HomeMsgCountBean {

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
         * Each count is a primitive int, so a counter that nothing assigns reads as 0 rather than
         * null, and summing the counts for a badge needs no null checks.
         */
        private int currentAtCount;
        private int currentLikeCount;
        private int currentReplyCount;
        private int currentSpeakReplyCount;
        private int currentEvaluationReplyCount;
        private int currentSystemCount;
        private int currentAppealCount;

        public int getCurrentAtCount() {
            return currentAtCount;
        }

        public int getCurrentLikeCount() {
            return currentLikeCount;
        }

        public int getCurrentReplyCount() {
            return currentReplyCount;
        }

        public int getCurrentSpeakReplyCount() {
            return currentSpeakReplyCount;
        }

        public int getCurrentEvaluationReplyCount() {
            return currentEvaluationReplyCount;
        }

        public int getCurrentSystemCount() {
            return currentSystemCount;
        }

        public int getCurrentAppealCount() {
            return currentAppealCount;
        }
    }
}
