/*
 * Gson fills the private fields by reflection. A missing key leaves type null and ratio 0.
 */
package com.fongmi.android.tv.bean;

/**
 * How a grid item is shaped, as read from JSON such as {"type":"rect","ratio":1.5}.
 */
public class Style {

    private String type;

    private float ratio;

    public String getType() {
        return type;
    }

    public float getRatio() {
        return ratio;
    }
}
