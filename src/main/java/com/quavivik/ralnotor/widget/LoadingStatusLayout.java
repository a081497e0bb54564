/*
 * A FrameLayout that holds three status views (loading, empty and error) plus any content added
 * after them, and switches which child is shown. The constructor reads XML attributes, with
 * default layouts for the three status views, then initializeView inflates them, fills their text
 * and images, and adds them as the first three children before everything is hidden. Each show
 * method hides every child and then makes one visible; showContent picks the last child. When a
 * retry listener is set, a click on the error view switches to loading and then calls that
 * listener.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

import app.proto.DensityUtils;

/**
 * 加载状态View,放置加载中,无内容,加载失败的viw
 */
public class LoadingStatusLayout extends FrameLayout {
	/**
	 * When heightTruncation is nonzero, these fields end up pointing at FrameLayout wrappers
	 * around the inflated layouts, and findViewById on a wrapper still reaches the inner views.
	 */
	private View mErrorView;
	private View mEmptyView;
	private View mLoadingView;
	/**
	 * Null until setOnRetryListener is called; while it is null, clicks on the error view do
	 * nothing.
	 */
	private View.OnClickListener mOnRetryListener;

	private int loadingResourceId;
	private int emptyResourceId;
	private int errorResourceId;

	/**
	 * Zero means no image view is targeted, so the matching drawable attribute is ignored.
	 */
	private int emptyImageViewId;
	private Drawable emptyDrawable;

	/**
	 * Defaults to 0, unlike errorTextViewId, so emptyText from XML is applied only when
	 * emptyTextViewId is also set.
	 */
	private int emptyTextViewId;
	private String emptyText;

	private int errorImageViewId;
	private Drawable errorDrawable;

	private int errorTextViewId;
	private String errorText;
	/**
	 * 是否使用整文档的宽高，默认为false
	 */
	private boolean mUseMatchParent;
	/**
	 * 高度节略值，从下往上的距离
	 */
	private float heightTruncation;

	public LoadingStatusLayout(Context context) {
		this(context, null);
	}

	public LoadingStatusLayout(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public LoadingStatusLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingStatusLayout);

		loadingResourceId = ta.getResourceId(R.styleable.LoadingStatusLayout_loadingResourceId,
				R.layout.cc_uikit_status_layout_loading);
		emptyResourceId = ta.getResourceId(R.styleable.LoadingStatusLayout_emptyResourceId,
				R.layout.cc_uikit_status_layout_empty);
		errorResourceId = ta.getResourceId(R.styleable.LoadingStatusLayout_errorResourceId,
				R.layout.cc_uikit_status_layout_error);

		emptyImageViewId = ta.getResourceId(R.styleable.LoadingStatusLayout_emptyImageViewId, 0);
		emptyDrawable = ta.getDrawable(R.styleable.LoadingStatusLayout_emptyDrawable);
		emptyTextViewId = ta.getResourceId(R.styleable.LoadingStatusLayout_emptyTextViewId, 0);
		emptyText = ta.getString(R.styleable.LoadingStatusLayout_emptyText);

		errorImageViewId = ta.getResourceId(R.styleable.LoadingStatusLayout_errorImageViewId, 0);
		errorDrawable = ta.getDrawable(R.styleable.LoadingStatusLayout_errorDrawable);
		// Falls back to status_message_tv, so errorText is looked up under that id when no text
		// view id is given.
		errorTextViewId = ta.getResourceId(R.styleable.LoadingStatusLayout_errorTextViewId, R.id.status_message_tv);
		errorText = ta.getString(R.styleable.LoadingStatusLayout_errorText);

		// getDimension returns pixels; the default of 0 selects the unwrapped branch in
		// initializeView.
		heightTruncation = ta.getDimension(R.styleable.LoadingStatusLayout_heightTruncation, 0);

		mUseMatchParent = ta.getBoolean(R.styleable.LoadingStatusLayout_useMatchParent, false);

		// All attribute values are stored in fields before recycling, because the TypedArray must
		// not be read after this call.
		ta.recycle();

