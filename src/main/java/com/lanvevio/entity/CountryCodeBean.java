/*
 * Holds the country calling-code list: a status code, a message and the list of entries. Each
 * entry gives a display name, a calling code and an icon reference.
 */
package com.lanvevio.entity;

import java.util.List;

/**
 * Country calling codes (countryCode/list); a chosen DataBean is posted on the event bus.
 */
public class CountryCodeBean {

    private int code;
    private String msg;
    /**
     * Stays null when the answer has no list, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * Kept as a String, so any leading plus sign or zero stays exactly as sent.
         */
        private String phoneCode;
        private String ico;

        public String getName() {
            return name;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getIco() {
            return ico;
        }
    }
}
