/*
 * Callback that receives each new LoadingStatus when a loading state changes.
 */
package app.proto;

import com.quavivik.hsrating.legacy.view.loading.LoadingStatus;

public interface LoadingStatusListener {
    void onStatusChanged(LoadingStatus status);
}
