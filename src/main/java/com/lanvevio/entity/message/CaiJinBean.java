/*
 * Wraps the jump targets for one welfare entry. code reports the outcome, and data.hotWelfareVo
 * holds four string addresses, one per kind of destination. Unlike most responses here, it has no
 * msg field.
 */
package com.lanvevio.entity.message;

/**
 * Jump info of one welfare entry (hotWelfare/jump).
 */
public class CaiJinBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private HotWelfareVoBean hotWelfareVo;

        public HotWelfareVoBean getHotWelfareVo() {
            return hotWelfareVo;
        }

        /**
         * Nothing in the class assigns defaults, so any of these addresses stays null when the
         * response leaves it out.
         */
        public static class HotWelfareVoBean {

            private String caijinUrl;
            private String huodongUrl;
            private String jumpUrl;
            private String kefuJump;

            public String getCaijinUrl() {
                return caijinUrl;
            }

            public String getHuodongUrl() {
                return huodongUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getKefuJump() {
                return kefuJump;
            }
        }
    }
}
