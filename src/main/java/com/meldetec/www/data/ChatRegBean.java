package com.meldetec.www.data;

import java.util.List;

/**
 * Data part of the chat-account lookup: the chat users found for the signed-in doctor.
 */
public class ChatRegBean {

    private List<EntitiesBean> entities;

    public List<EntitiesBean> getEntities() {
        return entities;
    }

    /**
     * One chat user; username is the chat login name.
     */
    public static class EntitiesBean {

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
