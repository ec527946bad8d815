/*
 * Login result: userVo bundles the session token, the username, the charge and payment
 * configuration, a free-form string map of further switches, and the membership feature holding
 * the expiry time.
 */
package com.pelvobex.people.net.res;

import java.util.Map;

public class LoginRes {

    private UserVoBean userVo;

    public UserVoBean getUserVo() {
        return userVo;
    }

    /**
     * Everything the client learns about the logged-in user in one object; a nested bean or map
     * the server omits stays null.
     */
    public static class UserVoBean {
        /**
         * map : 其他开关，如 isPayPrompt
         */
        private String token;
        private String username;
        private ConfigBean config;
        private Map<String, String> map;
        private ProductFeatureBean productFeature;

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public ProductFeatureBean getProductFeature() {
            return productFeature;
        }

        public static class ConfigBean {
            /**
             * isCharge : 1 城市付费 0 免费
             * isAlipay / isWchat : 1 开启该支付方式
             */
            private int isCharge;
            /**
             * Like isCharge these flags are ints, so an absent key leaves 0: free city, payment
             * method off.
             */
            private int isAlipay;
            private int isWchat;
            private String wxAppid;
            private String kfqq;

            public int getIsCharge() {
                return isCharge;
            }

            public int getIsAlipay() {
                return isAlipay;
            }

            public int getIsWchat() {
                return isWchat;
            }

            public String getWxAppid() {
                return wxAppid;
            }

            public String getKfqq() {
                return kfqq;
            }
        }

        public static class ProductFeatureBean {
            /**
             * expireTime : 会员到期时间，毫秒时间戳，非会员为 0
             */
            private long expireTime;

            /**
             * Being a long, an absent value also reads as 0, the non-member value.
             */
            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
