/*
 * Tab page that supplies a new GroupZoneFragment and a fixed title. On each setFragmentSelected
 * call, whether the selected flag is true or false, it asks that fragment to show its loading
 * status, and creation and release do nothing.
 */
package app.proto;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavivik.ralnotor.group.space.ui.GroupZoneFragment;

public class GroupZonePage implements TabPage {

	@Override
	public void onPageCreated(Fragment fragment, Bundle savedInstanceState) {
	}

	@Override
	public void setFragmentSelected(Fragment fragment, boolean isSelected) {
		if(fragment instanceof GroupZoneFragment) {
			((GroupZoneFragment)fragment).showLoadingStatus();
		}
	}

	@Override
	public String getTitle(Fragment fragment) {
		return "群空间";
	}

	@Override
	public void release() {
		
	}

	@Override
	public Fragment createFragment() {
		return new GroupZoneFragment();
	}

}
