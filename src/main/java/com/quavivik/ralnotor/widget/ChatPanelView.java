/*
 * Builds a paged grid of chat action buttons (photo picking, camera, mic, feedback, mobile live)
 * from two parallel lists of string and drawable resource ids. The buttons sit sixteen to a page
 * inside a ViewPager, with a row of dots marking the current page. The constructors store the
 * lists and call initView, which calls createPanel to inflate one GridView page per block and give
 * each page an ImageAdapter starting at that block's offset. Each ImageAdapter reads the outer
 * view's flags at bind time to enable or hide items. It also tags each icon with a ChatPanelType
 * code, which its click handler maps to a callback on the registered OnChatPanelListener. The flag
 * setters only store values, and updateChatPanel rebinds every page so the new values show.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.adapter.ChatPanelViewPagerAdapter;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.product.ProductType;

import java.util.ArrayList;
import java.util.List;

import app.proto.ProductRegistry;
import app.proto.FastClickChecker;
import app.proto.UserManager;

public class ChatPanelView extends LinearLayout{

	/**
	 * Receives the button taps; the click handler skips every callback while no listener is set.
	 */
	public interface OnChatPanelListener {
		void selectPhoto();
		void takePhoto();
		void gotoFeedback();
		void onMic();
		void onPrepareLive();
	}

	/**
	 * Codes stored as the icon's view tag in getView and switched on in its click handler, so the
	 * values must stay distinct.
	 */
	public interface ChatPanelType{
		int SELECT_PHOTO = 0;
		int TAKE_PHOTO = 1;
		int ON_WHEAT = 2;
		int FEEDBACK = 3;
		int MOBILE_LIVE = 4;
	}
	
	/**
	 * Grid cells per page; createPanel and ImageAdapter.getCount both use it to split the lists
	 * into pages.
	 */
	private static final int NUMBER_PANEL_ONEPAGE = 16;
	private Context mContext;
	private LinearLayout mLlPanelContainer;
	private ViewPager mVpPanel;
	private ChatPanelViewPagerAdapter mVpAdapter = new ChatPanelViewPagerAdapter();
	private OnChatPanelListener mOnPanelListener;
	private LinearLayout mLlcurrPage;
	/**
	 * Number of pages of this panel, set when its pages are built.
	 */
	private int numOfPage;
	/**
	 * String resource ids of item names, which getView compares against R.string constants to pick
	 * each item's behaviour; mThumPicList holds the drawable id for the same index, so it must be
	 * at least as long as this list.
	 */
	private List<Integer> mNameList = new ArrayList<Integer>();
	private List<Integer> mThumPicList = new ArrayList<Integer>();
	
	/**
	 * Feature flags read in ImageAdapter.getView; changing one has no effect on items already
	 * drawn until updateChatPanel rebinds them.
	 */
	private boolean mIsSupportCamera = true;
	private boolean mIsSupportPicture = true;
	private boolean mIsSupportArticle = true;
	private boolean mIsSupportPostAssignment = true;
	private boolean mIsAllowMic = true;
	/**
	 * When true and a user is logged in, the picture and camera items are disabled.
	 */
	private boolean mIsMute;
	private boolean mIsSupportShowFeedBack = false;
	/**
	 * Package-visible; it must be true for the mobile live item to be shown or to have its enabled
	 * state set.
	 */
	boolean isShowMobileLive = false;
	private boolean mIsSupportMobileLive = false;
	/** 职能点菜单 */
	static class ViewHolder{
		ImageView ivPic;
		TextView tvName;

		private ViewHolder() {}
	}
	
	public ChatPanelView(Context context, AttributeSet attrs, int defStyleAttr, List<Integer> nameList, List<Integer> thumPicList) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		mNameList = nameList;
		mThumPicList = thumPicList;
		initView();
	}

	/**
	 * Sets the lists and runs initView once.
	 */
	public ChatPanelView(Context context, AttributeSet attrs, List<Integer> nameList, List<Integer> thumPicList) {
		super(context, attrs);
		mContext = context;
		mNameList = nameList;
		mThumPicList = thumPicList;
		initView();

	}
	
	public ChatPanelView(Context context, List<Integer> nameList, List<Integer> thumPicList) {
		super(context);
		mContext = context;
		mNameList = nameList;
		mThumPicList = thumPicList;
		initView();
	}
	
	/**
	 * 开始 根据定制显示底板
	 * */
	private void initView() {
		// Inflated without a parent, so it is attached by the addView below, which runs only when
		// both lists are non-null; otherwise the panel stays empty and no pages are built.
		View view = LayoutInflater.from(mContext).inflate(R.layout.live_chat_panel, null);
		mLlPanelContainer = (LinearLayout) view.findViewById(R.id.ll_chat_panel);
		mVpPanel = (ViewPager) view.findViewById(R.id.vp_chat_panel);
		mLlcurrPage = (LinearLayout) view.findViewById(R.id.ll_panel_curr);
		if(mNameList != null && mThumPicList != null){
			ArrayList<View> tabListView = createPanel();
			mVpAdapter.setViews(tabListView);
			mVpPanel.setAdapter(mVpAdapter);
			mVpPanel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Page dots are redrawn on each page change.
					showCurrPagePoint(position, numOfPage);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			// The initial dots are drawn only for two or more pages, so with one page or none the
			// dot row stays empty.
			if (numOfPage > 1) {
				showCurrPagePoint(0, numOfPage);
			}
			
			this.addView(view);
		}
	}
	
	/**
	 * Call after any flag setter so existing items are rebound with the new enabled and visibility
	 * states.
	 */
	public void updateChatPanel(){
		refreshGridView();
	}
	
	public void setChatPanelListener(OnChatPanelListener onPanelListener) {
		mOnPanelListener = onPanelListener;
	}
	
	/**
	 * Returns one inflated page per block of sixteen names and sets numOfPage, which initView
	 * reads right after this call.
	 */
	private ArrayList<View> createPanel(){
		int listSize = mNameList.size();
		View tabView;
		ArrayList<View> tabListView = new ArrayList<View>();
		
		// Rounds the page count up: 20 names give 20/16 = 1 with remainder 4, so 2 pages; 16 names
		// give exactly 1 page; an empty list gives 0 pages.
		if(listSize%NUMBER_PANEL_ONEPAGE > 0){
			numOfPage = listSize/NUMBER_PANEL_ONEPAGE + 1;
		}else{
			numOfPage = listSize/NUMBER_PANEL_ONEPAGE;
		}
		for (int i = 0; i < numOfPage; i++) {
			tabView = LayoutInflater.from(mContext).inflate(R.layout.live_chat_panel_gridview, null);
			GridView gridView = (GridView) tabView.findViewById(R.id.gv_chat_panel);
			// Colour 0 is fully transparent, so tapped cells show no selection highlight.
			ColorDrawable cd = new ColorDrawable(0);  
			gridView.setSelector(cd);
			// Each page gets an adapter over its own block of 16 names.
			ImageAdapter adapter = new ImageAdapter(mContext);
			// The second page starts at index 16; with 20 names its getCount is min(16, 20 - 16) =
			// 4.
			adapter.mStart = i * NUMBER_PANEL_ONEPAGE;
			gridView.setAdapter(adapter);
		    tabListView.add(tabView);
		}
		
		return tabListView;
	}
	
	/**
	 * Reflects only the container inside the inflated layout, not this view's own visibility.
	 */
	public boolean isVisible(){
		return mLlPanelContainer.getVisibility() == View.VISIBLE;
	}
	
	public void hidePanel(){
		mLlPanelContainer.setVisibility(View.GONE);
	}
	
	public void showPanel(){
		mLlPanelContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置当前页点
	 * @param position
	 */
	private void showCurrPagePoint(int position, int pagerCount) {
		// Old dots are removed first, so each call leaves exactly pagerCount dots, and the dot at
		// position gets the highlighted drawable.
		mLlcurrPage.removeAllViews();
		for (int i = 0; i < pagerCount; i++) {
			LinearLayout pagePointLayout = new LinearLayout(mContext);
			
			ImageView pagePointImg  = new ImageView(mContext);
			if(i == position){
				pagePointImg.setBackgroundResource(R.drawable.live_pic_point2);
			} else {
				pagePointImg.setBackgroundResource(R.drawable.live_pic_point1);
			} 
			pagePointImg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			pagePointLayout.addView(pagePointImg);		
			//设置背景和当前页点的距离
			pagePointLayout.setPadding(10, 0, 10, 10);
			pagePointLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			mLlcurrPage.addView(pagePointLayout);
		}
	}
	
	/**
	 * Binds one page: cell i of the page maps to list index mStart + i, where mStart is set by
	 * createPanel before the adapter is attached.
	 */
	class ImageAdapter extends BaseAdapter {  
		private Context mContext;
		private LayoutInflater inflater;
		private int mStart;
		public ImageAdapter(Context c) {  
			mContext = c;
			inflater = LayoutInflater.from(c);
		}
		
		@Override
		public int getCount() {
			// The last page gets only the remainder of the list; every other page gets sixteen
			// cells.
			return Math.min(NUMBER_PANEL_ONEPAGE, mNameList.size() - mStart);
		}
		
		@Override
		public Object getItem(int position) {
			return mNameList.get(mStart + position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override  
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			
			// Recycled cells reuse the holder stored in their tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.live_item_chat_panel, null);
				viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_chat_panel_pic);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_chat_panel_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			viewHolder.tvName.setText(mContext.getResources().getString(mNameList.get(mStart + position)));
			viewHolder.ivPic.setBackgroundResource(mThumPicList.get(mStart + position));
			
			if(mNameList.get(mStart + position) == R.string.live_panel_picture){
				// Enabled for anyone not logged in; a logged-in user also needs picture support
				// and must not be muted.
				viewHolder.ivPic.setEnabled(!isLoginUser() || (mIsSupportPicture && !mIsMute));
				viewHolder.tvName.setEnabled(!isLoginUser() || (mIsSupportPicture && !mIsMute));
				viewHolder.ivPic.setTag(ChatPanelType.SELECT_PHOTO);
			}else if(mNameList.get(mStart + position) ==  R.string.live_panel_take_photo){
				viewHolder.ivPic.setEnabled(!isLoginUser() || (mIsSupportCamera && !mIsMute));
				viewHolder.tvName.setEnabled(!isLoginUser() || (mIsSupportCamera && !mIsMute));
				viewHolder.ivPic.setTag(ChatPanelType.TAKE_PHOTO);
			}else if(mNameList.get(mStart + position) ==  R.string.live_panel_on_wheat){
				// The mic and feedback items are hidden rather than disabled when their flag is
				// off.
				viewHolder.ivPic.setVisibility(mIsAllowMic ? VISIBLE : GONE);
				viewHolder.tvName.setVisibility(mIsAllowMic ? VISIBLE : GONE);
				viewHolder.ivPic.setTag(ChatPanelType.ON_WHEAT);
			}else if(mNameList.get(mStart + position) ==  R.string.live_panel_feed_back){
				viewHolder.ivPic.setVisibility(mIsSupportShowFeedBack ? VISIBLE : GONE);
				viewHolder.tvName.setVisibility(mIsSupportShowFeedBack ? VISIBLE : GONE);
				viewHolder.ivPic.setTag(ChatPanelType.FEEDBACK);
			}else if(mNameList.get(mStart + position) ==  R.string.live_panel_mobile_live){
				// Hidden when the product type is COMPANY or isShowMobileLive is false. For
				// example, a logged-in user with mobile live shown but unsupported sees the item
				// visible but disabled.
				int visibility = (ProductRegistry.INSTANCE.getProductType() != ProductType.COMPANY && isShowMobileLive) ? VISIBLE : GONE;
				if(isShowMobileLive){
					viewHolder.ivPic.setEnabled(!isLoginUser() || mIsSupportMobileLive);
					viewHolder.tvName.setEnabled(!isLoginUser() || mIsSupportMobileLive);
				}
				viewHolder.ivPic.setVisibility(visibility);
				viewHolder.tvName.setVisibility(visibility);
				viewHolder.ivPic.setTag(ChatPanelType.MOBILE_LIVE);
			}
			
			// A fresh listener replaces any earlier one on each bind; it reads the tag set above,
			// so the tag decides which callback fires.
			viewHolder.ivPic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps that FastClickChecker judges too fast are dropped.
					if(FastClickChecker.isFastClick()) {
						return;
					}
					
					switch ((int)v.getTag()) {
					case ChatPanelType.SELECT_PHOTO:
						if(mOnPanelListener != null){
							mOnPanelListener.selectPhoto();
						}
						break;
					case ChatPanelType.TAKE_PHOTO:
						if(mOnPanelListener != null){
							mOnPanelListener.takePhoto();
						}
						break;
					case ChatPanelType.FEEDBACK:
						if(mOnPanelListener != null){
							mOnPanelListener.gotoFeedback();
						}
						break;
					case ChatPanelType.ON_WHEAT:
						if(mOnPanelListener != null){
							mOnPanelListener.onMic();
						}
						break;
					case ChatPanelType.MOBILE_LIVE:
						if(mOnPanelListener != null){
							mOnPanelListener.onPrepareLive();
						}
						break;
					default:
						break;
					}
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Like the other setters below, this only stores the flag; call updateChatPanel to apply it.
	 */
	public void setMute(boolean isMute){
		mIsMute = isMute;
	}
	
	public void setIsSupportPicture(boolean isSupport){
		mIsSupportPicture = isSupport;
	}
	
	public void setIsSupportCamera(boolean isSupport){
		mIsSupportCamera = isSupport;
	}
	
	public void setIsSupportArticle(boolean isSupport){
		mIsSupportArticle = isSupport;
	}
	
	public void setIsSupportPostAssignment(boolean isSupport){
		mIsSupportPostAssignment = isSupport;
	}
	
	public void setIsAllowMic(boolean isAllow){
		mIsAllowMic = isAllow;
	}
	
	public void setIsSupportShowFeedback(boolean isSupport){
		mIsSupportShowFeedBack = isSupport;
	}
	
	public void setIsSupportMobileLive(boolean isSupport){
		mIsSupportMobileLive = isSupport;
	}
	public void setShowMobileLive(boolean isShow){
		isShowMobileLive = isShow;
	}
	/**
	 * Notifies the adapter of every page.
	 */
	private void refreshGridView() {
		// Returns early when the pager adapter holds no page list.
		if (mVpAdapter == null || mVpAdapter.views == null) {
			return;
		}
		
		for (int i = 0; i < mVpAdapter.views.size(); i++) {
			View view = mVpAdapter.views.get(i);
			GridView gv = (GridView)view.findViewById(R.id.gv_chat_panel);
			// Pages without a grid or an adapter are skipped before the cast.
			if (gv == null || gv.getAdapter() == null) {
				continue;
			}
			ImageAdapter adapter = (ImageAdapter)(gv.getAdapter());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A user counts as logged in when UserManager holds a login token; getView relies on this, so
	 * logged-out users always see the picture, camera and mobile live items enabled.
	 */
	private boolean isLoginUser(){
		return UserManager.getInstance().hasLoginToken();
	}
}
