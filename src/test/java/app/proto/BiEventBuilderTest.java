/*
 * Checks that BI events reach whichever BIApi is registered with BIDispatcher, by registering a
 * java.lang.reflect.Proxy that records the calls it receives and then asserting on that record.
 * The first test commits an event through BiEventBuilder and inspects the BIData handed to
 * recordJournal. The second drives BiTracker2 through a page start and end and checks which record
 * calls happen, and in what order. Each test registers its own proxy before acting and collects
 * into a fresh list, so only calls made after that registration are seen.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quavivik.bisdk.api.model.BIData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event built with BiEventBuilder reaches the registered BI service with its params. */
@RunWith(RobolectricTestRunner.class)
public class BiEventBuilderTest {

    @Test
    public void committedEventReachesTheBiServiceWithItsParams() {
        final List<BIData> journal = new ArrayList<>();
        // The proxy answers every BIApi method with null and keeps only recordJournal calls,
        // taking the BIData from the second argument (args[1]).
        BIDispatcher.register((BIApi) Proxy.newProxyInstance(BIApi.class.getClassLoader(), new Class[]{BIApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("recordJournal")) {
                        journal.add((BIData) args[1]);
                    }
                    return null;
                }));

        BiEventBuilder.getInstance().begin(RuntimeEnvironment.getApplication(), "comment_like")
                .addParam("commentid", 42).commit();

        assertEquals(1, journal.size());
        assertEquals("comment_like", journal.get(0).getEventID());
        // The value is read through Number, so the check holds whether 42 was stored as an
        // Integer, a Long or another numeric type.
        assertEquals(42, ((Number) journal.get(0).getExtraData().get("commentid")).intValue());
    }

    @Test
    public void aPageStartIsRecordedAsItsStartAndAPageEndAsItsEnd() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> records = new ArrayList<>();
        BIDispatcher.register((BIApi) Proxy.newProxyInstance(BIApi.class.getClassLoader(), new Class[]{BIApi.class},
                (proxy, method, args) -> {
                    // Every method whose name starts with "record" is logged by name in call
                    // order, so the assertion below checks both which calls happen and their
                    // order.
                    if (method.getName().startsWith("record")) {
                        records.add(method.getName());
                    }
                    return null;
                }));

        BiTracker2.INSTANCE.pageStart(page);
        BiTracker2.INSTANCE.pageEnd(page);

        // The page start must yield exactly one recordActivity and the page end exactly one
        // recordData, with no other record call between or after them.
        assertEquals(java.util.Arrays.asList("recordActivity", "recordData"), records);
    }
}
