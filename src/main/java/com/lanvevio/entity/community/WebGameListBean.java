/*
 * Holds one page of web games as a code/msg envelope whose data carries a lastId cursor and a list
 * of games. Each game has an id, a name, three links and the community it belongs to, all
 * read-only.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * H5 games (h5game/list), paged by lastId.
 */
public class WebGameListBean {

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
         * Cursor for the next page, returned as stored, so it is passed back unchanged.
         */
        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * A long id, separate from the name, so narrowing it to int would cut large values.
             */
            private long h5GameId;
            private String h5GameName;
            /**
             * url, avatar and bgUrl are three separate strings, and nothing here falls back from
             * one to another when a value is null.
             */
            private String url;
            private String avatar;
            private String bgUrl;
            /**
             * communityId and communityName are separate fields, and nothing here keeps them
             * consistent with each other.
             */
            private long communityId;
            private String communityName;

            public long getH5GameId() {
                return h5GameId;
            }

            public String getH5GameName() {
                return h5GameName;
            }

            public String getUrl() {
                return url;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBgUrl() {
                return bgUrl;
            }

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }
        }
    }
}
