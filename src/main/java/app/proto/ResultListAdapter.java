/*
 * List adapter for question results. Each row shows the option's lettered text, its share of the
 * total as a bar, the head count, and right or wrong marks. The constructor sums the counts into
 * the total. If choices or counts is null, or correct is negative, it keeps the empty defaults and
 * the list has no rows. Rows are recycled through a ResultHolder tag, so every branch of getView
 * sets both the row background and the icon, clearing whatever the reused row showed before.
 */
package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.view.PercentageView;

public class ResultListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private String[] choices = new String[0];
	private int[] counts = new int[0];
	private int selected = -1;
	
	private int correct = -1;
	private int total = 0;
	/**
	 * Unit text added after each count, read from the string resources.
	 */
	private String personLabel = "";
	
	public ResultListAdapter(Context context, String[] choices, int selected, int correct, int[] counts) {
		this.inflater = LayoutInflater.from(context);
		personLabel = context.getResources().getString(R.string.classware_person);
		if (choices == null || correct < 0 || counts == null) {
			return;
		}
		
		this.choices = choices;
		this.counts = counts;
		this.selected = selected;
		this.correct = correct;
		
		for (int count : counts) {
			total += count;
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
			convertView = this.inflater.inflate(R.layout.classware_ques_right_item, null);
			ResultHolder holder = new ResultHolder();
			holder.countText = (TextView)convertView.findViewById(R.id.textview_percentage_right_num);
			holder.percentageView = (PercentageView)convertView.findViewById(R.id.percentageview_right_choice);
			holder.choiceText = (TextView)convertView.findViewById(R.id.textview_classware_right_selection);
			holder.resultBackground = (LinearLayout)convertView.findViewById(R.id.linearlayout_classware_right_selection);
			holder.resultIcon = (ImageView)convertView.findViewById(R.id.imageview_classware_rightwrong);
			convertView.setTag(holder);
		}
		
		ResultHolder holder = (ResultHolder)convertView.getTag();
		// The prefix comes from OptionAdapter.labels by position; later choices continue the lettering.
		holder.choiceText.setText((position < OptionAdapter.labels.length ? OptionAdapter.labels[position] : (char) ('A' + position) + ". ") + choices[position]);
		// With counts {2, 1} and a total of 3: 200/3 = 66 and 100/3 = 33. Because integer division
		// rounds down, the shares shown can add up to less than 100.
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
		holder.percentageView.setPercentage(percentage);
		holder.countText.setText(this.counts[position] + personLabel);
		
		// Once a choice is made, the chosen row turns green if it is correct and red if not, and
		// every other row is transparent. The right icon goes on the chosen row when it is
		// correct, or on the correct row when the choice was wrong, and the wrong icon goes on a
		// wrong choice.
		if (this.selected != -1) {
			
			if (position == this.selected) {
				if (this.selected == this.correct) {
					holder.resultBackground.setBackgroundResource(R.drawable.green);
				}
				else {
					holder.resultBackground.setBackgroundResource(R.drawable.red);
				}
			}
			else {
				holder.resultBackground.setBackgroundColor(Color.TRANSPARENT);
			}
			
			if (position == this.selected && this.selected == this.correct) {
				holder.resultIcon.setBackgroundResource(R.drawable.right);
			}
			if (position == this.selected && this.selected != this.correct) {
				holder.resultIcon.setBackgroundResource(R.drawable.wrong);
			}
			if (position != this.selected && position == this.correct) {
				holder.resultIcon.setBackgroundResource(R.drawable.right);
			}
			if (position != this.selected && position != this.correct) {
				holder.resultIcon.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		else if (position == this.correct) {
				// With no choice made, only the correct row is highlighted, showing green with the
				// right icon.
				holder.resultBackground.setBackgroundResource(R.drawable.green);
				holder.resultIcon.setBackgroundResource(R.drawable.right);
		}
		else {
			// The background is reset here too, so a recycled row does not keep a green background
			// it had before.
			holder.resultBackground.setBackgroundColor(Color.TRANSPARENT);
			holder.resultIcon.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	class ResultHolder {
		private TextView countText;
		private PercentageView percentageView;
		private TextView choiceText;
		private LinearLayout resultBackground;
		private ImageView resultIcon;
	}
}
