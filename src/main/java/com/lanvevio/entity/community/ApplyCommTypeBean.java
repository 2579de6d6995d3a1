package com.lanvevio.entity.community;

import java.util.List;

/**
 * Conditions for opening a new community (communityApply/conditionList), one row per condition.
 */
public class ApplyCommTypeBean {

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

        /**
         * One condition: label such as "注册天数", the required value with its unit, and status 1 when met.
         */
        public static class ListBean {

            private String label;
            private int value;
            private String unit;
            private int status;

            public String getLabel() {
                return label;
            }

            public int getValue() {
                return value;
            }

            public String getUnit() {
                return unit;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
