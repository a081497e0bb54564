package app.proto;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page a module hands to a tab host through ServiceLocator2: the host asks it for its fragment
 * and title and tells it when the fragment is created and selected.
 */
public interface TabPage {

    void onPageCreated(Fragment fragment, Bundle savedInstanceState);

    void setFragmentSelected(Fragment fragment, boolean isSelected);

    String getTitle(Fragment fragment);

    void release();

    Fragment createFragment();
}
