/*
 * Rewrites a host or URL string using the backup-domain JSON from ReplaceConfig, replacing every
 * occurrence of a matching key with its value. With no mapping, malformed JSON or no key contained
 * in the input, the input comes back unchanged.
 */
package app.proto;

import android.text.TextUtils;
import android.util.Log;

import com.quavivik.hostintercepter.policy.ReplacePolicy;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleReplacePolicy implements ReplacePolicy {

    public SimpleReplacePolicy() {
    }

    @Override
    public String replace(String originHost) {
        Log.d("SimpleReplacePolicy","origin:"+originHost);
        // The mapping is re-read and re-parsed on every call, so a newly loaded config applies
        // immediately.
        if (!TextUtils.isEmpty(ReplaceConfig.getInstance().getBackupDomains())) {
            Log.d("SimpleReplacePolicy","config:"+ReplaceConfig.getInstance().getBackupDomains());
            try {
                JSONObject object = new JSONObject(ReplaceConfig.getInstance().getBackupDomains());
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {

                    String domain = iterator.next();
                    String replaceDomain = object.getString(domain);
                    Log.d("SimpleReplacePolicy","key:"+domain+", value:"+replaceDomain+", origin:"+originHost);
                    // The match and the replacement both ignore case. The first
                    // matching key in iteration order wins.
                    if (originHost.toLowerCase().contains(domain.toLowerCase())) {
                        // quote makes dots in the key literal and quoteReplacement keeps $ and
                        // backslash in the value literal. Example: key "A.Example.com", value
                        // "b.example.com", input "a.example.com/x/a.example.com" gives
                        // "b.example.com/x/b.example.com".
                        return Pattern.compile(Pattern.quote(domain), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                                .matcher(originHost).replaceAll(Matcher.quoteReplacement(replaceDomain));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; control falls through to returning the input.
                e.printStackTrace();
            }

        } else {
            Log.d("SimpleReplacePolicy","Not found doraemon config file");
        }

        return originHost;
    }
}
