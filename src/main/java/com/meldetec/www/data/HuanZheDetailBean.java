/*
 * Groups the patient's details in InfoDTO with the list of tasks the doctor set, each a
 * DoctorsSetTasksListDTO. All fields are private and exposed by getters only.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Data part of a patient's record: the patient and the tasks the doctor set.
 */
public class HuanZheDetailBean {

    private InfoDTO info;
    private List<DoctorsSetTasksListDTO> doctors_set_tasks_list;

    public InfoDTO getInfo() {
        return info;
    }

    public List<DoctorsSetTasksListDTO> getDoctors_set_tasks_list() {
        return doctors_set_tasks_list;
    }

    /**
     * The patient.
     */
    public static class InfoDTO {

        private String name;
        /**
         * gender and age are strings, so compare gender with equals and parse age before any
         * arithmetic.
         */
        private String gender;
        private String age;
        private String id_card;
        private String guardian;
        private String contact_information;
        private String diagnosis_results;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getAge() {
            return age;
        }

        public String getId_card() {
            return id_card;
        }

        public String getGuardian() {
            return guardian;
        }

        public String getContact_information() {
            return contact_information;
        }

        public String getDiagnosis_results() {
            return diagnosis_results;
        }
    }

    /**
     * One task set for the patient: type 1 daily, else weekly; status "complete" when done;
     * createtime in seconds.
     */
    public static class DoctorsSetTasksListDTO {

        private int id;
        /**
         * Any type other than 1 counts as weekly, including 0, which is also what an unset int
         * holds.
         */
        private int type;
        /**
         * status is a string, so test it with equals against "complete", because == compares
         * references.
         */
        private String status;
        /**
         * Seconds held in an int. Convert with a long multiply (createtime * 1000L), because the
         * int product overflows for any value past 2147483.
         */
        private int createtime;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public int getCreatetime() {
            return createtime;
        }
    }
}
