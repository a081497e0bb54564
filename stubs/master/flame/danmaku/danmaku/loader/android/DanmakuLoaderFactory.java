// Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory: the Bilibili XML loader (<d p="seconds,type,size,color,...">text</d>).
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only the "bili" tag gives a loader, while DanmakuFlameMaster also accepts "acfun". Items are
 * found by a regex, so XML entities in the text stay undecoded, and a d element with any other
 * attribute layout is skipped.
 */
public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    private static final Pattern ITEM = Pattern.compile("<d p=\"([^\"]*)\">([^<]*)</d>");

    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private final Danmakus danmakus = new Danmakus();

            @Override
            public void load(InputStream in) throws IllegalDataException {
                String text;
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    text = out.toString("UTF-8");
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
                Matcher m = ITEM.matcher(text);
                while (m.find()) {
                    String[] p = m.group(1).split(",");
                    try {
                        BaseDanmaku item = new BaseDanmaku();
                        item.setTime((long) (Float.parseFloat(p[0]) * 1000));
                        item.mode = Integer.parseInt(p[1]);
                        item.textSize = Float.parseFloat(p[2]);
                        item.textColor = (int) (0xFF000000L | Long.parseLong(p[3]));
                        item.content = m.group(2);
                        danmakus.addItem(item);
                    } catch (RuntimeException e) {
                        throw new IllegalDataException("bad item: " + m.group(0));
                    }
                }
            }

            @Override
            public IDanmakus getDanmakus() {
                return danmakus;
            }
        };
    }
}
