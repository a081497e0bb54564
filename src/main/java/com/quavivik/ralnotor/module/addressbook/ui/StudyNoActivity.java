/*
 * Shows the user's studies as a list sorted by the pinyin of each study name, and opens the study
 * screen when a row is tapped. onCreate inflates the layout, wires the views and hands loadStudies
 * to MainScheduler. loadStudies fills and sorts studyList, then posts updateAdapter to the UI
 * thread, which builds the adapter on its first call and only refreshes it after that. A priority
 * listener is registered in onCreate and removed in onDestroy, and it closes the screen once no
 * login token remains.
 */
package com.quavivik.ralnotor.module.addressbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.ralnotor.module.message.ui.StudyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.ListenerRegistry4;
import app.proto.MainScheduler;
import app.proto.PinyinUtils;
import app.proto.PrioritizedListener;
import app.proto.ProxyFactory;
import app.proto.StudyListAdapter;
import app.proto.StudyPinyinComparator;
import app.proto.UserManager;

public class StudyNoActivity extends SlideActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView listView;
	private TextView titleView;
	private StudyListAdapter adapter;
	/**
	 * Backing list for the rows. loadStudies only appends to it and sorts it, and onItemClick
	 * reads from it by the clicked position.
	 */
	private List<StudyVo> studyList = new ArrayList<StudyVo>();
	private ImageView backButton;
	private TextView emptyTextView;
	private View emptyView;
	
	/**
	 * Orders studies by the pinyin that loadStudies sets on each one. It is created in initViews
	 * and created again in sortStudies if it is still null.
	 */
	private StudyPinyinComparator comparator;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_address_study);
		initViews();
		// loadStudies is handed to MainScheduler instead of being called here. It posts the
		// adapter update back to the UI thread itself.
		MainScheduler.getInstance().executeCommon(new Runnable()
		{
			@Override
			public void run() 
			{
				loadStudies();
			}
		});

        // Paired with removePriorityListener in onDestroy, so the listener is registered only
        // while this screen exists.
        ListenerRegistry4.getInstance().addPriorityListener(finishListener);
	}
	
	private void initViews()
	{
		listView = (ListView) findViewById(R.id.listview_study_address_book);
		backButton = (ImageView) findViewById(R.id.image_back);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		emptyView = findViewById(R.id.emptyDataView);
		// The message text is looked up inside the empty-state view, not in the whole layout.
		emptyTextView  = (TextView) emptyView.findViewById(R.id.emptyDataTextView);
		emptyTextView.setText(getString(R.string.no_study_info));
		titleView.setText(getString(R.string.address_book_study));
		backButton.setVisibility(View.VISIBLE);
		comparator = new StudyPinyinComparator();

		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		
	}
	
	/**
	 * The first call creates the adapter and attaches the empty view. Later calls only tell the
	 * existing adapter that the data changed. This method is reached only through
	 * notifyListChanged, so it runs on the UI thread.
	 */
	private void updateAdapter()
	{
		if(adapter == null)
		{
			adapter = new StudyListAdapter(this, studyList);
			listView.setAdapter(adapter);
			listView.setEmptyView(emptyView);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each study gets its pinyin from its name before sorting, because the comparator needs that
	 * key. A null list skips the fill and sort but still triggers an adapter update, so the
	 * adapter and its empty view are set up either way.
	 */
	final void loadStudies()
	{
		List<StudyVo> list = ProxyFactory.getInstance().getSettingsManager().getStudyList();
		if(list != null)
		{
			for(StudyVo vo : list)
			{
				vo.setPinyin(PinyinUtils.toPinyin(vo.getStudyName()));
			}
			
			studyList.addAll(list);
			sortStudies(studyList);
		}
		notifyListChanged();
	}

	/**
	 * Sorts in place. An exception from the comparator is printed and swallowed, and the list is
	 * still shown afterwards.
	 */
	private void sortStudies(List<StudyVo> array) {
		if(comparator == null)
		{
			comparator = new StudyPinyinComparator();
		}
		try
		{
			Collections.sort(array, comparator);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Posts the adapter work to the UI thread, because loadStudies is run through the scheduler
	 * rather than called directly.
	 */
	private void notifyListChanged()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				StudyNoActivity.this.updateAdapter();
			}
		});
	}

	// Closes this screen once the user is no longer logged in.
	private PrioritizedListener finishListener = new PrioritizedListener(ListenerPriority.LOWEST) {
		// The screen closes only when the login token is gone. Any other notification leaves it
		// open.
		@Override
		public void onNotify() {
			if(!UserManager.getInstance().hasLoginToken()){
				StudyNoActivity.this.finish();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		ListenerRegistry4.getInstance().removePriorityListener(finishListener);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is wired to this listener in initViews. The close animation is
		// applied after finish.
		if(v.getId() == R.id.image_back)
		{
			finish();
			ActivityNavigator.applyCloseAnimation(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// position indexes studyList directly, because the adapter was built on that list.
		StudyVo vo = studyList.get(position);
		Intent intent = new Intent();
		// The study id is sent together with the Study domain and category values, so the subject
		// is marked as a study.
		intent.putExtra("extra_subject_id", vo.getStudyId());
		intent.putExtra("extra_subject_domain", MessageVo.DOMAIN.Study.getValue());
		intent.putExtra("extra_category", MessageVo.CATEGORY.Study.getValue());
		intent.setClass(this, StudyActivity.class);
		startActivity(intent);
		ActivityNavigator.applyOpenAnimation(this);
	}
	
	
}
