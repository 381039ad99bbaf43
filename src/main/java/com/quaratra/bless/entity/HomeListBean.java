package com.quaratra.bless.entity;

/**
 * An item of the home lists of goods, doctors or hospitals.
 */
public class HomeListBean {
    public String id;
    public String name;
    public String img;
    public String price;
    public String hospitalName;
    /** Where the hospital is (0 when the item has no place). */
    public double hospitalLatitude;
    public double hospitalLongitude;
}
