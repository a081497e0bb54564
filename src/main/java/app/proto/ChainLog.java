/*
 * Prefixes log messages with the caller's simple class name, method and line number, found by
 * walking a fresh stack trace. The static block records this class's name and declared method
 * names so the walk can skip the logger's own frames. logVideo writes at error level, and only
 * when the tag equals "video".
 */
package app.proto;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChainLog {

    static final String LOG_TAG = "c.h.c.ChainLog";

    static final String VIDEO_TAG = "video";

    private static String className = null;
    private static ArrayList<String> methodNames = new ArrayList<String>();

    static {
        className = ChainLog.class.getName();
        Method[] methods = ChainLog.class.getDeclaredMethods();
        for (int i=0, n=methods.length; i<n; i++) {
            methodNames.add(methods[i].getName());
        }
    }

    public static void logVideo(String tag, String message) {
        if (VIDEO_TAG.equals(tag)) {
            Log.e(LOG_TAG, withCaller(message));
        }
    }

    public static String withCaller(String message) {
        try {
            final Throwable throwable = new Throwable();
            final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            // prefix the message with the first frame outside this class
            for (StackTraceElement element : stackTraceElements) {
                if (className.equals(element.getClassName())) {
                    continue;
                }
                // A frame is also skipped when its method name matches any name declared here,
                // even if the frame belongs to another class.
                if (methodNames.contains(element.getMethodName())) {
                    continue;
                }
                // lastIndexOf + 1 drops the package: "a.b.Foo" gives index 4 and "Foo". A name
                // with no dot gives index 0 and stays whole. The result looks like
                // "Foo->bar():42->msg".
                int index = element.getClassName().lastIndexOf(".") + 1;
                return element.getClassName().substring(index) + "->" + element.getMethodName() + "():"
                        +element.getLineNumber()+"->"+message;
            }
        } catch (Exception e) {

        }
        // Reached when every frame was skipped or reading the stack threw; the message then goes
        // out unprefixed.
        return message;
    }

}
