/*
 * Shows vote results as rows with a letter label and choice text, a percentage bar and a head
 * count, with the user's own choice on a blue background. total is the sum of counts, recomputed
 * in the constructor and in setCounts, and getView derives each row's percentage from it. It
 * shares OptionAdapter.labels, so the lettering matches the options list.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.view.PercentageView;

/**
 * 类实现描述：投票结果単列
 * 
 */
public class PercentageResultAdapter extends BaseAdapter {
	private String[] choices = new String[0];
	private int[] counts = new int[0];
	private int selectedIndex = -1;
	private int total = 0;

	private LayoutInflater inflater;
	private String personLabel;

	public PercentageResultAdapter(Context context, String[] choices,
			int selectedIndex, int[] counts) {
		inflater = LayoutInflater.from(context);

		personLabel = context.getResources().getString(
				R.string.classware_person);

		// When choices or counts is null or selectedIndex is negative, the adapter keeps its empty
		// defaults and shows no rows.
		if (choices == null || selectedIndex < 0 || counts == null) {
			return;
		}

		this.choices = choices;
		this.selectedIndex = selectedIndex;
		this.counts = counts;
		for (int c : counts) {
			total += c;
		}

	}

	/**
	 * 更新各选项的人数并重新计算总数
	 */
	public void setCounts(int[] newCounts) {
		// Null is ignored, and the caller still has to call notifyDataSetChanged to redraw. The
		// new array needs an entry per choice, since getView indexes it by position.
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
		return choices.length;
	}

	@Override
	public Object getItem(int position) {
		return choices[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.classware_ques_result_item,
					null);

			ResultRowHolder holder = new ResultRowHolder();
			holder.numText = (TextView) convertView
					.findViewById(R.id.textview_percentage_result_num);
			holder.percentageView = (PercentageView) convertView
					.findViewById(R.id.percentageview_result_choice);

			holder.selectionText = (TextView) convertView
					.findViewById(R.id.textview_classware_result_selection);

			holder.selectionLayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_classware_result_selection);
			convertView.setTag(holder);
		}

		ResultRowHolder holder = (ResultRowHolder) convertView.getTag();
		// labels has four entries; later choices continue the lettering.
		holder.selectionText.setText((position < OptionAdapter.labels.length ? OptionAdapter.labels[position] : (char) ('A' + position) + ". ")
				+ choices[position]);
		int percentage = 0;
		if (total > 0) {
			// Example: counts {3, 1, 0} with total 4 give 300/4 = 75, 100/4 = 25, and 0 stays 0. A
			// count of 1 out of 200 would truncate to 0 and is shown as 1.
			percentage = ((counts[position] * 100) / total);
			if (percentage == 0 && counts[position] != 0) {
				percentage = 1;
			}
			if (percentage == 100 && counts[position] != total) {
				percentage = 99;
			}
		}
		holder.percentageView.setPercentage(percentage);

		// Shows the count followed by the localized person label.
		holder.numText.setText(counts[position] + personLabel);
		if (position == selectedIndex) {
			holder.selectionLayout.setBackgroundResource(R.drawable.blue);
		} else {
			// Color 0 is transparent, which clears any highlight a recycled row carries.
			holder.selectionLayout.setBackgroundColor(0);
		}

		return convertView;
	}

	class ResultRowHolder {
		LinearLayout selectionLayout;
		TextView selectionText; // 选项标识+选项内容

		PercentageView percentageView;
		TextView numText; // 选项选择人数
	}
}
