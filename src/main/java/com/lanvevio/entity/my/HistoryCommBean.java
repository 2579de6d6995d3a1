/*
 * Models a page of recently visited communities. code and msg give the outcome, and data holds a
 * lastId cursor with the entries. Each ListBean is Serializable and has setters for most fields,
 * so it can be built or edited on the client as well as read from a response.
 */
package com.lanvevio.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * Recently visited communities (viewHistoryCommunity/simpleList); a chosen entry goes back in an
 * Intent and on the event bus.
 */
public class HistoryCommBean {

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

        private String lastId;
        private List<ListBean> list;

        public String getLastId() {
            return lastId;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * checkFlag is client-side selection; the screens also fill entries from search results.
         */
        public static class ListBean implements Serializable {

            private long communityId;
            private long gameId;
            private String name;
            private String avatar;
            private String description;
            /**
             * gameTypeName is the only field without a setter, so an entry built on the client
             * leaves it null.
             */
            private String gameTypeName;
            /**
             * Defaults to false and is toggled per entry through setCheckFlag. Because it is
             * serialized with the other fields, an entry that is passed on keeps its selection
             * state.
             */
            private boolean checkFlag;

            public long getCommunityId() {
                return communityId;
            }

            public void setCommunityId(long communityId) {
                this.communityId = communityId;
            }

            public long getGameId() {
                return gameId;
            }

            public void setGameId(long gameId) {
                this.gameId = gameId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getGameTypeName() {
                return gameTypeName;
            }

            public boolean isCheckFlag() {
                return checkFlag;
            }

            public void setCheckFlag(boolean checkFlag) {
                this.checkFlag = checkFlag;
            }
        }
    }
}
