package com.meldetec.www.event;

/**
 * Posted on RxBus after the delivery settings changed: the freight mode and whether riders are used.
 */
public class UpdateSelectTypeEvent {

    public String freight_mode;
    public String is_openrider;

    public UpdateSelectTypeEvent(String freight_mode, String is_openrider) {
        this.freight_mode = freight_mode;
        this.is_openrider = is_openrider;
    }
}
