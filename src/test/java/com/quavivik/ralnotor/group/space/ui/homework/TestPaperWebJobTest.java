package com.quavivik.ralnotor.group.space.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.ZoneUiNotifier;

/**
 * J27: a test paper opens as its H5 page full screen; the page hides its close button while the
 * paper is being answered (a zone notification of make type 0) and shows it again after; closing
 * tells the screen that opened the paper.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperWebJobTest {

    private static final String PAPER = "https://paper.learnhub.example/paper/77";

    @Test
    public void thePaperPageLoadsAndItsCloseButtonFollowsTheAnswering() throws Exception {
        final List<String> closed = new ArrayList<>();
        ActivityController<TestPaperWebActivity> controller = Robolectric.buildActivity(TestPaperWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestPaperWebActivity.class).putExtra("url", PAPER)).setup();
        TestPaperWebActivity.Companion.setOnCloseListener(new TestPaperWebActivity.OnCloseListener() {
            @Override
            public void onClose() {
                closed.add("closed");
            }
        });
        Activity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals(PAPER, shadowOf(webView).getLastLoadedUrl());

        View close = page.findViewById(R.id.tv_close);
        notifyAnswering(0);
        assertEquals(View.INVISIBLE, close.getVisibility());
        notifyAnswering(1);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, closed.size());
    }

    @Test
    public void withoutAPaperUrlTheScreenCloses() {
        Activity page = Robolectric.buildActivity(TestPaperWebActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    private static void notifyAnswering(int makeType) throws InterruptedException {
        ZoneNotifyVO vo = new ZoneNotifyVO();
        vo.setType(12);
        vo.setMakeType(makeType);
        ZoneUiNotifier.getInstance().sendType12(vo);
        for (int i = 0; i < 20; i++) { // published on the common scheduler, observed on the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
