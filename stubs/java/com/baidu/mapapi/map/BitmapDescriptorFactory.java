package com.baidu.mapapi.map;

/** Stand-in for Baidu map's marker images. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
