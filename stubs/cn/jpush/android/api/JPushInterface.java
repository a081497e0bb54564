// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the vendor push SDK, not served): init
// registers the device as JPush does: a registration id kept per install, announced to the app with
// JPush's REGISTRATION broadcast; setAliasAndTags confirms each setting to its callback (no push
// server here to refuse it).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        app.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(app)));
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences store = context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = store.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
