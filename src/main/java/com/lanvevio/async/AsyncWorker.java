/*
 * Runs background work on the shared AsyncTask thread pool, either as a plain Runnable or as a
 * DroidTask.
 */
package com.lanvevio.async;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * 异步工作类
 *
 */
public class AsyncWorker {

    private AsyncWorker(){

    }

    public static final Executor sDefaultExecutor = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * 执行一个线程任务
     * @param runnable  任务内容
     */
    public static void execute(Runnable runnable){
        sDefaultExecutor.execute(runnable);
    }

    /**
     * 执行一个异步调用
     * @param task
     */
    public static void execute(DroidTask<?> task){
        // executeOnExecutor runs the task on the parallel pool rather than AsyncTask's default
        // serial executor.
        task.executeOnExecutor(sDefaultExecutor);
    }
}
