package com.meldetec.www.data;

import java.util.List;

/**
 * getProblem's answer: the frequently asked questions.
 */
public class WentiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question with its answer; open is the row's expanded state on screen, not sent.
     */
    public static class DataBean {

        private String title;
        private String answer;
        private boolean open;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
