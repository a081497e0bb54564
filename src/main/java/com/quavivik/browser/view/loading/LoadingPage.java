/*
 * Builds the indicator view shown while a page loads. The constructor inflates the loading layout
 * into itself and sets the default text and colour. It takes the transparent-background flag from
 * the optional options, false without them, then calls init. setIsVisible later shows or hides the
 * whole page.
 */
package com.quavivik.browser.view.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.commbrowser.R;

import app.proto.AppConfig5;

public class LoadingPage extends LinearLayout{

	private RelativeLayout mLoadingRound;
	
	private TextView mLoadingText;
	
	private ImageView mLoadingImageView;
	
	private View mLoadingView;
	
	private Boolean isTransparentBackground;
	
	private BaseWebBrowserOptions mWebBrowserOptions;
	
	public LoadingPage(Context context, BaseWebBrowserOptions options) {
		this(context, null, options);
	}

	public LoadingPage(Context context, AttributeSet attrs, BaseWebBrowserOptions options) {
		this(context, attrs, 0, options);
	}

	public LoadingPage(Context context, AttributeSet attrs, int defStyle, BaseWebBrowserOptions options) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
        // inflate with attachToRoot true returns this layout, so mLoadingView is the LoadingPage
        // itself.
        mLoadingView = inflater.inflate(R.layout.web_browser_loading_view, this, true);
		
        mLoadingImageView = (ImageView) mLoadingView.findViewById(R.id.logo_image_view);
        mLoadingText = (TextView) mLoadingView.findViewById(R.id.loading_text_view);
        mLoadingRound = (RelativeLayout) mLoadingView.findViewById(R.id.loading_round_progress_layout);
        mLoadingText.setTextColor(AppConfig5.getInstance().getContext().getResources().getColor(R.color.web_browser_loadingView_text_color));
        mLoadingText.setText(R.string.web_browser_loading);
        
        mWebBrowserOptions = options;
        
        if (mWebBrowserOptions != null) {
			isTransparentBackground = mWebBrowserOptions.isTransparentBackground();
		} else {
			isTransparentBackground = false;
		}
        
        init();
	}
	
	public void init() {
		if (isTransparentBackground) {
			mLoadingView.setBackgroundResource(android.R.color.transparent);
		}
		
		// The two looks are exclusive: a transparent background shows only the round progress
		// layout, otherwise the logo image and text show.
		mLoadingText.setVisibility(isTransparentBackground ? View.GONE : View.VISIBLE);
		mLoadingImageView.setVisibility(isTransparentBackground ? View.GONE : View.VISIBLE);
		mLoadingRound.setVisibility(isTransparentBackground ? View.VISIBLE : View.GONE);
		
		// Without options the layout's own image and the default loading string stay in place.
		if (mWebBrowserOptions != null) {
			mLoadingImageView.setImageResource(mWebBrowserOptions.getLoadingImageResourceID());
			// Only an animated drawable is started; the instanceof test also covers a null
			// drawable.
			if (mLoadingImageView.getDrawable() != null && mLoadingImageView.getDrawable() instanceof AnimationDrawable) {
				((AnimationDrawable)mLoadingImageView.getDrawable()).start();
			}
			
			mLoadingText.setText(mWebBrowserOptions.getLoadingText());
			mLoadingText.setTextColor(mWebBrowserOptions.getLoadingTextColor());
			mLoadingText.setTextSize(mWebBrowserOptions.getLoadingTextSize());
		}
	}
	
	/**
	 * Because mLoadingView is this page, this toggles the whole view, not just a child.
	 */
	public void setIsVisible(Boolean isVisible) {
		mLoadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
