package com.norteren.searchimage.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue
{
    static boolean stopped = false;

    public static ArrayList queue = new ArrayList();

    static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 10, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(5), new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());

    public static void add(Task task)
    {
        queue.add(task);
    }


    public static void start2()
    {
        stopped = false;
        new Thread(new QueueWorker()).start();
    }

    public static void stop()
    {
        stopped = true;

        // 关闭还未执行的任务
        queue.clear();

        // 关闭执行中的任务
        executor.shutdownNow();

        Log.d("Pool", "stop");
    }
}
