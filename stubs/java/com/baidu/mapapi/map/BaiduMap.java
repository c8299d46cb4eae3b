package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu map's map: no map engine or tiles are behind it. It keeps the view state,
 * type and overlays it is given, and has its view draw them plainly.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private int mapType = MAP_TYPE_NORMAL;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }
}
