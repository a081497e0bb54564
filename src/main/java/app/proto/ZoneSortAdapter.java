/*
 * Builds each row of a sort pop-up from a SelectablePopItem, reusing recycled rows. The three
 * constructor ids name the text, selection-mark and divider views inside the row layout that the
 * inherited item configuration supplies. Text colours and the first and last rows' backgrounds
 * also come from that configuration, where 0 means none is set.
 */
package app.proto;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.widget.popwindow.ListPopWindowAdapter;

/**
 * The zone's sort pop-up rows: the text, a mark on the selected sort and a line between rows,
 * coloured and backed as the item configuration says. Items are SelectablePopItem.
 */
public class ZoneSortAdapter extends ListPopWindowAdapter {

    private final int textIdResId;
    private final int indexIdResId;
    private final int lineIdResId;

    public ZoneSortAdapter(int textIdResId, int indexIdResId, int lineIdResId) {
        this.textIdResId = textIdResId;
        this.indexIdResId = indexIdResId;
        this.lineIdResId = lineIdResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemConfiguration.getLayoutResId(), null);
            // Saves the layout's own background on first inflate, so a recycled view that once
            // served as the first or last row can get it back in the final else branch.
            convertView.setTag(convertView.getBackground());
        }
        TextView textView = convertView.findViewById(textIdResId);
        View indexView = convertView.findViewById(indexIdResId);
        View lineView = convertView.findViewById(lineIdResId);
        SelectablePopItem item = (SelectablePopItem) getItem(position);
        textView.setText(item.getText());
        // A colour id of 0 leaves the text colour as it was on this view, which may be a recycled
        // row's colour.
        int colorResId = item.isSelected() ? itemConfiguration.getSelectedColorIdResTd() : itemConfiguration.getTextColorResId();
        if (colorResId != 0) {
            textView.setTextColor(context.getResources().getColor(colorResId));
        }
        // INVISIBLE rather than GONE keeps the mark's space, so the text lines up on selected and
        // unselected rows.
        indexView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        lineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // Example with 3 items: row 0 gets the up drawable, row 2 the down drawable, and row 1 its
        // saved background. With a single item the up drawable wins when it is set.
        if (position == 0 && itemConfiguration.getUpDrawableIdResId() != 0) {
            convertView.setBackgroundResource(itemConfiguration.getUpDrawableIdResId());
        } else if (position == getCount() - 1 && itemConfiguration.getDownDrawableIdResId() != 0) {
            convertView.setBackgroundResource(itemConfiguration.getDownDrawableIdResId());
        } else {
            convertView.setBackground((Drawable) convertView.getTag());
        }
        return convertView;
    }
}
