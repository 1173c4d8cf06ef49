/*
 * Presenter that only attaches the given ClinicalActivity as its view when constructed.
 */
package com.ralsavel.app.ui.clinical;

import com.ralsavel.app.mvp.BasePresenter;

public class ClinocalPresenter  extends BasePresenter<ClinicalActivity> {
    public ClinocalPresenter(ClinicalActivity clinicalActivity) {
        attachView(clinicalActivity);
    }
}
