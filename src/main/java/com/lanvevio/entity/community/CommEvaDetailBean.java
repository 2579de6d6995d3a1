/*
 * Response bean for a rating summary: a status code and message around a data object with an
 * overall score, three aspect scores and a list of star counts for each grading type. It only
 * holds values, and getters and setters pass fields straight through. DataBean and
 * EvaluationScoreVoList are non-static inner classes, so each instance keeps a reference to its
 * enclosing object and must be created from one, as in outer.new DataBean().
 */
package com.lanvevio.entity.community;

import java.util.List;

public class CommEvaDetailBean {

    /**
     * code : 200
     * msg : 操作成功
     * data : {"experienceSmooth":"5.0","creativePlay":"4.9","gameQuality":"5.0","score":"5.0","evaluationScoreVoList":[{"fiveScoreCount":6.0,"fourScoreCount":4.0,"threeScoreCount":3.0,"twoScoreCount":2.0,"oneScoreCount":1.0,"gradingType":4}]}
     */

    private int code;
    private String msg;
    /**
     * Null until set, so check getData() for null before reading any scores.
     */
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
         * experienceSmooth : 5.0
         * creativePlay : 4.9
         * gameQuality : 5.0
         * score : 5.0
         * evaluationScoreVoList : [{"fiveScoreCount":6,"fourScoreCount":4,"threeScoreCount":3,"twoScoreCount":2,"oneScoreCount":1,"gradingType":4}]
         */

        private double experienceSmooth;
        private double creativePlay;
        private double gameQuality;
        /**
         * Scores are doubles so values such as the sample's 4.9 keep their decimal part.
         */
        private double score;
        /**
         * One entry for each grading type; the sample has a single entry with gradingType 4.
         */
        private List<EvaluationScoreVoList> evaluationScoreVoList;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getCreativePlay() {
            return creativePlay;
        }

        public void setCreativePlay(double creativePlay) {
            this.creativePlay = creativePlay;
        }

        public double getGameQuality() {
            return gameQuality;
        }

        public void setGameQuality(double gameQuality) {
            this.gameQuality = gameQuality;
        }

        public double getExperienceSmooth() {
            return experienceSmooth;
        }

        public void setExperienceSmooth(double experienceSmooth) {
            this.experienceSmooth = experienceSmooth;
        }

        public List<EvaluationScoreVoList> getEvaluationScoreVoList() {
            return evaluationScoreVoList;
        }

        public void setEvaluationScoreVoList(List<EvaluationScoreVoList> evaluationScoreVoList) {
            this.evaluationScoreVoList = evaluationScoreVoList;
        }

        /**
         * Star counts for one grading type. The sample's five counts, 6, 4, 3, 2 and 1, add up to
         * 16 ratings.
         */
        public class EvaluationScoreVoList {
            /**
             * fiveScoreCount : 6.0
             * fourScoreCount : 4.0
             * threeScoreCount : 3.0
             * twoScoreCount : 2.0
             * oneScoreCount : 1.0
             * gradingType : 4
             */

            private int fiveScoreCount;
            /**
             * The sample writes these counts as 6.0, 4.0 and so on, but they are held as int, so
             * only whole values fit.
             */
            private int fourScoreCount;
            private int threeScoreCount;
            private int twoScoreCount;
            private int oneScoreCount;
            /**
             * Kept as the raw number sent; this class gives it no meaning.
             */
            private int gradingType;

            public int getGradingType() {
                return gradingType;
            }

            public void setGradingType(int gradingType) {
                this.gradingType = gradingType;
            }

            public int getFiveScoreCount() {
                return fiveScoreCount;
            }

            public void setFiveScoreCount(int fiveScoreCount) {
                this.fiveScoreCount = fiveScoreCount;
            }

            public int getFourScoreCount() {
                return fourScoreCount;
            }

            public void setFourScoreCount(int fourScoreCount) {
                this.fourScoreCount = fourScoreCount;
            }

            public int getThreeScoreCount() {
                return threeScoreCount;
            }

            public void setThreeScoreCount(int threeScoreCount) {
                this.threeScoreCount = threeScoreCount;
            }

            public int getTwoScoreCount() {
                return twoScoreCount;
            }

            public void setTwoScoreCount(int twoScoreCount) {
                this.twoScoreCount = twoScoreCount;
            }

            public int getOneScoreCount() {
                return oneScoreCount;
            }

            public void setOneScoreCount(int oneScoreCount) {
                this.oneScoreCount = oneScoreCount;
            }
        }
    }
}
