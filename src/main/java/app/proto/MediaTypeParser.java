/*
 * Scans an XML file at a path and returns the first non-zero integer found as mediaType element
 * text, or 0 if there is none.
 */
package app.proto;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class MediaTypeParser {

    public static int parseMediaType(String path) throws Exception {

        XmlPullParser xmlPullParser = Xml.newPullParser();
        InputStream inputStream = new FileInputStream(path);
        try {
        xmlPullParser.setInput(inputStream, "UTF-8");

        int event = xmlPullParser.getEventType();

        int mediaType = 0;

        // A mediaType of "0" does not end the scan. For example, elements holding 0 and then 5
        // return 5.
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    //寻找到mediaType 标签开始，在使用next 获取内容
                    if (xmlPullParser.getName().equals("mediaType")) {
                        // Non-numeric text makes parseInt throw NumberFormatException, which the
                        // caller receives.
                        mediaType = Integer.parseInt(xmlPullParser.nextText());
                    }
                    break;
                default:
                    break;
            }
            event = xmlPullParser.next();
            // stop once a media type has been found
            if (mediaType != 0) {
                break;
            }
        }

        return mediaType;
        } finally {
            // The stream is closed whether or not parsing throws.
            inputStream.close();
        }
    }
}
