package com.quavivik.ralnotor.content.ui.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramPageState;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.ProgramPageData;
import stubs.server.StandIn;

/**
 * The program detail's view model loads a programme from the server; an unknown one reads as
 * "does not exist"; the detail sheet, opened the way AppNavigator.openProgramDetail opens it, shows
 * the programme's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailJobTest {

    @Test
    public void aProgrammeLoadsAndAnUnknownOneDoesNotExist() throws Exception {
        StandIn.server().addProgram(501L, "Listening, lesson 3", 77L, true);

        // A plain FragmentActivity is enough here, since it only owns the view model and no detail
        // screen is needed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramViewModel viewModel = ViewModelProviders.of(activity).get(ProgramViewModel.class);
        viewModel.loadProgram(501L, 0L, false);
        ProgramPageData page = awaitPage(viewModel);
        assertEquals(ProgramPageState.STATUS_SUCCESS, page.getPageState());
        assertEquals("Listening, lesson 3", viewModel.getDetail().getValue().getVideoName());
        assertEquals(77L, viewModel.getDetail().getValue().getGroupId());

        viewModel.loadProgram(502L, 0L, false);
        assertEquals(ProgramPageState.STATUS_NOT_EXIST, awaitPage(viewModel).getPageState());
    }

    @Test
    public void theDetailSheetShowsTheProgrammesName() throws Exception {
        StandIn.server().addProgram(511L, "Speaking, lesson 1", 78L, true);

        // The id goes in as the string "511", which matches the programme seeded as 511L.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class)
                .putExtra("content_id", "511");
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();
        TextView title = null;
        // Waits up to 2000 rounds of about 10 ms each (roughly 20 s), idling the main looper each
        // round so the screen's posted work can run.
        for (int i = 0; i < 2000 && title == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            title = (TextView) activity.findViewById(R.id.content_title_tv);
        }
        assertEquals("Speaking, lesson 1", title.getText().toString());
    }

    /**
     * Returns the current page data whether or not loading ended, so a timeout shows up as a
     * failed status assertion rather than an exception.
     */
    private static ProgramPageData awaitPage(ProgramViewModel viewModel) throws InterruptedException {
        for (int i = 0; i < 2000 && viewModel.getPageState().getValue().getPageState() == ProgramPageState.STATUS_LOADING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return viewModel.getPageState().getValue();
    }
}
