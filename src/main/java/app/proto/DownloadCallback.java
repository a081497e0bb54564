/*
 * Abstract base that fixes ValueCallback2's type parameter to DownloadVo and adds no members of
 * its own.
 */
package app.proto;

import com.quavivik.ralnotor.download.vo.DownloadVo;

public abstract class DownloadCallback implements BaseObservable.ValueCallback2<DownloadVo> {

}
