/*
 * Maps the JSON answer of the task list requests: a status code and message, the current integral
 * as text, and a list of task rows. Each row carries a type, name, target, progress and reward.
 */
package com.lanvevio.ui.data;

import java.util.List;

/**
 * The user's integral and daily tasks (user/task/list, user/task/newList); the task rows come in a
 * fixed order.
 */
public class ScoreTaskBean {

    /**
     * Only getters are declared, so a JSON converter must set the fields directly; a field missing
     * from the answer keeps its Java default of 0, null or false.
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

        /**
         * Kept as the text the server sends; it is not parsed into a number here.
         */
        private String currentIntegral;
        /**
         * This is null when the answer carries no task list.
         */
        private List<UserTaskListVoListBean> userTaskListVoList;

        public String getCurrentIntegral() {
            return currentIntegral;
        }

        public List<UserTaskListVoListBean> getUserTaskListVoList() {
            return userTaskListVoList;
        }

        /**
         * count is the target and currentCount the progress; finish is set by the client after
         * signing.
         */
        public static class UserTaskListVoListBean {

            private int taskType;
            private String taskName;
            private int count;
            private int currentCount;
            private int addIntegral;
            private boolean finish;

            public int getTaskType() {
                return taskType;
            }

            public String getTaskName() {
                return taskName;
            }

            public int getCount() {
                return count;
            }

            public int getCurrentCount() {
                return currentCount;
            }

            public int getAddIntegral() {
                return addIntegral;
            }

            public boolean isFinish() {
                return finish;
            }

            public void setFinish(boolean finish) {
                this.finish = finish;
            }
        }
    }
}
