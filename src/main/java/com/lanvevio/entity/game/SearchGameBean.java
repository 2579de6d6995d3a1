package com.lanvevio.entity.game;

import java.util.List;

/**
 * Games found by name (game/search).
 */
public class SearchGameBean {

    private List<DataBean> data;

    /**
     * evaluationStatus 1 shows the evaluated mark; checkFlag is client-side selection.
     */
    public static class DataBean {

        private String name;
        private String avatar;
        private int evaluationStatus;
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
