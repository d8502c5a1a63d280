/*
 * Holds one consultation. id and user_id identify it and its user, name and user_avatar describe
 * the user, and the_patient, age and problem_description describe the case. All fields are
 * strings, read through getters only.
 */
package com.meldetec.www.data;

/**
 * One consultation of the doctor's chat list: the patient's user and the case.
 */
public class ChatMsgBean {

    private String id;
    private String user_id;
    private String name;
    private String user_avatar;
    private String the_patient;
    /**
     * A String, which lets ChatListAdapter hand it straight to setText.
     */
    private String age;
    private String problem_description;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getThe_patient() {
        return the_patient;
    }

    public String getAge() {
        return age;
    }

    public String getProblem_description() {
        return problem_description;
    }
}
