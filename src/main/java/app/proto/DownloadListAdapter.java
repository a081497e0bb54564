/*
 * Binds a list of download records to rows showing name, selection box, cover image, error or size
 * text, a progress bar and a status icon. getView inflates the row layout only when no view is
 * given for reuse, and caches the row's child views in a ViewHolder stored as the view's tag. Each
 * call then rewrites every widget from the record's status, so a reused row carries nothing over
 * from its previous item. The cover background drawable is built lazily on the first bind and
 * shared by every row. setCheckVisibility changes one field that all rows read, then triggers a
 * full rebind.
 */
package app.proto;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.ralnotor.content.download.object.DownloadInfoExt;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
    private final static double FULL_RATIO = 1d;
    private final static double ZERO_RATIO = 0d;

    private final String logTag = DownloadListAdapter.class.getName();

    public interface OnStatusChangedListener {
        void onStatusChanged(int newStatus, DownloadInfoExt info);
    }

    /**
     * Held by reference, so changes the caller makes to the list appear after
     * notifyDataSetChanged; getCount and getView read it on every call.
     */
    private final List<OCSDownloadExtraVo> items;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Starts as GONE, so check boxes stay hidden until setCheckVisibility is called; getView
     * applies it to each row.
     */
    private int checkVisibility = View.GONE;
    /**
     * Null until the first getView call, then the same instance is reused for all rows.
     */
    private Drawable coverBackground;

    public DownloadListAdapter(Context context, List<OCSDownloadExtraVo> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OCSDownloadExtraVo vo = items.get(position);
        View view = convertView;
        // A fresh holder is created on each call but is replaced by the cached one when
        // convertView is reused, so only the inflate path fills its fields.
        ViewHolder holder = new ViewHolder();
        // inflate a new view or reuse the given one
        if (view == null) {
            view = inflater.inflate(R.layout.cc_content_downloading_list_child_item, parent, false);
            holder.nameText = (TextView) view.findViewById(R.id.tv_child_item_lesson_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_child_item_isselect);
            holder.errorText = (TextView) view.findViewById(R.id.tv_child_item_errdesc);
            holder.sizeText = (TextView) view.findViewById(R.id.tv_child_item_lesson_filesize);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.child_item_progress_bar);
            holder.actionIcon = (ImageView) view.findViewById(R.id.action_iv);
            holder.statusText = (TextView) view.findViewById(R.id.chile_item_lesson_status);
            holder.coverView = (ImageView) view.findViewById(R.id.child_item_program_cover);
            holder.coverBgView = (ImageView) view.findViewById(R.id.child_item_program_cover_bg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Logger.d(logTag, "---" + vo.toString());

        holder.nameText.setText(vo.getContentName());
        holder.checkBox.setVisibility(checkVisibility);
        holder.checkBox.setChecked(vo.isSelect());

        // load image
        if (!TextUtils.isEmpty(vo.getContentUrl())) {
            // The URL is kept as a keyed tag on the ImageView, so a recycled row already showing
            // this URL skips another load. Only a changed URL calls loadRoundedStringSized, with a
            // 2dp corner radius and the default cover as both placeholder and error image.
            if (!vo.getContentUrl().equals(holder.coverView.getTag(R.id.cc_content_download_item_image_tag))) {
                holder.coverView.setTag(R.id.cc_content_download_item_image_tag, vo.getContentUrl());
                ImageViewExtKt.loadRoundedStringSized(
                        holder.coverView,
                        vo.getContentUrl(),
                        DensityUtils.dpToPx(context, 2.0F),
                        RequestOptionsConfig.CCCornerType.ALL,
                        Integer.valueOf(R.drawable.cc_content_program_cover_default),
                        Integer.valueOf(R.drawable.cc_content_program_cover_default)
                );
            }
        } else {
            holder.coverView.setImageResource(R.drawable.cc_content_program_cover_default);
            // Clearing the tag means the next non-empty URL differs from it, so a row reused for
            // an item with a cover will load that cover.
            holder.coverView.setTag(R.id.cc_content_download_item_image_tag, "");
        }
        if (coverBackground == null) {
            coverBackground = createCoverBackground();
        }
        holder.coverBgView.setBackground(coverBackground);

        // Each branch of this chain sets the error text's visibility, and the size block below
        // reads that visibility, so this chain must stay above it.
        if (vo.getStatus() == 196) { // 出现了下载错误
            String errStr = vo.getErrorMsg();
            if (!TextUtils.isEmpty(errStr)) {
                holder.errorText.setText(errStr);
            } else {
                holder.errorText.setText(context.getString(R.string.cc_content_download_err_downloaderr));
            }
            holder.errorText.setVisibility(View.VISIBLE);
        } else if (vo.getStatus() == 303) { // 出现了文件解压失败
            holder.errorText.setVisibility(View.VISIBLE);
            holder.errorText.setText(context.getString(R.string.cc_content_download_err_unziperr));
        } else if (vo.getStatus() == 306) { // 出现了解码错误
            holder.errorText.setVisibility(View.VISIBLE);
            holder.errorText.setText(context.getString(R.string.cc_content_download_err_decodeerr));
        } else if (vo.getStatus() == 193) {
            String errStr = vo.getErrorMsg();
            if (!TextUtils.isEmpty(errStr)) {
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(errStr);
            } else {
                holder.errorText.setVisibility(View.GONE);
            }
        } else { // 正常
            // INVISIBLE rather than GONE keeps the row's layout height the same as rows that show
            // an error.
            holder.errorText.setVisibility(View.INVISIBLE);
            holder.errorText.setText("");
        }

        // show file size if no errors occurred.
        if (vo.getFileSize() == 0 || holder.errorText.getVisibility() == View.VISIBLE) {
            holder.sizeText.setVisibility(View.INVISIBLE);
            holder.sizeText.setText("");
        } else {
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(context.getString(R.string.cc_content_download_filesize_ing,
                    FileSizeFormatter2.formatSizeShort(vo.getDownloadSize()),
                    FileSizeFormatter2.formatSizeShort(vo.getFileSize())
            ));
        }

        // update progress bar.
        holder.progressBar.setMax(360);
        // A zero file size is handled separately to avoid dividing by zero. Progress uses a 0–360
        // scale, and 360L keeps the product at least long-wide before the double division: 50 of
        // 200 bytes gives 360*50*1.0/200 = 90.
        if (vo.getFileSize() == 0) {
            holder.progressBar.setProgress(0);
        } else {
            holder.progressBar.setProgress((int) (360L * vo.getDownloadSize() * FULL_RATIO / vo.getFileSize()));
        }
        if (vo.getStatus() == 197 ||
                vo.getStatus() == 301 ||
                vo.getStatus() == 303) {
            holder.progressBar.setProgress(holder.progressBar.getProgress());
        } else if (vo.getStatus() == 302 ||
                vo.getStatus() == 304 ||
                vo.getStatus() == 306) {
            holder.progressBar.setProgress((int) (holder.progressBar.getProgress() + ZERO_RATIO));
        } else if (vo.getStatus() == 305) {
            // This status forces a full bar whatever the byte counts say.
            holder.progressBar.setProgress(360);
        }

        // update icon, status text and progress bar.
        if (vo.getStatus() == 190 ||
                vo.getStatus() == 188 ||
                vo.getStatus() == 300 ||
                vo.getStatus() == 307) { // 等待中
            holder.actionIcon.setImageResource(R.drawable.cc_content_lesson_download_wait);
            holder.statusText.setText(R.string.cc_content_download_item_status_pending);
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.cc_content_download_progressbar_waiting));
        } else if (vo.getStatus() == 192 ||
                vo.getStatus() == 191 ||
                vo.getStatus() == 301 ||
                vo.getStatus() == 302 ||
                vo.getStatus() == 304 ||
                vo.getStatus() == 197) { // 下载中
            holder.actionIcon.setImageResource(R.drawable.cc_content_lesson_download_pause);
            // In this group the status text shows the record's average speed instead of a fixed
            // label.
            holder.statusText.setText(vo.getAverageSpeed());
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.cc_content_download_progressbar_download));
        } else { // 其它情况
            // Every status not listed in the two groups above lands here, including the error
            // statuses checked earlier, and shows the paused label and drawable.
            holder.actionIcon.setImageResource(R.drawable.cc_content_lesson_download_ing);
            holder.statusText.setText(R.string.cc_content_download_item_status_pause);
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.cc_content_download_progressbar_pause));
        }

        return view;
    }

    /**
     * Builds a solid-fill rounded rectangle in the cover background color. The eight radii are x/y
     * pairs for top-left, top-right, bottom-right and bottom-left, so the left corners stay square
     * and the right corners are rounded by 2dp converted to pixels.
     */
    private Drawable createCoverBackground() {
        int backgroundColor = context.getResources().getColor(R.color.cc_content_download_item_cover_bg);
        float coverRadius = DensityUtils.dpToPx(context, 2.0F);
        float[] radius = new float[]{0, 0, coverRadius, coverRadius, coverRadius, coverRadius, 0, 0};
        RoundRectShape coverShape = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(coverShape);
        Paint coverBg = drawable.getPaint();
        if (coverBg != null) {
            coverBg.setColor(backgroundColor);
            coverBg.setStyle(Paint.Style.FILL);
        }
        return drawable;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView nameText;
        CheckBox checkBox;
        TextView errorText;
        TextView sizeText;
        ProgressBar progressBar;
        ImageView actionIcon;
        TextView statusText;
        ImageView coverView;
        ImageView coverBgView;
    }

    /**
     * @param visibility visibility of the item check boxes
     */
    public void setCheckVisibility(int visibility) {
        // notifyDataSetChanged makes every visible row rebind, so the new visibility reaches all
        // check boxes at once.
        checkVisibility = visibility;
        notifyDataSetChanged();
    }

}
