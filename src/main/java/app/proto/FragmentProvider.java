/*
 * Creates and caches one search fragment per caller-supplied key, and routes text, count, page,
 * cancel, clear and callback events to the fragment that key maps to. Callers get a key from
 * generateKey and then call getFragment with it, which stores the entry; every other method looks
 * the key up and does nothing if it is absent. The fragment type is fixed on the first lookup: the
 * company product type gets the company local fragment, a key carrying the optimize tag gets the
 * optimized fragment, and any other key gets the local fragment.
 */
package app.proto;

import android.support.v4.app.Fragment;
import android.text.Editable;

import com.quavivik.ralnotor.search.ui.CompanyLocalSearchFragment;
import com.quavivik.ralnotor.search.ui.LocalSearchFragment;
import com.quavivik.ralnotor.search.ui.SearchFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentProvider implements SearchFragmentService {

    /**
     * getFragment tests for this marker with contains, so any key holding this substring anywhere
     * selects the optimized fragment.
     */
    private static final String OPTIMIZE_TAG = "optimize";
    /**
     * Plain HashMap with no locking; an entry stays until removeFragment, so repeated getFragment
     * calls with one key return the same instance.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    @Override
    public String generateKey(boolean isOptimizeSearch) {
        String key;
        if (isOptimizeSearch) {
            // Example: at time 12345 ms the flagged key is "optimize_12345" and the unflagged key
            // is "12345".
            key = OPTIMIZE_TAG + "_" + String.valueOf(System.currentTimeMillis());
        } else {
            key = String.valueOf(System.currentTimeMillis());
        }
        return key;
    }

    @Override
    public Fragment getFragment(String key) {
        Fragment fragment;
        // The product check runs before the tag check, so for the company product every new key
        // gets the company fragment, whatever the key contains.
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            fragment = fragments.get(key);
            if (null == fragment) {
                fragment = new CompanyLocalSearchFragment();
            }
            // For a new fragment this records the instance so the event methods below can find it;
            // re-putting a cached one changes nothing.
            fragments.put(key, fragment);
            return fragment;
        }
        if (!key.contains(OPTIMIZE_TAG)) {
            fragment = fragments.get(key);
            if (null == fragment) {
                fragment = new LocalSearchFragment();
            }
            fragments.put(key, fragment);
        } else {
            fragment = fragments.get(key);
            if (null == fragment) {
                fragment = new SearchFragment();
            }
            fragments.put(key, fragment);
        }
        return fragment;
    }

    @Override
    public void removeFragment(String key) {
        // Only the map entry is dropped; nothing else is done to the fragment itself.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            fragments.remove(key);
        }
    }

    @Override
    public void setPageIndex(String key, int pageIndex) {
        // Only the local fragment uses the page index, through setMode; the other two types ignore
        // it.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                ((LocalSearchFragment) fragment).setMode(pageIndex);
            } else if (fragment instanceof SearchFragment) {
                // noop
            }
        }

    }

    @Override
    public void setCount(String key, int count) {
        // One int is forwarded under different names, setFrom on the local fragment and
        // setFromType on the company one; the optimized fragment ignores it.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                ((LocalSearchFragment) fragment).setFrom(count);
            } else if (fragment instanceof SearchFragment) {
                // noop
            } else if (fragment instanceof CompanyLocalSearchFragment) {
                ((CompanyLocalSearchFragment) fragment).setFromType(count);
            }
        }
    }

    @Override
    public void afterTextChanged(String key, Editable s) {
        // The local fragment receives the finished text through onTextChanged, while the other two
        // types get it through onSearchTextChanged.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                ((LocalSearchFragment) fragment).onTextChanged(s);
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).onSearchTextChanged(s);
            } else if (fragment instanceof CompanyLocalSearchFragment) {
                ((CompanyLocalSearchFragment) fragment).onSearchTextChanged(s);
            }
        }
    }

    @Override
    public void onTextChanged(String key, CharSequence s, int start, int before, int count) {
        // Per-edit ranges reach only the optimized and company fragments; the local fragment
        // relies on afterTextChanged alone.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                // noop
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).onTextChanged(s, start, before, count);
            } else if (fragment instanceof CompanyLocalSearchFragment) {
                ((CompanyLocalSearchFragment) fragment).onTextChanged(s, start, before, count);
            }
        }
    }

    @Override
    public void onSearchCancel(String key) {
        // Only the optimized fragment is cancelled; local and company fragments receive nothing.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                // noop
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).cancelSearch();
            }
        }

    }

    @Override
    public void clearSearch(String key) {
        // Each type clears differently: the local fragment calls searchIfEmpty, the optimized one
        // reruns search, and the company one calls notifyIfNoResults.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                ((LocalSearchFragment) fragment).searchIfEmpty();
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).search();
            } else if (fragment instanceof CompanyLocalSearchFragment) {
                ((CompanyLocalSearchFragment) fragment).notifyIfNoResults();
            }
        }
    }

    @Override
    public void setCallback(String key, SearchTextListener callback) {
        // Call getFragment for this key first; otherwise the lookup finds nothing and the listener
        // is dropped without notice.
        Fragment fragment = fragments.get(key);
        if (null != fragment) {
            if (fragment instanceof LocalSearchFragment) {
                ((LocalSearchFragment) fragment).setSearchListener(callback);
            } else if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).setListener(callback);
            } else if (fragment instanceof CompanyLocalSearchFragment) {
                ((CompanyLocalSearchFragment) fragment).setCallback(callback);
            }
        }
    }
}
