/*
 * Checks the manifest against the compiled classes in both directions. It first resolves each
 * declared component's class name. It then walks the class tree that LoadingActivity was loaded
 * from and collects each concrete Activity subclass the manifest does not list. Each list is
 * gathered in full before its assertion, so a failure names every offender.
 */
package com.quavivik.ralnotor.manifest;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Every activity, service, receiver and provider the manifest declares is a built class,
 * and every built activity is declared (else starting it fails).
 */
public class ManifestScreensTest {
    /**
     * Manifest names that start with a dot are relative to this package.
     */
    private static final String PACKAGE = "com.quavivik.ralnotor";

    @Test
    public void declaredComponentsAreBuiltAndBuiltActivitiesAreDeclared() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        ClassLoader loader = getClass().getClassLoader();
        Set<String> declared = new TreeSet<>();
        List<String> notBuilt = new ArrayList<>();
        // DOTALL and the lazy attribute run let a match span a tag whose attributes are split over
        // lines, while stopping at that tag's closing bracket.
        Matcher m = Pattern.compile("<(activity|service|receiver|provider)\\s[^>]*?android:name=\"([^\"]+)\"",
                Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            // For example, ".LoadingActivity" becomes com.quavivik.ralnotor.LoadingActivity.
            String name = m.group(2).startsWith(".") ? PACKAGE + m.group(2) : m.group(2);
            declared.add(name);
            try {
                // Passing false loads the class without running its static initializers.
                Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                notBuilt.add(name);
            }
        }
        assertEquals("declared but not built", new ArrayList<String>(), notBuilt);

        Class<?> activity = Class.forName("android.app.Activity", false, loader);
        // The location that LoadingActivity was loaded from is the root of the tree of built
        // classes that the walk below scans.
        Path classes = Paths.get(Class.forName(PACKAGE + ".LoadingActivity", false, loader)
                .getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> undeclared = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String file = classes.relativize(p).toString();
                // Names with $ are nested or anonymous classes, and the android tree holds
                // platform or library classes; this check covers neither.
                if (!file.endsWith(".class") || file.contains("$") || file.startsWith("android" + File.separator)) {
                    continue;
                }
                // Six characters is ".class", so com/quavivik/ralnotor/X.class gives
                // com.quavivik.ralnotor.X.
                String name = file.substring(0, file.length() - 6).replace(File.separatorChar, '.');
                try {
                    Class<?> c = Class.forName(name, false, loader);
                    // Abstract activities cannot be started, so they need no declaration.
                    if (activity.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers()) && !declared.contains(name)) {
                        undeclared.add(name);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // a class whose own dependencies are not on the class path is no built screen
                }
            }
        }
        assertEquals("built activities not declared", new ArrayList<String>(), undeclared);
    }
}
