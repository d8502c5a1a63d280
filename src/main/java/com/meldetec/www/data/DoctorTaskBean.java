package com.meldetec.www.data;

/**
 * One task the doctor can set. The chosen ones go back to the server as a JSON array made
 * from this class, so its fields are also what the server receives.
 */
public class DoctorTaskBean {

    private String name;

    public String getName() {
        return name;
    }
}
