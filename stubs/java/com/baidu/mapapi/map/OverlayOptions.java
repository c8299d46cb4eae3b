package com.baidu.mapapi.map;

/** Stand-in for Baidu map's description of something drawn on the map. */
public abstract class OverlayOptions {
}
