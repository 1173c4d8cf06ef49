/*
 * Unwraps a BaseResponse that holds a DataEntity and hands only its return data to success. Every
 * result path (onSuccess, onFailure and onError) then calls complete, which does nothing unless a
 * subclass overrides it.
 */
package com.ralsavel.app.data;

import com.ralsavel.app.data.entity.DataEntity;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.net.BaseResponse;

public abstract class HttpResultObserver<T> extends BaseResultObserver<BaseResponse<DataEntity<T>>> {

    public HttpResultObserver(IBaseView view) {
        super(view);
    }

    public HttpResultObserver(IBaseView view, boolean isShowDialog) {
        super(view, isShowDialog);
    }

    @Override
    public void onSuccess(BaseResponse<DataEntity<T>> t) {
        // With code 200 and stateCode 1, success gets getReturnData(). With code 200 and any other
        // stateCode, the response message is shown. Any other code does neither.
        if (t.getCode() == 200) {
            if (t.getData().getStateCode() == 1) {
                success(t.getData().getReturnData());
            } else {
                showMessageDialog(t.getMessage());
            }
        }
        // Runs whatever the code or stateCode, so subclasses can clean up in complete.
        complete();
    }

    @Override
    public void onFailure(String msg, boolean isNetWorkError) {
        if (isNetWorkError) {
            failure(msg);
        } else {
            failure(msg);
        }
        complete();
    }

    @Override
    public void onError(String msg) {
        error(msg);
        complete();
    }

    public abstract void success(T t);

    public void complete() {
    }

    public void failure(String msg) {
    }

    /**
     * By default an error only shows its message; a subclass that overrides this without calling
     * super shows nothing.
     */
    public void error(String msg) {
        showMessageDialog(msg);
    }

}
