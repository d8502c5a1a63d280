/*
 * Groups a doctor's profile in InfoDTO with a page of CommentDTO entries. Every field is private
 * with only a getter, so the object is read-only once it is filled.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Data part of a doctor's page: the doctor and one page of comments.
 */
public class DoctorDetailBean {

    private InfoDTO info;
    private List<CommentDTO> comment;

    public InfoDTO getInfo() {
        return info;
    }

    public List<CommentDTO> getComment() {
        return comment;
    }

    /**
     * The doctor; avatar is a path under HttpService.IP_s.
     */
    public static class InfoDTO {

        private String avatar;
        private String nickname;
        private String position;
        /**
         * Counts and the fee are strings, so parse them before any arithmetic.
         */
        private String reservation_quantity;
        private String lnterrogation_volume;
        private String brief_introduction;
        private String be_good_at;
        private String inquiry_fee;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPosition() {
            return position;
        }

        public String getReservation_quantity() {
            return reservation_quantity;
        }

        public String getLnterrogation_volume() {
            return lnterrogation_volume;
        }

        public String getBrief_introduction() {
            return brief_introduction;
        }

        public String getBe_good_at() {
            return be_good_at;
        }

        public String getInquiry_fee() {
            return inquiry_fee;
        }
    }

    /**
     * One comment; avatar is a full address, createtime in seconds.
     */
    public static class CommentDTO {

        private String avatar;
        private String nickname;
        private String content;
        /**
         * Seconds held in an int. Convert with a long multiply (createtime * 1000L), because the
         * int product overflows for any value past 2147483.
         */
        private int createtime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public int getCreatetime() {
            return createtime;
        }
    }
}
