/*
 * Models a payout-account reply as an int code, a message and a DataBean. The DataBean holds the
 * account flags plus an AliBean and a WxBean with the bound account details. Every field is
 * private and has only a getter, so values can only be set by reflection when the JSON is read,
 * and the object is read-only afterwards.
 */
package com.meldetec.www.data;

/**
 * Reply of checkoutAliAuth: the shop's payout accounts. is_ali 0 means no Alipay account; is_wx
 * present means no WeChat account; is_zs present means the WeChat details are incomplete.
 */
public class CheckAlipayData {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_ali;
        /**
         * Kept as a String so that an absent value stays null, which tells it apart from any
         * present value; is_zs works the same way.
         */
        private String is_wx;
        private String is_zs;
        /**
         * Stays null when no ali object was set, so check it before reading the name or bind time.
         */
        private AliBean ali;
        private WxBean wx;

        public int getIs_ali() {
            return is_ali;
        }

        public String getIs_wx() {
            return is_wx;
        }

        public String getIs_zs() {
            return is_zs;
        }

        public AliBean getAli() {
            return ali;
        }

        public WxBean getWx() {
            return wx;
        }
    }

    public static class AliBean {
        private String ali_name;
        private String ali_bind_time;

        public String getAli_name() {
            return ali_name;
        }

        public String getAli_bind_time() {
            return ali_bind_time;
        }
    }

    public static class WxBean {
        private String nickname;
        private String headimgurl;
        private String bind_time;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getBind_time() {
            return bind_time;
        }
    }
}
