/*
 * Pairs boxed Double Lat and Lon values, which stay null until set.
 */
package com.syderio.teacher.model.bean;

public class Location {

    public Double Lat;
    public Double Lon;
}
