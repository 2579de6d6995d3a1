package com.lanvevio.entity.community;

import java.util.List;

/**
 * Official emoji list (emoj/list); data is the list itself.
 */
public class EmojListBean {

    private int code;
    private String msg;
    private List<ListBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {

        // the emoji text
        private String image;

        public String getImage() {
            return image;
        }
    }
}
