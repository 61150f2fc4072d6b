/*
 * Static task queue shared by the UI and a dispatcher thread. add appends tasks, start launches a
 * QueueWorker that moves them into a thread pool, and stop discards pending tasks and interrupts
 * running ones.
 */
package com.norteren.searchimage.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue
{
    static boolean stopped = false;

    // 界面线程添加、移除，工作线程取出：每次操作都加锁
    public static List queue = Collections.synchronizedList(new ArrayList());

    /**
     * Three core threads and at most ten, with idle extras dropped after ten seconds and five
     * waiting slots; when all are full, the caller runs the task.
     */
    static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 10, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(5), new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());

    public static void add(Task task)
    {
        queue.add(task);
    }

    // 取出第一个任务，队列为空时返回null
    static Task poll()
    {
        // Holding the list's lock keeps the empty check and the removal atomic against a
        // concurrent add or clear.
        synchronized (queue)
        {
            return queue.isEmpty() ? null : (Task) queue.remove(0);
        }
    }

    public static void start()
    {
        stopped = false;
        // stop关闭的线程池不能再用
        if (executor.isShutdown())
            executor = new ThreadPoolExecutor(3, 10, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(5), new java.util.concurrent.ThreadPoolExecutor.CallerRunsPolicy());
        // Each call starts another worker thread, so calling start twice without stop runs two
        // dispatchers.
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
