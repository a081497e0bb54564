/*
 * Shows one picture option of a choice question: a square item holding a content image, an
 * overlaid radio button and two marker icons that start hidden. The constructor may decode a local
 * picture from the current item's media folder and sizes the views, and refresh resizes them.
 * Checking the button shows the right or wrong marker and border according to the constructor
 * flag, and it updates the selection while the button is enabled. The listener then gets the
 * option index. setAnswer locks the item and shows the marked state, and recycleBitmap frees the
 * decoded picture.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import java.util.Locale;

import app.proto.BitmapUtils;
import app.proto.ChoiceInterfaces;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.StringUtils3;

public class EleChoicePicItemView extends EleBaseChoiceItemView implements ChoiceInterfaces.AnswerInput, Refreshable {

	/**
	 * Kept so that a reload or recycleBitmap can recycle the previous decoded picture.
	 */
	private Bitmap bitmap = null;
	private ImageView imageView2 = null;

	public EleChoicePicItemView(Context context, String source, boolean mode) {
		super(context);
		initViews(source);
		// Set after initViews; the flag is only read when the button's checked state later
		// changes.
		checked = mode;
	}

	private void initViews(String source) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v=inflater.inflate(R.layout.ocs_player_v5_ele_question_image_item, this);
		setGravity(Gravity.CENTER);
		imageView2 = (ImageView) v.findViewById(R.id.imgContent);
		radioButton = (RadioButton) v.findViewById(R.id.txtOption);
		radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				handleCheckedChange(isChecked);
				notifyAnswerListener();
			}
		});


		iconView = (ImageView) v.findViewById(R.id.imgRight);
		imageView = (ImageView) v.findViewById(R.id.imgWrong);
		imageView.setVisibility(INVISIBLE);
		iconView.setVisibility(INVISIBLE);
		loadImage(source);
		updateLayout();
	}
	
	private void updateLayout() {
		int itemSize = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_image_size));
		int innerSize = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(R.dimen.ocs_exe_item_image_inner_size));
		// Replaces this view's layout params with a square of itemSize, while the image and the
		// radio button share the smaller inner square.
		setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));		
		imageView2.getLayoutParams().width = innerSize;
		imageView2.getLayoutParams().height = innerSize;
		radioButton.getLayoutParams().width = innerSize;
		radioButton.getLayoutParams().height = innerSize;

		// icon for check
		int checkIconSize = PlayerUtils.scaleValue(getResources().getDimensionPixelSize(
				R.dimen.ocs_exe_answer_image_right_size));
		iconView.getLayoutParams().width = checkIconSize;
		iconView.getLayoutParams().height = checkIconSize;
		imageView.getLayoutParams().width = checkIconSize;
		imageView.getLayoutParams().height = checkIconSize;
	}

	protected void notifyAnswerListener() {
		boolean b = radioButton.isEnabled();
		if (choiceListener != null) {
			choiceListener.onValueChanged(index, b);
		}
	}

	/**
	 * Same rules as a text option, plus a right or wrong border drawn behind the content image.
	 */
	protected void handleCheckedChange(boolean checked) {
		boolean b = radioButton.isEnabled();
		if (checked) {
			if (this.checked) {
				if (b) {
					updateSelection(true);
				}
				iconView.setVisibility(VISIBLE);
				imageView2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ocs_exe_image_right_bg));
			} else {
				if (b) {
					updateSelection(false);
				}
				imageView.setVisibility(VISIBLE);
				imageView2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ocs_exe_image_wrong_bg));
			}
		}
	}

	private void loadImage(String source) {
		// A missing or blank source leaves the image view without a picture.
		if (TextUtils.isEmpty(source) || StringUtils3.isBlank(source)) {
			return;
		}
		String path = "";
		// A source starting with http in any letter case goes to loadUrlImage; anything else is a
		// file name under the current item's media path.
		if (source.toLowerCase(Locale.getDefault()).startsWith("http")) {
			loadUrlImage(source);
		} else {
			OCSItemEntity itemEntity = OcsPlayerModel.getInstance().getCurrentItem();
			// With no current item, or an empty media path, path stays empty and nothing is
			// decoded.
			if (itemEntity != null)
				path = itemEntity.mMediaPath;
			if (!path.equals("")) {
				// 246 by 134 is the requested size before scaling; decodeSampledBitmap receives
				// the scaled values.
				int newW = 246;
				int newH = 134;
				newW = PlayerUtils.scaleValue(newW);
				newH = PlayerUtils.scaleValue(newH);
		       
		   		// The old picture is recycled before it is replaced, so repeated loads do not keep
		   		// earlier bitmaps alive.
		   		if (this.bitmap != null) {
					if (!this.bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
				}
				bitmap = BitmapUtils.decodeSampledBitmap(path + "/" + source, newW, newH);
				imageView2.setImageBitmap(bitmap);
				imageView2.setVisibility(VISIBLE);
			}
		}
	}

	private void loadUrlImage(String url) {

	}

	public void recycleBitmap() {
		// Clears any tag on this view before the bitmap is freed.
		setTag(null); // for recycle
		if(bitmap != null){
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	public void setAnswerListener(ChoiceInterfaces.ValueChangeListener listener, Object answerData) {
		choiceListener = listener;
		this.index = (Integer) answerData;
	}

	@Override
	public void clearAnswer() {
		setEnabled(false);
		radioButton.setEnabled(false);
		radioButton.setFocusable(false);
	}

	@Override
	public View getRadioButtonView() {
		// Returns the content image rather than the radio button, so callers working with the
		// option's view get the picture.
		return imageView2;
	}

	@Override
	public void setAnswer(String answer) {
		// Locking first makes the check report false and skip updateSelection.
		clearAnswer();
		radioButton.setChecked(true);
		// The border is set here directly because setChecked(true) on a button that is already
		// checked fires no change callback.
		imageView2.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), checked ? R.drawable.ocs_exe_image_right_bg : R.drawable.ocs_exe_image_wrong_bg));
	}

	/**
	 * Refreshable implementation
	 */
	@Override
	public void refresh() {
		updateLayout();
	}
}
