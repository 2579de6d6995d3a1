/*
 * Carries the combined keyword search result as code and msg, then data split into communityMap, a
 * plain list of communities, and speakMap, a page of speaks with its own lastId. Each speak has
 * its author, text, counts, an optional likeLog, media resources and mentioned users as
 * AtUserBean. Only likeCount and the two like flags can be set, so a like toggle can update a
 * shown speak without reloading.
 */
package com.lanvevio.entity.search;

import com.lanvevio.entity.AtUserBean;

import java.util.List;

/**
 * Keyword search over communities and speaks (search); speaks are paged by speakMap.lastId.
 */
public class SearchHomeBean {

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
         * Community part of the result; it has no cursor, so only the speak part pages.
         */
        private CommunityMap communityMap;
        /**
         * Speak part of the result; its lastId is the cursor for loading further speaks.
         */
        private SpeakMap speakMap;

        public CommunityMap getCommunityMap() {
            return communityMap;
        }

        public SpeakMap getSpeakMap() {
            return speakMap;
        }

        public static class CommunityMap {

            /**
             * Unlike the entries of SearchCommunityBean, these carry a description but no follow
             * flag.
             */
            private List<CommunityList> list;

            public List<CommunityList> getList() {
                return list;
            }

            /**
             * Each community entry holds an id, name, avatar, description and follower and speak
             * counts, all read-only.
             */
            public static class CommunityList {

                private long communityId;
                private String name;
                private String avatar;
                private String description;
                private int totalAttentionCount;
                private int totalSpeakCount;

                public long getCommunityId() {
                    return communityId;
                }

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getDescription() {
                    return description;
                }

                public int getTotalAttentionCount() {
                    return totalAttentionCount;
                }

                public int getTotalSpeakCount() {
                    return totalSpeakCount;
                }
            }
        }

        public static class SpeakMap {

            /**
             * Cursor for the next page of speaks, kept as a String.
             */
            private String lastId;
            private List<ListSpeakBean> list;

            public String getLastId() {
                return lastId;
            }

            public List<ListSpeakBean> getList() {
                return list;
            }

            /**
             * likeLog is present when the user liked the speak; the two flags are client-side like
             * toggles.
             */
            public static class ListSpeakBean {

                /**
                 * Ids are longs; userId is the author whose nickname and avatar follow.
                 */
                private long speakId;
                private long userId;
                private String nickname;
                private String avatar;
                private String title;
                private String content;
                /**
                 * Creation time held as a long; this class does no conversion of it.
                 */
                private long createTime;
                /**
                 * Read-only, unlike likeCount, so it keeps the value it arrived with.
                 */
                private int commentCount;
                private int likeCount;
                /**
                 * The like record may be missing, so read it with a null check before calling
                 * getLikeId.
                 */
                private LikeLogBean likeLog;
                /**
                 * Media attached to the speak, each a type string and a url string.
                 */
                private List<Resources> resources;
                /**
                 * Users mentioned in the speak, kept as the shared AtUserBean type.
                 */
                private List<AtUserBean> atUserList;
                /**
                 * Both flags default to false, as Java boolean fields do, until their setters
                 * change them.
                 */
                private boolean likeEndFlag;
                private boolean likeToFlag;

                public long getSpeakId() {
                    return speakId;
                }

                public long getUserId() {
                    return userId;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public int getCommentCount() {
                    return commentCount;
                }

                public int getLikeCount() {
                    return likeCount;
                }

                /**
                 * Stores the value as given, with no bounds check.
                 */
                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public LikeLogBean getLikeLog() {
                    return likeLog;
                }

                public List<Resources> getResources() {
                    return resources;
                }

                public List<AtUserBean> getAtUserList() {
                    return atUserList;
                }

                public boolean isLikeEndFlag() {
                    return likeEndFlag;
                }

                /**
                 * Each like setter changes its own field only; likeCount and the other flag stay
                 * as they were.
                 */
                public void setLikeEndFlag(boolean likeEndFlag) {
                    this.likeEndFlag = likeEndFlag;
                }

                public boolean isLikeToFlag() {
                    return likeToFlag;
                }

                public void setLikeToFlag(boolean likeToFlag) {
                    this.likeToFlag = likeToFlag;
                }

                public static class LikeLogBean {

                    /**
                     * The only value of the like record, an id held as a long.
                     */
                    private long likeId;

                    public long getLikeId() {
                        return likeId;
                    }
                }

                /**
                 * type is the file format, such as "gif" or "mp4".
                 */
                public static class Resources {

                    private String type;
                    private String url;

                    public String getType() {
                        return type;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
