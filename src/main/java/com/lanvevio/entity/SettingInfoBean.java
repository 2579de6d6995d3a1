/*
 * Holds the settings read at start. The response carries data, and data holds the OSS upload
 * block, two fallback image addresses and the customer-service value, all as Strings. The upload
 * code reads the four OssMapBean fields together.
 */
package com.lanvevio.entity;

/**
 * App settings read at start (setting/info): OSS upload keys and default images.
 */
public class SettingInfoBean {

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
         * Null when the answer has no ossMap, so getOssMap() must be null-checked before reading
         * the upload fields.
         */
        private OssMapBean ossMap;
        private String noDataImage;
        private String noNetImage;
        /**
         * A plain String with no setter. It is filled only when the object is built from a reply.
         */
        private String customerService;

        public OssMapBean getOssMap() {
            return ossMap;
        }

        public String getNoDataImage() {
            return noDataImage;
        }

        public String getNoNetImage() {
            return noNetImage;
        }

        public String getCustomerService() {
            return customerService;
        }

        public static class OssMapBean {

            /**
             * id and secret form one credential pair with url and bucketName, so all four should
             * come from the same answer.
             */
            private String id;
            private String secret;
            private String url;
            private String bucketName;

            public String getId() {
                return id;
            }

            public String getSecret() {
                return secret;
            }

            public String getUrl() {
                return url;
            }

            public String getBucketName() {
                return bucketName;
            }
        }
    }
}
