/*
 * Robolectric tests for the programme page and for content editing reached through ChatService.
 * setUp seeds, for every test, program 521, programme 71 and a unit linking them on the StandIn
 * server. The first test signs in and subscribes, taps the programme's row in My subscriptions
 * with raw touch events, and checks the unit and content rows the adapter builds. It also checks
 * the list's order over the tip view, the live bar, and the intent that a tap on a content starts.
 * The other two tests open ProgramEditActivity through the ChatService in ServiceLocator2, then
 * check that a renamed content reaches the server and that a picture picked for the intro is
 * uploaded.
 */
package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.ContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.proto.AccountDataManager;
import app.proto.ChatService;
import app.proto.ContentListAdapter;
import app.proto.ServiceLocator2;
import stubs.server.StandIn;

/**
 * A programme the user subscribed to, opened from "my subscriptions" (Me), lists its units
 * and contents from the server, and a tap on a content opens the content screen. Through the content
 * navigator the app registers at start (ContentInitTask: AppNavigator as ChatService), which nothing
 * in the app calls for it (openProgramEdit): an edit of a content is saved on the server, and a
 * picture added to a content's intro is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeJobTest {

    /**
     * Set in setUp; the picture test uses it to grant permissions and for its cache directory.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Program 521 in group 79 is shared by all three tests: the unit below links it into
        // programme 71, and the edit tests expect its name to load.
        StandIn.server().addProgram(521L, "Reading, lesson 2", 79L, true);
        StandIn.server().addProgramme(71L, "Reading", 79L);
        StandIn.server().addProgrammeUnit(71L, 1, "Unit 1", 521L);
    }

    @Test
    public void aProgrammeListsItsContentsAndATapOpensTheContent() throws Exception {
        StandIn.server().addProgram(522L, "Reading, live", 79L, true);
        // Program 522 is started so the live bar checked below has a class to name.
        StandIn.server().startLive(522L); // a live class on air in the programme's group
        LoginPage.signInNewUser("+86 13900000071", "Amy");
        StandIn.server().addSubscribedProgramme(AccountDataManager.getInstance().getToken(), 71L);
        Activity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_subscribe, "My subscriptions");
        View rows = mine.getWindow().getDecorView();
        // Lays out the decor view at 720 by 1280 on every poll, so the row's text view is
        // positioned before it is looked up.
        LoginPage.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            return GroupTaps.withText(rows, "Reading") != null;
        });
        View row = GroupTaps.withText(rows, "Reading");
        // Climbs from the text view to the direct child of the RecyclerView, whose left and top
        // are in the RecyclerView's coordinates, the ones the touch events below use.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Thread.sleep(600); // a user's pause between taps
        long now = SystemClock.uptimeMillis(); // a tap on the programme's row
        // Event time is now plus 50 times the action code; ACTION_DOWN is 0 and ACTION_UP is 1, so
        // the up comes 50 ms after the down at the same point, a short tap sent to the
        // RecyclerView.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * action, action, row.getLeft() + 10, row.getTop() + 10, 0));
        }
        ProgrammeActivity programme = GroupTaps.next();
        ExpandableListView list = (ExpandableListView) programme.findViewById(R.id.content_list);
        // A non-null content 521 marks the catalogue as loaded, and polling stops there.
        for (int i = 0; i < 2000 && programme.getContentById(521L) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ContentListAdapter adapter = (ContentListAdapter) list.getExpandableListAdapter();
        // Asks the adapter directly for the views of group 0 and child 0, without relying on the
        // list having laid them out.
        View unit = adapter.getGroupView(0, true, null, list);
        View content = adapter.getChildView(0, 0, true, null, list);
        assertEquals("Unit 1", ((TextView) unit.findViewById(R.id.unit_name)).getText().toString());
        // The expected text is the content's position in its unit, a dot, then the program's name.
        assertEquals("1. Reading, lesson 2", ((TextView) content.findViewById(R.id.content_name)).getText().toString());
        // the loaded catalogue shows, drawn over the tip view
        ViewGroup listParent = (ViewGroup) list.getParent();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Both are children of the same parent, and the later child draws over the earlier one, so
        // the list covers the tip view.
        assertEquals(0, listParent.indexOfChild(programme.findViewById(R.id.tip_view)));
        assertEquals(1, listParent.indexOfChild(list));
        // the live bar names the group's live class
        View root = programme.getWindow().getDecorView();
        // Each round idles, sleeps 10 ms and lays out the whole window again, up to 2000 times,
        // until the live bar is shown.
        for (int i = 0; i < 2000 && !programme.findViewById(R.id.live_item_part).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(programme.findViewById(R.id.live_item_part).isShown());
        assertEquals("Live: Reading, live", ((TextView) programme.findViewById(R.id.live_content_name)).getText().toString());
        // the loaded programme shows no exception text over its list
        assertTrue(!programme.findViewById(R.id.tipText).isShown());

        // Position counts the header views plus one for the unit row above, landing on child 0 of
        // group 0.
        list.performItemClick(content, list.getHeaderViewsCount() + 1, adapter.getChildId(0, 0));
        Intent opened = shadowOf(programme).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
        // The content id travels as a string extra, so 521 is compared as text.
        assertEquals("521", opened.getStringExtra("content_id"));
    }

    @After
    public void tearDown() {
        // Runs after every test, whatever its result.
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void anEditedContentNameIsSavedOnTheServer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch the activity, so the intent openProgramEdit queued is read
        // from the shadow and built by hand.
        ServiceLocator2.getInstance().getService(ChatService.class).openProgramEdit(from, "521", 1);
        Intent started = shadowOf(from).getNextStartedActivity();
        ProgramEditActivity edit = Robolectric.buildActivity(ProgramEditActivity.class, started).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.name_content);
        // The name field starts empty and fills once the content's details arrive; still empty
        // after 2000 rounds, it fails the equality below.
        for (int i = 0; i < 2000 && name.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Reading, lesson 2", name.getText().toString());

        name.setText("Reading, lesson 2 (revised)");
        edit.findViewById(R.id.save).performClick();
        // Ends once the screen is finishing, which the assertion below requires after the save.
        for (int i = 0; i < 2000 && !edit.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(edit.isFinishing());
        // videoName is the server field compared with the new name.
        assertEquals("Reading, lesson 2 (revised)", StandIn.server().programField(521L, "videoName"));
    }

    @Test
    public void aPictureAddedToTheIntroIsUploaded() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator2.getInstance().getService(ChatService.class).openProgramEdit(from, "521", 1);
        ProgramEditActivity edit = Robolectric.buildActivity(ProgramEditActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.content_intro).performClick();
        ProgramEditIntroActivity intro = Robolectric.buildActivity(ProgramEditIntroActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // the owner lets the app at the pictures, adds one from the gallery and picks it in the device's picker
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        intro.findViewById(R.id.image_add).performClick();
        // The add button opens a dialog, and the first child of its items list is the option
        // clicked.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.items);
        items.getChildAt(0).performClick();
        // Idling runs the click's posted work, so the grid activity's intent is queued before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        // A real 160 by 120 JPEG at quality 90 is written to the cache directory, so the result
        // below points to a readable file.
        File picture = new File(app.getCacheDir(), "intro.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the request the grid made for a result with RESULT_OK and the file's URI, as the
        // device's picker would.
        shadowOf(grid).receiveResult(shadowOf(grid).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls until the server holds any rich text image; exactly one is then asserted.
        for (int i = 0; i < 2000 && StandIn.server().richTextImages().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, StandIn.server().richTextImages().size());
        // Both screens are finished by hand at the end of the test.
        intro.finish();
        grid.finish();
    }
}
