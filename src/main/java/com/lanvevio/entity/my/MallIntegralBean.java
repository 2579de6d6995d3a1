/*
 * Carries one page of point records as code and msg, then data with the lastId cursor and a list
 * of records. Each record has a budgetType, the amount changed, the resulting balance, a
 * description and a createTime. Every member is read-only, so the page cannot be edited after it
 * is built.
 */
package com.lanvevio.entity.my;

import java.util.List;

/**
 * One page of the user's integral records (integral/record/list), paged by lastId.
 */
public class MallIntegralBean {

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
         * Paging cursor kept as a String and handed back to request the next page of records.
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
         * budgetType 1 is income and 2 spending; totalIntergral is the balance after the change.
         */
        public static class ListBean {

            /**
             * Held as a plain int with no check, so any value other than the two described arrives
             * unchanged.
             */
            private int budgetType;
            private int integral;
            private int totalIntergral;
            private String integralChangeDescribe;
            /**
             * Timestamp held as a long; this class does no conversion of it.
             */
            private long createTime;

            public int getBudgetType() {
                return budgetType;
            }

            public int getIntegral() {
                return integral;
            }

            public int getTotalIntergral() {
                return totalIntergral;
            }

            public String getIntegralChangeDescribe() {
                return integralChangeDescribe;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
