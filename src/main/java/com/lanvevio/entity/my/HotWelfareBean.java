/*
 * Describes one page of welfare entries, shared by three list calls. code and msg give the
 * outcome, and data holds two long cursors, lastId and lastNo, with the entries. Each ListBean
 * carries community, gift and image details, jump addresses, the hd fields, expiry and favourite
 * state, and an itemType used as its MultiItemEntity view type.
 */
package com.lanvevio.entity.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of welfare entries, game platforms or activities (hotWelfare/list, hotWelfareChild/list,
 * hotWelfareLike/list), paged by lastId and lastNo.
 */
public class HotWelfareBean {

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
         * Both cursors are longs, unlike the String lastId of the other paged responses here, so a
         * missing value reads as 0 instead of null.
         */
        private long lastId;
        private long lastNo;
        private List<ListBean> list;

        public long getLastId() {
            return lastId;
        }

        public long getLastNo() {
            return lastNo;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * enableState 0 means the entry never expires; otherwise leftTime counts down in seconds
         * and is negative once expired. state 0 means favourite. itemType is set by the client from
         * imageType.
         */
        public static class ListBean implements MultiItemEntity, Serializable {

            private long welfareId;
            private long communityId;
            private String communityName;
            private String communityAvatar;
            private String giftName;
            private String imageUrl;
            private int imageType;
            private String jumpUrl;
            /**
             * h5jumpUrl sits beside jumpUrl, and hdType, hdUrl and hdJump form a separate group;
             * every String here stays null when the response leaves it out.
             */
            private String h5jumpUrl;
            private int hdType;
            private String hdUrl;
            private String hdJump;
            /**
             * Example: enableState 0 shows no countdown whatever leftTime holds. enableState 1
             * with leftTime 3600 means one hour is left, and leftTime -5 means the entry expired
             * five seconds ago.
             */
            private int enableState;
            /**
             * An int of seconds holds up to about 68 years before it overflows.
             */
            private int leftTime;
            /**
             * state and like are separate mutable fields. Nothing in this class ties them
             * together, so updating one leaves the other unchanged.
             */
            private int state;
            private boolean like;
            /**
             * Returned through getItemType, the MultiItemEntity method a multi-type adapter uses
             * to choose a layout. It stays 0 until setItemType is called, so it should be set
             * before the entry reaches such an adapter.
             */
            private int itemType;

            public long getWelfareId() {
                return welfareId;
            }

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getCommunityAvatar() {
                return communityAvatar;
            }

            public String getGiftName() {
                return giftName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getImageType() {
                return imageType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getH5jumpUrl() {
                return h5jumpUrl;
            }

            public int getHdType() {
                return hdType;
            }

            public String getHdUrl() {
                return hdUrl;
            }

            public String getHdJump() {
                return hdJump;
            }

            public int getEnableState() {
                return enableState;
            }

            public int getLeftTime() {
                return leftTime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public boolean isLike() {
                return like;
            }

            public void setLike(boolean like) {
                this.like = like;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
