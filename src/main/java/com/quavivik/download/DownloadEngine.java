/*
 * Schedules download tasks so that at most maxConcurrent run at once; by default that is the
 * number of available processors. enqueue appends a new task to pending and calls startNext, which
 * moves the head of pending into running and starts it. Every task reports through taskListener,
 * which forwards each event to the external listener given most recently. On error, completion or
 * cancel it also drops the task from running and starts the next pending one. Both lists are
 * copy-on-write, so the loops in the find methods and in stopAll read a snapshot while callbacks
 * change the lists.
 */
package com.quavivik.download;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.DownloadTask;

public class DownloadEngine
{
    private static final String TAG = "DownloadEngine";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    
    /**
     * Only the Context constructor sets this; it is passed as is to each DownloadTask.
     */
    private Context context = null;
    private int maxConcurrent = CPU_COUNT;
    private List<DownloadTask> pending = new CopyOnWriteArrayList<DownloadTask>();
    private List<DownloadTask> running = new CopyOnWriteArrayList<DownloadTask>();
    /**
     * Replaced on every enqueue call, so events from all tasks go to whichever listener was passed
     * last.
     */
    private DownloadTask.DownloadListener2 listener = null;
    
    private DownloadTask.DownloadListener2 taskListener = new DownloadTask.DownloadListener2()
    {
        
        @Override
        public void onStart(long taskId)
        {
            if (listener != null)
            {
                listener.onStart(taskId);
            }
        }
        
        @Override
        public void onResume(long taskId, long downloaded, long total)
        {
            if (listener != null)
            {
                listener.onResume(taskId, downloaded, total);
            }
        }
        
        @Override
        public void onProgress(long taskId, long downloaded, long total)
        {
            if (listener != null)
            {
                listener.onProgress(taskId, downloaded, total);
            }
        }
        
        @Override
        public void onPause(long taskId, long downloaded, long total)
        {
            if (listener != null)
            {
                listener.onPause(taskId, downloaded, total);
            }
            
            // A paused task stays in running and keeps its slot, so startNext only starts another
            // task if a slot is still free.
            startNext();
        }
        
        @Override
        public void onError(long taskId, int errorCode, int httpStatus, String url)
        {
            if (listener != null)
            {
                listener.onError(taskId, errorCode, httpStatus, url);
            }
            
            // cancel is also called on the task that just reported, and removing it from running
            // frees the slot that startNext then fills.
            cancelRunning(taskId);
            
            startNext();
        }
        
        @Override
        public void onComplete(long taskId, long downloaded, long total)
        {
            if (listener != null)
            {
                listener.onComplete(taskId, downloaded, total);
            }

            cancelRunning(taskId);
            
            startNext();
        }
        
        @Override
        public void onCancel(long taskId)
        {
            if (listener != null)
            {
                listener.onCancel(taskId);
            }
            
            cancelRunning(taskId);
            
            startNext();
        }
    };

    /**
     * A value of 0 or less is ignored by setMaxConcurrent, which leaves the processor count in
     * place; context stays null with this constructor.
     */
    public DownloadEngine(int maxConcurrent)
    {
        setMaxConcurrent(maxConcurrent);
    }
    
    public DownloadEngine(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public void setMaxConcurrent(int maxConcurrent)
    {
        if (maxConcurrent > 0)
        {
            this.maxConcurrent = maxConcurrent;
        }
    }

    /**
     * Does nothing when the id is 0 or less, not pending, or already first. Example: pending [A,
     * B, C] with C's id becomes [C, A, B].
     */
    public void moveToFront(long taskId)
    {
        if (pending.isEmpty())
        {
            return;
        }
        
        if (taskId <= 0)
        {
            return;
        }
        
        DownloadTask toMoveTask = null;
        
        for (int i = 0, size = pending.size(); i < size; ++i)
        {
            if (pending.get(i).getTaskId() != taskId)
            {
                continue;
            }
            
            if (i != 0)
            {
                toMoveTask = pending.remove(i);
            }
            
            break;
        }
        
        if (toMoveTask != null)
        {
            pending.add(0, toMoveTask);
        }
    }

    public void enqueue(long taskId, String taskUrl, String filePath, long fileLength, DownloadTask.DownloadListener2 listener)
    {
        this.listener = listener;
        
        // An id already pending or running is dropped without a new task, but the listener has
        // already been replaced above.
        if (isPending(taskId))
        {
            return;
        }
        
        if (isRunning(taskId))
        {
            return;
        }
        
        pending.add(new DownloadTask(this.context, taskId, taskUrl, filePath, fileLength, taskListener));
        
        startNext();
    }
    
    /**
     * Starts at most one task per call. It runs after each enqueue and after each pause, error,
     * completion or cancel event, so the queue fills one slot at a time.
     */
    private void startNext()
    {
        if (running.size() >= this.maxConcurrent)
        {
            return;
        }
        
        if (pending.isEmpty())
        {
            return;
        }
        
        DownloadTask nextTask = pending.remove(0);
        
        if (nextTask != null)
        {
            running.add(nextTask);
            nextTask.start();
        }
    }
    
    /**
     * Removes the task from whichever list holds it. Only a running task is cancelled, and this
     * method starts no replacement.
     */
    public void remove(long taskId)
    {
        cancelRunning(taskId);
        cancelPending(taskId);
    }
    
    private void cancelRunning(long taskId)
    {
        DownloadTask task = findRunning(taskId);

        if (task != null)
        {
           task.cancel();
           running.remove(task);
        }
    }
    
    private void cancelPending(long taskId)
    {
        DownloadTask task = findPending(taskId);
        
        if (task != null)
        {
            pending.remove(task);
        }
    }
    
    /**
     * Cancels and clears both lists without calling startNext, so nothing starts again until the
     * next enqueue.
     */
    public void stopAll()
    {
        for (DownloadTask task : pending)
        {
            task.cancel();
        }
        
        for (DownloadTask task : running)
        {
            task.cancel();
        }
        
        pending.clear();
        running.clear();
    }
    
    private boolean isPending(long taskId)
    {        
        return (findPending(taskId) != null);
    }
    
    private boolean isRunning(long taskId)
    {
        return (findRunning(taskId) != null);
    }
    
    private DownloadTask findPending(long taskId)
    {
        for (DownloadTask task : pending)
        {
            if (task.getTaskId() == taskId)
            {
                return task;
            }
        }
        
        return null;
    }
    
    private DownloadTask findRunning(long taskId)
    {
        for (DownloadTask task : running)
        {
            if (task.getTaskId() == taskId)
            {
                return task;
            }
        }
        
        return null;
    }
}
