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
            for (; TaskQueue.queue.size() > 0; TaskQueue.executor.execute(new TaskRunner(this, (Task)TaskQueue.queue.remove(0))));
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
