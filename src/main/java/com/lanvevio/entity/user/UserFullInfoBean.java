/*
 * Carries a user's profile as code and msg, then data with nickname, avatar, sex, three counts,
 * the attention relation and a list of game types. attention and each game type's isFollow are the
 * only settable fields, so follow changes can be shown in place without reloading the profile.
 */
package com.lanvevio.entity.user;

import java.util.List;

/**
 * A user's profile with the game types they follow (user/fullInfo).
 */
public class UserFullInfoBean {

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

    /**
     * attention is the current user's relation to this user: 0 none, 1 followed, 2 mutual.
     */
    public static class DataBean {

        private String nickname;
        private String avatar;
        /**
         * Sex held as an int code; this class gives no meaning to its values.
         */
        private int sex;
        /**
         * Counts as received; changing attention does not update them.
         */
        private int followCount;
        private int funCount;
        private int likeCount;
        private int attention;
        private List<ListBean> list;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFunCount() {
            return funCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getAttention() {
            return attention;
        }

        /**
         * Stores the raw code as given, 0, 1 or 2; nothing here rejects other values.
         */
        public void setAttention(int attention) {
            this.attention = attention;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * isFollow 1 means the user follows this game type.
         */
        public static class ListBean {

            /**
             * Game type id held as a long, with a name and avatar beside it.
             */
            private long gameTypeId;
            private String name;
            private String avatar;
            private int isFollow;

            public long getGameTypeId() {
                return gameTypeId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getIsFollow() {
                return isFollow;
            }

            /**
             * Stores the value as given; only this flag changes, and the counts on the outer
             * object stay.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }
        }
    }
}
