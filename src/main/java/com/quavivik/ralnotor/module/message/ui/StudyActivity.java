/*
 * Chat screen for one study. It reads category, subject id and domain from the launching intent,
 * looks up the study to set the title and avatar, and hosts a ChatFragment with the same values as
 * its arguments. The settings button logs an analytics event and opens StudySettingsActivity for
 * this study. onMessage takes no action.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.MessageListener;
import app.proto.ActivityNavigator;
import app.proto.ProxyFactory;
import app.proto.BiEventBuilder;

/**
 * 学习相关的接口
 */
public class StudyActivity extends AbstractActivity implements View.OnClickListener, MessageListener {

	private TextView titleView;
	private ImageView backButton;
	private ImageView settingButton;

	private ChatFragment chatFragment;
	private int category;

	private long subjectId;

	private int subjectDomain;

	@Override
	public boolean applyPageBackground() {
		setPageBackgroundColor(getResources().getColor(R.color.cc_core_page_bg));
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		initViews();
		initFragment();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.actionbar_title);

		backButton = (ImageView) findViewById(R.id.image_back);
		backButton.setOnClickListener(this);

		settingButton = (ImageView) findViewById(R.id.actionbar_image_setting);
		settingButton.setOnClickListener(this);
	}

	private void initFragment() {
		chatFragment = new ChatFragment();
		final Bundle bundle = new Bundle();
		// Extras must be present or getExtras returns null and this throws; missing keys read as
		// 0.
		category = getIntent().getExtras().getInt("extra_category");
		subjectId = getIntent().getExtras().getLong("extra_subject_id");
		subjectDomain = getIntent().getExtras().getInt("extra_subject_domain");

		// The lookup can return null; then the title keeps its layout text and the fragment gets
		// no avatar.
		StudyVo vo = ProxyFactory.getInstance().getSettingsManager().getStudyVo(subjectId);

		if (vo != null) {
			titleView.setText(vo.getStudyName());
		}

		bundle.putInt("extra_category", category);
		bundle.putLong("extra_subject_id", subjectId);
		bundle.putInt("extra_subject_domain", subjectDomain);
		// The avatar key is put only when the study was found, so the fragment must cope without
		// it.
		if (vo != null) {
			bundle.putString("extra_study_avatar", vo.getStudyAvatar());
		}
		chatFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, chatFragment).commitAllowingStateLoss();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.actionbar_image_setting:
			// The event records the study id and whatever title text is showing, which is the
			// layout default if the lookup failed.
			BiEventBuilder.getInstance().begin(this, "cctalktablist_click_more").addParam("studyid", subjectId).addParam("studyname", titleView.getText())
					.commit();
			Intent intent = new Intent();
			intent.putExtra("extra_subject_id", subjectId);
			// Domain and category are fixed to the Study values here, not taken from the ones this
			// activity received.
			intent.putExtra("extra_subject_domain", MessageVo.DOMAIN.Study.getValue());
			intent.putExtra("extra_category", MessageVo.CATEGORY.Study.getValue());
			intent.setClass(this, StudySettingsActivity.class);
			startActivity(intent);
			// Called after startActivity so the enter transition of the new screen is overridden.
			ActivityNavigator.overrideEnterAnimation(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessage(MessageVo messageVo, int messageType) {
	}
}
