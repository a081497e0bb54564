/*
 * Grid adapter that shows how answers were spread over the options. Each cell shows its option's
 * share of the total as a circular percentage together with the raw count. The correct option uses
 * its own layout, and the learner's choice is marked with a tick. The total is summed from the
 * counts in the constructor and again in setCounts, and each cell works out its percentage from
 * its count and that total. In portrait, cells for wrong options are sized to half of the grid's
 * current height.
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

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.view.CirclePercentageBView;
import com.quavivik.ralnotor.lib.quiz.view.CirclePercentageView;

public class ResultGridAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private String[] labels = new String[0];
	private int selected = -1;
	private int[] counts = new int[0];
	private int total = 0;
	/**
	 * The default of -1 matches no position, so no cell gets the correct-option layout.
	 */
	private int correct = -1;
	private GridView grid = null;
	private Context context = null;
	
	public ResultGridAdapter(Context context, String[] labels, int selected, int[] counts, int correct, GridView grid) {
		this.inflater = LayoutInflater.from(context);
		if (labels != null)
			this.labels = labels;
		if (counts != null)
			this.counts = counts;
		this.correct = correct;
		this.selected = selected;
		for (int count : counts) {
			total += count;
		}
		this.grid = grid;
		this.context = context;
	}
	
	/**
	 * Null is ignored. Otherwise the counts are replaced and the total is summed again, so the
	 * percentages stay consistent. The grid only shows the change when it next draws.
	 */
	public void setCounts(int[] counts) {
		if (counts == null) {
			return;
		}
		this.counts = counts;
		this.total = 0;
		for (int count : counts) {
			this.total += count;
		}
	}

	@Override
	public int getCount() {
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// With counts {1, 199} and a total of 200: 1*100/200 = 0 is raised to 1, while 199*100/200
		// = 99 stays as it is.
		int count = this.counts[position];
		int percentage = 0;
		if (this.total > 0) {
			// Non-zero counts show at least 1%, and only the full total shows 100%
			percentage = this.counts[position] * 100 / this.total;
			if (percentage == 0 && this.counts[position] != 0) {
				percentage = 1;
			}
			if (percentage == 100 && this.counts[position] != this.total) {
				percentage = 99;
			}
		}
		// A new view is inflated on every call instead of reusing convertView, so a recycled cell
		// never keeps the other layout.
		if (this.correct == position) {
			convertView = inflater.inflate(R.layout.classware_ques_right_char_item, null);
			CirclePercentageBView percentageView = (CirclePercentageBView)convertView.findViewById(R.id.circlepercentagebview_quiz_selection_right);
			ImageView tickView = (ImageView)convertView.findViewById(R.id.imageview_quiz_selection_right_mychoice);
			// When no choice was made (selected is -1), the tick keeps whatever visibility the
			// layout gives it.
			if (this.selected > -1) {
				if (this.selected == position) {
					tickView.setVisibility(View.VISIBLE);
				}
				else {
					tickView.setVisibility(View.INVISIBLE);
				}
			}
			percentageView.setPercentage(percentage, count);
		}
		else {
			convertView = inflater.inflate(R.layout.classware_ques_result_char_item, null);
			CirclePercentageView percentageView = (CirclePercentageView)convertView.findViewById(R.id.circlepercentageview_quiz_selection_result);
			ImageView tickView = (ImageView)convertView.findViewById(R.id.imageview_quiz_selection_result_mychoice);
			if (this.selected > -1) {
				if (this.selected == position) {
					tickView.setVisibility(View.VISIBLE);
				}
				else {
					tickView.setVisibility(View.INVISIBLE);
				}
			}
			percentageView.setPercentage(percentage, count);
			int configOrientation = this.context.getResources().getConfiguration().orientation;
			if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
			        AbsListView.LayoutParams.FILL_PARENT, this.grid.getHeight() / 2);
				convertView.setLayoutParams(params);
			}
		}
		
		return convertView;
	}

}
