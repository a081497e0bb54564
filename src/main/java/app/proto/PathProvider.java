/*
 * Resolves and loads a lesson's fonts through a shared instance. Fonts already cached under the
 * font folder are registered with FontStore's font manager, and a FontDownloadTask fetches the
 * lesson's font list. Only one download task is kept; loadFonts and releaseFonts cancel the
 * previous one first.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ocs.player.djinni.FontInfo;
import com.quavivik.ocs.player.djinni.LessonInfo;

import java.util.ArrayList;

public class PathProvider {

	private static PathProvider instance;
	
	private FontDownloadTask fontTask;
	
	private PathProvider() {
	}

	public static PathProvider getInstance() {
		if (instance == null) {
			instance = new PathProvider();
		}
		return instance;
	}
	
	public void releaseFonts() {
		if (fontTask != null) {
			fontTask.cancel(true);
			fontTask = null;
		}
		FontChangeNotifier.getInstance().clearObservers();
	}
	
	public String findFontPath(String fontname) {
		LessonInfo lessonInfo = OcsPlayerModel.getInstance().getLessonInfo();
		// Needs lesson info to be loaded; returns null when no font has the given name.
		ArrayList<FontInfo> fontList = lessonInfo.getFontList();
		for (FontInfo fontInfo : fontList) {
			if (fontname.equals(fontInfo.getName())) {
				// The file name comes from the font URL plus its extension, the same path that
				// registerDownloadedFonts checks.
				return getFontDir() + FileCache.getFileName(fontInfo.getUrl()) + "." + fontInfo.getExtension();
			}
		}
		
		return null;
	}
	
	public static String getFontDir() {
		return FileCache.getCacheDir2() + "font/";
	}
	
	public void loadFonts() {
		if (fontTask != null) {
			fontTask.cancel(true);
			fontTask = null;
		}
		
		// Cached fonts are registered before the download starts.
		registerDownloadedFonts();
		
		if (fontTask == null) {
			LessonInfo info = OcsPlayerModel.getInstance().getLessonInfo();
			if (info != null) {
				ArrayList<FontInfo> fonts = info.getFontList();
				if (fonts != null && fonts.size() > 0) {
					fontTask = new FontDownloadTask(fonts) {
						@Override
						public void onPostExecute(Object result) {
							super.onPostExecute(result);
						}
					};
					fontTask.execute();
				}
			}
			
			
		}
	}
	
	public void registerDownloadedFonts() {
		if (OcsPlayerModel.getInstance().getLessonInfo() == null) {
			return;
		}
		
		// The manager is reset before each pass, then only fonts whose file is cached are
		// registered; entries with an empty URL are skipped.
		FontStore.getInstance().getSpanParser().getFontManager().reset();
		ArrayList<FontInfo> fonts = OcsPlayerModel.getInstance().getLessonInfo().getFontList();
		if (fonts != null && fonts.size() > 0) {
			for (int i = 0; i < fonts.size(); i++) {
				FontInfo info = fonts.get(i);
				if (!TextUtils.isEmpty(info.getUrl())) {
					String dir = getFontDir() + FileCache.getFileName(info.getUrl()) + "." + info.getExtension();
					if (FileCache.isCached(dir)) {
						FontStore.getInstance().getSpanParser().getFontManager().registerFont(info.getName(), dir);
					}
				}
			}
		}
	}
	
	public void addListener(FontChangeListener listener) {
		FontChangeNotifier.getInstance().addObserver(listener);
	}
	
	public void removeListener(FontChangeListener listener) {
		FontChangeNotifier.getInstance().removeObserver(listener);
	}
}
