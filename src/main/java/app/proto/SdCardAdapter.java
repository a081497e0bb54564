/*
 * Fills one list row per SDCardVO from the given list, in list order. Rows are recycled: a row is
 * inflated only when none is passed in, and every field is rewritten on each call.
 */
package app.proto;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.common.model.SDCardVO;

import java.util.List;

/**
 * Rows of the download location picker: each storage volume's name, its free and total size, and a
 * mark on the selected one.
 */
public class SdCardAdapter extends BaseAdapter {
    private final Context context;
    private final List<SDCardVO> sdCards;

    /**
     * The list is kept as passed, not copied, so changing it later changes what the rows show.
     */
    public SdCardAdapter(Context context, List<SDCardVO> sdCards) {
        this.context = context;
        this.sdCards = sdCards;
    }

    @Override
    public int getCount() {
        return sdCards.size();
    }

    @Override
    public Object getItem(int position) {
        return sdCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sdcard_location, parent, false);
        }
        SDCardVO sdCard = sdCards.get(position);
        ((TextView) convertView.findViewById(R.id.sdcard_name)).setText(sdCard.getName());
        ((TextView) convertView.findViewById(R.id.sdcard_size)).setText(context.getString(R.string.setting_location_size,
                Formatter.formatFileSize(context, sdCard.getFreeSize()), Formatter.formatFileSize(context, sdCard.getTotalSize())));
        // GONE instead of INVISIBLE takes the mark's space away on rows that are not selected.
        convertView.findViewById(R.id.sdcard_selected).setVisibility(sdCard.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
