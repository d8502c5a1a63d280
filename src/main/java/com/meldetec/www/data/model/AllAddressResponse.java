package com.meldetec.www.data.model;

/**
 * The user's shipping addresses as a list; the address form only declares a field of its
 * DataBean and reads nothing from it.
 */
public class AllAddressResponse {

    public static class DataBean {
    }
}
