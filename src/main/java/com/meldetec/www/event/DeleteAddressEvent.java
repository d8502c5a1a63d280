package com.meldetec.www.event;

/**
 * Posted on RxBus when a shipping address is deleted; id is the deleted address's id.
 */
public class DeleteAddressEvent {
    public String id;

    public DeleteAddressEvent(String id) {
        this.id = id;
    }
}
