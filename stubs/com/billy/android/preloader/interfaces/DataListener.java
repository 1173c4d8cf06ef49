// Stand-in for pre-loader's DataListener: receives preloaded data on the main thread.
package com.billy.android.preloader.interfaces;

public interface DataListener<T> {
    void onDataArrived(T data);
}
