/*
 * Describes one page of appeal and report records. The top-level code and msg report the outcome
 * of the call, and data holds the page. Each ListBean describes one appeal: its game, community,
 * author, text, image flag and mentioned users. Paging is keyed on DataBean.lastId, which is held
 * as a String rather than a number.
 */
package com.lanvevio.entity.message;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * One page of the user's appeals and reports (appeal/list), paged by lastId.
 */
public class AppealBean {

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
         * Kept as a String, unlike the numeric appealId on each entry, so the cursor keeps
         * whatever text the response gave it and is never parsed as a number.
         */
        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * type tells the appeal kind; enableResources 1 means the content has images.
         */
        public static class ListBean {

            private long appealId;
            private int type;
            private int status;
            /**
             * Held as a long, so values past the int range, such as millisecond timestamps, fit
             * without overflow.
             */
            private long createTime;
            private String gameName;
            private String gameAvatar;
            private String communityName;
            private String userName;
            private String content;
            private int enableResources;
            /**
             * Like every object field here it defaults to null, so a response without mentions
             * leaves readers with a null list rather than an empty one.
             */
            private List<AtUserBean> atUserList;

            public long getAppealId() {
                return appealId;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getGameName() {
                return gameName;
            }

            public String getGameAvatar() {
                return gameAvatar;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public int getEnableResources() {
                return enableResources;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }
        }
    }
}
