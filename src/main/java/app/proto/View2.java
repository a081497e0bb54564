/*
 * View contract: supplies a Context, receives data and results, and sends or fetches BaseEvent
 * requests.
 */
package app.proto;

import android.content.Context;

public interface View2 {
    Context getContext();

    void showData(Object obj);

    void showResult(Object obj);

    void post(BaseEvent requestParams);

    Object fetch(BaseEvent requestParams);
}
