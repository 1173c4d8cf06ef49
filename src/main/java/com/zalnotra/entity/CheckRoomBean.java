/*
 * Holds the share details returned by a room check. ShareBean exposes link, title, picture and
 * description through getters only, with no setters.
 */
package com.zalnotra.entity;

/**
 * 检查房间的返回信息
 */
public class CheckRoomBean {

    /**
     * 房间的分享信息
     */
    public static class ShareBean {
        private String share_link;
        private String share_title;
        private String share_pic;
        private String share_description;

        public String getShare_link() {
            return share_link;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_description() {
            return share_description;
        }
    }
}
