/*
 * Holds one page of communities. The response carries the cursor lastId and the list of
 * communities. Each entry gives an id, a name, an avatar and a speak count, and none of them can
 * be changed by the client.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * One page of communities for the community home (community/home/list), paged by lastId.
 */
public class ComHomeListBean {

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
         * String cursor sent back unchanged to fetch the next page. It is null when absent.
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
             * A long like communityId in ComInfoDetailBean.DataBean.
             */
            private long communityId;
            private String name;
            private String avatar;
            /**
             * 0 when the field is absent.
             */
            private int speakCount;

            public long getCommunityId() {
                return communityId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSpeakCount() {
                return speakCount;
            }
        }
    }
}
