package com.baidu.mapapi.map;

/** Stand-in for Baidu map's view state changes. */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
