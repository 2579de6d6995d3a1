/*
 * Models a paged response of followed games. The top level carries the status code and message,
 * and DataBean wraps a list of ListBean entries. Each entry has a game name, an avatar, an
 * evaluation status and a selection flag.
 */
package com.lanvevio.entity.game;

import java.util.List;

/**
 * One page of games the user follows in communities (community/fun/attention/game/list).
 */
public class CommGameBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * evaluationStatus 1 shows the evaluated mark; checkFlag is client-side selection.
         */
        public static class ListBean {

            private String name;
            private String avatar;
            private int evaluationStatus;
            /**
             * As a primitive boolean it starts false, so an entry reads as unselected unless the
             * payload sets it.
             */
            private boolean checkFlag;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getEvaluationStatus() {
                return evaluationStatus;
            }

            public boolean isCheckFlag() {
                return checkFlag;
            }
        }
    }
}
