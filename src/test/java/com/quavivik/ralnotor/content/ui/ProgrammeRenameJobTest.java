package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Observer;

import app.proto.ServiceManager;

/** J30: a name saved in the name screen shows on the programme's edit screen, is shared, and goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeRenameJobTest {

    @Test
    public void aSavedNameIsShownSharedAndReturned() {
        HJImageLoader.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeEditActivity.class)
                .putExtra("programme_id", 31L).putExtra("programme_name", "Old name");
        ProgrammeEditActivity activity = Robolectric.buildActivity(ProgrammeEditActivity.class, intent).setup().get();
        final ProgrammeItem2Vo[] shared = new ProgrammeItem2Vo[1];
        Observer observer = (o, item) -> shared[0] = (ProgrammeItem2Vo) item;
        ServiceManager.getInstance().getProgrammeManager().getSubscribeObservable().addObserver(observer);
        try {
            activity.onActivityResult(0, 2, new Intent().putExtra("result_text", "Daily listening"));
        } finally {
            ServiceManager.getInstance().getProgrammeManager().getSubscribeObservable().deleteObserver(observer);
        }
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("Daily listening", ((TextView) activity.findViewById(R.id.programme_name)).getText().toString());
        assertEquals(31L, shared[0].getSeriesId());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Daily listening", shadowOf(activity).getResultIntent().getStringExtra("programme_name"));
    }
}
