/*
 * Registers a task-result callback with the course manager when executed. Each TaskResultInfo it
 * receives is shown as an alert dialog through the DialogProvider found in the service locator.
 * Confirm, cancel and neutral presses are forwarded to the task's own callback when it has one.
 * Releasing the action clears the registration.
 */
package com.quavivik.ralnotor.core.notify.action;

import android.content.Context;

import com.quavivik.ralnotor.core.notify.BaseNotifyAction;

import app.proto.Callback3;
import app.proto.DialogProvider;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;
import app.proto.TaskResultInfo;

public class AlertDialogNotifyAction extends BaseNotifyAction {

    public AlertDialogNotifyAction(Context context) {
        super(context);
    }

    @Override
    public void performAction() {
        ProxyFactory.getInstance().getCourseManager().setTaskResultCallback(new Callback3<TaskResultInfo>() {
            @Override
            public void onResult(TaskResultInfo taskInfo) {
                // The provider is looked up for each result; if none is registered, no dialog is
                // shown.
                DialogProvider dialogProvider = ServiceLocator2.getInstance().getService(DialogProvider.class);
                if(dialogProvider != null){
                    // context is the action's field, read when the result arrives rather than when
                    // the callback was registered.
                    dialogProvider.showAlertDialog(context ,
                            taskInfo.getTitle(), taskInfo.getMessage(), taskInfo.getButtonText(), new DialogProvider.DialogListener() {
                                @Override
                                public void onConfirm() {
                                    // The listener's default handling runs before the task
                                    // callback. Tasks without a callback get only that default.
                                    super.onConfirm();
                                    if (taskInfo.getCallback() != null) {
                                        taskInfo.getCallback().onConfirm();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    if (taskInfo.getCallback() != null) {
                                        taskInfo.getCallback().onCancel();
                                    }
                                }

                                @Override
                                public void onNeutral() {
                                    super.onNeutral();
                                    if (taskInfo.getCallback() != null) {
                                        taskInfo.getCallback().onNeutral();
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onRelease() {
        // Undoes the registration made in performAction, so no dialogs are shown after release.
        ProxyFactory.getInstance().getCourseManager().clearTaskResultCallback();
    }

    @Override
    public void handleData(Object o) {
        handleAlertData((TaskResultInfo) o);
    }

    public void handleAlertData(TaskResultInfo t){
       // Ends in the base class's empty handleData.
       super.handleData(t);
    }
}
