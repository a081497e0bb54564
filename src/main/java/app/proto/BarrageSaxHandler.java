/*
 * Builds one BarragePage from a SAX parse of a barrage page XML document. Each barrage element
 * becomes a Barrage, filled from its attributes and text and appended in document order. The
 * attributes of any other element met outside a barrage set the page's ids, page size and cursor.
 */
package app.proto;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads a page of barrages: the root's firstId, lastId, cursor and pageSize attributes, and one
 * barrage element a barrage, its fields as attributes and its text as the content.
 */
public class BarrageSaxHandler extends DefaultHandler {

    private final BarragePage page = new BarragePage();
    /**
     * Non-null only between a barrage's start and end tags; this is what tells barrage elements
     * from page-level ones and limits text collection.
     */
    private Barrage current;
    private final StringBuilder text = new StringBuilder();

    public BarragePage getBarragePage() {
        return page;
    }

    @Override
    public void startDocument() {
        page.barrages = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        if ("barrage".equals(qName)) {
            current = new Barrage();
            current.id = longOf(attrs, "id", 0);
            current.userId = longOf(attrs, "userId", 0);
            // Passing the field's current value as the default keeps the Barrage's own initial
            // value when the attribute is missing or not a number.
            current.barrageType = (int) longOf(attrs, "barrageType", current.barrageType);
            current.appearanceAt = longOf(attrs, "appearanceAt", 0);
            current.model = (int) longOf(attrs, "model", current.model);
            current.relationId = longOf(attrs, "relationId", 0);
            current.createAt = longOf(attrs, "createAt", 0);
            current.praise = (int) longOf(attrs, "praise", 0);
            current.color = (int) longOf(attrs, "color", current.color);
            current.fontSize = (int) longOf(attrs, "fontSize", current.fontSize);
            current.reserve = attrs.getValue("reserve");
            // Cleared per barrage because SAX may deliver one element's text in several characters
            // calls, all appended here.
            text.setLength(0);
        } else if (current == null) {
            page.firstId = longOf(attrs, "firstId", page.firstId);
            page.lastId = longOf(attrs, "lastId", page.lastId);
            page.pageSize = (int) longOf(attrs, "pageSize", page.pageSize);
            if (attrs.getValue("cursor") != null) {
                page.cursor = attrs.getValue("cursor");
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (current != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("barrage".equals(qName) && current != null) {
            current.content = text.toString();
            page.barrages.add(current);
            current = null;
        }
    }

    /**
     * Trims before parsing, so " 42 " gives 42, while "4.2" or "" gives def.
     */
    private static long longOf(Attributes attrs, String name, long def) {
        String value = attrs.getValue(name);
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
