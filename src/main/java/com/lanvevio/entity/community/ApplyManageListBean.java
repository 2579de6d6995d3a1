/*
 * Holds the sub-manager application conditions. The response carries data, which gives settingId
 * and a list of conditions. Each condition has the same shape as in ApplyCommTypeBean, but the
 * list here is read through getConditionList() rather than getList().
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Conditions for applying as sub-manager (managerSubApply/conditionList); settingId is sent back with the application.
 */
public class ApplyManageListBean {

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
         * 0 when absent, since a missing long field defaults to zero.
         */
        private long settingId;
        /**
         * The JSON key is conditionList, not list, so code shared with ApplyCommTypeBean cannot
         * read both through one field name.
         */
        private List<ListBean> conditionList;

        public long getSettingId() {
            return settingId;
        }

        public List<ListBean> getConditionList() {
            return conditionList;
        }

        /**
         * One condition: label, required value with unit, status 1 when met.
         */
        public static class ListBean {

            private String label;
            /**
             * Whole number only, with its unit kept apart in unit.
             */
            private int value;
            private String unit;
            /**
             * Any value other than 1, including 0 for a missing field, counts as not met.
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
