/*
 * Lets the user pick images from the device in a grid, optionally narrowed to one folder, and
 * returns the picks to the host activity. onStart runs loadImages, which queries images on a
 * background task through TaskScheduler and fills the grid adapter in the foreground callback,
 * while DataRequestView shows loading, success or no data. The selection list lives in the hosting
 * SelectImagesActivity and is shared with ImageGridAdapter, and the OK button shows its size
 * against maxCount. Tapping the album bar opens a popup of folders, queried in the background and
 * reused from the folders field once non-empty; choosing a row swaps the grid's data and records
 * currentFolderIndex.
 */
package com.quavivik.imageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.framework.adapter.BindableAdapter;
import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.imageselector.load.DataRequestView;
import com.quavivik.imageselector.load.LoadingStatus;
import com.quavivik.imageselector.view.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.proto.ChoosePhotoDialog2;
import app.proto.FolderInfo;
import app.proto.ImageFinder;
import app.proto.ImageGridAdapter;
import app.proto.ScreenUtils3;
import app.proto.TaskScheduler;
import app.proto.ToastUtils;

public class SelectImagesFragment extends Fragment implements View.OnClickListener {

    /**
     * Position of the chosen folder in folders; 0 means the grid shows the full image list rather
     * than one folder's images (see showImages).
     */
    private int currentFolderIndex = 0;
    /**
     * Upper bound on selections, shown as the denominator on the OK button and passed to
     * ImageGridAdapter; replaced by the argument from newInstance in onCreate.
     */
    private int maxCount = SelectImagesActivity.defaultMaxCount;
    private GridView gridView;
    private ImageGridAdapter adapter;
    private TextView albumTextView;
    private Button okButton;
    private ArrayList<ImageItem> selectedImages;
    ImageFinder imageFinder;

    /**
     * Kept in a field so a folder row's click listener can dismiss it.
     */
    private PopupWindow folderPopup;
    /**
     * Filled by the popup's background query; later popups reuse it while it is non-empty instead
     * of querying again.
     */
    private List<FolderInfo> folders = new ArrayList<>();
    private DataRequestView dataRequestView;
    private View albumView;
    private View rootView;
    private SelectImagesActivity activity;

    public SelectImagesFragment() {
    }

    /**
     * Stores maxCount in the arguments bundle rather than a field, so onCreate reads it back,
     * including when the fragment is recreated from its arguments.
     */
    public static SelectImagesFragment newInstance(int maxCount) {
        SelectImagesFragment selectImagesFragment = new SelectImagesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_select_image_max_count", maxCount);
        selectImagesFragment.setArguments(bundle);
        return selectImagesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without it give
            // maxCount 0.
            maxCount = bundle.getInt("key_select_image_max_count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_selector_fragment_select_images, null);
        this.rootView = rootView;
        // The cast requires the host to be a SelectImagesActivity, which holds the shared
        // selection list; any other host throws ClassCastException here.
        this.activity = (SelectImagesActivity)getActivity();
        // Views must be looked up before bindListeners attaches click handlers to them.
        initViews(rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment requeries the images and rebuilds the
        // grid adapter.
        loadImages();
    }

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.select_picture_girdview);
        albumTextView = (TextView) view.findViewById(R.id.my_album_textview);
        okButton = (Button) view.findViewById(R.id.select_ok_button);
        dataRequestView = (DataRequestView)view.findViewById(R.id.data_request_view);
        albumView = view.findViewById(R.id.my_album_view);
        // The dialog's primary color themes the album title, the spinner icon and the OK button.
        int color = ChoosePhotoDialog2.getInstance().getPrimaryColor();
        albumTextView.setTextColor(color);
        ImageView iconView = (ImageView)view.findViewById(R.id.spinner_of_album_text_image_view);
        // With no custom spinner resource (0) the default icon is tinted with the primary color;
        // LightingColorFilter multiplies each pixel by that color and then adds it.
        if(ChoosePhotoDialog2.getInstance().getSpinnerBackgroundRes() == 0){
            LightingColorFilter filter = new LightingColorFilter(color, color);
            iconView.setColorFilter(filter);
        } else {
            iconView.setImageResource(ChoosePhotoDialog2.getInstance().getSpinnerBackgroundRes());
        }
        okButton.setBackgroundColor(color);
    }

    private void bindListeners() {
        okButton.setOnClickListener(this);
        albumView.setOnClickListener(this);
    }

