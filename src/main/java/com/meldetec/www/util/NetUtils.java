/*
 * Finds the first network interface named wlan0, ignoring case, and renders its hardware address
 * as lowercase hex pairs joined by colons; no such interface, a null address or an exception all
 * give an empty string.
 */
package com.meldetec.www.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network details of the device.
 */
public class NetUtils {

    /**
     * The wlan0 hardware address as "aa:bb:..", or "" when there is none to read.
     */
    public static String getNewMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte prints as two hex digits plus a colon, e.g. bytes 0x0a and 0xff
                    // give "0a:ff:", and the trailing colon is then removed.
                    sb.append(String.format("%02x:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
