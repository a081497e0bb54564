/*
 * Parses a courseware lesson from a local path through the native XmlDocument binding, loading
 * parser_module_jni once when the class initializes. A load failure is only logged, so the class
 * still initializes.
 */
package app.proto;

import android.util.Log;

import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.XmlDocument;

@Deprecated
public class LegacyLessonParser {
    private static final String TAG = "OCSXmlParser";
    
    static {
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
}
