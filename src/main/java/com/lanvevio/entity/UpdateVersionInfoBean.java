package com.lanvevio.entity;

/**
 * Latest app version (version/info).
 */
public class UpdateVersionInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * code is the version code; type 1 is an optional update, 2 a forced one.
     */
    public static class DataBean {

        private int code;
        private int type;
        private String desc;
        private String url;

        public int getCode() {
            return code;
        }

        public int getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
