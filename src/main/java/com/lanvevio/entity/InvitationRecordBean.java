/*
 * Holds one page of invited friends together with the two totals. Both totals and each row's money
 * and date are Strings, so the screen shows them as sent without parsing.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * One page of invited friends with the commission totals (statistics/userChild).
 */
public class InvitationRecordBean {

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
         * Kept as text, so any sum or comparison must parse the String first. Null is possible.
         */
        private String total;
        private String totalMoney;
        private List<ListBean> list;

        public String getTotal() {
            return total;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * createTime is shown as sent, so it is a formatted date text.
         */
        public static class ListBean {

            private String nickname;
            private String createTime;
            /**
             * One friend's commission as sent. Adding these up would need parsing and would not
             * always equal totalMoney.
             */
            private String money;

            public String getNickname() {
                return nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
