/*
 * Sends group message acknowledgements through the group manager, at most one per second. start
 * builds a serialized subject whose throttleFirst stage lets only the first ack in each 1000 ms
 * window reach the observer. submitAck records every ack as pending and pushes it into the subject
 * when one exists. stop ends the stream and then hands the last submitted ack straight to the
 * observer, so an ack dropped by the throttle is still sent once on shutdown. Acks submitted
 * before start or after stop are only kept as pending.
 */
package app.proto;

import android.util.Log;

import com.quavivik.ralnotor.business.logic.object.AckMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class GroupMessageAckManager implements GroupAckSender {

    private static final String TAG = "GroupMessageAck";
    private static GroupMessageAckManager instance;

    private Subject<AckMessage> subject;
    private AckMessage pendingMessage;

    private Observer<AckMessage> ackObserver = new Observer<AckMessage>() {
        @Override
        public void onNext(AckMessage ack) {
            if (ack != null) {
                ProxyFactory.getInstance().getGroupManager().sendGroupRequest(ack.getSubjectId(), ack.getServerMsgId());
                Log.d(TAG, String.format("send ack group[%1$d] msg[%2$d] time[%3$d]",
                        ack.getSubjectId(), ack.getServerMsgId(), System.currentTimeMillis()));
            }

        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onSubscribe(Disposable handle) {
        }
    };

    /**
     * synchronized Singleton
     * @return GroupMessageAckManager Singleton instance
     */
    public static synchronized GroupAckSender getInstance() {
        if (instance == null) {
            instance = new GroupMessageAckManager();
        }

        return instance;
    }

    private GroupMessageAckManager() {

    }

    @Override
    public void start() {

        // A completed subject cannot emit again, so it is replaced together with a new throttled
        // subscription.
        if (null == subject || subject.hasComplete()) {
            subject =  PublishSubject.<AckMessage>create().toSerialized();
            // 1 秒内只发送第一条回执
            subject.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(ackObserver);
        }

    }

    @Override
    public void stop() {

        // A logout without a session that came up has no stream to end.
        if (null != subject) {
            subject.onComplete();
            subject = null;
        }

        if (null != pendingMessage) {
            // Bypasses the throttle, so this ack is sent even if the same ack already passed
            // during the window.
            ackObserver.onNext(pendingMessage);
            pendingMessage = null;
        }

    }

    @Override
    public void submitAck(AckMessage ack) {

        pendingMessage = ack;
        if (null != subject) {
            subject.onNext(ack);
        }

    }

}
