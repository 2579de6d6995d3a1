/*
 * Holds the conditions for applying as manager, as a code/msg envelope whose data lists
 * conditions. Each condition has a label, a numeric value, a unit and a status, all read-only.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Conditions for applying as manager (managerApply/conditionList).
 */
public class ManageApplyBean {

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

            private String label;
            /**
             * value is a bare int, and unit is the separate text that names what it counts.
             */
            private int value;
            private String unit;
            /**
             * An int status whose codes are not defined anywhere in this class.
             */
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
