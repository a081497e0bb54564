/*
 * Shows a list of group files in a RecyclerView, inflating one row per item and forwarding row
 * taps and more-button taps to an optional listener. A full bind fills in icon, name, size,
 * uploader, relative time and download state. A bind carrying the download-progress payload
 * redraws only the download state, so progress updates skip the text and click handler work. The
 * list given to the constructor is kept by reference, so callers that change it must notify the
 * adapter.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.download.vo.DownloadVo;
import com.quavivik.ralnotor.groupfile.R;
import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileItemVO;
import com.quavivik.ralnotor.widget.RoundProgressBar;

import java.util.List;

public class GroupFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Read by position on every bind; its size is the item count.
   */
  private List<GroupFileItemVO> fileList;
  private Context context;
  private OnFileActionListener listener;
  /**
   * Controls the more button's visibility; rows already on screen keep their old visibility until
   * they are bound again.
   */
  private boolean showMore;

  public GroupFileAdapter(Context context, List<GroupFileItemVO> list) {
    this.context = context;
    this.fileList = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View itemView = inflater.inflate(R.layout.cc_group_file_filelist_item, parent, false);
    return new FileViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
    // An empty payload list means a full rebind.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      Object object = payloads.get(payloads.size() - 1);

      // Only a String payload equal to DOWNLOAD_PROGRESS_ACTION takes the partial path; any other
      // payload falls back to a full bind.
      if (object instanceof String) {
        String value = String.valueOf(payloads.get(0));

        if (value.equals(DownloadKeys.DOWNLOAD_PROGRESS_ACTION)) {
          GroupFileItemVO item = fileList.get(position);
          FileViewHolder fileViewHolder = (FileViewHolder) holder;
          bindDownloadState(item.getDownloadVo(), fileViewHolder);
        } else {
          onBindViewHolder(holder, position);
        }
      } else {
        onBindViewHolder(holder, position);
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final GroupFileItemVO item = fileList.get(position);
    FileViewHolder fileViewHolder = (FileViewHolder) holder;

    // Files that FileTypeChecker cannot classify get the unknown-type drawable instead.
    Drawable drawable = getFileIcon(item.getFileName());
    if (drawable != null) {
      fileViewHolder.getAvatarView().setImageDrawable(drawable);
    } else {
      fileViewHolder.getAvatarView().setImageDrawable(context.getResources().getDrawable(R.drawable.cc_pubres_file_type_unknow));
    }
    fileViewHolder.getNameView().setText(item.getFileName());
    fileViewHolder.getSizeView().setText(FileSizeUtil.formatSize(item.getFileSize()));
    fileViewHolder.getUserView().setText(NameFormatter.resolveDisplayName(item.getUserId(), item.getUserName(), "", "", "", false));
    // The upload time is shown relative to the value of getServerTime from AppPreferences, not the
    // device clock.
    fileViewHolder.getTimeView().setText(DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), item.getUploadTime()));
    bindDownloadState(item.getDownloadVo(), fileViewHolder);

    // The listener field is read at click time, so a listener set after binding still receives
    // taps. Each bind captures its own item, and rebinding a recycled holder replaces both
    // handlers.
    fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onFileClick(item);
        }
      }
    });

    fileViewHolder.getMoreView().setVisibility(showMore ? View.VISIBLE : View.GONE);
    fileViewHolder.getMoreView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onMoreClick(item);
        }
      }
    });
  }

  /**
   * Maps a download record onto the two indicator views. Status 6 shows the downloaded icon and
   * hides the progress ring. Status 3 or 8 hides the icon and shows the ring at the record's
   * progress. Any other status, or a null record, hides both. Every branch sets both views because
   * recycled holders may still show a previous row's state.
   */
  private void bindDownloadState(DownloadVo downloadVo, FileViewHolder fileViewHolder) {

    // 按下载状态切换已下载图标和进度条
    if (downloadVo != null) {
      if (downloadVo.getStatus() == 6) {
        fileViewHolder.getStatusView().setVisibility(View.VISIBLE);
        fileViewHolder.getStatusView().setImageDrawable(context.getResources().getDrawable(R.drawable.cc_group_file_groupfile_downloaded));
        fileViewHolder.getProgressView().setVisibility(View.GONE);
      } else if (downloadVo.getStatus() == 3 || downloadVo.getStatus() == 8) {
        fileViewHolder.getStatusView().setVisibility(View.GONE);
        fileViewHolder.getProgressView().setVisibility(View.VISIBLE);
        fileViewHolder.getProgressView().setProgress(downloadVo.getProgress());
      } else {
        fileViewHolder.getStatusView().setVisibility(View.GONE);
        fileViewHolder.getProgressView().setVisibility(View.GONE);
      }
    } else {
      fileViewHolder.getStatusView().setVisibility(View.GONE);
      fileViewHolder.getProgressView().setVisibility(View.GONE);
    }
  }

  /**
   * Returns null when FileTypeChecker reports index -1, which lets the caller pick the fallback
   * icon.
   */
  private Drawable getFileIcon(String fileName) {
    int type = FileTypeChecker.getFileTypeIndex(fileName);
    if (type != -1) {
      return FileTypeChecker.getFileTypeIcon(context, type);
    }
    return null;
  }

  @Override
  public int getItemCount() {
    return this.fileList.size();
  }

  public void setOnFileActionListener(OnFileActionListener listener) {
    this.listener = listener;
  }

  public void setShowMore(boolean showMore) {
    this.showMore = showMore;
  }

  /**
   * Callbacks for a tap on a whole row and on its more button; both receive the item bound to that
   * row at the time.
   */
  public interface OnFileActionListener {
    void onFileClick(GroupFileItemVO item);

    void onMoreClick(GroupFileItemVO item);
  }

  /**
   * Looks up the row's subviews once at creation, so binds reuse them instead of searching the
   * view tree again.
   */
  static class FileViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarView;
    private TextView nameView;
    private TextView userView;
    private TextView timeView;
    private View rootView;
    private ImageView statusView;
    private RoundProgressBar progressView;
    private ImageView moreView;
    private TextView sizeView;

    public FileViewHolder(View itemView) {
      super(itemView);
      initViews();
    }

    /**
     * The casts assume each id maps to the matching widget type in the row layout; a mismatch
     * throws ClassCastException when the holder is created.
     */
    private void initViews() {
      rootView = itemView.findViewById(R.id.ll_root_group);
      avatarView = (ImageView) itemView.findViewById(R.id.file_avatar);
      nameView = (TextView) itemView.findViewById(R.id.file_name);
      userView = (TextView) itemView.findViewById(R.id.file_upload_user);
      timeView = (TextView) itemView.findViewById(R.id.file_update_time);
      statusView = (ImageView) itemView.findViewById(R.id.file_download_status);
      progressView = (RoundProgressBar) itemView.findViewById(R.id.pb_download_progress);
      moreView = (ImageView) itemView.findViewById(R.id.file_more);
      sizeView = (TextView) itemView.findViewById(R.id.file_size);
    }

    public TextView getNameView() {
      return nameView;
    }

    public TextView getSizeView() {
      return sizeView;
    }

    public ImageView getAvatarView() {
      return avatarView;
    }

    public TextView getUserView() {
      return userView;
    }

    public TextView getTimeView() {
      return timeView;
    }

    public ImageView getStatusView() {
      return statusView;
    }

    public RoundProgressBar getProgressView() {
      return progressView;
    }

    public ImageView getMoreView() {
      return moreView;
    }
  }
}
