/*
 * Runs resources on the main thread without nesting: a dispatch made while another resource is
 * running is queued on the main looper instead.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Dispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    private boolean dispatching;


    void dispatch(Resource<?> priorityResource) {
        ThreadChecker.checkMainThread();
        // Example: if A's run() calls dispatch(B), B is posted as a message and runs after A
        // returns and the flag is cleared.
        if (dispatching) {
            handler.obtainMessage(MessageCallback.WHAT_DISPATCH, priorityResource).sendToTarget();
        } else {
            dispatching = true;
            priorityResource.run();
            dispatching = false;
        }
    }

    static final class MessageCallback implements Handler.Callback {
        static final int WHAT_DISPATCH = 1;

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == WHAT_DISPATCH) {
                final Resource<?> priorityResource = (Resource<?>) message.obj;
                priorityResource.run();
                return true;
            }
            return false;
        }
    }
}
