/*
 * AsyncTask base that holds its target weakly, so a running task does not keep the target alive.
 * Subclasses implement doInBackground() and may override the target-taking hooks; each final
 * AsyncTask callback checks the target first and skips the subclass hook once it has been
 * collected.
 */
package com.lanvevio.async;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 异步中间类，需要实现该类
 * @param <T>   返回值类型
 */
public abstract class DroidTask<T> extends AsyncTask<Void,Void,T> {

    /**
     * 目标对象
     */
    protected WeakReference<Object> mTarget = null;


    public DroidTask(Object target){
        mTarget = new WeakReference<Object>(target);

    }

    /**
     * 预执行，在主线程中调用，
     */
    @Override
    protected final void onPreExecute() {
        Object obj = mTarget.get();
        if (obj != null){
            onPreExecute(obj);
        }
    }

    /**
     * 预执行
     * @param target
     */
    protected void onPreExecute(Object target){

    }

    /**
     * 在该线程中处理，当activity回收时，线程不会处理任务
     * @param args
     * @return
     */
    @Override
    protected final T doInBackground(Void... args) {
        Object obj = mTarget.get();
        if (obj == null){
            // A collected target yields a null result, and onPostExecute then skips its hook as
            // well.
            return null;
        }
        return doInBackground();
    }

    protected abstract T doInBackground();

    /**
     * 任务执行完成，在Activity中执行，当activity销毁时，线程不会处理任务
     * @param result
     */
    @Override
    protected final void onPostExecute(T result) {
        // Re-checked on the main thread because the target may be collected while the background
        // work runs.
        Object obj = mTarget.get();
        if (obj != null){
            onPostExecute(obj,result);
        }
    }

    protected void onPostExecute(Object target,T res){

    }


}
