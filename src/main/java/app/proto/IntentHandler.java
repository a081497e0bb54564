package app.proto;

import android.content.Context;
import android.content.Intent;

/**
 * base intent handler
 *
 */
public interface IntentHandler
{
    /**
     * handler intent
     */
    HandleResult handle(Context context, int requestCode, Intent intent);

}
