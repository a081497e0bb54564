package app.proto;

/**
 * Strips the Flash text-format wrappers from a courseware text's HTML, leaving the tags a span
 * parser reads (blocks, fonts, breaks).
 */
public class HtmlCleaner {

    public static String clean(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("(?i)</?TEXTFORMAT[^>]*>", "");
    }
}
