// Stand-in for the maker's call SDK (com.wjt; no registry serves it): work off the UI thread for a
// screen.
package com.wjt.lib;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

/**
 * Runs a {@link BackgroundCallback}'s doInBackground on AsyncTask.THREAD_POOL_EXECUTOR (where a
 * test host can wait for it) and hands its result to onResult on the UI thread, unless the host
 * (an activity, or a support fragment) has gone by then (finishing, destroyed, detached).
 */
public class BackgroundTask {
    private final Activity activity;
    private final Fragment fragment;
    private final BackgroundCallback callback;

    /** A task for a screen; a null host takes the result whatever happens to the screens. */
    public BackgroundTask(Activity host, BackgroundCallback callback) {
        this.activity = host;
        this.fragment = null;
        this.callback = callback;
    }

    public BackgroundTask(Fragment host, BackgroundCallback callback) {
        this.activity = null;
        this.fragment = host;
        this.callback = callback;
    }

    /** Starts the work; the result arrives later on the UI thread. */
    public void start() {
        new Runner(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    boolean hostAlive() {
        if (fragment != null) {
            Activity a = fragment.getActivity();
            return fragment.isAdded() && a != null && !a.isFinishing() && !a.isDestroyed();
        }
        return activity == null || !activity.isFinishing() && !activity.isDestroyed();
    }

    private static final class Runner extends AsyncTask<Void, Void, Object> {
        private final BackgroundTask task;

        Runner(BackgroundTask task) {
            this.task = task;
        }

        @Override
        protected Object doInBackground(Void... nothing) {
            try {
                return task.callback.doInBackground();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (task.hostAlive()) {
                task.callback.onResult(result);
            }
        }
    }
}
