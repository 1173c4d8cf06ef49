// Stand-in for pre-loader: runs a DataLoader once in the background and hands its result to listeners on the main thread.
package com.billy.android.preloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.billy.android.preloader.interfaces.DataListener;
import com.billy.android.preloader.interfaces.DataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PreLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Job<?>> JOBS = new ConcurrentHashMap<>();

    /** Starts the loader on a background thread; returns the id to listen with. */
    public static <T> int preLoad(final DataLoader<T> loader) {
        final int id = NEXT_ID.getAndIncrement();
        final Job<T> job = new Job<>();
        JOBS.put(id, job);
        new Thread(new Runnable() {
            @Override
            public void run() {
                T data = null;
                try {
                    data = loader.loadData();
                } catch (Exception e) {
                    Log.w("PreLoader", "loader " + id + " failed", e);
                }
                final T result = data;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        job.arrive(result);
                    }
                });
            }
        }, "PreLoader-" + id).start();
        return id;
    }

    /** Hands the result to the listener on the main thread once it is there; false for an unknown id. */
    @SuppressWarnings("unchecked")
    public static <T> boolean listenData(int id, final DataListener<T> listener) {
        final Job<T> job = (Job<T>) JOBS.get(id);
        if (job == null) {
            return false;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                job.listen(listener);
            }
        });
        return true;
    }

    public static void destroy(int id) {
        Job<?> job = JOBS.remove(id);
        if (job != null) {
            job.destroyed = true;
        }
    }

    /** One load; touched on the main thread only, apart from the destroyed flag. */
    private static class Job<T> {
        volatile boolean destroyed;
        private boolean done;
        private T data;
        private final List<DataListener<T>> waiting = new ArrayList<>();

        void arrive(T result) {
            done = true;
            data = result;
            for (DataListener<T> l : waiting) {
                deliver(l);
            }
            waiting.clear();
        }

        void listen(DataListener<T> listener) {
            if (done) {
                deliver(listener);
            } else {
                waiting.add(listener);
            }
        }

        private void deliver(DataListener<T> listener) {
            if (!destroyed) {
                listener.onDataArrived(data);
            }
        }
    }
}
