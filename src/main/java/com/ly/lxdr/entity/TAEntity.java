/*
 * Response holding a code and description, plus data with an id, several URLs, and extra title and
 * description texts.
 */
package com.ly.lxdr.entity;

public class TAEntity {
    public int code;
    public String desc;
    public TAData data;
    public class TAData {
        public String sckId;
        public String activityUrl;
        public String reportExposureUrl;
        public String reportClickUrl;
        public String imageUrl;
        public String extTitle;
        public String extDesc;
    }
}
