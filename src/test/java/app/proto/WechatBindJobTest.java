/*
 * Checks that WxBindServiceImpl.queryAuthStatus answers a first query asynchronously and a second
 * one from the state it kept. Both callbacks write into the shared answers list, so its order
 * shows which call answered and how.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Whether the user bound WeChat and follows the official account comes from the server
 * (WechatApi through WxBindServiceImpl); later asks are answered from the kept state at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatBindJobTest {

    @Test
    public void theBindStateComesFromTheServerAndLaterAsksAreAnsweredFromIt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WxBindServiceImpl service = new WxBindServiceImpl();
        List<String> answers = new ArrayList<>();

        // Success writes "bind,follow" and failure writes "fail" into the same list. Each lambda
        // returns Unit.INSTANCE because it implements a Kotlin function type.
        service.queryAuthStatus(activity, (bind, follow) -> {
            answers.add(bind + "," + follow);
            return Unit.INSTANCE;
        }, () -> {
            answers.add("fail");
            return Unit.INSTANCE;
        });
        // Polls at most 400 × 50 ms, about 20 s. Each round idles the main looper so a posted
        // callback can run, and polling stops at the first answer.
        for (int i = 0; i < 400 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no answer came, get(0) throws instead of comparing.
        assertEquals("false,false", answers.get(0));

        service.queryAuthStatus(activity, (bind, follow) -> {
            answers.add("kept " + bind);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        // No polling happens between the call and this check, so the kept state must answer
        // synchronously.
        assertEquals("kept false", answers.get(1));
    }
}
