package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.quavivik.framework.adapter.BaseGridAdapter;
import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.imageselector.ImageItem;
import com.quavivik.imageselector.R;
import com.quavivik.imageselector.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseGridAdapter {

    private Context context;

    private List<ImageItem> items;

    private ArrayList<ImageItem> selectedItems;

    private OnSelectionChangedListener listener;

    private int maxCount;

    public ImageGridAdapter(Context context,
                            List<ImageItem> items,
                            ArrayList<ImageItem> selectedItems,
                            int maxCount) {
        super(context, items);
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
        // The context must implement OnSelectionChangedListener, or this cast throws
        // ClassCastException when the adapter is built.
        listener = (OnSelectionChangedListener) context;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ImageItem getImageItem(int position) {
        return items.get(position);
    }

    @Override
    public void setData(List items) {
        // Both the base class and this field get the new list, since getCount and getImageItem
        // read this field.
        super.setData(items);
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View onNewItemView(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        View convertView = inflater.inflate(R.layout.image_selector_item_select_photo_gridview, null);

        //宽度
        int widthPixels = (ScreenUtils3.getScreenSize(context).x - ScreenUtils3.dpToPx(context, 8.0F));
        //均分
        int itemSize = widthPixels / 3;

        // Cells are square: the screen width minus 8 dp, split in three with integer division. For
        // example, a 1080 px wide screen where 8 dp comes to 24 px gives (1080 - 24) / 3 = 352 px
        // per side.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        holder.imageView = (RoundedImageView) convertView.findViewById(R.id.image_view);
        holder.checkedImageView = (ImageView) convertView.findViewById(R.id.checked_image_view);
        // The check icon comes from the shared dialog's theme, so setTheme must run before cells
        // are created for a custom icon to appear.
        holder.checkedImageView.setImageResource(ChoosePhotoDialog2.getInstance().getSelectIconRes());
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onBindItemView(View convertView, Object item, int position, ViewGroup parent) {
        bindImageView(convertView, (ImageItem) item, position, parent);
    }

    protected void bindImageView(View convertView, final ImageItem item, int position, final ViewGroup parent) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // A missing list or an out-of-range position shows the launcher placeholder instead of
        // loading a file.
        if (items == null || items.size() <= position) {
            holder.imageView.setImageResource(R.drawable.image_selector_ic_launcher);
        } else {
            holder.imageView.setTag(item.originPath);

            // An OutOfMemoryError raised by the load call is caught and printed, leaving this cell
            // without a new image instead of ending the app.
            try {
                if (TextUtils.isEmpty(item.thumbnailPath)) {
                    HJImageLoader
                            .displayImage(SelectorConstants.FILE_SCHEME_PREFIX + item.originPath, holder.imageView);
                } else {
                    HJImageLoader.displayImage(
                            SelectorConstants.FILE_SCHEME_PREFIX + item.thumbnailPath, holder.imageView);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        //Mark checked position
        holder.checkedImageView.setVisibility(indexOfItem(selectedItems, item) >= 0
                ? View.VISIBLE : View.GONE);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check mark is flipped rather than recomputed; it stays in step with the list
                // because toggleSelection has just added or removed this item.
                boolean canSelect = toggleSelection(item);
                if (canSelect) {
                    holder.checkedImageView.setVisibility(holder.checkedImageView.getVisibility() == View.VISIBLE
                            ? View.GONE : View.VISIBLE);
                    listener.onSelectionChanged(selectedItems);
                } else {
                    ToastUtils.show(context, context.getString(R.string.image_selector_can_not_select_photos_tip,
                            ImageGridAdapter.this.maxCount));
                }
            }
        });
    }

    /**
     * Returns false only when adding would pass maxCount, and removal always succeeds. For
     * example, with maxCount 9 and nine images picked, tapping a new image returns false and
     * changes nothing, while tapping a picked one removes it and leaves eight.
     */
    private boolean toggleSelection(ImageItem item) {
        int idx = indexOfItem(selectedItems, item);
        if (idx < 0) {
            if (selectedItems.size() >= maxCount) {
                return false;
            }
            selectedItems.add(item);
        } else {
            selectedItems.remove(idx);
        }
        return true;
    }

    // Items are matched by their origin path
    private int indexOfItem(ArrayList<ImageItem> sources, ImageItem target) {
        // This is a linear scan, and TextUtils.equals treats two null origin paths as equal, so
        // such items match each other.
        for (int i = 0; i < sources.size(); i++) {
            if (TextUtils.equals(sources.get(i).originPath, target.originPath)) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        RoundedImageView imageView;
        ImageView checkedImageView;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<ImageItem> selectedItems);
    }
}
