/*
 * Host hook that supplies login tokens. LiveKitEngine fetches it from ServiceLocator2 only when
 * stored tokens are missing.
 */
package app.proto;

import android.content.Context;

@Marker
public interface Authorizer {

    void requestAuthorize(final Context context, final AuthorizeCallback callback);

    interface AuthorizeCallback {
        void onSuccess(final Context context, final AuthorizeData authorizeData);

        void onCancel(final Context context);
    }

}
