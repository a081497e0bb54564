/*
 * Loads whiteboard elements in the background, parsing from the download cache when the name
 * resolves to a URL and from the current item's media folder otherwise.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.WbElementInfo;

import java.util.ArrayList;

/** 异步加载数据资源类
 */
public class AsyncDataTask extends ResourceLoadTask {

	private boolean fromCache = false;

	public AsyncDataTask(String url) {
		super(url);
	}

	public AsyncDataTask(String url, boolean fromCache) {
		super(url);
		this.fromCache = fromCache;
	}

	@Override
	public Object doInBackground() throws Exception {
		if (!UrlChecker.isUrl(url)) {
			url = CdnHostResolver.getElementUrl(url);
		}

		ArrayList<WbElementInfo> elements = null;
		// Cached files are looked up by the file name derived from the URL, after fetchResource2
		// has stored them.
		if (UrlChecker.isUrl(url)) {
			FileCache.fetchResource2(url);
			elements = this.loadElements(FileCache.getCacheDir2(), FileCache.getFileName(url), fromCache);
		} else {
			elements = this.loadElements(OcsPlayerModel.getInstance().getCurrentItem().mMediaPath, url, fromCache);
		}
		if (elements != null) {
			return elements;
		} else {
			throw new Exception("whiteboard data is null ");
		}
	}

	private ArrayList<WbElementInfo> loadElements(String dataPath, String dataName, boolean fromCache) {
		// fromCache picks the laser parser; false picks the whiteboard parser.
		if (fromCache) {
			return LessonParser.getLaserElements(dataPath, dataName);
		} else {
			return LessonParser.getWhiteboardElements(dataPath, dataName);
		}
	}
}
