/*
 * Runs paint tasks on the main thread through a Handler. Each registered task gets an id from
 * IDUtil, and that id serves as the message code, so unregisterTask can remove pending runs by it.
 * A task with a positive interval posts its next run every time it runs; performOnce instead runs
 * the task right away on the caller's thread.
 */
package com.quavivik.ralnotor.whiteboard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavivik.ralnotor.whiteboard.platform.PaintTask;
import com.quavivik.ralnotor.whiteboard.platform.PaintTaskRunner;

public class TaskRunnerImpl extends PaintTaskRunner {


    private Handler mHandler;


    public TaskRunnerImpl() {

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                TaskMessage tm = (TaskMessage) msg.obj;
                if (tm.interval > 0) {

                    // The next run is posted before this one executes, so calling unregisterTask
                    // inside the task still cancels it; an interval of 0 or less runs only once.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(tm.id, tm), tm.interval);
                }
                tm.task.onTaskRun();
            }
        };
    }

    @Override
    public int registerTask(float interval, PaintTask task) {
        int id = IDUtil.newId();
        // The interval is truncated to whole milliseconds; for example, 16.7 becomes 16.
        TaskMessage tm = new TaskMessage(id, (int)interval, task);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(tm.id, tm), tm.interval);
        return id;
    }

    @Override
    public void unregisterTask(int taskID) {

        mHandler.removeMessages(taskID);
    }

    @Override
    public void performOnce(PaintTask task) {
        task.onTaskRun();
    }

    static class TaskMessage {

        int interval;
        int id;
        PaintTask task;

        public TaskMessage (int id, int interval, PaintTask task) {

            this.interval = interval;
            this.id = id;
            this.task = task;
        }
    }
}
