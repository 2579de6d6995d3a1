/*
 * Response bean for sign-in and level data: a status code and message around a data object with
 * the current and next community level, two experience numbers, a sign-in day count, an experience
 * score and a list of cumulative sign-in reward rows. Values are stored and returned unchanged.
 * The nested classes are non-static inner classes, so each instance needs an enclosing instance.
 */
package com.lanvevio.entity.community;

import java.util.List;

public class SignInfoBean {

    /**
     * code : 200
     * msg : 操作成功
     * data : {"userCommunityLevel":"氪金解闷","lowExperience":6201,"highExperience":0,"superiorUserCommunityLevel":"无",
     * "userCumulativeSignExpList":[{"userCumulativeSignExpId":495550485198278659,"cumulativeDay":4,"experience":"5","achieveCumulative":0},{"userCumulativeSignExpId":505804349405036547,"cumulativeDay":5,"experience":"10","achieveCumulative":0},{"userCumulativeSignExpId":440622159141588995,"cumulativeDay":6,"experience":"15","achieveCumulative":1},{"userCumulativeSignExpId":458924673793949698,"cumulativeDay":7,"experience":"20","achieveCumulative":0}]}
     */

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * userCommunityLevel : 氪金解闷
         * lowExperience : 6201
         * highExperience : 0
         * superiorUserCommunityLevel : 无
         * userCumulativeSignExpList : [{"userCumulativeSignExpId":495550485198278659,"cumulativeDay":4,"experience":"5","achieveCumulative":0},{"userCumulativeSignExpId":505804349405036547,"cumulativeDay":5,"experience":"10","achieveCumulative":0},{"userCumulativeSignExpId":440622159141588995,"cumulativeDay":6,"experience":"15","achieveCumulative":1},{"userCumulativeSignExpId":458924673793949698,"cumulativeDay":7,"experience":"20","achieveCumulative":0}]
         */

        private String nowUserCommunityLevel;
        /**
         * The sample has lowExperience 6201 with highExperience 0; nothing here keeps the two in
         * any order.
         */
        private int lowExperience;
        private int highExperience;
        private String superiorUserCommunityLevel;
        private List<UserCumulativeSignExpList> userCumulativeSignExpList;
        /**
         * Not in the sample, so it stays 0 when the response leaves it out; the same holds for
         * userExperienceScore.
         */
        private int signDays;
        //用户经验值
        private int userExperienceScore;

        public int getUserExperienceScore() {
            return userExperienceScore;
        }

        public void setUserExperienceScore(int userExperienceScore) {
            this.userExperienceScore = userExperienceScore;
        }

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public String getNowUserCommunityLevel() {
            return nowUserCommunityLevel;
        }

        public void setNowUserCommunityLevel(String nowUserCommunityLevel) {
            this.nowUserCommunityLevel = nowUserCommunityLevel;
        }

        public int getLowExperience() {
            return lowExperience;
        }

        public void setLowExperience(int lowExperience) {
            this.lowExperience = lowExperience;
        }

        public int getHighExperience() {
            return highExperience;
        }

        public void setHighExperience(int highExperience) {
            this.highExperience = highExperience;
        }

        public String getSuperiorUserCommunityLevel() {
            return superiorUserCommunityLevel;
        }

        public void setSuperiorUserCommunityLevel(String superiorUserCommunityLevel) {
            this.superiorUserCommunityLevel = superiorUserCommunityLevel;
        }

        public List<UserCumulativeSignExpList> getUserCumulativeSignExpList() {
            return userCumulativeSignExpList;
        }

        public void setUserCumulativeSignExpList(List<UserCumulativeSignExpList> userCumulativeSignExpList) {
            this.userCumulativeSignExpList = userCumulativeSignExpList;
        }

        /**
         * One cumulative sign-in reward row. The sample lists rows for days 4 to 7 with experience
         * 5, 10, 15 and 20, which rises by 5 per day.
         */
        public class UserCumulativeSignExpList {
            /**
             * userCumulativeSignExpId : 495550485198278659
             * cumulativeDay : 4
             * experience : 5
             * achieveCumulative : 0
             */

            private long userCumulativeSignExpId;
            private int cumulativeDay;
            /**
             * Experience arrives as quoted text such as "10", so parse it before doing arithmetic;
             * Integer.parseInt throws NumberFormatException on text that is not a number.
             */
            private String experience;
            /**
             * Either 0 or 1 in the sample, where only the day-6 row has 1.
             */
            private int achieveCumulative;

            /**
             * Returns a long because ids such as 495550485198278659 exceed the int maximum of
             * 2147483647; long reaches about 9.22e18, so 18-digit ids fit.
             */
            public long getUserCumulativeSignExpId() {
                return userCumulativeSignExpId;
            }

            public void setUserCumulativeSignExpId(long userCumulativeSignExpId) {
                this.userCumulativeSignExpId = userCumulativeSignExpId;
            }

            public int getCumulativeDay() {
                return cumulativeDay;
            }

            public void setCumulativeDay(int cumulativeDay) {
                this.cumulativeDay = cumulativeDay;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getExperience() {
                return experience;
            }

            public int getAchieveCumulative() {
                return achieveCumulative;
            }

            public void setAchieveCumulative(int achieveCumulative) {
                this.achieveCumulative = achieveCumulative;
            }
        }
    }
}
