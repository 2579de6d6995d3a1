/*
 * Response bean with a status code, a message and a data object holding six contact strings: a
 * number, a code and a message for both WeChat and QQ. It only stores values. The sample shows
 * code 500 with every string empty.
 */
package com.lanvevio.entity.community;

public class HouseBean {

    /**
     * code : 500
     * msg :
     * data : {"wechatNo":"","wechatCode":"","wechatMsg":"","qqNo":"","qqCode":"","qqMsg":""}
     */

    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading contact fields.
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

    /**
     * Non-static inner class, so each instance holds a reference to the HouseBean that created it.
     */
    public class DataBean {
        /**
         * wechatNo :
         * wechatCode :
         * wechatMsg :
         * qqNo :
         * qqCode :
         * qqMsg :
         */

        private String wechatNo;
        /**
         * All six strings start as null, while the sample sends empty strings, so callers may need
         * to treat both null and empty as absent.
         */
        private String wechatCode;
        private String wechatMsg;
        private String qqNo;
        private String qqCode;
        private String qqMsg;

        public void setWechatMsg(String wechatMsg) {
            this.wechatMsg = wechatMsg;
        }

        public void setQqMsg(String qqMsg) {
            this.qqMsg = qqMsg;
        }

        public String getWechatMsg() {
            return wechatMsg;
        }

        public String getQqMsg() {
            return qqMsg;
        }

        public String getWechatNo() {
            return wechatNo;
        }

        public void setWechatNo(String wechatNo) {
            this.wechatNo = wechatNo;
        }

        public String getWechatCode() {
            return wechatCode;
        }

        public void setWechatCode(String wechatCode) {
            this.wechatCode = wechatCode;
        }


        public String getQqNo() {
            return qqNo;
        }

        public void setQqNo(String qqNo) {
            this.qqNo = qqNo;
        }

        public String getQqCode() {
            return qqCode;
        }

        public void setQqCode(String qqCode) {
            this.qqCode = qqCode;
        }
    }
}
