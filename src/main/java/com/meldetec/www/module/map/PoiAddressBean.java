package com.meldetec.www.module.map;

/**
 * A place in the community picker (SelectAreaActivity): its coordinates, its name (detailAddress,
 * which also tells chosen places apart), its address text, region names, and the code that goes
 * out as the community's citycode; selected marks it in the lists.
 */
public class PoiAddressBean {

    private String longitude;
    private String latitude;
    String detailAddress;
    private String text;
    private String province;
    private String city;
    private String district;
    private String typeCode;
    private boolean selected;

    public PoiAddressBean(String lon, String lat, String detailAddress, String text, String province,
                          String city, String district, String typeCode) {
        this.longitude = lon;
        this.latitude = lat;
        this.detailAddress = detailAddress;
        this.text = text;
        this.province = province;
        this.city = city;
        this.district = district;
        this.typeCode = typeCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getText() {
        return text;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
