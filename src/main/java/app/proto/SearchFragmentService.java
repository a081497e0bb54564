package app.proto;

import android.support.v4.app.Fragment;
import android.text.Editable;

/**
 * Hands search fragments to other screens: one fragment per key, and forwards the screen's search
 * box events to it. Implemented by FragmentProvider, registered by SearchModule.
 */
public interface SearchFragmentService {

    String generateKey(boolean isOptimizeSearch);

    Fragment getFragment(String key);

    void removeFragment(String key);

    void setPageIndex(String key, int pageIndex);

    void setCount(String key, int count);

    void afterTextChanged(String key, Editable s);

    void onTextChanged(String key, CharSequence s, int start, int before, int count);

    void onSearchCancel(String key);

    void clearSearch(String key);

    void setCallback(String key, SearchTextListener callback);
}
