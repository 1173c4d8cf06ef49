/*
 * View contract for the open-class screen, adding nothing beyond IBaseView.
 */
package com.ralsavel.app.ui.openclass;

import com.ralsavel.app.mvp.IBaseView;

public interface IOpenClassView extends IBaseView {


}
