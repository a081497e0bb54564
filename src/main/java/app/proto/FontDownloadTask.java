/*
 * Downloads the font files in the given list that are not yet on disk, in the background, and
 * reports each downloaded file so the font can be registered under its name. Fonts with no URL are
 * skipped without any report, and so are fonts whose target file already exists. Relative URLs are
 * resolved against the media host before download. A null result instead tells listeners that the
 * fonts changed.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.player.djinni.FontInfo;

import java.util.List;

public class FontDownloadTask extends AsyncTask2
{
    List<FontInfo> fonts;

    final class FontDownloadResult
    {
        public String localPath;

        public FontInfo info;

        public FontDownloadResult(String path, FontInfo info)
        {
            localPath = path;
            this.info = info;
        }
    }

    public FontDownloadTask(List<FontInfo> fonts)
    {
        this.fonts = fonts;
    }

    @Override
    public Object doInBackground() throws Exception
    {
        int count = fonts.size();

        for (int i = 0; i < count; i++)
        {
            FontInfo info = fonts.get(i);
            if (TextUtils.isEmpty(info.getUrl()))
            {
                continue;
            }

            // The target name depends only on the URL and the extension, so a font already fetched
            // to this path is skipped rather than fetched again.
            String filePath = PathProvider.getFontDir() + FileCache.getFileName(info.getUrl()) + "." + info.getExtension();

            if (!FileUtils2.exists2(filePath))
            {
                String url = info.getUrl();
                // A value that is not a full URL is treated as a path and prefixed with the media
                // host.
                if (!UrlChecker.isUrl(url))
                {
                    url = CdnHostResolver.getHost(HostType.MEDIA) + info.getUrl();
                }
                
                String path = FileCache.ensureCached(url, filePath);
                this.publishProgress(1, new FontDownloadResult(path, info));
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result)
    {
        // A FontDownloadResult registers that font's name with its local file. A null result,
        // which is what doInBackground returns, only sends the font-change notice.
        if (result != null)
        {
            FontDownloadResult value = (FontDownloadResult) result;
            FontStore.getInstance().getSpanParser().getFontManager().registerFont(value.info.getName(), value.localPath);
        }
        else
        {
            // Notify all components about the change when all fonts downloaded
            FontChangeNotifier.getInstance().notifyFontChanged(null, null);
        }
    }
}
