/*
 * Scans the main sources for R.layout references, then inflates each referenced layout under an
 * AppCompat theme and gathers every failure with its root cause, so one run reports all broken
 * layouts at once. namedLayouts supplies the sorted, de-duplicated names, and a name the generated
 * resources do not define is skipped rather than failed.
 */
package com.quavivik.ralnotor.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every layout that the built code names (R.layout.x in src/main/java, files in pending.txt left out)
 * inflates: each tag names a class that exists and can be built from the layout's attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {
    @Test
    public void everyLayoutTheCodeNamesInflates() throws Exception {
        Set<String> names = namedLayouts();
        // The floor on the count catches a scan that found almost nothing, such as a run from a
        // directory where src/main/java does not resolve.
        assertTrue("layouts found: " + names.size(), names.size() > 500);
        // AppCompat widgets read their attributes from the theme, so inflating them without this
        // theme would fail.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            if (id == 0) {
                continue; // a layout of a hand-written R that the project does not define
            }
            try {
                // Attaching to a FrameLayout parent lets the root's layout_ attributes be turned
                // into layout params.
                inflater.inflate(id, new FrameLayout(context), true);
            } catch (Throwable t) {
                Throwable c = t;
                while (c.getCause() != null && c.getCause() != c) c = c.getCause();
                failed.add(name + ": " + c);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    private static Set<String> namedLayouts() throws IOException {
        Path src = Paths.get("src/main/java");
        Set<String> pending = new HashSet<>(Files.readAllLines(Paths.get("src/main/pending.txt")));
        // The lookbehind drops framework names, so android.R.layout.simple_list_item_1 is not
        // matched while R.layout.item_file yields item_file.
        Pattern p = Pattern.compile("(?<!android\\.)\\bR\\.layout\\.(\\w+)");
        Set<String> names = new TreeSet<>();
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String rel = src.relativize(f).toString();
                // Entries in pending.txt are matched against paths relative to src/main/java.
                if (!(rel.endsWith(".java") || rel.endsWith(".kt")) || pending.contains(rel)) continue;
                Matcher m = p.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) names.add(m.group(1));
            }
        }
        return names;
    }
}
