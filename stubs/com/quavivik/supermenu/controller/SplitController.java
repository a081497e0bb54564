package com.quavivik.supermenu.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the word-lookup SDK's splitter (the SDK is not in this build): the default lookup
 * language and the extra characters that end a word, besides white space.
 */
public class SplitController {

    public static String DEF_LANG = "en";

    private static final List<Character> featureChars = new ArrayList<>();

    public static void extensionFeatureChar(List<Character> chars) {
        featureChars.addAll(chars);
    }

    /**
     * Whether c ends a word: white space, punctuation or one of the extension characters.
     */
    public static boolean isSplitChar(char c) {
        return Character.isWhitespace(c) || featureChars.contains(c)
                || (!Character.isLetterOrDigit(c) && c != '\'' && c != '-');
    }
}
