/*
 * Wraps a PopupWindow as a FloatWindow tied to a SelectableTextView. attach has the subclass build
 * or reuse the window, and the show, update, size and dismiss calls then act on that one
 * popupWindow, doing nothing or returning 0 while it is null. The dismissing flag is static, so
 * every instance shares it. setDismissing(true) makes isVisible report true while no window is
 * showing, and any window's dismiss callback clears the flag again. Sizes fall back from the popup
 * to its content view, and showAtLocation uses them to centre the window above the cursor.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 创造popupWindow的形式，形成悬浮窗
 * 比如获取view，显示等
 */

public abstract class AbsFloatWindow implements FloatWindow {
    /**
     * Null until attach runs; each attach replaces it with whatever createPopupWindow returns.
     */
    protected PopupWindow popupWindow;
    private static boolean dismissing = false;

    @Override
    public void attach(final SelectableTextView anchor) {
        // The current window is passed as the predecessor, which is null on the first attach, so a
        // subclass can reuse or replace it.
        popupWindow = createPopupWindow(anchor.getContext(), popupWindow);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On dismiss, every dismiss listener registered on the anchor is told which window closed,
        // and then the shared dismissing flag is reset.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (SelectableTextView.PopupDismissListener listener : anchor.getDismissListeners()) {
                    listener.onDismiss(AbsFloatWindow.this);
                }
                dismissing = false;
            }
        });
    }

    public abstract PopupWindow createPopupWindow(Context context, PopupWindow predecessor);

    /**
     * Requires attach to have run and the window to have a content view; the context comes from
     * that view, not from the anchor.
     */
    public Context getContext() {
        return popupWindow.getContentView().getContext();
    }

    public String getString(int stringRes) {
        return getContext().getString(stringRes);
    }

    @Override
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public boolean isVisible() {
        return popupWindow != null && (popupWindow.isShowing() || dismissing);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setDismissing(boolean dismiss) {
        dismissing = dismiss;
    }

    @Override
    public void showAsDropDown(SelectableTextView anchor, int offsetX, int offsetY, int dropGravity) {
        // 避免退出应用时弹出知识点的异常
        if (anchor.getContext() instanceof Activity && (((Activity) anchor.getContext()).isFinishing())) {
            return;
        }

        if (popupWindow != null) {
            // The gravity overload of showAsDropDown exists only from KitKat on, so older releases
            // ignore dropGravity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                popupWindow.showAsDropDown(anchor.getAnchorView(), offsetX, offsetY);
            } else {
                popupWindow.showAsDropDown(anchor.getAnchorView(), offsetX, offsetY, dropGravity);
            }
        }
    }

    @Override
    public void showAtLocation(SelectableTextView anchor, int offsetX, int offsetY, int dropGravity) {
        int[] anchorLocation = anchor.getScreenLocation();

        // Worked example: cursor at (100, 200) in a view at screen location (0, 300), window 200 x
        // 80, offsets 0. Then left = 100 + 0 - 100 = 0 and top = 200 + 300 - 80 - 40 = 380, so the
        // window is centred on the cursor with its bottom edge 40 pixels above it.
        int winHeight = getHeight();
        int offsetLeft = offsetX + (int) anchor.getCursorX() + anchorLocation[0] - getWidth() / 2;
        int offsetTop = offsetY + (int) anchor.getCursorY() + anchorLocation[1] - winHeight - (int) (40);
        // 避免退出应用时弹出知识点的异常
        if (anchor.getContext() instanceof Activity && (((Activity) anchor.getContext()).isFinishing())) {
            return;
        }

        if (popupWindow != null) {
            popupWindow.showAtLocation(anchor.getAnchorView(), dropGravity, offsetLeft, offsetTop);
        }
    }

    @Override
    public void updatePosition(int x, int y, int w, int h, boolean force) {
        if (popupWindow != null) {
            popupWindow.update(x, y, w, h, force);
        }
    }

    @Override
    public int getHeight() {
        if (popupWindow == null) {
            return 0;
        }
        // A negative popup height is a layout constant such as WRAP_CONTENT, not pixels, so the
        // content view's laid-out height is used. If that view has not been laid out yet, it is
        // measured with unspecified specs (0, 0).
        int height = popupWindow.getHeight();
        if (height < 0) {
            View contentView = popupWindow.getContentView();
            if (contentView == null) {
                return 0;
            }

            height = contentView.getHeight();
            if (height == 0) {
                try {
                    // A measure failure is only logged; getMeasuredHeight then returns whatever
                    // the view holds, possibly 0.
                    contentView.measure(0, 0);
                } catch (Exception e) {
                    Logger3.log("AbsFloatWindow::getHeight()::" + e.getMessage());
                }
                height = contentView.getMeasuredHeight();
            }
        }
        return height;
    }

    @Override
    public int getWidth() {
        if (popupWindow == null) {
            return 0;
        }
        // Same fallback as getHeight, except that an unlaid content view is not measured: the
        // width becomes 0.8889 of the screen width, e.g. (int) (1080 * 0.8889) = 960 on a
        // 1080-pixel screen.
        int width = popupWindow.getWidth();
        if (width < 0) {
            View contentView = popupWindow.getContentView();
            if (contentView == null) {
                return 0;
            }

            width = contentView.getWidth();
            if (width == 0) {
                width = (int) (DictAppHelper.getScreenWidth(getContext().getResources()) * 0.8889);
            }
        }
        return width;
    }

    @Override
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
