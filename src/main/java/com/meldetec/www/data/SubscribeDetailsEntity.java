package com.meldetec.www.data;

/**
 * Data part of a booking's details: the patient.
 */
public class SubscribeDetailsEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The patient of the booking.
     */
    public static class InfoBean {

        private String name;
        private String id_card;

        public String getName() {
            return name;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