		initializeView();
		// Called during construction, before any content child exists, so all status views start
		// hidden and content added later is what shows at first.
		invisibleChild();
	}

	private void initializeView(){
		// Inflating with a null root drops the layout params declared on each layout's root, so
		// the params passed to addView below decide size and gravity.
		mLoadingView = LayoutInflater.from(getContext()).inflate(loadingResourceId, null);
		mEmptyView = LayoutInflater.from(getContext()).inflate(emptyResourceId, null);
		mErrorView = LayoutInflater.from(getContext()).inflate(errorResourceId, null);
		// Runs before any wrapping, using the values read in the constructor; each setter does
		// nothing when its id is 0 or its value is null.
		setEmptyImage(emptyImageViewId, emptyDrawable);
		setEmptyText(emptyTextViewId, emptyText);
		setErrorImage(errorImageViewId, errorDrawable);
		setErrorText(errorTextViewId, errorText);

		// Set on the inflated error root before it may be wrapped, so the click target is the
		// inner view, not the wrapper.
		mErrorView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if (mOnRetryListener != null){
					// Loading is shown before the listener runs, so a state the listener sets
					// straight away, such as showError on an immediate failure, is the one left on
					// screen.
					showLoading();
					mOnRetryListener.onClick(v);
				}
			}
		});



		LayoutParams params;
		// Each status view is centered inside a wrapper that spans the full width at a fixed
		// height.
		if (heightTruncation != 0f){

			LayoutParams wrapperParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			wrapperParams.gravity = Gravity.CENTER;

			mLoadingView = getWrapperView(mLoadingView,wrapperParams);
			mEmptyView = getWrapperView(mEmptyView, wrapperParams);
			mErrorView = getWrapperView(mErrorView, wrapperParams);

			// For example, if DensityUtils reports 1920 and 60 and heightTruncation is 100, the
			// height is 1920 - 60 - 100 = 1760; the float result is truncated by the int cast.
			int height = (int) (DensityUtils.getScreenHeight(getContext()) -
					DensityUtils.getStatusBarHeight(getContext()) - heightTruncation);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			// TOP gravity keeps the cut-off strip at the bottom of this layout.
			params.gravity = Gravity.TOP;

		}else {
			// Without truncation, useMatchParent chooses between filling this layout and wrapping
			// the status view, which is centered either way.
			if (mUseMatchParent){
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			params.gravity = Gravity.CENTER;
		}

		// These become children 0 to 2; content added afterwards, from XML or by addView, comes
		// after them, and showContent relies on that.
		addView(mLoadingView, params);
		addView(mEmptyView, params);
		addView(mErrorView, params);


	}

	private View getWrapperView(View view, LayoutParams params){
		// A new FrameLayout is made on each call; the caller passes the same params object for all
		// three wrappers.
		FrameLayout wrapperView = new FrameLayout(getContext());
		wrapperView.addView(view, params);
		return wrapperView;
	}

	public void setOnRetryListener(OnClickListener listener){
		this.mOnRetryListener = listener;
	}

	/**
	 * 设置空视图内容文字
	 *
	 * @param textViewId 文字控件ID
	 * @param text 文字内容
	 */
	public void setEmptyText(int textViewId, String text){
		// Both a nonzero id and non-null text are needed, so null text cannot clear the current
		// text.
		if (textViewId != 0 && text != null) {
			View textChild = mEmptyView.findViewById(textViewId);
			// Does nothing if the id is missing from the empty view or does not belong to a
			// TextView.
			if (textChild != null && textChild instanceof TextView){
				((TextView) textChild).setText(text);
			}
		}
	}

	/**
	 * 设置空视图内容文字颜色
	 *
	 * @param textViewId 文字控件ID
	 * @param color 文字颜色
	 */
	public void setEmptyTextColor(int textViewId, int color){
		if (textViewId != 0) {
			View textChild = mEmptyView.findViewById(textViewId);
			if (textChild != null && textChild instanceof TextView){
				((TextView) textChild).setTextColor(color);
			}
		}
	}

	/**
	 * 设置空视图内容文字
	 *
	 * @param text 文字内容
	 */
	public void setEmptyText(String text){
		// Uses the id from XML; with the default of 0 this call does nothing.
		setEmptyText(emptyTextViewId, text);
	}

	/**
	 * 设置空视图内容图片
	 *
	 * @param imageViewId 图片控件ID
	 * @param drawable 图片内容
	 */
	private void setEmptyImage(int imageViewId, Drawable drawable){
		if (imageViewId != 0 && drawable != null) {
			ImageView imageView = (ImageView) mEmptyView.findViewById(imageViewId);
			if (imageView != null){
				imageView.setImageDrawable(drawable);
			}
		}
	}

	/**
	 * 设置空视图内容图片
	 *
	 * @param imageViewId 图片控件ID
	 */
	public void setEmptyImage(int imageViewId, int resId){
		// A resId of 0 is skipped, so this cannot clear an image.
		if (imageViewId != 0 && resId != 0) {
			View imageView = mEmptyView.findViewById(imageViewId);
			if (imageView == null){
				return;
			}

			// A view that is not an ImageView gets the resource as its background instead.
			if (imageView instanceof ImageView ){
				((ImageView)imageView).setImageResource(resId);
			}else {
				imageView.setBackgroundResource(resId);
			}
		}
	}

	/**
	 * 设置空视图内容控件是否可用
	 *
	 * @param resId 控件ID
	 * @param enable 是否可用
	 */
	public void setEmptyViewEnable(int resId, boolean enable){
		if (resId != 0) {
			View view = mEmptyView.findViewById(resId);
			if (view != null){
				view.setEnabled(enable);
			}
		}
	}

	/**
	 * 设置空视图内容图片
	 *
	 * @param drawable 图片内容
	 */
	public void setEmptyImage(Drawable drawable){
		// No-op when emptyImageViewId was not set in XML.
		setEmptyImage(emptyImageViewId, drawable);
	}

	/**
	 * 设置空视图内容监听器
	 *
	 * @param resId 空视图控件ID
	 */
	public void setOnEmptyViewClickListener(int resId, OnClickListener click){
		// A null listener returns early, so it does not remove a listener set before.
		if (resId != 0 && click != null) {
			View viewChild = mEmptyView.findViewById(resId);
			if (viewChild != null){
				viewChild.setOnClickListener(click);
			}
		}
	}

	/**
	 * 设置错误视图内容文字
	 *
	 * @param textViewId 文字控件ID
	 * @param text 文字内容
	 */
	public void setErrorText(int textViewId, String text){
		if (textViewId != 0 && text != null) {
			View textChild = mErrorView.findViewById(textViewId);
			if (textChild != null && textChild instanceof TextView){
				((TextView) textChild).setText(text);
			}
		}
	}


	/**
	 * 设置错误视图内容文字颜色
	 *
	 * @param textViewId 文字控件ID
	 * @param color 文字颜色
	 */
	public void setErrorTextColor(int textViewId, int color){
		if (textViewId != 0) {
			View textChild = mErrorView.findViewById(textViewId);
			if (textChild != null && textChild instanceof TextView){
				((TextView) textChild).setTextColor(color);
			}
		}
	}

	/**
	 * 设置错误视图内容文字
	 *
	 * @param text 文字内容
	 */
	public void setErrorText(String text){
		// Uses errorTextViewId, which defaults to status_message_tv.
		setErrorText(errorTextViewId, text);
	}

	/**
	 * 设置错误视图内容图片
	 *
	 * @param imageViewId 图片控件ID
	 * @param drawable 图片内容
	 */
	private void setErrorImage(int imageViewId, Drawable drawable){
		if (imageViewId != 0 && drawable != null) {
			ImageView imageView = (ImageView) mErrorView.findViewById(imageViewId);
			if (imageView != null){
				imageView.setImageDrawable(drawable);
			}
		}
	}

	/**
	 * 设置错误视图内容图片
	 *
	 * @param imageViewId 图片控件ID
	 */
	public void setErrorImage(int imageViewId, int resId){
		if (imageViewId != 0 && resId != 0) {
			View imageView = mErrorView.findViewById(imageViewId);
			if (imageView == null){
				return;
			}

			if (imageView instanceof ImageView ){
				((ImageView)imageView).setImageResource(resId);
			}else {
				imageView.setBackgroundResource(resId);
			}
		}
	}

	/**
	 * 设置错误视图内容控件是否可用
	 *
	 * @param resId 控件ID
	 * @param enable 是否可用
	 */
	public void setErrorViewEnable(int resId, boolean enable){
		if (resId != 0) {
			View view = mErrorView.findViewById(resId);
			if (view != null){
				view.setEnabled(enable);
			}
		}
	}

	/**
	 * 设置错误视图内容图片
	 *
	 * @param drawable 图片内容
	 */
	public void setErrorImage(Drawable drawable){
		// No-op when errorImageViewId was not set in XML.
		setErrorImage(errorImageViewId, drawable);
	}

	/**
	 * 设置错误视图内容监听器
	 *
	 * @param resId 错误视图控件ID
	 */
	public void setOnErrorViewClickListener(int resId, OnClickListener click){
		if (resId != 0 && click != null) {
			View viewChild = mErrorView.findViewById(resId);
			if (viewChild != null){
				viewChild.setOnClickListener(click);
			}
		}
	}

	/**
	 * 设置错误视图内部控件显示隐藏状态
	 *
	 * @param resId         控件ID
	 * @param visibility    显示隐藏
	 */
	public void setErrorViewVisible(int resId, int visibility){
		if (resId != 0) {
			View viewChild = mErrorView.findViewById(resId);
			if (viewChild != null){
				viewChild.setVisibility(visibility);
			}
		}
	}

	/**
	 * 设置空白视图内部控件显示隐藏状态
	 *
	 * @param resId         控件ID
	 * @param visibility    显示隐藏
	 */
	public void setEmptyViewVisible(int resId, int visibility){
		if (resId != 0) {
			View viewChild = mEmptyView.findViewById(resId);
			if (viewChild != null){
				viewChild.setVisibility(visibility);
			}
		}
	}

	/**
	 * 显示加载中视图
	 */
	public void showLoading(){
		// Hiding all children first leaves exactly one child visible after each show method.
		invisibleChild();
		mLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载失败视图
	 */
	public void showError(){
		invisibleChild();
		mErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示空白视图
	 */
	public void showEmpty(){
		invisibleChild();
		mEmptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示后续添加的内容
	 */
	public void showContent(){
		invisibleChild();
		// Shows the last child: with one content child after the three status views, the count is
		// 4 and index 3 is the content; with no content added, index 2 is the error view.
		getChildAt(getChildCount() - 1).setVisibility(View.VISIBLE);
	}



	/**
	 * 隐藏所有分类视图
	 */
	private void invisibleChild(){
		// GONE rather than INVISIBLE, so hidden children take no layout space.
		for (int i = 0; i < getChildCount(); i++){
			View viewChild = getChildAt(i);
			viewChild.setVisibility(View.GONE);
		}
	}
}
