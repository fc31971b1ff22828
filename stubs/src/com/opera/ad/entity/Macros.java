// Stand-in for the ad SDK's (AdX) click macro values; not available.
package com.opera.ad.entity;

/** The ad view's size and the last touch position, for the macros of click tracker URLs. */
public class Macros {
    public final int height;
    public final int width;
    public final double x;
    public final double y;

    public Macros(int height, int width, double x, double y) {
        this.height = height;
        this.width = width;
        this.x = x;
        this.y = y;
    }
}
