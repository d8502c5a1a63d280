package com.meldetec.www.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One administrative division (province, city or district) with its parent and children.
 */
public class Division {
    private final String text;
    private final Division parent;
    final List<Division> children = new ArrayList<>();

    Division(String text, Division parent) {
        this.text = text;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getText() {
        return text;
    }

    public Division getParent() {
        return parent;
    }
}
