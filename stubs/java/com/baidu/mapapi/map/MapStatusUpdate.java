package com.baidu.mapapi.map;

/** Stand-in for Baidu map's change of view state. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
