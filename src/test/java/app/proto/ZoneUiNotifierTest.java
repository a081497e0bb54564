package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A published or deleted notice sends a type-13 zone notify that the notice list listens to;
 * other types don't reach it, and once the list releases its observer nothing does.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneUiNotifierTest {

    @Test
    public void noticeListGetsOnlyItsTypeUntilReleased() throws Exception {
        final List<Long> received = new ArrayList<>();
        ConcurrentPublisher.MessageObserver<ZoneNotifyVO> noticeList = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
            @Override
            public void onMessage(ZoneNotifyVO message) {
                received.add(message.getNoticeId());
            }
        };
        ZoneUiNotifier notifier = ZoneUiNotifier.getInstance();
        notifier.subscribeType13(noticeList);
        settle();

        notifier.sendType13(notify(13, 7L));
        notifier.sendType15(notify(15, 8L));
        settle();
        assertEquals(java.util.Collections.singletonList(7L), received);

        notifier.subscribeDefaultType13(noticeList);
        notifier.sendType13(notify(13, 9L));
        settle();
        assertEquals(1, received.size());
    }

    private static ZoneNotifyVO notify(int type, long noticeId) {
        ZoneNotifyVO vo = new ZoneNotifyVO();
        vo.setType(type);
        vo.setNoticeId(noticeId);
        return vo;
    }

    /** Events are subscribed on a worker thread and delivered on the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
