/*
 * Composes a buddy invite: the user types a message of at most 16 characters, picks a group
 * through SelectGroupActivity, and sends it. The selected group index lives in per-user
 * preferences. It is reset to 0 when the views are set up and again on destroy, written by
 * SelectGroupActivity, and read back in onResume to show the group name. Sending needs a network
 * connection and passes the request id from the launching Intent, the current uid, the login token
 * and the session id to the group manager.
 */
package com.quavivik.ralnotor.module.add.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyGroupInfo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.AppPreferences;
import app.proto.ActivityNavigator;
import app.proto.DeviceInfo5;
import app.proto.ServiceManager;
import app.proto.AppBuildConfig;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.ToastUtils;

public class SendBuddyInviteActivity extends AbstractActivity implements View.OnClickListener,
																		TextWatcher {
	private TextView titleView;
	private ImageView backButton;
	private TextView sendButton;
	private ImageView searchButton;
	private EditText inviteEdit;
	private RelativeLayout divideGroupLayout;
	private TextView groupNameView;
	/**
	 * Read from the launching Intent's requestId extra, 0 when the extra is missing, and passed
	 * unchanged to sendInvite.
	 */
	private int requestId;
	private List<BuddyGroupInfo> groups = new ArrayList<BuddyGroupInfo>();
	/**
	 * Cursor position captured in afterTextChanged and moved back as characters are removed.
	 */
	private int selectionStart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_buddy); 
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.image_back);
		searchButton = (ImageView) findViewById(R.id.search);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		sendButton = (TextView) findViewById(R.id.text_header);
		divideGroupLayout = (RelativeLayout) findViewById(R.id.rl_divide_group);
		inviteEdit = (EditText) findViewById(R.id.edit_invite);
		groupNameView = (TextView) findViewById(R.id.text_group);
		
		inviteEdit.addTextChangedListener(this);
		
		sendButton.setOnClickListener(this);
		divideGroupLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		sendButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		titleView.setText(getString(R.string.send_buddy_invite_title));
		
		// Starts each invite at group index 0 so that a choice from an earlier invite does not
		// carry over.
		AppPreferences.getInstance().setSelectGroupSet(UserManager.getInstance().getCurrentUid(),0);
	}

	private void loadData() {
		
		List<BuddyGroupInfo> tempGroups = ServiceManager.getInstance().getGroupManager().getGroupInfos();
		// Runs on every resume and reloads groups from the current list, so the index lookup
		// always matches the latest group order.
		groups.clear();
		if (tempGroups != null) {
			groups.addAll(tempGroups);
		}

		//存储的选中分组索引
		int selectedSetIndex = AppPreferences.getInstance().getSelectGroupSet(UserManager.getInstance().getCurrentUid());
		// An index beyond the list leaves the group label unchanged, so with an empty list no name
		// is shown.
		if (selectedSetIndex < groups.size()) {
			String groupName = groups.get(selectedSetIndex).getName();
			groupNameView.setText(groupName);
		}
		
		Intent intent = getIntent();
		if (intent != null) {
			requestId = intent.getIntExtra("requestId", 0);
		}
	}
	
	@Override
	public void onDestroy() {
		// Resets the index so the next invite screen and its group picker start from the first
		// group.
		AppPreferences.getInstance().setSelectGroupSet(UserManager.getInstance().getCurrentUid(),0);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
		  switch (id) {
		// Opens the group picker; when the user returns, onResume reloads the groups and shows the
		// newly saved group name.
		case R.id.rl_divide_group:
			
			Intent intent = new Intent();
			intent.setClass(SendBuddyInviteActivity.this, SelectGroupActivity.class);
			startActivity(intent);
			ActivityNavigator.openAnimation(this);
			
			break;
			
		case R.id.text_header:

			String text = inviteEdit.getText().toString();
           
			// With no network the send is skipped, and the screen stays open with the typed text.
			if (!DeviceInfo5.hasAnyNetworkConnection(AppBuildConfig.getInstance().getContext())) {
				ToastUtils.createToast(AppBuildConfig.getInstance().getContext(),
						getString(R.string.load_net_error), Toast.LENGTH_SHORT)
						.show();

			} else {

				int uid = UserManager.getInstance().getCurrentUid();
				String token = AccountDataManager.getInstance().getLoginToken();
				String sid = AccountDataManager.getInstance().getSessionId();
				ServiceManager.getInstance().getGroupManager().sendInvite(requestId, uid, token, sid, text);
				ToastUtils.createToastRes(SendBuddyInviteActivity.this, R.string.send_for_waiting, Toast.LENGTH_SHORT).show();
			    // Finishes right after calling sendInvite, without waiting here for any result.
			    finish();
			}
			
			break;

			
		case R.id.image_back:

			finish();
			ActivityNavigator.finishWithAnimation(this);
			break;

        default:
    		break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		   		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = inviteEdit.getSelectionStart();
		// The listener is detached during trimming because delete and setText would otherwise call
		// afterTextChanged again from inside itself.
		inviteEdit.removeTextChangedListener(this);
		// Removes characters just before the cursor until 16 remain. For example, pasting 4
		// characters at the end of a 14-character text gives 18 with the cursor at 18, and two
		// passes delete the characters at 17 and 16, leaving 16 with the cursor at 16.
		while (s.toString().length() > 16) {
			// With the cursor at the start there is nothing before it to delete, so the loop stops
			// and the text can stay longer than 16.
			if (selectionStart < 1) {
				break;
			}
			s.delete(selectionStart - 1, selectionStart);
			selectionStart--;
			// Writes the trimmed text back into the field, and setSelection then puts the cursor
			// at the deletion point.
			inviteEdit.setText(s);
			inviteEdit.setSelection(selectionStart);
		}
		inviteEdit.addTextChangedListener(this);
		
	}
}
