/*
 * Holds the game type tabs, where data is the list itself. Each tab has an id, a name and an
 * avatar, all read-only.
 */
package com.lanvevio.entity.community;

import java.util.List;

/**
 * Game type tabs (gameType/list); data is the list itself.
 */
public class GameTypeListBean {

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

        /**
         * A long id, separate from the display name, so two tabs with the same name are still told
         * apart by it.
         */
        private long gameTypeId;
        private String name;
        private String avatar;

        public long getGameTypeId() {
            return gameTypeId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
