/*
 * Opens LamarActivity pages from a plain host activity, digs each page's React context out of its
 * view tree, and calls native modules on it by name, as the page's JS would. openPage records
 * every controller in pages so that tearDown can destroy them and clear the StorageManager
 * singleton shared across tests. Results are observed through Promise callbacks, the events
 * emitted to each context, the pages' finishing state and the latest dialog.
 */
package com.quavivik.lamar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.quavivik.lamar.core.LamarActivity;
import com.quavivik.lamar.core.LamarView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.proto.StorageManager;

/**
 * A Lamar page's JS calls reach the native modules of the Lamar package. One page stores a
 * value through LamarStorage and reads it back, the other open page hears the write as a create
 * event, Navigator.close finishes the page that calls it, and a closed page hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class LamarModulesJobTest {

    /**
     * The host activity only starts LamarActivity pages; the intent it records is then built into
     * each page.
     */
    private Activity host;
    /**
     * Controllers in the order the pages were opened, so index 0 is the first page.
     */
    private final List<ActivityController<LamarActivity>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<LamarActivity> page : pages) {
            page.pause().stop().destroy();
        }
        // Clearing the storage singleton keeps a value stored in one test from being read by the
        // next.
        StorageManager.getInstance().clear();
    }

    @Test
    public void aPageStoresAndReadsAValueAndTheOtherPageHearsIt() throws Exception {
        ReactApplicationContext first = openPage("course", "CourseList");
        ReactApplicationContext second = openPage("course", "CourseDetail");

        // put takes the key and the value as a JSON string.
        first.callNativeModule("LamarStorage", "put", "note", "{\"n\":1}");
        final List<Object> read = new ArrayList<>();
        // read.get(0) is checked right after the call without waiting, so get must answer before
        // returning; reject records its code so a failure shows as a wrong value instead of an
        // empty list.
        first.callNativeModule("LamarStorage", "get", "note", new Promise() {
            @Override
            public void resolve(Object value) {
                read.add(value);
            }

            @Override
            public void reject(String code, String message) {
                read.add(code);
            }
        });
        assertEquals("{\"n\":1}", read.get(0));

        // The second page's first emitted event is the put: its name, then a JSON string with the
        // key and the stored data parsed as an object.
        Object[] heard = second.getEmittedEvents().get(0);
        assertEquals("LamarStorageDataCreate", heard[0]);
        JSONObject event = new JSONObject((String) heard[1]);
        assertEquals("note", event.getString("key"));
        assertEquals(1, event.getJSONObject("data").getInt("n"));

        // Navigator.close finishes only the page whose context made the call.
        second.callNativeModule("Navigator", "close");
        assertTrue(pages.get(1).get().isFinishing());
        assertFalse(pages.get(0).get().isFinishing());

        // A closed page's modules leave the storage channel: the removal reaches only the open page.
        pages.remove(1).pause().stop().destroy();
        // The second page's event count is taken after it is destroyed, and the remove must not
        // add to it.
        int heardBefore = second.getEmittedEvents().size();
        first.callNativeModule("LamarStorage", "remove", "note");
        assertEquals(heardBefore, second.getEmittedEvents().size());
        List<Object[]> firstHeard = first.getEmittedEvents();
        // The first page still hears the remove, as its latest event.
        assertEquals("LamarStorageDataRemove", firstHeard.get(firstHeard.size() - 1)[0]);
    }

    @Test
    public void aPageReadingAKeyNeverStoredGetsNull() {
        ReactApplicationContext page = openPage("course", "CourseList");

        final List<Object> read = new ArrayList<>();
        page.callNativeModule("LamarStorage", "get", "absent", new Promise() {
            @Override
            public void resolve(Object value) {
                read.add(value);
            }

            @Override
            public void reject(String code, String message) {
                read.add(code);
            }
        });
        // A key never stored resolves with null instead of rejecting, so exactly one callback
        // runs.
        assertEquals(1, read.size());
        assertNull(read.get(0));
    }

    @Test
    public void anAlertAskedForWhileThePageIsPausedShowsWhenItResumes() {
        ReactApplicationContext page = openPage("course", "CourseList");
        // The page is paused before the alert is asked for, so the dialog cannot show at once.
        pages.get(0).pause();
        JavaOnlyMap args = new JavaOnlyMap();
        args.putString("title", "Rename the note");
        // Both callbacks do nothing; only the dialog is checked.
        Callback none = answer -> { };
        page.callNativeModule("HJCommonDialog", "showAlert", args, none, none);
        pages.get(0).resume();
        // Idling runs what the resume posted, which is when the held alert appears.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        // The alert's title text appears in the message view from the Lamar module's resources.
        assertEquals("Rename the note", ((android.widget.TextView) shown.findViewById(com.quavivik.ralnotor.lamar.R.id.message)).getText().toString());
    }

    private ReactApplicationContext openPage(String bundleKey, String lamarKey) {
        // LamarActivity.start only records an intent on the host, so the page is built from that
        // intent here.
        LamarActivity.start(host, bundleKey, lamarKey);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<LamarActivity> page = Robolectric.buildActivity(LamarActivity.class, intent).setup();
        pages.add(page);
        ViewGroup content = page.get().findViewById(android.R.id.content);
        // The cast relies on the layout: the content view's first child is a LamarView, whose
        // first child is the ReactRootView.
        ReactRootView root = (ReactRootView) ((LamarView) content.getChildAt(0)).getChildAt(0);
        return root.getReactInstanceManager().getCurrentReactContext();
    }
}
