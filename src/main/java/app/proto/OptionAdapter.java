/*
 * Shows choice texts in a list, each prefixed with a letter label, and highlights at most one row.
 * The selection is an index that setOptions resets to -1. getView sets both text color and
 * background on every path, so recycled views never keep another row's highlight. Colors are
 * resolved once, in the constructor.
 */
package app.proto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.ralnotor.lib.quiz.R;

/**
 * 类实现描述：设置选项
 * 
 */
public class OptionAdapter extends BaseAdapter {
	/**
	 * Prefixes for the first four option positions; later positions continue the lettering in getView.
	 */
	public static final String[] labels = { "A. ", "B. ", "C. ", "D. " };

	private String[] options = new String[0];
	private int selectedIndex = -1;
	private int normalColor;
	private int selectedColor;

	private LayoutInflater inflater;

	public OptionAdapter(Context context, String[] options) {
		inflater = LayoutInflater.from(context);

		normalColor = context.getResources().getColor(
				R.color.textview_classware_selection_color);
		selectedColor = context.getResources().getColor(
				R.color.classware_selection_text_selected);

		if (this.options == null) {
			return;
		}
		// Stores the array as given, null included; getCount then reports zero rows.
		this.options = options;
	}

	public void setOptions(String[] options) {
		if (options == null) {
			return;
		}
		this.options = options;
		// New options make the old index meaningless, so the selection is cleared.
		selectedIndex = -1;
	}

	public void setSelectedIndex(int selectedIndex) {
		// Only stores the index; nothing is redrawn until the adapter is notified.
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.length;
	}

	@Override
	public Object getItem(int position) {
		return options == null ? null : options[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.classware_ques_selection_item, null);

			OptionHolder holder = new OptionHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.textview_classware_selection);
			convertView.setTag(holder);
		}

		OptionHolder holder = (OptionHolder) convertView.getTag();
		// Positions past the table continue by char arithmetic: position 4 gives 'A' + 4 = 'E', so
		// the row reads "E. " followed by the option.
		String content = (position < labels.length ? labels[position] : (char) ('A' + position) + ". ") + options[position];
		holder.text.setText(content);
		// With no selection, every row gets the normal styles.
		if (selectedIndex < 0) {
			holder.text.setTextColor(normalColor);
			holder.text.setBackgroundResource(R.drawable.classware_selection_bg);
			return convertView;
		}

		// A selectedIndex past the last row leaves every row normal.
		if (selectedIndex == position) {
			holder.text.setTextColor(selectedColor);
			holder.text.setBackgroundResource(R.drawable.classware_selection_bg_selected);
		} else {
			holder.text.setTextColor(normalColor);
			holder.text.setBackgroundResource(R.drawable.classware_selection_bg);
		}

		return convertView;
	}

	class OptionHolder {
		TextView text;
	}
}
