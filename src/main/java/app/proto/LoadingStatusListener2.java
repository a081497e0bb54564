/*
 * Callback for code that needs to hear when a LoadingStatus changes.
 */
package app.proto;

import com.quavivik.imageselector.load.LoadingStatus;

public interface LoadingStatusListener2 {

    void onLoadingStatusChanged(LoadingStatus status);

}
