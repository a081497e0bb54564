/*
 * Grid adapter for picking an answer. Each cell shows a letter image chosen by its position. Until
 * a selection index is set, a tap on a cell calls the question fragment's chooseOption with that
 * cell's position. After setSelectedIndex is given a value of 0 or more, cells drop their click
 * listeners; the chosen cell is shown pressed and the others as plain circles. release clears the
 * options, fragment, context and grid references, so it belongs after the grid has stopped using
 * this adapter.
 */
package app.proto;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.fragments.ClasswareQuestionFragment;

public class SelectionCharAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ClasswareQuestionFragment fragment = null;
	private String[] options = new String[0];
	private int selectedIndex = -1;
	private GridView grid = null;
	private Context context = null;
	private boolean locked = false;
	
	public SelectionCharAdapter(Context context, String[] options, ClasswareQuestionFragment fragment, GridView grid) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.grid = grid;
		
		if (options != null) {
			this.options = options;
		}
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int position) {
		return options[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classware_ques_selection_char_item, null);
			CharViewHolder holder = new CharViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageview_quiz_selection_char);
			holder.container = (LinearLayout)convertView.findViewById(R.id.linearlayout_quiz_selection_char);
			convertView.setTag(holder);
		}
		CharViewHolder holder = (CharViewHolder)convertView.getTag();
		
		// Only positions 0 to 3 have letter images. A recycled cell at a later position keeps the
		// image it showed before.
		switch (position) {
		case 0:
			holder.imageView.setBackgroundResource(R.drawable.a);
			break;
		case 1:
			holder.imageView.setBackgroundResource(R.drawable.b);
			break;
		case 2:
			holder.imageView.setBackgroundResource(R.drawable.c);
			break;
		case 3:
			holder.imageView.setBackgroundResource(R.drawable.d);
			break;
		}
		
		// Removing the listener once a selection exists keeps a second tap from reaching the
		// fragment.
		if (this.selectedIndex > -1) {
			holder.container.setOnClickListener(null);
			if (this.selectedIndex == position) {
				holder.container.setBackgroundResource(R.drawable.selection_press);
			}
			else {
				holder.container.setBackgroundResource(R.drawable.selection_circle);
			}
		}
		else {
			// The listener captures position, so tapping the third cell calls chooseOption(2).
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.chooseOption(position);
				}
				
			});
		}
		
		// In portrait each cell is half of the grid's current height, so two rows fill it.
		int configOrientation = context.getResources().getConfiguration().orientation;
		if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
			        AbsListView.LayoutParams.FILL_PARENT, grid.getHeight() / 2);
			convertView.setLayoutParams(params);
		}
		
		return convertView;
	}
	
	public void release() {
		options = null;
		fragment = null;
		context = null;
		grid = null;
	}
	
	/**
	 * The change appears only when the cells are next drawn. Any value of 0 or more locks the
	 * choice.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	
	class CharViewHolder {
		ImageView imageView;
		LinearLayout container;
	}
}
