/*
 * Shows one courseware page: an image loaded from the URL that the PptVo returns for this page's
 * position, a progress bar during loading, and a WBHolderView laid over the image. The caller sets
 * the PptVo and calls bindPosition, which also looks up the child views, before loadImage. Results
 * go to OnPPTPreviewListener: loaded with the bitmap's size, or unavailable when the URL is empty.
 * When a load fails, the PptVo is asked to change CDN for this position and the load starts again;
 * relayoutWhiteBoard then sizes and centers the holder from outside.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.business.tgroup.ppt.object.PptVo;
import com.quavivik.ralnotor.live.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.proto.ImageLoaderHelper;
import app.proto.Logger4;

public class CoursewareView extends RelativeLayout {

	private static final String TAG = "CoursewareView";

	/**
	 * Page index, used for the URL lookup, log lines, the image view's id and the holder's tag.
	 */
	private int position;
	private ImageView pptImageView;
	private ProgressBar progressBar;
	private PptVo pptVo;

	public void setPptVo(PptVo pptVo) {
		this.pptVo = pptVo;
	}

	public int getPosition() {
		return position;
	}

	private WBHolderView whiteBoardView;

	public void setOnPPTPreviewListener(OnPPTPreviewListener listener) {
		this.listener = listener;
	}

	private OnPPTPreviewListener listener;

	public CoursewareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoursewareView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The constructors find no child views, so the three view fields stay null until this runs;
	 * every other method that touches them depends on it having been called.
	 */
	public void bindPosition(int position) {
		this.position = position;
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		pptImageView = (ImageView) findViewById(R.id.pptImageView);
		whiteBoardView = (WBHolderView) findViewById(R.id.whiteBoardView);

	}

	public void loadImage() {

		// Without a PptVo nothing loads and no listener callback fires.
		if (null == pptVo) {
			return;
		}

		String url = pptVo.getImageUrl(position);
		Logger4.d(TAG, "ppt url = " + url);
		// A null or empty URL reports the page as unavailable and returns before any view
		// visibility or id is changed.
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onPPTUnavailable(position);
			}
			return;
		}

		// The image view's id is replaced by the position, so after this a later
		// findViewById(R.id.pptImageView) no longer matches it. The holder is tagged with the
		// position, e.g. "ppt_wb_3" for page 3.
		pptImageView.setId(position);
		whiteBoardView.setTag("ppt_wb_" + position);

		ImageLoaderHelper.getPptPicLoader().displayImage(url,
				pptImageView, ImageLoaderHelper.getPptPicLoader()
						.createDefaultOptions(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						Logger4.d(TAG, "onLoadingStarted:" + position);
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						Logger4.d(TAG, "onLoadingFailed:" + position);
						// changeCdn runs before the recursive loadImage, so the retry reads
						// whatever URL the PptVo now returns for this position. Both views stay
						// hidden with the progress bar shown until some attempt completes, and
						// attempts repeat for as long as loads keep failing.
						pptVo.changeCdn(position);
						progressBar.setVisibility(View.VISIBLE);

						pptImageView.setVisibility(View.INVISIBLE);
						whiteBoardView.setVisibility(View.INVISIBLE);
						loadImage();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						Logger4.d(TAG, "onLoadingComplete:" + position);
						pptImageView.setVisibility(View.VISIBLE);
						whiteBoardView.setVisibility(VISIBLE);

						pptImageView.setImageBitmap(loadedImage);
						progressBar.setVisibility(GONE);

						// The reported size is the decoded bitmap's, e.g. 1280 and 720, and the
						// caller can feed it into relayoutWhiteBoard.
						if (listener != null) {
							listener.onPPTLoaded(position,
									loadedImage.getWidth(),
									loadedImage.getHeight());
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						Logger4.d(TAG, "onLoadingCancelled:" + position);
					}
				});

	}

	public void relayoutWhiteBoard(final int width, final int height) {
		Logger4.d(TAG, "reLayoutWhiteBoard width = " + width + ", height = "
				+ height);

		// updateRange is applied at once, while the layout change is queued on the holder and runs
		// only after the current message finishes.
		whiteBoardView.updateRange(width, height);

		whiteBoardView.post(new Runnable() {
			@Override
			public void run() {
				// The posted block can run after the host has gone away, so it stops if the
				// context is null or is an Activity that is finishing or destroyed.
				if (null == getContext()) {
					return;
				}

				Context context = getContext();
				if (context instanceof Activity) {
					Activity activity = (Activity) getContext();
					if (activity.isFinishing()
							|| activity.isDestroyed()) {
						return;
					}
				}
				LayoutParams params = (LayoutParams) whiteBoardView
						.getLayoutParams();
				// The holder is centered in this layout with exact pixel width and height, e.g.
				// 800 by 450, rather than matching the image view.
				params.addRule(CENTER_IN_PARENT);
				params.width = width;
				params.height = height;
				whiteBoardView.setLayoutParams(params);
				whiteBoardView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void refreshWhiteBoard() {
		whiteBoardView.clear();
	}

	/**
	 * Releases the holder's painter and drops the bitmap reference; it needs bindPosition to have
	 * run first.
	 */
	public void destroy() {
		Logger4.d(TAG, "destroy: position = " + position);
		whiteBoardView.destroyPainter();
		pptImageView.setImageBitmap(null);
	}

	public WBHolderView getWhiteBoardView() {
		return whiteBoardView;
	}

	public interface OnPPTPreviewListener {
		void onPPTLoaded(int position, int width, int height);

		void onPPTUnavailable(int position);
	}
}
