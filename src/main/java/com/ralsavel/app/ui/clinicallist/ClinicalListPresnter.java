/*
 * Presenter that only attaches the given ClinicalListActivity as its view when constructed.
 */
package com.ralsavel.app.ui.clinicallist;

import com.ralsavel.app.mvp.BasePresenter;

public class ClinicalListPresnter  extends BasePresenter<ClinicalListActivity> {
    public ClinicalListPresnter(ClinicalListActivity clinicalListActivity) {
        attachView(clinicalListActivity);
    }
}
