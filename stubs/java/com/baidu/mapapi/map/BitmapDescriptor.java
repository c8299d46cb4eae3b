package com.baidu.mapapi.map;

/** Stand-in for Baidu map's marker image: the drawable resource it comes from. */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
