/*
 * Hosts a DiscussGroupListFragment under a title bar whose text depends on the subject domain in
 * the launching intent. While it exists, the screen listens for account changes and finishes
 * itself once the user is no longer logged in. It also keeps AtMentionManager active from onCreate
 * until onDestroy. createGroup records the create-group preference, then either starts group-type
 * selection or asks the user to log in.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.group.ui.SelectGroupTypeActivity;
import com.quavivik.ralnotor.model.business.MessageVo;

import app.proto.AppPreferences;
import app.proto.ListenerRegistry4;
import app.proto.AccountStateListener;
import app.proto.AtMentionManager;
import app.proto.UserManager;
import app.proto.AnalyticsTracker;

/**
 * messagelist , group ,discuss 管理的页面
 */
public class GroupDiscussListActivity extends SlideActivity implements View.OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private DiscussGroupListFragment discussFragment;

	private int subjectDomain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_discussgroup_list);
		initViews();
		initFragment();
		// Removed again in onDestroy, so the listener does not outlive the activity.
		ListenerRegistry4.getInstance().addListener(loginStateListener);

		AtMentionManager.getInstance().setActive(true);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.image_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.actionbar_title);
	}

	private void initFragment() {
		discussFragment = new DiscussGroupListFragment();
		final Bundle bundle = new Bundle();
		// The intent must carry extras, otherwise getExtras returns null and this throws; a
		// missing key reads as 0, and any value other than Discuss gets the group title.
		subjectDomain = getIntent().getExtras().getInt("extra_subject_domain");
		if (subjectDomain == MessageVo.DOMAIN.Discuss.getValue()) {
			titleView.setText(getResources().getString(R.string.address_book_discuss));
		} else {
			titleView.setText(getResources().getString(R.string.address_book_group));
		}
		bundle.putInt("extra_subject_domain", subjectDomain);
		// The domain and title are passed on to the fragment through its arguments.
		bundle.putString("extra_title", getIntent().getExtras().getString("extra_title"));
		discussFragment.setArguments(bundle);
		// commitAllowingStateLoss lets the replace run even after the activity state has been
		// saved; if state is restored later, that transaction can be lost.
		getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, discussFragment).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;

		default:

			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ListenerRegistry4.getInstance().removeListener(loginStateListener);

		AtMentionManager.getInstance().setActive(false);
	}

	private void createGroup() {
		// The flag is written only the first time; later calls skip the write.
		if (!AppPreferences.getInstance().isHaveCreateGroup()) {
			AppPreferences.getInstance().setHaveCreateGroup(true);
		}
		if (UserManager.getInstance().isLoggedIn()) {
			SelectGroupTypeActivity.checkChargePermissionAndStart(this, true);
			trackCreateGroupClick();
		} else {
			requestLogin();
		}
	}

	private void trackCreateGroupClick() {
		AnalyticsTracker.reportEvent(this, "contact_plus_click_new_group", null);
	}

	private void requestLogin() {
		UserManager.getInstance().login(this, false, null);
	}

	/**
	 * Registered with LOWEST priority through the listener's constructor.
	 */
	private AccountStateListener loginStateListener = new AccountStateListener(ListenerPriority.LOWEST) {

		@Override
		public void onAccountChanged() {
			// Only a change that leaves no logged-in user closes the screen; other account changes
			// are ignored.
			if (!UserManager.getInstance().isLoggedIn()) {
				GroupDiscussListActivity.this.finish();
			}
		}
	};
}
