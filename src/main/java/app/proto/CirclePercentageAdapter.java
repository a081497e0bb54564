/*
 * Fills a GridView with one circular percentage row per vote option and marks the user's chosen
 * option with an image. The constructor and setCounts keep a running total, and getView turns each
 * count into a whole-number share of it for CirclePercentageView. counts is indexed by row
 * position, so it needs an entry for every option.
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
import com.quavivik.ralnotor.lib.quiz.view.CirclePercentageView;

/**
 * 类实现描述：圆形投票结果単列
 * 
 */

public class CirclePercentageAdapter extends BaseAdapter {
	private String[] options = new String[0];
	private int selectedIndex = -1;
	private int[] counts = new int[0];
	private int total = 0;
	private GridView gridView = null;
	private Context context = null;

	private LayoutInflater inflater;

	/**
	 * A null options array gives zero rows. Null counts become zeros of the options' length, so
	 * every row shows 0. total is summed once here.
	 */
	public CirclePercentageAdapter(Context context, String[] options,
			int selectedIndex, int[] counts, GridView gridView) {
		inflater = LayoutInflater.from(context);

		if (options != null) {
			this.options = options;
		}
		if (counts != null) {
			this.counts = counts;
		} else {
			this.counts = new int[this.options.length];
		}
		this.selectedIndex = selectedIndex;

		for (int c : this.counts) {
			total += c;
		}

		this.gridView = gridView;
		this.context = context;
	}

	/**
	 * 更新各选项的人数并重新计算总数
	 */
	public void setCounts(int[] newCounts) {
		// A null array is ignored and the old counts stay. The grid is not refreshed here, so the
		// caller has to call notifyDataSetChanged afterwards.
		if (newCounts == null) {
			return;
		}
		this.counts = newCounts;
		total = 0;
		for (int c : counts) {
			total += c;
		}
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
			convertView = inflater.inflate(
					R.layout.classware_ques_result_char_item, null);
			CircleRowHolder holder = new CircleRowHolder();

			holder.selectionImage = (ImageView) convertView
					.findViewById(R.id.imageview_quiz_selection_result_mychoice);
			holder.percentageView = (CirclePercentageView) convertView
					.findViewById(R.id.circlepercentageview_quiz_selection_result);

			convertView.setTag(holder);
		}

		CircleRowHolder holder = (CircleRowHolder) convertView.getTag();
		// With no selection (-1), the marker's visibility is not touched and stays as the layout
		// inflated it.
		if (selectedIndex > -1) {
			if (selectedIndex != position) {
				holder.selectionImage.setVisibility(View.INVISIBLE);
			} else {
				holder.selectionImage.setVisibility(View.VISIBLE);
			}
		}
		int count = counts[position];
		int percentage = 0;
		if (total > 0) {

			// Integer division truncates. For counts {1, 199}, 100/200 = 0 is raised to 1 so a
			// nonzero count never shows 0%, and 19900/200 = 99.
			percentage = ((counts[position] * 100) / total);
			if (percentage == 0 && counts[position] != 0) {
				percentage = 1;
			}
			// 100% is shown only when this option holds the whole total.
			if (percentage == 100 && counts[position] != total) {
				percentage = 99;
			}
		}
		holder.percentageView.setPercentage(percentage, count);

		// In portrait each row takes half the grid's current height, so two rows fill it. Other
		// orientations leave the row's layout params untouched.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, gridView.getHeight() / 2));
		}
		return convertView;

	}

	class CircleRowHolder {
		ImageView selectionImage;
		CirclePercentageView percentageView;
	}
}
