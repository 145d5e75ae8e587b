/*
 * Holds a popup-close redirect probability and URL, member details, and splash ad settings.
 */
package com.ly.lxdr.entity;

public class InitEntity {
    public int popup_close_redirect_prob;
    public String popup_close_redirect_url;
    public Member member;
    public SplashAdSetting ad_show_launch;

    public class Member{
        public String id;
        public int is_new_user;
    }
}