    /**
     * Ensures the activity has a selection list, shows loading, then queries images on a
     * background task and builds the grid in the foreground callback.
     */
    public void loadImages() {
        selectedImages = new ArrayList<>();
        selectedImages.clear();
        // ImageGridAdapter and updateOkButton read activity.getSelectedImages() directly, so it
        // must exist before either runs.
        if(activity.getSelectedImages() == null) {
            activity.setSelectedImages(new ArrayList<>());
        }
        imageFinder = ImageFinder.getInstance();
        // The finder is initialised with the activity before the background query uses it.
        imageFinder.init(getActivity());
        dataRequestView.setStatus(LoadingStatus.STATUS_LOADING);
        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(null) {
            @Override
            public Object onDoInBackground(Object input) {
                return queryImages((Void)input);
            }
            @Override
            public void onPostExecuteForeground(Object result) {
                showImages((ArrayList<ImageItem>)result);
            }
            /**
             * 查询图片信息。
             */
            protected ArrayList<ImageItem> queryImages(Void params) {
                ArrayList<ImageItem> images = imageFinder.findImages();
                return images;
            }

            /**
             * 展示图片信息
             */
            protected void showImages(ArrayList<ImageItem> images) {
                if(images.size() > 0){
                        // When a folder other than index 0 was chosen earlier and is still in
                        // range of the cached folders, the rebuilt grid keeps showing that folder;
                        // otherwise it shows every image found. Example: currentFolderIndex 2 with
                        // five cached folders uses folders.get(2).images.
                        adapter = new ImageGridAdapter(getActivity(), folders != null && currentFolderIndex > 0 && currentFolderIndex < folders.size()
                                ? folders.get(currentFolderIndex).images : images, activity.getSelectedImages(), maxCount);
                        gridView.setAdapter(adapter);
                        // getString needs the fragment to be attached, so the label is only
                        // updated while isAdded is true.
                        if(isAdded()) {
                            // The label is the OK string followed by count/max, e.g. 3 selected
                            // with maxCount 9 appends "3/9".
                            okButton.setText(String.format(getString(R.string.image_selector_dialog_ok) + "%s/%s", activity.getSelectedImages().size(), maxCount));
                        }
                        okButton.setEnabled(activity.getSelectedImages().size() > 0);
                        dataRequestView.setStatus(LoadingStatus.STATUS_SUCCESS);
                } else {
                    // An empty result shows the no-data state and leaves the grid adapter
                    // unchanged.
                    dataRequestView.setStatus(LoadingStatus.STATUS_NO_DATA);
                }
            }
        });
        // Runs right after scheduling, before the background result arrives, so the button
        // reflects the existing selection at once.
        updateOkButton();
    }

    /**
     * Enables the OK button with the primary color when at least one image is chosen, and disables
     * it with light gray when none is; returns early if called before onCreateView has set the
     * views.
     */
    public void updateOkButton(){
        if(okButton == null || activity == null) {
            return ;
        }
        okButton.setEnabled(activity.getSelectedImages().size() > 0);
        okButton.setText(String.format(getString(R.string.image_selector_dialog_ok) + "%s/%s", activity.getSelectedImages().size(), maxCount));
        if(activity.getSelectedImages().size() > 0) {
            okButton.setBackgroundColor(ChoosePhotoDialog2.getInstance().getPrimaryColor());
        } else {
            okButton.setBackgroundColor(getResources().getColor(R.color.image_selector_light_gray));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_ok_button) {
            // With nothing selected the tap does nothing; otherwise the selection list goes back
            // as an extra with RESULT_OK and the activity finishes.
            if (activity.getSelectedImages().size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("bundle_fragment_search_circle_history", activity.getSelectedImages());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else if (id == R.id.my_album_view) {
            try {
                // Any exception from building or showing the popup is caught and printed, so the
                // tap is dropped on failure.
                showFolderPopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a full-width popup anchored at the top-left of the container, then fills its list
     * from the cached folders or from a background folder query.
     */
    private void showFolderPopup() {
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.image_selector_activity_select_image_folders, null);
        final ListView weeweeFolderList = (ListView) popupView.findViewById(R.id.select_picture_folder_listview);
        final DataRequestView folderRequestView = (DataRequestView) popupView.findViewById(R.id.data_request_folder_view);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);

        folderPopup = new PopupWindow(popupView);
        folderPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        Point point = ScreenUtils3.getScreenSize(getActivity());
        // Height is the screen height less the value ScreenUtils3.dip2px gives for 72, so that
        // strip at the bottom stays outside the popup.
        folderPopup.setHeight(point.y - ScreenUtils3.dip2px(getActivity(), 72));
        folderPopup.setTouchable(true);
        folderPopup.setFocusable(true);
        folderPopup.setOutsideTouchable(true);
        // Translucent black (alpha 0xb0) dims the content behind the folder list.
        folderPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        folderPopup.showAtLocation((View) rootView.findViewById(R.id.container), Gravity.TOP | Gravity.LEFT, 0, 0);
        // Loading shows until one of the branches below sets success or no data.
        folderRequestView.setStatus(LoadingStatus.STATUS_LOADING);
        // The background task assigns its result to the field, so once it is non-empty later
        // popups take this branch without querying.
        if (folders != null && folders.size() > 0) {
            showFolders(this.folders, weeweeFolderList, folderRequestView);
        } else {
            TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(null) {
                @Override
                public Object onDoInBackground(Object input) {
                    return queryFolders((Void)input);
                }
                @Override
                public void onPostExecuteForeground(Object result) {
                    showFolderList((List<FolderInfo>)result);
                }
                /**
                 * 查询所有目录。
                 */
                protected List<FolderInfo> queryFolders(Void params) {
                    folders = imageFinder.findFolders();
                    return folders;
                }

                /**
                 * 展示所有目录。
                 */
                protected void showFolderList(List<FolderInfo> data) {
                    showFolders(data, weeweeFolderList, folderRequestView);
                }
            });
        }
    }

    /**
     * Fills the popup list with a new FolderAdapter and scrolls near the checked folder, or shows
     * no data when the list is empty.
     */
    private void showFolders(final List<FolderInfo> folderList, final ListView weeweeFolderList, final DataRequestView folderRequestView) {
        try {
            if (folderList.size() > 0) {
                final FolderAdapter folderAdapter = new FolderAdapter(getActivity(), folderList);
                weeweeFolderList.setAdapter(folderAdapter);
                // Example: currentFolderIndex 5 scrolls to row 4, keeping the row above the
                // checked one visible; indexes 0 and 1 scroll to themselves.
                weeweeFolderList.setSelection(currentFolderIndex > 1 ? currentFolderIndex - 1 : currentFolderIndex);
                folderRequestView.setStatus(LoadingStatus.STATUS_SUCCESS);
            }else {
                folderRequestView.setStatus(LoadingStatus.STATUS_NO_DATA);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row shows a cover, name, count and a check mark on the current folder; a tap switches
     * the grid to that folder.
     */
    class FolderAdapter extends BindableAdapter {

        public final static int VIEW_TYPE_FOLDER = 1;
        /**
         * Counts out-of-memory failures while loading covers, so the error toast shows just once
         * per adapter.
         */
        int loadErrorCount = 0;

        public FolderAdapter(Context context, List<FolderInfo> folderList) {
            super(context, folderList);
        }

        @Override
        public View onNewItemView(LayoutInflater inflater, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // The holder is stored as the view's tag so bindFolderItem reuses the looked-up
            // children without searching again.
            View itemView = inflater.inflate(R.layout.image_selector_item_select_folder, null);
            holder.coverView = (RoundedImageView) itemView.findViewById(R.id.images_folder_bg);
            holder.nameView = (TextView) itemView.findViewById(R.id.name);
            holder.countView = (TextView) itemView.findViewById(R.id.image_number);
            holder.checkedView = (ImageView) itemView.findViewById(R.id.checked_image_view);
            holder.checkedView.setColorFilter(ChoosePhotoDialog2.getInstance().createColorFilter());
            itemView.setTag(holder);
            return itemView;
        }

        @Override
        public void onBindItemView(View convertView, final Object itemData, final int position, ViewGroup parent) {
            bindFolderItem(convertView, (FolderInfo)itemData, position, parent);
        }


        protected void bindFolderItem(View itemView, final FolderInfo folderInfo, final int position, ViewGroup parent) {
            ViewHolder holder = (ViewHolder)itemView.getTag();
            holder.nameView.setText(folderInfo.folderName);
            // Shows folderInfo.position in parentheses, e.g. 12 becomes "(12)".
            holder.countView.setText(String.format("(%d)", folderInfo.position));
            // Only the row at currentFolderIndex shows the check mark.
            holder.checkedView.setVisibility(position == currentFolderIndex ? View.VISIBLE : View.GONE);
            if (folderInfo.images.size() > 0) {
                try {
                    String thumPath = folderInfo.images.get(0).thumbnailPath;
                    HJImageLoader.displayImage("file://" + (TextUtils.isEmpty(thumPath)
                            || !new File(thumPath).exists() ? folderInfo.images.get(0).originPath : thumPath), holder.coverView);
                } catch (OutOfMemoryError e) {
                    loadErrorCount++;
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first OutOfMemoryError makes the count 1, which shows the toast and bumps
                // the count to 2; later errors only raise it further, so the toast does not repeat
                // for this adapter.
                if (loadErrorCount == 1) {
                    ToastUtils.show(getActivity(), getString(R.string.load_image_error));
                    loadErrorCount++;
                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the popup, points the existing grid adapter at this folder's
                    // images, shows its name in the title and records the position so later binds
                    // and reloads use it.
                    folderPopup.dismiss();
                    adapter.setData(folderInfo.images);
                    albumTextView.setText(folderInfo.folderName);
                    currentFolderIndex = position;
                }
            });
        }

        class ViewHolder {
            RoundedImageView coverView;
            TextView nameView;
            TextView countView;
            ImageView checkedView;
        }
    }

}
