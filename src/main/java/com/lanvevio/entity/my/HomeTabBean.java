package com.lanvevio.entity.my;

import java.util.List;

/**
 * Recommended communities of the follow tab (communityRecommend/list); the My page also builds its
 * tiles from DataBean.
 */
public class HomeTabBean {

    private int code;
    private String msg;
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

    /**
     * position is set only on the My page tiles and picks the tile's action.
     */
    public static class DataBean {

        private long communityId;
        private String name;
        private String avatar;
        private int position;

        public long getCommunityId() {
            return communityId;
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

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
