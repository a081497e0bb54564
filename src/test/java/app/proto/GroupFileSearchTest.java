/*
 * Adds two shared files to group 42 on StandIn.server() and searches the group for "notes" through
 * GroupFileApi.searchFiles. The answer arrives by callback, so the test idles the main looper
 * until it is set, then expects only the file whose name contains the keyword.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ralnotor.groupfile.remote.model.GroupFileResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandIn;

/** Group file search over the loopj client (HttpApi): a group's shared files are searched by name on the (stand-in) server. */
@RunWith(RobolectricTestRunner.class)
public class GroupFileSearchTest {

    @Test
    public void sharedFilesAreFoundByKeyword() throws Exception {
        StandIn.server().shareGroupFile(42, "week1-notes.pdf", 100, 7, "Ann");
        StandIn.server().shareGroupFile(42, "slides.ppt", 200, 7, "Ann");
        final AtomicReference<GroupFileResult> answer = new AtomicReference<>();

        // Searches group 42 from offset 0 with a page size of 20.
        GroupFileApi.searchFiles(42, "notes", 0, 20, 0, 0, new ResultCallback<GroupFileResult>() {
            @Override
            public void onSuccess(GroupFileResult response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                throw new AssertionError("search failed: " + code + " " + msg);
            }
        });
        // Waits up to 2000 rounds of 10 ms; if nothing arrives, answer stays null and the
        // assertion below fails.
        for (int i = 0; i < 2000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, answer.get().getData().getItems().size());
        assertEquals("week1-notes.pdf", answer.get().getData().getItems().get(0).getFileName());
    }
}
