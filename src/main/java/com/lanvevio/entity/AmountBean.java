package com.lanvevio.entity;

/**
 * Wallet amount of the current user (integral/info, read by the wallet screen).
 */
public class AmountBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String totalMoney;

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
