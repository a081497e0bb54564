/*
 * Builds one text option of a choice question from an inflated layout: a radio button for the
 * option text, an order label, and two marker icons that start hidden. The constructor inflates
 * and sizes everything through initView and updateLayout. setAudioSource may then add a small
 * audio player and switch the button to the audio style, and refresh reruns updateLayout with that
 * audio flag. When the button turns checked, the checked flag given to the constructor picks which
 * marker appears. The listener from setAnswerListener then gets the index and whether the button
 * was still enabled.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.AudioType;

import app.proto.AudioPlaybackManager;
import app.proto.ChoiceInterfaces;
import app.proto.DrawableFactory;
import app.proto.FontStore;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.StringUtils3;

/**
 * 单项选择的Item View
 *
 */
public class EleChoiceItemView extends EleBaseChoiceItemView implements ChoiceInterfaces.AnswerInput, Refreshable {

	private ViewGroup itemLayout = null;
	private TextView orderText;
	private String text;
	/**
	 * Set only by setAudioSource, which runs after initView, so the first layout pass always uses
	 * the plain-text style and only a later refresh picks the audio style.
	 */
	private boolean hasAudio;
	/**
	 * Passed to AudioPlaybackManager.getPlayer to choose the player that this option's audio view
	 * attaches to.
	 */
	private int position;

