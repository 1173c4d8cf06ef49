/*
 * Plain data holder for one meeting record: fifteen string fields, each with a getter and a
 * setter. Every getter turns a null field into the empty string so callers need no null checks,
 * while each setter stores its argument unchanged, null included. No field is parsed or validated
 * here.
 */
package com.ralsavel.app.data.entity;

public class SericeMeetingsEntity {
    private String id;
    private String types;
    private String meetingType;
    private String byServices_id;
    private String cover;
    private String title;
    /**
     * Times are kept as raw strings; nothing in this class parses them or checks that the end
     * follows the start.
     */
    private String liveTime;
    private String endTime;
    private String status;
    private String produce;
    private String byDoctor_id;
    private String liveurl;
    private String callbackurl;
    private String dzTid;
    private String sharePost;

    public String getId() {
        // An id never set and an id set to the empty string both read back as the empty string, so
        // emptiness, not null, is the test for a missing value.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        // Accepts null; the stored value then reads back as the empty string through getId.
        this.id = id;
    }

    public String getTypes() {
        return types == null ? "" : types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getMeetingType() {
        return meetingType == null ? "" : meetingType;
    }

    public void setMeetingType(String meetingType) {
        this.meetingType = meetingType;
    }

    public String getByServices_id() {
        return byServices_id == null ? "" : byServices_id;
    }

    public void setByServices_id(String byServices_id) {
        this.byServices_id = byServices_id;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveTime() {
        return liveTime == null ? "" : liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        // Any string passes through unchecked, so whoever fills this object decides which status
        // values are valid.
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProduce() {
        return produce == null ? "" : produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getByDoctor_id() {
        return byDoctor_id == null ? "" : byDoctor_id;
    }

    public void setByDoctor_id(String byDoctor_id) {
        this.byDoctor_id = byDoctor_id;
    }

    public String getLiveurl() {
        return liveurl == null ? "" : liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public String getCallbackurl() {
        return callbackurl == null ? "" : callbackurl;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public String getDzTid() {
        return dzTid == null ? "" : dzTid;
    }

    public void setDzTid(String dzTid) {
        this.dzTid = dzTid;
    }

    public String getSharePost() {
        return sharePost == null ? "" : sharePost;
    }

    public void setSharePost(String sharePost) {
        this.sharePost = sharePost;
    }
}
