/*
 * Details of one set task: its list of named items, creation time, serial number, remarks and
 * doctor advice.
 */
package com.meldetec.www.data;

import java.util.List;

/**
 * Data part of a set task's details; createtime in seconds.
 */
public class TaskDetailsBean {

    private List<TaskDTO> task;
    /**
     * An int of seconds, so widen it to long before multiplying by 1000 for a Date; in int
     * arithmetic 1,700,000,000 * 1000 overflows.
     */
    private int createtime;
    private String serial_number;
    private String remarks;
    private String doctor_advice;

    public List<TaskDTO> getTask() {
        return task;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDoctor_advice() {
        return doctor_advice;
    }

    /**
     * One item of the task.
     */
    public static class TaskDTO {

        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
