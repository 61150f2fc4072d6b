/*
 * Unit of work queued by TaskQueue; subclasses do their work in execute, and time is an optional
 * stamp that is 0 unless given.
 */
package com.norteren.searchimage.task;

public abstract class Task
{
    private long time;

    public Task()
    {
    }

    public Task(long time)
    {
        this.time = time;
    }

    public abstract void execute();

    public final long getTime()
    {
        return time;
    }
}
