/*
 * Shows a swipeable full-screen gallery of the ZoomImage list passed in the Intent, with an
 * "n/total" counter and a button that copies the current image out of the image loader's cache.
 * onCreate tints the action bar with colors from ChoosePhotoDialog2, then runs readIntent,
 * findViews, bindListeners and setupViews in that order, because each step uses fields set by an
 * earlier one. The pager adapter builds one PhotoView per page and loads it through HJImageLoader.
 * onPageSelected keeps mCurrentPosition on the page shown, and onClick uses it to pick the image
 * to save; tapping a photo closes the activity.
 */
package com.quavivik.imageselector.zoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.imageselector.R;

import java.io.File;
import java.util.ArrayList;

import app.proto.ChoosePhotoDialog2;
import app.proto.FileNameUtils;
import app.proto.Logger;
import com.nostra13.universalimageloader.utils.StorageUtils;
import app.proto.ToastUtils;
import com.quavivik.ralnotor.widget.ViewPagerFixed;
import uk.co.senab.photoview.PhotoView;

import org.apache.commons.io.FileUtils;

/**
 * 查看大图
 * 
 */
public class ZoomImageActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final String TAG = "ZoomImageActivity";
	/**
	 * Intent extra keys shared by start, startAtPosition and readIntent.
	 */
	private static final String EXTRA_IMAGE_LIST = "bundle_zoom_image_list";
	private static final String EXTRA_FIRST_NUMBER = "bundle_zoom_image_first_number";

	private ArrayList<ZoomImage> mImageList;
	private ViewPagerFixed mViewPager;

	/**
	 * 第几张图片
	 */
	private TextView mNumberText;

	private ZoomImagePagerAdapter mAdapter;

	private Button mSaveButton;

	/**
	 * Page index last reported to onPageSelected; onClick reads it to choose the image to save.
	 */
	private int mCurrentPosition;

	private int mFirstNumber;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_selector_activity_zoom_image);

		getHJActionBar().getActionIcon().setColorFilter(
				ChoosePhotoDialog2.getInstance().createColorFilter());
		getHJActionBar().getRootView().setBackgroundColor(

		ChoosePhotoDialog2.getInstance().getTitleColor());
		getHJActionBar().getTitleText().setTextColor(
				ChoosePhotoDialog2.getInstance().getBackgroundColor());

		readIntent();
		findViews();
		bindListeners();
		setupViews();
	}

	private void bindListeners() {
		mViewPager.setOnPageChangeListener(this);
		mSaveButton.setOnClickListener(this);
	}

	private void findViews() {
		mViewPager = (ViewPagerFixed) findViewById(R.id.view_pager_fixed);
		mNumberText = (TextView) findViewById(R.id.number);
		mSaveButton = (Button) findViewById(R.id.save_image_button);
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			mImageList = (ArrayList<ZoomImage>) intent
					.getSerializableExtra(EXTRA_IMAGE_LIST);

			mFirstNumber = intent.getIntExtra(EXTRA_FIRST_NUMBER, 0);
		}
	}

	private void setupViews() {
		mAdapter = new ZoomImagePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		// An out-of-range start falls back to the first page: with 3 images, mFirstNumber 5 opens
		// page 0.
		mViewPager
				.setCurrentItem(mFirstNumber < mImageList.size() ? mFirstNumber
						: 0);
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		// Sets mCurrentPosition for the opening page directly, so the save button targets the
		// shown image before any swipe.
		onPageSelected(mViewPager.getCurrentItem());
		// This sets the counter from the page actually shown, so a fallback to 0 shows "1/3".
		mNumberText.setText((mCurrentPosition + 1) + "/" + mImageList.size());
	}

	private String resolveUrl(ZoomImage image) {
		String url = null;
		if (!TextUtils.isEmpty(image.getUrl())) {
			url = image.getUrl();
		} else if (!TextUtils.isEmpty(image.getLocalPath())) {
			url = "file://" + image.getLocalPath();
		} else {
			throw new IllegalStateException("url or path could not be both null");
		}
		return url;
	}

	/**
	 * Each page's PhotoView is also the key object returned by instantiateItem, so
	 * isViewFromObject compares by identity and destroyItem removes the object itself as a view.
	 */
	class ZoomImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Logger.d(TAG, " destroyItem position = " + position);
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView view = new PhotoView(ZoomImageActivity.this);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			view.setBackgroundColor(Color.BLACK);
			String url = resolveUrl(mImageList.get(position));
			try {
				 // An OutOfMemoryError while loading is caught, so the page is still added,
				 // showing only its black background.
				 HJImageLoader.displayImage(url,
		                 view);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(view);

			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds all pages.
			return POSITION_NONE;
		}
	}

	/**
	 * 打开ZoomImageActivity
	 * @param context 
	 * @param imageList 图片列表
	 */
	public static void start(Context context, ArrayList<ZoomImage> imageList) {
		// No EXTRA_FIRST_NUMBER is set, so readIntent defaults it to 0 and the gallery opens at
		// the first image.
		Intent intent = new Intent(context, ZoomImageActivity.class);
		intent.putExtra(EXTRA_IMAGE_LIST, imageList);
		context.startActivity(intent);
	}

	/**
	 * 打开并指定浏览的图片位置
	 * @param context 
	 * @param imageList 图片列表
	 * @param position 指定浏览的图片位置
	 */
	public static void startAtPosition(Context context,
			ArrayList<ZoomImage> imageList, int position) {
		Intent intent = new Intent(context, ZoomImageActivity.class);
		intent.putExtra(EXTRA_IMAGE_LIST, imageList);
		intent.putExtra(EXTRA_FIRST_NUMBER, position);
		// With SINGLE_TOP, an instance already on top of the task is reused, and onCreate (and
		// with it readIntent) does not run again for this intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPosition = position;
		// The counter is 1-based: position 0 of 3 images shows "1/3".
		mNumberText.setText((position + 1) + "/" + mImageList.size());
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.save_image_button) {
			// Saves only when the stored position is still inside the list.
			if (mCurrentPosition < mImageList.size()) {
				ZoomImage image = mImageList.get(mCurrentPosition);
				saveImage(image);
			}
		}
	}

	/**
	 * Builds the path cache dir + "/images/" + generated name + ".jpg" and copies the loader's
	 * cached file for the image's url there. Any exception from the copy shows the failure toast,
	 * and the success toast names the directory.
	 */
	private void saveImage(ZoomImage image){
		String dir = StorageUtils.getCacheDirectory(this) + File.separator + "images";
		String name = FileNameUtils.create() + ".jpg";
		String savePath = dir + File.separator + name;
		File file = HJImageLoader.getCachedFile(resolveUrl(image));
		File saveFile = new File(savePath);
		try {
			FileUtils.copyFile(file, saveFile);
			ToastUtils.show(this, getString(R.string.image_selector_save_image_success, dir));
		}catch(Exception e){
			ToastUtils.show(this, getString(R.string.image_selector_save_image_fail));
			e.printStackTrace();
		}
	}
	
}
