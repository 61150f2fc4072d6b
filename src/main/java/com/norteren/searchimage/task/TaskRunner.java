/*
 * Wraps a Task as a Runnable for the pool; run calls execute unless the task is null.
 */
package com.norteren.searchimage.task;

final class TaskRunner
    implements Runnable
{
	 TaskRunner(QueueWorker worker, Task task)
	    {
	        this.worker = worker;
	        this.task = task;
	    }

	    @Override
	    public final void run()
	    {
	        if (task != null)
	            task.execute();
	    }

	    final QueueWorker worker;
	    final Task task;
}
