/*
 * Checks paging of a user's paid groups through FissionRemote.getChargeGroups against
 * StandIn.server(). setUp signs in a new user, and the test adds three paid groups under that
 * user's token. The test then asks for pages of two: the first page uses timeline 0, and the
 * second page sends the timeline the first page answered. load turns the callback into a return
 * value by idling the main looper until an answer arrives. tearDown signs the user out again via
 * LoginPage.forget.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.business.tgroup.fission.object.ChargeGroupListResVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandIn;

/**
 * The paid groups a fission campaign can be made for come a page at a time, each later page
 * asked with the timeline the first one answered.
 */
@RunWith(RobolectricTestRunner.class)
public class FissionChargeGroupsTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void chargeGroupsArePagedOnTheFirstTimeline() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // The groups are stored under the signed-in user's token, so they are that user's
            // groups.
            StandIn.server().addChargeGroup(AccountDataManager.getInstance().getToken(), i, "Paid class " + i, 9.9);
        }

        // Offset 0 and timeline 0 ask for the first page: two of the three groups, with a further
        // page flagged.
        ChargeGroupListResVo first = load(0, 2, 0);
        assertEquals(2, first.getItems().size());
        assertTrue(first.isNextPage());

        // Offset 2 skips the two items already read; passing the first timeline keeps the paging
        // on the same listing.
        ChargeGroupListResVo second = load(2, 2, first.getTimeline());
        assertEquals(1, second.getItems().size());
        assertEquals("Paid class 3", second.getItems().get(0).getName());
        assertFalse(second.isNextPage());
        assertEquals(first.getTimeline(), second.getTimeline());
    }

    /**
     * Calls the remote and then polls up to 2000 times, idling and sleeping 10 ms each time. It
     * returns null if no answer came, which makes the caller fail. A failure callback throws
     * AssertionError from inside the callback.
     */
    private static ChargeGroupListResVo load(int offset, int pageSize, long timeline) throws InterruptedException {
        final AtomicReference<ChargeGroupListResVo> answer = new AtomicReference<>();
        FissionRemote.getInstance().getChargeGroups("7", offset, pageSize, timeline, "charge",
                new ResultCallback<ChargeGroupListResVo>() {
                    @Override
                    public void onSuccess(ChargeGroupListResVo response) {
                        answer.set(response);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        throw new AssertionError("charge groups failed: " + code + " " + msg);
                    }
                });
        for (int i = 0; i < 2000 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
