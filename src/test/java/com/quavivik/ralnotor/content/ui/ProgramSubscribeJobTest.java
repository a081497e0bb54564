package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavivik.ralnotor.GroupTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.ContentApi;
import app.proto.ResultCallback;
import stubs.server.StandIn;

/** J35: a programme the user subscribed to is listed, by its name, in the programme tab of "my subscriptions". */
@RunWith(RobolectricTestRunner.class)
public class ProgramSubscribeJobTest {

    @Test
    public void aSubscribedProgrammeIsListed() throws Exception {
        StandIn.server().addGroupSeries(5L, 31L, "Grammar basics", "Unit 1");
        final String[] answer = new String[1];
        ContentApi.getInstance().removeProgramFromGroup("", 31L, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                answer[0] = body;
            }

            @Override
            public void onFailure(Integer code, String message) {
                answer[0] = message;
            }
        });
        for (int i = 0; i < 300 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramSubscribeFragment fragment = ProgramSubscribeFragment.newInstance(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 300 && fragment.getDataList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, fragment.getDataList().size());
        assertEquals(31L, fragment.getDataList().get(0).getProgrammeId());
        View list = fragment.getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertTrue(GroupTaps.withText(list, "Grammar basics").isShown());
    }
}
