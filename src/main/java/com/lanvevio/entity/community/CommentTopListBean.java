/*
 * Holds the pinned speaks as a code/msg envelope whose data wraps a list of entries. Each entry
 * has a slot number, text, mentioned users and a selection flag. sort, content and checkFlag have
 * setters, so the client can move, edit and select entries in place.
 */
package com.lanvevio.entity.community;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * Pinned speaks of a community (speak/topList), one per slot sort 1 to 4.
 */
public class CommentTopListBean {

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

            /**
             * A slot from 1 to 4. setSort lets the client move an entry, and nothing here stops
             * two entries from sharing a slot.
             */
            private int sort;
            private String content;
            private List<AtUserBean> atUserList;
            // client-side selection state
            private boolean checkFlag;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }

            public boolean isCheckFlag() {
                return checkFlag;
            }

            /**
             * Several entries can be checked at once, because no member here clears the others.
             */
            public void setCheckFlag(boolean checkFlag) {
                this.checkFlag = checkFlag;
            }
        }
    }
}
