/*
 * Settings screen for one study's do-not-disturb flag. onCreate reads the study id from the
 * intent, loads the study through the settings manager, and shows its name and switch state. It
 * then observes the course manager's messages until onDestroy. Tapping the switch asks for the
 * opposite value and shows a touch-blocking loading overlay until the callback arrives. Success
 * stores the returned flag and redraws the switch; failure hides the overlay and shows a toast.
 * Observer updates with state 1 for the same study refresh the cached flag and the switch.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.Observable;
import java.util.Observer;

import app.proto.DeviceInfo5;
import app.proto.ResultCallback;
import app.proto.DownloadStateObservable;
import app.proto.ProxyFactory;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;
import app.proto.ToastUtils;

/**
 * study settings
 */
public class StudySettingsActivity extends AbstractActivity implements View.OnClickListener, Observer {

	private long studyId;

	private TextView titleView;

	private ImageView backButton;

	private ImageView disturbSwitch;

	private View loadingView;

	private ImageView loadingImage;

	private int category;

	private int subjectDomain;

	private StudyVo study;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_settings);
		initViews();
		loadStudy();
		registerObserver();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		backButton = (ImageView) findViewById(R.id.image_back);
		backButton.setOnClickListener(this);
		disturbSwitch = (ImageView) findViewById(R.id.iv_setting_disturb);
		disturbSwitch.setOnClickListener(this);
		loadingView = findViewById(R.id.loading_view);
		loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
		// Returning true consumes every touch, so controls underneath cannot be tapped while the
		// overlay is showing.
		loadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				///加载后拦截所有操作
				return true;
			}
		});
	}

	private void loadStudy() {
		category = getIntent().getExtras().getInt("extra_category");
		studyId = getIntent().getExtras().getLong("extra_subject_id");
		subjectDomain = getIntent().getExtras().getInt("extra_subject_domain");
		// If the study is unknown this is null; the title and switch keep their layout defaults,
		// and onClick ignores switch taps.
		study = ProxyFactory.getInstance().getSettingsManager().getStudyVo(studyId);
		if (study != null) {
			titleView.setText(study.getStudyName());
			updateDisturbSwitch(study.isDisturb());
		}
	}

	private void registerObserver() {
		ProxyFactory.getInstance().getCourseManager().getMessages().addObserver(this);
	}

	private void unregisterObserver() {
		ProxyFactory.getInstance().getCourseManager().getMessages().deleteObserver(this);
	}

	private void showLoading(boolean show) {
		// The overlay works only when the loading image holds an AnimationDrawable; otherwise this
		// returns without changing visibility, so the overlay never appears.
		if (loadingImage.getDrawable() == null || !(loadingImage.getDrawable() instanceof AnimationDrawable)) {
			return;
		}
		AnimationDrawable ani = (AnimationDrawable) loadingImage.getDrawable();
		if (show) {
			loadingView.setVisibility(View.VISIBLE);
			ani.start();
		} else {
			loadingView.setVisibility(View.GONE);
			ani.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.iv_setting_disturb:
			// Without a loaded study there is no current value to invert, so the tap is ignored.
			if(null == study) {
				return;
			}
			// The event records the state before the toggle, "1" when disturb is on and "0" when
			// it is off.
			BiEventBuilder.getInstance().begin(this, "cctalktablist_click_nodisturb").addParam("studyid", studyId).addParam("studyname", titleView.getText()).addParam("disturb_selected", study.isDisturb() ? "1" : "0").commit();
			// The offline check comes before showLoading, so no overlay is left showing when no
			// request is sent.
			if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
				ToastUtils.createToast(this, getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
				return;
			}
			showLoading(true);
			// Requests the inverse of the current flag: true asks for false, false asks for true.
			ProxyFactory.getInstance().getSettingsManager().setStudyDisturb(study.isDisturb() ? false : true, studyId, CallbackWrapper.wrap(new ResultCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean result) {
					onDisturbChanged(result);
				}

				public void onDisturbChanged(Boolean result) {
					// Once the activity is finishing, the result is dropped and no views are
					// touched.
					if (isFinishing()) {
						return;
					}
					ToastUtils.createToastRes(StudySettingsActivity.this, R.string.study_settings_disturb_change_success, Toast.LENGTH_SHORT).show();
					// The cache stores the result value from the callback, not the value that was
					// requested.
					study.setDisturb(result);
					updateDisturbSwitch(result);
					showLoading(false);
				}

				@Override
				public void onFailure(Integer errCode, String errMsg) {
					showLoading(false);
					ToastUtils.createToastRes(StudySettingsActivity.this, R.string.study_settings_disturb_change_fail, Toast.LENGTH_SHORT).show();
				}
			}));
			break;
		default:
			break;
		}
	}

	private void updateDisturbSwitch(boolean disturb) {
		if (disturb) {
			// The drawables run opposite to the flag: disturb true shows the switch-off image,
			// false shows the switch-on image.
			disturbSwitch.setImageResource(R.drawable.cc_pubres_switch_off);
		} else {
			disturbSwitch.setImageResource(R.drawable.cc_pubres_switch_on);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		try {
			if (observable instanceof DownloadStateObservable) {
				// Only state 1 is handled; data is cast to StudyVo, and a wrong type throws into
				// the catch below.
				if (((DownloadStateObservable) observable).getState() == 1) {
					// 只处理当前学习对象的免打扰变化
					StudyVo studyEntity = (StudyVo) data;
					// Notifications for other studies, or any that arrive before a study is
					// loaded, are ignored by comparing ids.
					if (study == null || studyEntity.getStudyId() != study.getStudyId()) {
						return;
					}
					study.setDisturb(studyEntity.isDisturb());
					if (isFinishing()) {
						return;
					}
					// java.util.Observable calls update on whichever thread called
					// notifyObservers, so the view change is posted to the UI thread.
					this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Checked again because the activity may start finishing between the
							// post and the run.
							if (isFinishing()) {
								return;
							}
							updateDisturbSwitch(study.isDisturb());
						}
					});
				}
			}
		} catch (Exception e) {
			// Cast or null errors are printed here instead of reaching the code that notified the
			// observers.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this activity from the Observable so it is no longer notified after being
		// destroyed.
		unregisterObserver();
	}

}
