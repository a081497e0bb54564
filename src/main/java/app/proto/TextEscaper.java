package app.proto;

/**
 * XML / HTML 字符转义类
 */

public class TextEscaper {

    /**
     * "&" must stay first. Otherwise the "&" inside entities added by later entries would be
     * escaped again, turning "<" into "&amp;lt;".
     */
    private static final String[][] XML_ESCAPES = {
            {"&", "&amp;"},
            {"<", "&lt;"},
            {">", "&gt;"},
            {"'", "&apos;"},
            {"\"", "&quot;"}
    };

    /**
     * "&" is first for the same reason. Every space becomes "&nbsp;", so runs of spaces survive
     * rendering.
     */
    private static final String[][] HTML_ESCAPES = {
            {"&", "&amp;"},
            {"<", "&lt;"},
            {">", "&gt;"},
            {"\"", "&quot;"},
            {"®", "&reg;"},
            {"©", "&copy;"},
            {"™", "&trade;"},
            {" ", "&nbsp;"}
    };

    public static String escapeXml(String target) {
        // Null and empty input come back as given.
        if (target == null || target.equals("")) {
            return target;
        }

        for (int i = 0; i < XML_ESCAPES.length; i++) {
            target = target.replace(XML_ESCAPES[i][0], XML_ESCAPES[i][1]);
        }
        return target;
    }

    public static String escapeHtml(String target) {
        if (target == null || target.equals("")) {
            return target;
        }

        for (int i = 0; i < HTML_ESCAPES.length; i++) {
            target = target.replace(HTML_ESCAPES[i][0], HTML_ESCAPES[i][1]);
        }
        return target;
    }
}
