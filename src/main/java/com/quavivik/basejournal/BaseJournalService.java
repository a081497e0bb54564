/*
 * Runs as a started service that sends each intent either to a journal worker or to a subclass
 * hook, and stops itself once its task queue is empty. onCreate first makes the TaskExecutor5
 * queue, then schedules a check every 10 seconds on the handler. The worker is built lazily from
 * that same queue. Intents whose action equals getCaptureAction go to the worker with
 * getCaptureExtraKey, and all others go to onHandleOtherIntent. onDestroy cancels the pending
 * check and stops the worker if one was made.
 */
package com.quavivik.basejournal;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;

import app.proto.JournalTaskBase;
import app.proto.Logger;
import app.proto.TaskExecutor5;

public abstract class BaseJournalService<DATA extends Serializable> extends Service {

    private static final String TAG = "sample:BaseJournalService";

    private static final int MSG_CHECK_TASKS = 1;
    private static final long CHECK_INTERVAL_MS = 10 * 1000;

    public volatile TaskExecutor5 taskQueue;

    private JournalTaskBase journalWorker;
    /**
     * Chooses the restart mode returned by onStartCommand, and it is false by default, giving
     * START_NOT_STICKY.
     */
    private boolean redeliverIntent;

    /**
     * 用来判断任务队列是否清空, 为空时关闭服务
     */
    private Handler taskCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.i(TAG, "taskCount:" + taskQueue.getCount());
            // A count of zero or less stops the service; otherwise the check reschedules itself
            // every 10 s until the queue empties or onDestroy removes it.
            if (taskQueue.getCount() <= 0) {
                stopSelf();
            } else {
                taskCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_TASKS, CHECK_INTERVAL_MS);
            }
        }
    };

    public void setRedeliverIntent(boolean redeliverIntent) {
        this.redeliverIntent = redeliverIntent;
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        // The queue is created before the first check is scheduled and before onCreated runs, so
        // both see a non-null queue.
        taskQueue = new TaskExecutor5();
        taskCheckHandler.sendEmptyMessageDelayed(MSG_CHECK_TASKS, CHECK_INTERVAL_MS);
        onCreated();
    }

    protected TaskExecutor5 getTaskQueue() {
        return this.taskQueue;
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // A null intent is dropped without touching the worker or the hook.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        //判断是否需要使用worker
        if (!TextUtils.isEmpty(action) && action.equals(getCaptureAction())) {
            getWorker().handle(startId, intent, getCaptureExtraKey());
        } else {
            onHandleOtherIntent(intent, startId);
        }
        // Makes sure the worker exists even when this intent went to onHandleOtherIntent.
        initWorker();
    }

    private JournalTaskBase getWorker() {
        initWorker();
        return this.journalWorker;
    }

    private void initWorker() {
        if (journalWorker == null) {
            journalWorker = createCaptureHandler(taskQueue);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return redeliverIntent ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        taskCheckHandler.removeMessages(MSG_CHECK_TASKS);
        if (journalWorker != null) {
            journalWorker.stop();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onCreated();

    protected abstract JournalTaskBase<DATA> createCaptureHandler(TaskExecutor5 taskQueue);

    protected abstract String getCaptureExtraKey();

    protected abstract void onHandleOtherIntent(Intent intent, int startId);

    protected abstract String getCaptureAction();
}
