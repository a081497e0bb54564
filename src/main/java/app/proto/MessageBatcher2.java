/*
 * Collects messages from any thread, splits them by subject id, and hands each subject's messages
 * to the listener in batches. A batch holds up to 100 messages, or whatever arrived within 500 ms.
 * Producers call addMessage or addMessages; complete ends the stream.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.flowables.GroupedFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import android.support.annotation.NonNull;

/**
 * 消息批量上报器
 */
public class MessageBatcher2 {

    public interface BatchListener {
        void onBatch(long subjectId, List<MessageVo> messageVos);
    }

    /**
     * 批量上报窗口时长，单位ms
     */
    private final long batchWindowMillis = 500;

    /**
     * 批量上报大小
     */
    private final int batchSize = 100;

    private BatchListener listener;

    /**
     * toSerialized lets addMessage be called from several threads at once, which a bare
     * PublishSubject does not allow.
     */
    private Subject<MessageVo> subject = PublishSubject.<MessageVo> create().toSerialized();

    public MessageBatcher2(BatchListener listener) {
        this.listener = listener;
        subject.toFlowable(BackpressureStrategy.BUFFER).groupBy(new Function<MessageVo, Long>() {
            @Override
            public Long apply(@NonNull MessageVo messageVo) throws Exception {
                return messageVo.getSubjectId();
            }
        }).observeOn(ExecutorManager.getCommonScheduler()).subscribeOn(ExecutorManager.getCommonScheduler())
                .subscribe(new Consumer<GroupedFlowable<Long, MessageVo>>() {
                    @Override
                    public void accept(@NonNull final GroupedFlowable<Long, MessageVo> group) throws Exception {
                        // A batch is emitted when 100 messages arrive or 500 ms pass, whichever
                        // comes first; for example 250 messages for one subject sent together give
                        // batches of 100 and 100, then 50 when the window closes.
                        group.buffer(batchWindowMillis, TimeUnit.MILLISECONDS, batchSize)
                                .subscribe(new Consumer<List<MessageVo>>() {
                                    @Override
                                    public void accept(@NonNull List<MessageVo> messageVos) throws Exception {
                                        // The timed buffer emits an empty list at the end of every
                                        // window that received nothing, so those lists are dropped
                                        // here.
                                        if (messageVos.size() == 0) {
                                            return;
                                        }
                                        listener.onBatch(group.getKey(), messageVos);
                                    }
                                });
                    }
                });
    }

    public void addMessages(List<MessageVo> messageVos) {
        for (MessageVo messageVo : messageVos) {
            addMessage(messageVo);
        }
    }

    public void addMessage(MessageVo messageVo) {
        subject.onNext(messageVo);
    }

    /**
     * Buffered messages are flushed as final batches; after this, the subject ignores further
     * addMessage calls.
     */
    public void complete() {
        subject.onComplete();
    }
}
