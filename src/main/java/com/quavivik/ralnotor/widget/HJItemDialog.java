/*
 * Builds a centred, full-width dialog from an inflated layout. It shows an optional title and
 * message above a column of text buttons created at run time. Each button carries its index as a
 * tag; a shared click listener reads it back, passes it to ItemDialogListener and dismisses the
 * dialog. All views are built in the constructor, so only the message text can be changed
 * afterwards, through setContent.
 */
package com.quavivik.ralnotor.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

public class HJItemDialog extends Dialog {
	
	private Context 			mContext;
	private TextView 			title;
	private TextView 			content;
	private ItemDialogListener	listener;
	
	private View.OnClickListener 	clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views without an Integer tag are ignored. Without a listener a click does nothing
			// and the dialog stays open.
			Integer position = (Integer) v.getTag();
			if(position != null){
				if(listener != null){
					listener.click(position);
					dismiss();
				}
			}
		}
		
	};
	
	/**
	 * 根据自动计算的，动态添加按钮菜单的dialog
	 * @param context
	 * @param listener 按钮点击Listener
	 * @param title 标题
	 * @param content 内容
	 * @param buttonTexts 按钮文字，点击后返回按钮的索引
	 * @param isButtonLightBlue 最后一个按钮是否为浅蓝色
	 */
	public HJItemDialog(Context context, ItemDialogListener listener, String title, String content, String[] buttonTexts, boolean isButtonLightBlue) {
		super(context);
		this.mContext = context;	
		this.listener = listener;
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.cc_uikit_dialog_item_layout, null);
		// 标题
		this.title = (TextView) view.findViewById(R.id.title);
		// An empty or null title hides the title view and removes its space.
		if(TextUtils.isEmpty(title)){
			this.title.setVisibility(View.GONE);
		} else {
			this.title.setVisibility(View.VISIBLE);
			this.title.setText(title);
		}
		
		// 内容
		this.content = (TextView) view.findViewById(R.id.message);
		if(TextUtils.isEmpty(content)){
			this.content.setVisibility(View.GONE);	
		} else {
			this.content.setVisibility(View.VISIBLE);
			this.content.setText(content);
		}
		
		// 底部动态加载的内容
		LinearLayout llItems = (LinearLayout) view.findViewById(R.id.ll_item);
		int itemColor = mContext.getResources().getColor(R.color.cc_uikit_deep_gray);
		// 如果存在标题和内容则添加一个分割线
		if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
			llItems.addView(makeLine());
		}
		
		int itemTextSize = 14;
		// buttonTexts must not be null; an empty array adds no buttons. Dividers go only between
		// buttons, so three texts give button, line, button, line, button.
		for(int i = 0; i < buttonTexts.length; i++){
			if(i != 0) {
				llItems.addView(makeLine());
			}
			
			// 如果是浅蓝色的项目则特殊处理
			TextView itemView = makeItem(buttonTexts[i], itemColor, itemTextSize);
			// The highlight replaces the background and text colour of the last button only.
			if(i == buttonTexts.length - 1 && isButtonLightBlue) {
				itemView.setBackgroundResource(R.drawable.cc_uikit_alpha_selector_0011);
				itemView.setTextColor(mContext.getResources().getColor(R.color.cc_uikit_hyper_link));
			}
			itemView.setTag(i);
			llItems.addView(itemView);
		}
		
		
		// This must run before setContentView, because the platform rejects window feature
		// requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// A transparent window background leaves the inflated layout's own background as the only
		// visible one.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// MATCH_PARENT width and WRAP_CONTENT height make the dialog span the screen width and fit
		// its content's height.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Each button is full width, takes its height from cc_uikit_dialog_ok_height, shows centred
	 * text at textSize in sp, and shares clickListener.
	 */
	private TextView makeItem(String text, int textColor, int textSize){
		TextView textView = new TextView(mContext);
		final int height = mContext.getResources().getDimensionPixelSize(R.dimen.cc_uikit_dialog_ok_height);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, height);
		textView.setLayoutParams(params);
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(clickListener);
		textView.setBackgroundResource(R.drawable.cc_uikit_alpha_selector);
		return textView;
	}

	private View makeLine(){
		View lineView = new View(mContext);
		// The dimension is truncated to whole pixels.
		final int lineHeight = (int) mContext.getResources().getDimension(R.dimen.cc_uikit_dialog_fengexin_height);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
		lineView.setLayoutParams(params);
		lineView.setBackgroundColor(mContext.getResources().getColor(R.color.cc_uikit_dialog_fengexin_color));
		return lineView;
	}
	
	/**
	 * Only the text changes; visibility stays as the constructor set it. Returns this for
	 * chaining.
	 */
	public HJItemDialog setContent(CharSequence text) {
		content.setText(text);
		return this;
	}
	
	public interface ItemDialogListener {
		public void click(int position);
	}
}
