/*
 * Dispatcher loop started by TaskQueue.start. It checks stopped, moves every pending task into the
 * pool, sleeps one second and repeats until stopped is set.
 */
package com.norteren.searchimage.task;

final class QueueWorker
    implements Runnable
{
    @Override
    public final void run()
    {
        do
        {
            if (TaskQueue.stopped)
                break;
            // Under CallerRunsPolicy a saturated pool runs the task on this thread, which pauses
            // draining until that task finishes.
            for (Task task; (task = TaskQueue.poll()) != null; TaskQueue.executor.execute(new TaskRunner(this, task)));
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        while (true);
    }
}
