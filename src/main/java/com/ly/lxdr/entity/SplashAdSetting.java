/*
 * Holds maximum image and video weights plus a min/max range.
 */
package com.ly.lxdr.entity;

public class SplashAdSetting {
    public static class ScreenAdvertRange {
        public int min;
        public int max;
    }
    public int max_image_weight;
    public int max_video_weight;
    public ScreenAdvertRange open_screen_advert_range;
}
