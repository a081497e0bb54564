/*
 * Shows the dialog that offers a photo from the gallery or from the camera, and holds the
 * SelectorTheme whose colors, mode and icons the selector screens read. One eagerly created
 * instance is shared through getInstance, so a theme or listener set once is seen by every later
 * caller; ImageGridAdapter, for example, reads the select icon from it. showChoosePhotoDialog
 * builds a fresh Dialog on each call, and its buttons close that dialog and hand off to
 * SelectCameraOrAlbumBlankActivity.
 */
package app.proto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.quavivik.imageselector.ImageItem;
import com.quavivik.imageselector.R;
import com.quavivik.imageselector.SelectCameraOrAlbumBlankActivity;

import java.util.ArrayList;

public class ChoosePhotoDialog2 {

    public static final int ACTION_GALLERY = 0;

    public static final int ACTION_CAMERA = 1;

    private static ChoosePhotoDialog2 INSTANCE = new ChoosePhotoDialog2();

    private Dialog dialog;

    /**
     * This default theme is used until setTheme replaces it; a Builder field that is never set
     * would be 0, so all seven values are given here.
     */
    private SelectorTheme theme = new SelectorTheme.Builder()
            .setPrimaryColor(0xFF4FB64C)
            .setTitleColor(0xFFFFFFFF)
            .setBackgroundColor(0xFF000000)
            .setMode(SelectorConstants.MODE_NONE)
            .setSelectIconRes(R.drawable.image_seletor_icon_select_btn)
            .setSpinnerBackgroundRes(R.drawable.image_selector_spinner_ab_default_green)
            .setExtraFlag(0)
            .build();

    private OnImageChosenListener listener;

    public static ChoosePhotoDialog2 getInstance() {
        return INSTANCE;
    }

    /**
     * Takes effect for every later getter call on the shared instance, since each getter reads the
     * current theme.
     */
    public void setTheme(SelectorTheme theme) {
        this.theme = theme;
    }

    public int getPrimaryColor() {
        return theme.getPrimaryColor();
    }

    public int getBackgroundColor() {
        return theme.getBackgroundColor();
    }

    public int getTitleColor() {
        return theme.getTitleColor();
    }

    public int getMode() {
        return theme.getMode();
    }

    public int getSpinnerBackgroundRes() {
        return theme.getSpinnerBackgroundRes();
    }

    public int getExtraFlag() {
        return theme.getExtraFlag();
    }

    public int getSelectIconRes() {
        return theme.getSelectIconRes();
    }

    /**
     * LightingColorFilter multiplies each pixel's RGB by the first color and adds the second, so
     * passing the primary color to both tints the image toward it.
     */
    public ColorFilter createColorFilter() {
        return new LightingColorFilter(getPrimaryColor(), getPrimaryColor());
    }

    /**
     * context is cast to Activity inside both click handlers, so it must be one, or the click
     * throws ClassCastException; images and maxCount are passed on only to the gallery launch.
     */
    public void showChoosePhotoDialog(final Context context, final ArrayList<ImageItem> images,
                                      final int maxCount) {

        View view = LayoutInflater.from(context).inflate(R.layout
                .image_selector_widget_dialog_choose_photo, null);
        // Kept in a field while shown; each click handler dismisses its own dialog, and showing
        // twice replaces the earlier reference.
        final Dialog dialog = this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.image_selector_transparent);
        dialog.setContentView(view);

        view.findViewById(R.id.choose_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Clears the field only if it still points at this dialog, so a newer dialog shown
                // since then keeps its reference.
                if (ChoosePhotoDialog2.this.dialog == dialog) {
                    ChoosePhotoDialog2.this.dialog = null;
                }
                SelectCameraOrAlbumBlankActivity.launchWithPickedList((Activity) context, images, maxCount, 1);
            }
        });

        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the gallery branch, this launches before dismissing; either order ends
                // with the field cleared for this dialog.
                SelectCameraOrAlbumBlankActivity.launchForType((Activity) context, 0);
                dialog.dismiss();
                if (ChoosePhotoDialog2.this.dialog == dialog) {
                    ChoosePhotoDialog2.this.dialog = null;
                }
            }
        });

        dialog.show();
    }

    public OnImageChosenListener getListener() {
        return listener;
    }

    public void setListener(OnImageChosenListener listener) {
        this.listener = listener;
    }

    public interface OnImageChosenListener {
        void onPhotoTaken(String path);

        void onImagesSelected(ArrayList<String> paths);
    }
}
