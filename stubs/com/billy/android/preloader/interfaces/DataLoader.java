// Stand-in for pre-loader's DataLoader: produces the data to load ahead of time (runs off the main thread).
package com.billy.android.preloader.interfaces;

public interface DataLoader<T> {
    T loadData();
}
