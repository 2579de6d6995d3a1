package com.lanvevio.entity.community;

import com.lanvevio.entity.AtUserBean;

import java.io.Serializable;
import java.util.List;

/**
 * Community detail (community/info): header info, owners and managers, speak tabs and top speaks.
 */
public class ComInfoDetailBean {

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
     * Passed to the manage screen in a Bundle, so it and its nested types are Serializable.
     */
    public static class DataBean implements Serializable {

        private long communityId;
        private String name;
        private String avatar;
        private String description;
        private long gameId;
        // empty when the community has no H5 game
        private String h5GameUrl;
        // 0 when the viewer does not follow the community
        private int isAttentionCommunity;
        // 0 not signed in yet, 1 signed in
        private int signResult;
        // sub-manager recruitment switch
        private int enableRecruitStatus;
        // 1 when only managers may publish
        private int onlyAllowAdminPublish;
        // viewer role, 1 shows the edit controls
        private int isOwner;
        // manager application result code, 800001 or 800002
        private int auditStatus;
        private List<OwnerList> ownerList;
        private List<OwnerList> managerList;
        private List<SpeakTypeListBean> speakTypeList;
        private List<Speaks> speaks;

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

        public long getGameId() {
            return gameId;
        }

        public String getH5GameUrl() {
            return h5GameUrl;
        }

        public int getIsAttentionCommunity() {
            return isAttentionCommunity;
        }

        public int getSignResult() {
            return signResult;
        }

        public int getEnableRecruitStatus() {
            return enableRecruitStatus;
        }

        public int getOnlyAllowAdminPublish() {
            return onlyAllowAdminPublish;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public List<OwnerList> getOwnerList() {
            return ownerList;
        }

        public List<OwnerList> getManagerList() {
            return managerList;
        }

        public List<SpeakTypeListBean> getSpeakTypeList() {
            return speakTypeList;
        }

        public List<Speaks> getSpeaks() {
            return speaks;
        }

        /**
         * An owner or manager; userType is set by the client (1 for managers).
         */
        public static class OwnerList implements Serializable {

            private long userId;
            private String nickname;
            private String avatar;
            private int userType;

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }

        /**
         * One speak tab of the community.
         */
        public static class SpeakTypeListBean implements Serializable {

            private long speakTypeId;
            private String name;

            public long getSpeakTypeId() {
                return speakTypeId;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A top speak shown above the tabs.
         */
        public static class Speaks implements Serializable {

            private long speakId;
            private String title;
            private String content;
            private List<AtUserBean> atUserList;

            public long getSpeakId() {
                return speakId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<AtUserBean> getAtUserList() {
                return atUserList;
            }
        }
    }
}
