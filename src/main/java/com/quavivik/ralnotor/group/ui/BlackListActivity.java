/*
 * Shows why the user cannot enter a group. It reads the subject id and reason from the launching
 * intent, looks the group up through the proxy group service, and fills the title and tip text. A
 * back press sets RESULT_OK before finishing, while the toolbar back icon finishes without setting
 * a result.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ProxyFactory;

public class BlackListActivity extends AbstractActivity implements View.OnClickListener{
	private long subjectId;
	private String addBlackReason;  // 被拉入黑名单原因
	private ImageView imageBack;
	private TextView titleView;
	private TextView tipsView; // 提示信息
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cc_group_activity_black_list);
		
		initViews();
		// Must run after initViews, because it writes into titleView and tipsView.
		showBlackListInfo();
	}
	
	@Override
	public void onBackPressed() {
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}
	
	private void initViews() {
		imageBack = (ImageView)this.findViewById(R.id.image_back);
		imageBack.setOnClickListener(this);
		titleView = (TextView)this.findViewById(R.id.actionbar_title);
		
		tipsView = (TextView)this.findViewById(R.id.tv_blacklist_tips);
	}

	private void showBlackListInfo() {
		subjectId = getIntent().getExtras().getLong("extra_subject_id");
		addBlackReason = getIntent().getExtras().getString("extra_add_black_reason");
		
		GroupVo groupInfo = ProxyFactory.getInstance().getGroupService().getGroup(subjectId);
		
		// When no group is found, both text views keep their layout defaults and the reason is not
		// shown.
		if (groupInfo != null) {
			titleView.setText(groupInfo.getGroupName());
			// A value of 1 picks the charge-group message and any other value picks the free-group
			// message. Either way the reason is the format argument.
			if (groupInfo.isCharge() == 1) {
				tipsView.setText(getString(R.string.cc_group_blacklist_forbid_enter_charge_group, addBlackReason));
			} else {
				tipsView.setText(getString(R.string.cc_group_blacklist_forbid_enter_free_group, addBlackReason));
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_back) {
			finish();
		}		
	}
}
