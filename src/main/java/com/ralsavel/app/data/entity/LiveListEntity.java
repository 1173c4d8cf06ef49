/*
 * Holds the class home page reply: six sections, some with nested item beans, several of which
 * point at a shared DoctorInfoBean for the teacher. No field has a setter, so values arrive only
 * through reflective deserialization that matches JSON keys to field names. The nested beans
 * repeat the null replacement, but not every getter applies it. Raw getters leave null, 0 or false
 * where a key was missing.
 */
package com.ralsavel.app.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂首页 (liveList): banner, newest classes, open classes, meetings, famous teachers and clinical
 * groups. List getters return a new empty list when unset and getMeetings an empty bean, so a
 * response without a section (or a bare new LiveListEntity()) shows that section empty.
 */
public class LiveListEntity {
    /**
     * Without setters, these fields change only through reflection, so renaming one detaches it
     * from its JSON key and leaves it null.
     */
    private List<SwipperListBean> swipperList;
    private List<NewestClassListBean> newestClassList;
    private List<PubliClassBean> publiClass;
    private MeetingsBean meetings;
    private List<FamousTeaBean> famousTea;
    private List<TmpListBean> tmpList;

    public List<SwipperListBean> getSwipperList() {
        // The fresh list is not stored back. With a null field, every call returns a different
        // empty list, and anything added to it is lost on the next call.
        return swipperList == null ? new ArrayList<>() : swipperList;
    }

    public List<NewestClassListBean> getNewestClassList() {
        return newestClassList == null ? new ArrayList<>() : newestClassList;
    }

    public List<PubliClassBean> getPubliClass() {
        return publiClass == null ? new ArrayList<>() : publiClass;
    }

    public MeetingsBean getMeetings() {
        return meetings == null ? new MeetingsBean() : meetings;
    }

    public List<FamousTeaBean> getFamousTea() {
        return famousTea == null ? new ArrayList<>() : famousTea;
    }

    public List<TmpListBean> getTmpList() {
        return tmpList == null ? new ArrayList<>() : tmpList;
    }

    /**
     * The teacher of a class, meeting or column; each list reads only some of the fields.
     */
    public static class DoctorInfoBean {
        /**
         * This is an int, so a missing teaId reads as 0. The default bean that some getDoctorInfo
         * getters return has teaId 0 and all three strings null.
         */
        private int teaId;
        private String userName;
        private String realName;
        private String hospital;

        public int getTeaId() {
            return teaId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getHospital() {
            return hospital;
        }
    }

    /**
     * 轮播图. liveInfo is null for a banner that opens nothing.
     */
    public static class SwipperListBean {
        private String img;
        private LiveInfoBean liveInfo;

        public String getImg() {
            return img;
        }

        public LiveInfoBean getLiveInfo() {
            // This is returned as is, with no default like the one doctorInfo gets in
            // PubliClassBean, so callers must check it for null before reading an id.
            return liveInfo;
        }

        /**
         * liveStatus 1 is live and 2 is a recording; serial 0 means there is no live room.
         */
        public static class LiveInfoBean {
            private int id;
            private int liveStatus;
            /**
             * A missing key leaves serial 0, which the note above reads as no live room, and
             * leaves liveStatus 0, which is neither 1 nor 2.
             */
            private long serial;
            private String backUrl;
            private String recordtitle;

            public int getId() {
                return id;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public long getSerial() {
                return serial;
            }

            public String getBackUrl() {
                return backUrl;
            }

            public String getRecordtitle() {
                return recordtitle;
            }
        }
    }

    /**
     * 好课新赏. doctorInfo may be null.
     */
    public static class NewestClassListBean {
        private int id;
        private String title;
        private String cover;
        private String liveTime;
        private String statusWord;
        /**
         * This is a boolean, so a missing key reads as false.
         */
        private boolean appionStatus;
        private int liveStatus;
        private long serial;
        private DoctorInfoBean doctorInfo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getStatusWord() {
            return statusWord;
        }

        public boolean isAppionStatus() {
            return appionStatus;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public long getSerial() {
            return serial;
        }

        public DoctorInfoBean getDoctorInfo() {
            // Unlike the PubliClassBean and meeting getters, this one returns the raw field, so a
            // class without a teacher yields null here.
            return doctorInfo;
        }
    }

    /**
     * 大咖公开课. A non-empty byServices_id marks a class of a series.
     */
    public static class PubliClassBean {
        private int id;
        private String title;
        private String cover;
        /**
         * This is a String, so a missing key leaves it null, and a non-empty check has to handle
         * null as well as an empty value.
         */
        private String byServices_id;
        private boolean specialCourse;
        private boolean hotCourse;
        private DoctorInfoBean doctorInfo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getByServices_id() {
            return byServices_id;
        }

        public boolean isSpecialCourse() {
            return specialCourse;
        }

        public boolean isHotCourse() {
            return hotCourse;
        }

        public DoctorInfoBean getDoctorInfo() {
            return doctorInfo == null ? new DoctorInfoBean() : doctorInfo;
        }
    }

    /**
     * 精彩会议: all meetings, and the online and offline ones.
     */
    public static class MeetingsBean {
        private List<MeetingslineBean> all;
        private List<MeetingslineBean> online;
        private List<MeetingslineBean> offline;

        public List<MeetingslineBean> getAll() {
            // Each of the three meeting lists is defaulted on its own, so an empty online list
            // does not affect all or offline.
            return all == null ? new ArrayList<>() : all;
        }

        public List<MeetingslineBean> getOnline() {
            return online == null ? new ArrayList<>() : online;
        }

        public List<MeetingslineBean> getOffline() {
            return offline == null ? new ArrayList<>() : offline;
        }

        public static class MeetingslineBean {
            private int id;
            private String title;
            private String cover;
            private String liveTime;
            private DoctorInfoBean doctorInfo;
            /**
             * Extra teachers come as a list of OthersTeaBean, which holds only realName, separate
             * from the main doctorInfo.
             */
            private List<OthersTeaBean> othersTea;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getLiveTime() {
                return liveTime;
            }

            public DoctorInfoBean getDoctorInfo() {
                return doctorInfo == null ? new DoctorInfoBean() : doctorInfo;
            }

            public List<OthersTeaBean> getOthersTea() {
                return othersTea == null ? new ArrayList<>() : othersTea;
            }

            /**
             * A co-teacher of the meeting.
             */
            public static class OthersTeaBean {
                private String realName;

                public String getRealName() {
                    return realName;
                }
            }
        }
    }

    /**
     * 名家专栏: a column poster and its teacher.
     */
    public static class FamousTeaBean {
        private String postImg;
        private DoctorInfoBean doctorInfo;

        public String getPostImg() {
            return postImg;
        }

        public DoctorInfoBean getDoctorInfo() {
            // This defaults like the other doctorInfo getters, so a column without a teacher shows
            // teaId 0 and null names.
            return doctorInfo == null ? new DoctorInfoBean() : doctorInfo;
        }
    }

    /**
     * 临床: a group of videos with its title and image.
     */
    public static class TmpListBean {
        private String title;
        private String img;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        /**
         * Items in a clinical group carry doctor and hospital names as plain strings rather than a
         * DoctorInfoBean.
         */
        public static class ListBean {
            private String title;
            private String image;
            private String doctorName;
            private String hospitalName;
            private String videoLink;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getVideoLink() {
                // This is returned raw, so it is null when the key is missing.
                return videoLink;
            }
        }
    }
}
