/*
 * Builds and drives the error view shown when a web page fails to load. The constructor inflates
 * the fail layout into itself and applies default styling. It reads the transparency and
 * action-bar flags from the optional options, wires the close and retry clicks to a listener, then
 * calls init. init applies option-specific text and images and hides the page. Callers then change
 * what shows through updateStatus or setIsVisible.
 */
package com.quavivik.browser.view.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.commbrowser.R;

import app.proto.AppConfig5;
import app.proto.Logger;

public class FailPage extends LinearLayout{

	private Boolean isTransparentBackground;
	
	private TextView mFailText;
	
	private Button mRetryButton;

	private ImageView mCloseImageView;
	
	private ImageView mFailImageView;

	private View mFailView;
	
	private Boolean isShowActionBar;
	
	private BaseWebBrowserOptions mWebBrowserOptions;
	
	public FailPage(Context context, BaseWebBrowserOptions options) {
		this(context, null, options);
	}

	public FailPage(Context context, AttributeSet attrs, BaseWebBrowserOptions options) {
		this(context, attrs, 0, options);
	}

	public FailPage(Context context, AttributeSet attrs, int defStyle, BaseWebBrowserOptions options) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this layout itself, so mFailView is the
        // FailPage, and hiding it hides the whole page.
        mFailView = inflater.inflate(R.layout.web_browser_fail_view, this, true);

        mFailImageView = (ImageView) mFailView.findViewById(R.id.logo_image_view);
        mFailText = (TextView) mFailView.findViewById(R.id.fail_text_view);
        mCloseImageView = (ImageView) mFailView.findViewById(R.id.web_browse_close_button);
        mRetryButton = (Button) mFailView.findViewById(R.id.web_view_retry_button);
        
        mRetryButton.setBackgroundResource(R.drawable.wb_retry_button_background);
        mCloseImageView.setImageResource(R.drawable.web_browser_btn_close);
        // The colour comes from the app-wide context held by AppConfig5, not from the context
        // passed in.
        mFailText.setTextColor(AppConfig5.getInstance().getContext().getResources().getColor(R.color.web_browser_loadingView_text_color));
        
        // Retry stays hidden until updateStatus or setIsVisible shows it.
        mRetryButton.setVisibility(View.GONE);
        
        mWebBrowserOptions = options;
        
        // Without options the page is opaque and assumes an action bar is shown, which keeps the
        // close icon hidden in setIsVisible.
        if (mWebBrowserOptions != null) {
			isTransparentBackground = mWebBrowserOptions.isTransparentBackground();
		} else {
			isTransparentBackground = false;
		}
        
        if (mWebBrowserOptions != null) {
        	isShowActionBar = mWebBrowserOptions.isShowActionBar();
        	
		} else {
			isShowActionBar = true;
		}
        
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it can be set after construction; clicks
				// before then are ignored.
				if (mOnFailViewClickListener != null) {
					mOnFailViewClickListener.onCloseClicked();
				}
			}
		});
        
        mRetryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnFailViewClickListener != null) {
					mOnFailViewClickListener.onRetryClicked();
				}
			}
		});
        
        init(context);
	}

	OnFailViewClickListener mOnFailViewClickListener;
	
	/**
	 * Option values override the defaults set in the constructor; with null options only the logo
	 * image is set.
	 */
	public void init(Context context) {
		
		if (isTransparentBackground) {
			mFailView.setBackgroundResource(android.R.color.transparent);
		}
		
		if (mWebBrowserOptions != null) {
			mRetryButton.setText(mWebBrowserOptions.getLoadFailRetryButtonText());
			mRetryButton.setBackgroundResource(mWebBrowserOptions.getLoadFailRetryButtonImageResourceID());
			mRetryButton.setTextColor(mWebBrowserOptions.getLoadFailRetryButtonTextColor());
			mRetryButton.setTextSize(mWebBrowserOptions.getLoadFailRetryButtonTextSize());
			
			mFailText.setText(mWebBrowserOptions.getLoadFailText());
			mFailText.setTextColor(mWebBrowserOptions.getLoadFailTextColor());
			mFailText.setTextSize(mWebBrowserOptions.getLoadFailTextSize());
		}
		
    	mFailImageView.setImageResource(mWebBrowserOptions == null ? R.drawable.web_browser_quavivik_logo : mWebBrowserOptions.getLoadFailImageResourceID());
    	
		// The instanceof test is already false for a null drawable, so only animated images are
		// started.
		if(mFailImageView.getDrawable() != null && mFailImageView.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable)mFailImageView.getDrawable()).start();
		}
		
		// The page starts hidden until a status update or setIsVisible shows it.
		mFailView.setVisibility(View.GONE);
	}
	
	/**
	 * errorInfo must not be null, since toString is called on it. An empty errorInfo falls back to
	 * the default fail string. For example, STATUS_ERROR with "" shows that string, retry, and no
	 * close icon. STATUS_LOADING matches no case and leaves the view unchanged.
	 */
	public void updateStatus(LoadingStatus status, CharSequence errorInfo) {
		switch (status) {
		case STATUS_ERROR:
			setVisibility(View.VISIBLE);
			mFailImageView.setVisibility(View.VISIBLE);
			mFailText.setText(R.string.web_browser_loading_fail);
			
            mCloseImageView.setVisibility(View.GONE);
			mRetryButton.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(errorInfo.toString())){
				mFailText.setText(R.string.web_browser_loading_fail);
			}else{
				mFailText.setText(errorInfo);
			}
			break;
			
			
		// Full error also shows the close icon and relabels retry as refresh; that label stays for
		// later STATUS_ERROR calls, which do not reset it.
		case STATUS_FULL_ERROR:
			setVisibility(View.VISIBLE);
			mFailImageView.setVisibility(View.VISIBLE);
            mCloseImageView.setVisibility(View.VISIBLE);
            mRetryButton.setText(R.string.web_browser_refresh);
            mRetryButton.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(errorInfo.toString())){
				mFailText.setText(R.string.web_browser_loading_fail);
			}else{
				mFailText.setText(errorInfo);
			}
			break;
			
		case STATUS_GONE:
			setVisibility(View.GONE);
			break;
			
		}
	}

	public void setOnLoadingViewClickListener(OnFailViewClickListener listener) {
		mOnFailViewClickListener = listener;
	}
	
	public Button getRetryButton() {
		return mRetryButton;
	}
	
	public ImageView getCloseImageView() {
		return mCloseImageView;
	}
	
	/**
	 * Retry shows only when visible on an opaque background, and close only when visible with no
	 * action bar. For example, a transparent page with isVisible true shows image and text but no
	 * retry.
	 */
	public void setIsVisible(Boolean isVisible) {
		Logger.d("mfailpage setvisible: " + isVisible);
		mFailView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		mFailText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		mFailImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		mRetryButton.setVisibility(isVisible && !isTransparentBackground ? View.VISIBLE : View.GONE);
		mCloseImageView.setVisibility(!isShowActionBar && isVisible ? View.VISIBLE : View.GONE);
	}
	
	public interface OnFailViewClickListener {
		void onRetryClicked();
		void onCloseClicked();
	}
}
