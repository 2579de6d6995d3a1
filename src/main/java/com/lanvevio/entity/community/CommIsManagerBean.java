package com.lanvevio.entity.community;

/**
 * Whether the user manages a community (community/isManager).
 */
public class CommIsManagerBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        // role in the community, 0 for an ordinary user
        private int type;

        public int getType() {
            return type;
        }
    }
}
