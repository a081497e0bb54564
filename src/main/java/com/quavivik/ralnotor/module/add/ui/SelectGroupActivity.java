/*
 * Shows the local group list and lets the user mark one group, saving the chosen index per user in
 * preferences when the user leaves by the back button or the Back key. onCreate sets up the views,
 * then loads the groups, reads the stored index, falls back to 0 when that index is out of range,
 * and marks that group selected. Each item tap moves the single selected flag and refreshes the
 * adapter.
 */
package com.quavivik.ralnotor.module.add.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyGroupInfo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.GroupSelectAdapter;
import app.proto.AppPreferences;
import app.proto.ActivityNavigator;
import app.proto.MessageDbManager;
import app.proto.UserManager;

public class SelectGroupActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleView;
	private ImageView backButton;
	private ImageView searchButton;
	private ListView listView;
	private List<BuddyGroupInfo> groups = new ArrayList<BuddyGroupInfo>();
	private GroupSelectAdapter adapter;
	/**
	 * Index into groups of the entry that carries the selected flag; it is saved as the user's
	 * preference on exit.
	 */
	private int selectedIndex;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        initViews();
        loadGroups();
	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.image_back);
		searchButton = (ImageView) findViewById(R.id.search);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		listView = (ListView) findViewById(R.id.listView_select_group);
		listView.setOnItemClickListener(this);

		backButton.setOnClickListener(this);
		
		backButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		titleView.setText(getString(R.string.send_buddy_select_group));
		
	}

	private void loadGroups() {
		List<BuddyGroupInfo> tempGroups = MessageDbManager.getSearchService().getGroups();
		if (tempGroups != null) {
			groups.addAll(tempGroups);
		}

		// With no groups the method returns before an adapter is created, so the list stays empty
		// and adapter stays null.
		if (groups.size() < 1) {
			return;
		}
		
		int selectedSetIndex = AppPreferences.getInstance().getSelectGroupSet(UserManager.getInstance().getCurrentUid());

		// A stored index past the end, for example 5 when only 3 groups exist, falls back to 0.
		if (selectedSetIndex < groups.size()) {
			selectedIndex = selectedSetIndex;
			groups.get(selectedSetIndex).setSelected(true);
		} else {
			selectedIndex = 0;
			groups.get(0).setSelected(true);
		}
		

	     adapter = new GroupSelectAdapter(this, groups);
	     listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.image_back) {
			// Saves before finishing so that SendBuddyInviteActivity reads the new index in its
			// onResume.
			AppPreferences.getInstance().setSelectGroupSet(UserManager.getInstance().getCurrentUid(),selectedIndex);
			finish();
			ActivityNavigator.finishWithAnimation(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Clears the old flag first so that only one group is marked; tapping the already selected
		// row clears it and sets it again.
		groups.get(selectedIndex).setSelected(false);
		groups.get(position).setSelected(true);
		selectedIndex = position;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The hardware Back key also saves the index, and the default handling then closes the
		// activity.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			AppPreferences.getInstance().setSelectGroupSet(UserManager.getInstance().getCurrentUid(),selectedIndex);
		}
		return super.onKeyDown(keyCode, event);
	}

}