	public EleChoiceItemView(Context context, String content, boolean bChecked, int position) {
		super(context);
		// bChecked goes into the inherited checked field, which decides which marker a check
		// reveals; it does not set the button's initial state.
		checked = bChecked;
		text = content;
		this.position = position;
		initView();

	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ocs_player_v5_ele_question_choice_item, this);
		setGravity(RelativeLayout.CENTER_VERTICAL);
		radioButton = (RadioButton) view.findViewById(R.id.txtOption);
		// Each check change first updates markers and selection, then notifies the listener, so
		// the listener sees the selection already updated.
		radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				handleCheckedChange(isChecked);
				notifyAnswerListener();
			}
		});
		radioButton.setGravity(Gravity.CENTER_VERTICAL);
		iconView = (ImageView) view.findViewById(R.id.imgRight);
		imageView = (ImageView) view.findViewById(R.id.imgWrong);
		imageView.setVisibility(View.INVISIBLE);
		iconView.setVisibility(View.INVISIBLE);

		itemLayout = (RelativeLayout) view.findViewById(R.id.player_item_layout);

		orderText = (TextView) view.findViewById(R.id.orderText);
		updateLayout();
	}
	
	private void updateLayout() {
		int leftPadding = 0;
		if (hasAudio) {
			radioButton.setBackgroundDrawable(DrawableFactory.createSolidSelector());
			leftPadding = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_text_padding_left_audio));
		} else {
			radioButton.setBackgroundDrawable(DrawableFactory.createTextSelector());
			leftPadding = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_text_padding_left));
		}

		radioButton.setPadding(leftPadding, 0, leftPadding, 0);
		int audioWidth = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_audio_width));
		// The item layout width is always set to the audio width, whether or not an audio view was
		// added to it.
		itemLayout.getLayoutParams().width = audioWidth;
		// order text
		int orderTextSize = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_order_text_width));
		orderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PlayerUtils.scaleValue(getResources().getDimension(
				R.dimen.ocs_exe_order_text_size)));
		orderText.getLayoutParams().width = orderTextSize;
		orderText.getLayoutParams().height = orderTextSize;
		((RelativeLayout.LayoutParams) orderText.getLayoutParams()).leftMargin = PlayerUtils.scaleValue(getResources()
				.getDimension(R.dimen.ocs_exe_order_text_margin));

		// icon for check
		int checkIconSize = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_answer_image_right_size));
		iconView.getLayoutParams().width = checkIconSize;
		iconView.getLayoutParams().height = checkIconSize;
		imageView.getLayoutParams().width = checkIconSize;
		imageView.getLayoutParams().height = checkIconSize;
		int checkIconRightMargin = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_answer_image_right_margin));
		((RelativeLayout.LayoutParams) iconView.getLayoutParams()).rightMargin  = checkIconRightMargin;
		((RelativeLayout.LayoutParams) imageView.getLayoutParams()).rightMargin = checkIconRightMargin;

		int radioBtnHeight = PlayerUtils.scaleValue(getResources().getDimension(R.dimen.ocs_exe_text_bg_height));
		radioButton.setMinimumHeight(radioBtnHeight);
		
		if (OcsPlayerModel.getInstance().isThirdVersion()) {
			// The conversion is stored back into text, so a refresh works on converted text and
			// finds no "<P" or "</P>" left to change.
			text = text.replace("<P", "<d").replace("</P>", "</d><br/>");
			// FontStore supplies the loaded text through the setText callback; in this branch the
			// option text size is not set from the dimension.
			FontStore.getInstance().load(radioButton, text, radioButton::setText);
		} else {
			radioButton.setText(text);
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PlayerUtils.scaleValue(getResources().getDimensionPixelSize(
					R.dimen.ocs_exe_option_text_size)));
		}
	}

	public void setAnswerListener(ChoiceInterfaces.ValueChangeListener listener, Object answerData) {
		// answerData must be an Integer; any other type fails the cast with a ClassCastException.
		index = (Integer) answerData;
		this.choiceListener = listener;
	}

	public void setOrderText(String order) {
		orderText.setText(order);
		orderText.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ocs_exe_ordertext_bg_selector));
		orderText.setTextColor(getResources().getColor(R.color.ocs_text_white));
	}

	private void notifyAnswerListener() {
		// The value sent is the enabled state, not the checked state: true for a user pick, false
		// once clearAnswer or setAnswer has disabled the button.
		boolean b = radioButton.isEnabled();
		if (choiceListener != null) {
			choiceListener.onValueChanged(index, b);
		}
	}

	private void handleCheckedChange(boolean checked) {
		boolean b = radioButton.isEnabled();
		// Only a change to checked does anything; unchecking leaves any marker already shown
		// visible.
		if (checked) {
			if (this.checked) {
				// While the button is disabled only the marker changes; updateSelection gets the
				// correct flag only while the button is enabled.
				if (b) {
					updateSelection(true);
				}
				iconView.setVisibility(VISIBLE);
			} else {
				if (b) {
					updateSelection(false);
				}
				imageView.setVisibility(VISIBLE);
			}
		}
	}
	
	public void setAudioSource(String src) {
		// A blank source only clears hasAudio; a non-blank one adds a new audio view to itemLayout
		// on each call and hides the order label.
		if (!StringUtils3.isBlank(src)) {
			hasAudio = true;
			AudioElementInfo audioInfo = new AudioElementInfo(AudioType.MIN, src, false);
			itemLayout.addView(createAudioView(audioInfo));
			orderText.setVisibility(View.GONE);
			// Applies the audio background and padding at once, because updateLayout used the
			// plain style before hasAudio was set.
			radioButton.setBackgroundDrawable(DrawableFactory.createSolidSelector());
			int padding = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_text_padding_left_audio));
			radioButton.setPadding(padding, 0, padding, 0);
		} else
			hasAudio = false;
	}
	
	private EleAudioView createAudioView(AudioElementInfo info) {
		EleAudioView audioView = new EleAudioView(getContext(), info, null, null);
		AudioPlaybackManager.getInstance().getPlayer(position).attachView(audioView);
		return audioView;
	}

	@Override
	public void clearAnswer() {
		// Disabling first makes any later check report false and skip updateSelection, and the
		// order label is greyed to the plain option text colour.
		setEnabled(false);
		radioButton.setEnabled(false);
		radioButton.setFocusable(false);
		orderText.setEnabled(false);
		orderText.setFocusable(false);
		orderText.setTextColor(getResources().getColor(R.color.ocs_exe_option_text));
	}

	@Override
	public void setAnswer(String answer) {
		radioButton.setEnabled(false);
		radioButton.setChecked(true);
		// The button is locked before checking, so a shown answer is reported with false and
		// does not update the selection; only the icon is shown.
		setEnabled(false);
	}

	/**
	 * Refreshable implementation
	 */
	@Override
	public void refresh() {
		updateLayout();
	}
}
