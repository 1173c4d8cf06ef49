/*
 * Presenter for MeetingActivity, which attaches the activity as its view when constructed.
 */
package com.ralsavel.app.ui.meeting;

import com.ralsavel.app.mvp.BasePresenter;

public class MeetingPresenter extends BasePresenter<MeetingActivity>
{
    public MeetingPresenter(MeetingActivity meetingActivity){
        attachView(meetingActivity);
    }
}
