/*
 * Registers a play-state callback with the course manager when executed. Each PlayStateInfo it
 * receives is shown as a single-button dialog through the DialogProvider found in the service
 * locator. Dismiss and neutral events are forwarded to the info's own callback when it has one.
 * Releasing the action clears the registration.
 */
package com.quavivik.ralnotor.core.notify.action;

import android.content.Context;

import com.quavivik.ralnotor.core.notify.BaseNotifyAction;

import app.proto.Callback3;
import app.proto.DialogProvider;
import app.proto.PlayStateInfo;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;

public class SingleDialogNotifyAction extends BaseNotifyAction {

    public SingleDialogNotifyAction(Context context) {
        super(context);
    }

    @Override
    public void performAction() {
        // The raw Callback3 hands over Object, so the result is cast to PlayStateInfo before
        // showing.
        ProxyFactory.getInstance().getCourseManager().setPlayStateCallback(new Callback3() {
            @Override
            public void onResult(Object data) {
                showDialog((PlayStateInfo) data);
            }

            public void showDialog(PlayStateInfo info) {
                // Looked up on every result; without a registered provider the result is ignored.
                DialogProvider dialogProvider = ServiceLocator2.getInstance().getService(DialogProvider.class);
                if(dialogProvider != null){
                    dialogProvider.showSingleDialog(context ,
                            info.getContent(), info.getButtonText(), new DialogProvider.DialogListener() {
                                @Override
                                public void onDismiss() {
                                    // The default listener handling runs first, then the info's
                                    // callback if it has one.
                                    super.onDismiss();
                                    if (info.getCallback() != null) {
                                        info.getCallback().onDismiss();
                                    }
                                }

                                @Override
                                public void onNeutral() {
                                    super.onNeutral();
                                    if (info.getCallback() != null) {
                                        info.getCallback().onNeutral();
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onRelease() {
        // Undoes the registration made in performAction.
        ProxyFactory.getInstance().getCourseManager().clearPlayStateCallback();
    }

    @Override
    public void handleData(Object o) {
        // Casts the raw Object to PlayStateInfo; any other type throws ClassCastException.
        handleSingleDialogData((PlayStateInfo) o);
    }

    public void handleSingleDialogData(PlayStateInfo t){
       // Ends in the base class's empty handleData.
       super.handleData(t);
    }
}
