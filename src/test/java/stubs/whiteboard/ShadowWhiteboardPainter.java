package stubs.whiteboard;

import com.quavivik.ralnotor.whiteboard.model.Ratio;
import com.quavivik.ralnotor.whiteboard.platform.GraphicContext;
import com.quavivik.ralnotor.whiteboard.platform.PaintTaskRunner;
import com.quavivik.ralnotor.whiteboard.platform.WhiteboardPainter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native whiteboard painter ("ccwpainter", not in the tree; HJPainter, which loads
 * it, is instrumented so that the load is skipped): the painter keeps the elements it is given by
 * id and draws nothing.
 */
@Implements(value = WhiteboardPainter.class, isInAndroidSdk = false)
public class ShadowWhiteboardPainter {

    @Implementation
    protected static WhiteboardPainter create(GraphicContext gContext, Ratio ratio, PaintTaskRunner pTaskRunner) {
        return new ElementPainter();
    }

    /** The elements on the board, by id. */
    public static class ElementPainter extends WhiteboardPainter {
        public final Map<Integer, String> elements = new HashMap<>();

        @Override public void changeRatio(Ratio ratio) { }
        @Override public void addElement(int type, String elementContentJSON) { elements.put(type, elementContentJSON); }
        @Override public void addElements(HashMap<Integer, String> all) { elements.putAll(all); }
        @Override public void addElementMeta(int type, HashMap<String, String> extrMetas) { }
        @Override public void addElementsMeta(HashMap<Integer, HashMap<String, String>> extrMetas) { }
        @Override public void removeElement(int type) { elements.remove(type); }
        @Override public void clearAllElements() { elements.clear(); }
        @Override public void refreshElements() { }
    }
}
