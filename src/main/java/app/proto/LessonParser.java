/*
 * Static entry points into the native parser library, loaded once in the static initializer.
 * Lessons come from an XmlDocument built either from a local path with a courseware ID or from XML
 * text. Whiteboard and laser elements come from a JsonDocument built from a JSON string and
 * filtered by courseware ID. A library load error is logged and swallowed, so class initialization
 * still succeeds.
 */
package app.proto;

import android.util.Log;

import com.quavivik.ocs.player.djinni.JsonDocument;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.WbElementInfo;
import com.quavivik.ocs.player.djinni.XmlDocument;

import java.util.ArrayList;

public class LessonParser {
    private static final String TAG = "OCSXmlParser";
    
    static {
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own branch of the
        // multi-catch to be caught.
        try {
            System.loadLibrary("parser_module_jni");
        } catch (Exception | UnsatisfiedLinkError exc){
            Log.e(TAG, "load " + "parser_module_jni" + ".so error!");
        }
    }

    /**
     * 解析课件.
     * @param localPath 本地路径
     * @param coursewareid 课件ID
     * @return lesson信息
     */
    public static LessonInfo parseLesson(String localPath, String coursewareid) {
        XmlDocument doc = XmlDocument.create(localPath, coursewareid);
        return doc.getLessonInfo();
    }

    /**
     * 从xml文档内容解析课件.
     * @param xmlContent xml文档内容
     * @return lesson信息
     */
    public static LessonInfo parseLessonFromSource(String xmlContent) {
        XmlDocument doc = XmlDocument.createWithSource(xmlContent);
        return doc.getLessonInfo();
    }


    public static ArrayList<WbElementInfo> getWhiteboardElements(String ximJson, String coursewareId){
        JsonDocument json = JsonDocument.create(ximJson);
        return json.getWhiteboardElementListInfo(coursewareId);
    }

    public static ArrayList<WbElementInfo> getLaserElements(String ximJson, String coursewareId){
        JsonDocument json = JsonDocument.create(ximJson);
        return json.getLaserElementListInfo(coursewareId);
    }
}
