package com.meldetec.www.data;

import java.util.List;

/**
 * Whole-body answer of one page of team members (code 100 means success).
 */
public class MyTeamData {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One member: type 0 plain user, 1 VIP, else senior VIP; reg_time a timestamp;
     * head_img a name under the server's uploads folder.
     */
    public static class DataBean {

        private String phone;
        private String reg_time;
        private int type;
        private String head_img;

        public String getPhone() {
            return phone;
        }

        public String getReg_time() {
            return reg_time;
        }

        public int getType() {
            return type;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
