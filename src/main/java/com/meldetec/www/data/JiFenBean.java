package com.meldetec.www.data;

/**
 * Data part of the points balance.
 */
public class JiFenBean {

    private String score;

    public String getScore() {
        return score;
    }
}
