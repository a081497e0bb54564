/*
 * Replaces the native courseware parser's two static factories under Robolectric. create reads a
 * file as UTF-8 and hands its text to createWithSource, which parses it once with the JDK DOM
 * parser and wraps the resulting lesson in an XmlDocument. parse numbers the pages. page turns
 * each page's direct child elements into text, picture and layout lists plus at most one question,
 * and question groups its items by type. Missing numeric attributes read as 0 through number,
 * while any parse or number-format failure anywhere makes the whole lesson null.
 */
package stubs.ocs;

import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.ImageElementInfo;
import com.quavivik.ocs.player.djinni.Indexpath;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.MediaType;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.PageType;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.djinni.QuestionItemElementInfo;
import com.quavivik.ocs.player.djinni.StoryInfo;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.djinni.TxtElementInfo;
import com.quavivik.ocs.player.djinni.XmlDocument;
import com.quavivik.ocs.player.djinni.XmlVersion;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the native courseware parser ("parser_module_jni") behind XmlDocument, which is not
 * in the tree. It reads a plain form of the courseware document into the lesson model the player
 * uses: {@code <lesson id name mediaUrl totalTime version><page id type start end title>} with elements
 * {@code <text x y width height>content</text>} and {@code <pic url x y width height/>}, one story
 * holding the pages. A question page ({@code type="question"}) holds
 * {@code <question id mode answer><item type="questionTxt|questionTxtOption|...">content</item></question>}.
 * Each element gets its layout attributes (kind = tag, index path into the
 * page's list of that kind). A document it can't read gives no lesson (null), as a parse failure.
 */
@Implements(value = XmlDocument.class, isInAndroidSdk = false)
public class ShadowXmlDocument {

    @Implementation
    protected static XmlDocument createWithSource(String content) {
        // Parsed once here, so every getLessonInfo call on the returned document gives the same
        // LessonInfo object, or null on every call if parsing failed.
        final LessonInfo lesson = parse(content);
        return new XmlDocument() {
            @Override
            public LessonInfo getLessonInfo() {
                return lesson;
            }
        };
    }

    /** The courseware document at pathBase/contentPath (a downloaded lesson's index.xml). */
    @Implementation
    protected static XmlDocument create(String pathBase, String contentPath) {
        try {
            return createWithSource(new String(java.nio.file.Files.readAllBytes(new java.io.File(pathBase, contentPath).toPath()),
                    StandardCharsets.UTF_8));
        } catch (java.io.IOException unreadable) {
            // An unreadable file becomes an empty source, which the DOM parser rejects, so the
            // caller gets a document whose lesson is null rather than an exception.
            return createWithSource("");
        }
    }

    private static LessonInfo parse(String content) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            ArrayList<PageInfo> pages = new ArrayList<>();
            // getElementsByTagName matches page elements at any depth in document order, not only
            // the root's children.
            NodeList pageNodes = root.getElementsByTagName("page");
            for (int i = 0; i < pageNodes.getLength(); i++) {
                // Page numbers start at 1, so the third page element gets number 3.
                pages.add(page((Element) pageNodes.item(i), i + 1));
            }
            HashMap<String, StoryInfo> stories = new HashMap<>();
            // The lesson and its only story are given the same pages list.
            stories.put("story1", new StoryInfo("story1", new ArrayList<>(), pages));
            return new LessonInfo("", root.getAttribute("id"), root.getAttribute("name"), root.getAttribute("mediaUrl"),
                    number(root, "totalTime"), MediaType.AUDIO, 0, "", version(root.getAttribute("version")), new ArrayList<>(),
                    new ArrayList<>(), new HashMap<>(), null, pages, new ArrayList<>(), stories, "story1",
                    new ArrayList<>());
        } catch (Exception unreadable) {
            // Any failure, including malformed XML or a non-numeric attribute that number cannot
            // parse, yields null for the whole lesson, never a partial one.
            return null;
        }
    }

    private static PageInfo page(Element page, int number) {
        ArrayList<TxtElementInfo> texts = new ArrayList<>();
        ArrayList<ImageElementInfo> pics = new ArrayList<>();
        ArrayList<LayoutAttributes> layout = new ArrayList<>();
        QuestionElementInfo question = null;
        // Only direct children are read, so text and pic elements nested deeper are not seen.
        NodeList children = page.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element e = (Element) children.item(i);
            int item;
            if ("text".equals(e.getTagName())) {
                item = texts.size();
                texts.add(new TxtElementInfo(e.getTextContent(), false, "", new ArrayList<>()));
            } else if ("pic".equals(e.getTagName())) {
                item = pics.size();
                pics.add(new ImageElementInfo(e.getAttribute("url"), "", "", false));
            } else {
                // Other tags get no layout entry, and if a page holds several question elements,
                // the last one wins.
                if ("question".equals(e.getTagName())) {
                    question = question(e);
                }
                continue;
            }
            // The index path pairs the element's place among all laid-out elements with its place
            // in its own kind's list, because layout.size() is read before this add. For text,
            // pic, text the paths are (0,0), (1,0), (2,1).
            layout.add(new LayoutAttributes(e.getAttribute("id"), "", (float) number(e, "x"), (float) number(e, "y"),
                    (float) number(e, "width"), (float) number(e, "height"), 0f, 1f, false,
                    new ArrayList<EffectInfo>(), new ArrayList<Trigger>(), new Indexpath(layout.size(), item), e.getTagName()));
        }
        // Any type other than exactly "question", including a missing one, makes a normal page,
        // and such a page still keeps a question element it contains.
        PageType type = "question".equals(page.getAttribute("type")) ? PageType.QUESTION : PageType.NORMAL;
        return new PageInfo(page.getAttribute("id"), type, number, page.getAttribute("title"), null,
                number(page, "start"), number(page, "end"), "", null, true, false, true, true, true, false,
                texts, pics, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), question, layout, new HashMap<>(),
                new ArrayList<>(), null, null);
    }

    private static QuestionElementInfo question(Element question) {
        HashMap<String, ArrayList<QuestionItemElementInfo>> items = new HashMap<>();
        // Items are found at any depth under the question, and items with the same type attribute
        // share one list in document order.
        NodeList nodes = question.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element item = (Element) nodes.item(i);
            String type = item.getAttribute("type");
            items.computeIfAbsent(type, k -> new ArrayList<>()).add(new QuestionItemElementInfo(type, item.getTextContent()));
        }
        // The mode attribute is read as a double and narrowed to short, so "2" gives 2 and a
        // missing mode gives 0.
        return new QuestionElementInfo(question.getAttribute("id"), (short) number(question, "mode"), "", 100f, false,
                question.getAttribute("answer"), "", items);
    }

    /** The lesson's XML version ({@code version="3"} or {@code "4"}: an older lesson); the fifth without one. */
    private static XmlVersion version(String version) {
        // Any value other than "3" or "4", such as "5", also gives FIFTH.
        return "3".equals(version) ? XmlVersion.THIRD : "4".equals(version) ? XmlVersion.FOURTH : XmlVersion.FIFTH;
    }

    private static double number(Element e, String attribute) {
        String value = e.getAttribute(attribute);
        // getAttribute returns an empty string for a missing attribute, which reads as 0. Any
        // other text must parse as a double, or the NumberFormatException ends the parse with a
        // null lesson.
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
