package com.meldetec.www.data;

/**
 * Data part of the personal centre: the doctor's profile. hospital_name is an object (the
 * hospital), not a string.
 */
public class PersonCenterData {

    private String nickname;
    private String avatar;
    private String position;
    private HospitalNameBean hospital_name;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public HospitalNameBean getHospital_name() {
        return hospital_name;
    }

    /**
     * The doctor's hospital.
     */
    public static class HospitalNameBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
