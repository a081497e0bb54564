/*
 * Builds a three-tab host in a Robolectric application context and records every change and
 * double-tap callback in one shared event list. It then clicks the second tab twice: the first
 * click must move the current position to 1, mark the tab selected and report the change, and the
 * second click on the now-selected tab must report a double tap.
 */
package com.quavivik.ralnotor.module.main.ui.weidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The home tabs: a tap on another tab switches to it; a second tap on it is a double tap. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabHostTest {

    @Test
    public void tappingATabSelectsItAndTappingItTwiceIsADoubleTap() {
        CustomTabHost host = new CustomTabHost(RuntimeEnvironment.getApplication());
        List<CustomTabVo> tabs = new ArrayList<>();
        for (String name : new String[]{"appmain", "discovery", "schedule"}) {
            CustomTabVo vo = new CustomTabVo();
            // The position is the list size before the add, so the tabs get 0, 1 and 2; isEmpty()
            // is true only on the first pass, so only the first tab starts selected.
            vo.setMTabPosition(tabs.size());
            vo.setMTabName(name);
            vo.setMTabTag(name);
            vo.setMSelected(tabs.isEmpty());
            tabs.add(vo);
        }
        host.setTabs(tabs);
        final List<String> events = new ArrayList<>();
        // Both callbacks are Kotlin function types, so each returns Unit.INSTANCE; both append to
        // the same list, so the order of events is kept.
        host.setMOnTabChangedCallback((position, tag) -> { events.add("changed " + position + " " + tag); return Unit.INSTANCE; });
        host.setMOnTabDoubleClickCallback((position, tag) -> { events.add("double " + position); return Unit.INSTANCE; });
        // The tab view is reached by index, as the second child of the host's second child; this
        // finds discovery only while the host lays out its tabs in that order in that container.
        CustomTabView discovery = (CustomTabView) ((ViewGroup) host.getChildAt(1)).getChildAt(1);

        discovery.performClick();
        assertEquals(1, host.getCurrentPosition());
        assertTrue(discovery.isTabSelected());
        assertEquals("changed 1 discovery", events.get(0));

        discovery.performClick();
        // The last event is checked rather than a fixed index, so the test does not fix how many
        // events the second click adds before the double tap.
        assertEquals("double 1", events.get(events.size() - 1));
    }
}
