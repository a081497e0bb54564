/*
 * Bottom-anchored dialog for picking a whiteboard drawing tool and pen color, built from a
 * portrait or landscape layout. One view holds the tool buttons and another the color swatches;
 * only one is visible at a time, and the palette button or a swatch switches between them. Picking
 * a tool reports it to the OnToolChangeListener and closes the dialog, while picking a color
 * reports the color index, redraws the swatches, tints the palette icon and returns to the tool
 * view without closing. The constructor sets the initial tool and color before the listener is
 * attached, so those first selections are not reported.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavivik.ralnotor.live.R;

public class WbToolDialog extends Dialog {

    /**
     * Callbacks to the dialog's owner: a chosen tool code, the palette view being shown or hidden,
     * and a chosen color index.
     */
    public interface OnToolChangeListener {
        void onToolSelected(int tool);

        void onPaletteVisibilityChanged(boolean visibility);

        void onColorChanged(int colorIndex);
    }

    /**
     * Tool codes sent through onToolSelected and accepted by selectTool.
     */
    public final static int TOOL_PENCIL = 0x00;

    public final static int TOOL_LINE = 0x01;

    public final static int TOOL_RECT = 0x02;

    public final static int TOOL_OVAL = 0x03;

    public final static int TOOL_TEXT = 0x04;

    public final static int TOOL_PALETTE = 0x05;

    /**
     * TOOL_NONE has the same value as TOOL_PALETTE, so a tool argument of either falls into
     * selectTool's pencil fallback, and the click handler uses it to mean the dialog stays open.
     */
    public final static int TOOL_NONE = 0x05;

    /**
     * Color indices used by selectColor and onColorChanged; they pick a swatch, not an ARGB value.
     */
    public final static int COLOR_BLACK = 0x00;

    public final static int COLOR_GREEN = 0x01;

    public final static int COLOR_BLUE = 0x02;

    public final static int COLOR_RED = 0x03;

    public final static int COLOR_YELLOW = 0x04;

    /**
     * Any orientation other than ORIENTATION_PORTRAIT, including null, loads the landscape layout.
     */
    public final static String ORIENTATION_PORTRAIT = "portrait";

    public final static String ORIENTATION_LAND = "land";

    private String orientation = ORIENTATION_PORTRAIT;

    private Context context;

    private OnToolChangeListener listener;

    /**
     * Container of the tool buttons, shown or hidden opposite palettePanel.
     */
    private View toolPanel;

    private View paletteCloseView;

    private View pencilRadio;

    private View lineRadio;

    private View rectRadio;

    private View ovalRadio;

    private View textRadio;

    private View paletteRadio;

    private View palettePanel;

    /**
     * Palette button icon, tinted with the current color.
     */
    private ImageView paletteSelectedIcon;

    // 画笔颜色
    private ImageView blackSwatch;

    private ImageView greenSwatch;

    private ImageView blueSwatch;

    private ImageView redSwatch;

    private ImageView yellowSwatch;

    /**
     * Steps run in a fixed order: inflateLayout must bind the views before selectTool and
     * selectColor touch them, and the listener is set last. paletteChanged opens the dialog on the
     * color view instead of the tool view.
     */
    public WbToolDialog(Context context,
                        int tool,
                        int curColor,
                        boolean paletteChanged,
                        String orientation,
                        OnToolChangeListener listener) {
        super(context);
        this.context = context;
        this.orientation = orientation;
        inflateLayout();
        selectTool(tool);
        selectColor(curColor);

        if (paletteChanged) {
            showPalette();
        }

        setListener(listener);

    }

    /**
     * 加载布局并设置样式
     */
    private void inflateLayout() {
        // Views are looked up before setContentView, so bindViews works on the inflated tree
        // directly.
        View root = null;
        // 根据横竖屏加载不同的布局
        if (ORIENTATION_PORTRAIT.equals(this.orientation)) {
            root = LayoutInflater.from(this.context)
                    .inflate(R.layout.live_wb_selector_layout, null);
        } else {
            root = LayoutInflater.from(this.context)
                    .inflate(R.layout.live_wb_selector_layout_land, null, false);
        }
        bindViews(root);
        // Android requires the no-title feature to be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局与样式
        setContentView(root);
        // The window is anchored at the bottom, slides with the popup animation, has a transparent
        // background and spans the full width at content height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void bindViews(View root) {
        bindToolViews(root);
        bindPaletteViews(root);
        // The tool view is the default; the constructor may switch to the palette afterwards.
        showToolPanel();

    }

    private void bindToolViews(View root) {
        toolPanel = root.findViewById(R.id.radio_tool);
        pencilRadio = root.findViewById(R.id.radio_pencil);
        lineRadio = root.findViewById(R.id.radio_line);
        rectRadio = root.findViewById(R.id.radio_rect);
        ovalRadio = root.findViewById(R.id.radio_oval);
        textRadio = root.findViewById(R.id.radio_text);
        paletteRadio = root.findViewById(R.id.radio_palette);
        paletteSelectedIcon = (ImageView) root.findViewById(R.id.radio_palette_selected);

        // One handler serves all six tool buttons and maps the clicked view id to a tool code.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int selectedTool = TOOL_PENCIL;
                int id = v.getId();
                if (id == R.id.radio_pencil) {
                    selectedTool = TOOL_PENCIL;
                } else if (id == R.id.radio_line) {
                    selectedTool = TOOL_LINE;
                } else if (id == R.id.radio_rect) {
                    selectedTool = TOOL_RECT;
                } else if (id == R.id.radio_oval) {
                    selectedTool = TOOL_OVAL;
                } else if (id == R.id.radio_text) {
                    selectedTool = TOOL_TEXT;
                } else if (id == R.id.radio_palette) {
                    // 切换到调色板面板
                    selectedTool = TOOL_NONE;
                    // 通知外层
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(true);
                    }
                    // Swapping to the palette does not close the dialog, because selectedTool was
                    // set to TOOL_NONE.
                    showPalette();
                } else {
                    // An id outside the six buttons is treated as the pencil.
                    selectedTool = TOOL_PENCIL;
                }
                // 切换画笔
                if (selectedTool != TOOL_NONE) {
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onToolSelected(selectedTool);
                    }
                    // A real tool choice closes the dialog right after notifying; the on-screen
                    // selection is not updated first.
                    dismiss();
                }
            }
        };

        pencilRadio.setOnClickListener(listener);
        lineRadio.setOnClickListener(listener);
        rectRadio.setOnClickListener(listener);
        ovalRadio.setOnClickListener(listener);
        textRadio.setOnClickListener(listener);
        paletteRadio.setOnClickListener(listener);

    }

    private void bindPaletteViews(View root) {

        palettePanel = root.findViewById(R.id.radio_palette_view);
        blackSwatch = (ImageView) root.findViewById(R.id.radio_palette_black);
        greenSwatch = (ImageView) root.findViewById(R.id.radio_palette_green);
        blueSwatch = (ImageView) root.findViewById(R.id.radio_palette_blue);
        redSwatch = (ImageView) root.findViewById(R.id.radio_palette_red);
        yellowSwatch = (ImageView) root.findViewById(R.id.radio_palette_yellow);
        paletteCloseView = root.findViewById(R.id.radio_palette_close);

        // Every swatch and the close button report the palette as hidden and return to the tool
        // view; only swatches also change the color, and none of them closes the dialog.
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();

                if (id == R.id.radio_palette_black) {
                    // selectColor notifies onColorChanged before onPaletteVisibilityChanged(false)
                    // fires.
                    selectColor(COLOR_BLACK);
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(false);
                    }
                    showToolPanel();

                } else if (id == R.id.radio_palette_green) {
                    selectColor(COLOR_GREEN);
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(false);
                    }
                    showToolPanel();

                } else if (id == R.id.radio_palette_blue) {
                    selectColor(COLOR_BLUE);
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(false);
                    }
                    showToolPanel();

                } else if (id == R.id.radio_palette_red) {
                    selectColor(COLOR_RED);
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(false);
                    }
                    showToolPanel();

                } else if (id == R.id.radio_palette_yellow) {
                    selectColor(COLOR_YELLOW);
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(false);
                    }
                    showToolPanel();

                } else if (id == R.id.radio_palette_close) {
                    if (WbToolDialog.this.listener != null) {
                        WbToolDialog.this.listener.onPaletteVisibilityChanged(false);
                    }
                    showToolPanel();
                }

            }
        };

        blackSwatch.setOnClickListener(listener);
        greenSwatch.setOnClickListener(listener);
        blueSwatch.setOnClickListener(listener);
        redSwatch.setOnClickListener(listener);
        yellowSwatch.setOnClickListener(listener);
        paletteCloseView.setOnClickListener(listener);
    }

    /**
     * Clears all five tool buttons, then selects one; unknown codes, including TOOL_PALETTE and
     * TOOL_NONE, select the pencil. The palette button's own selection state is not touched.
     */
    private void selectTool(int tool) {
        pencilRadio.setSelected(false);
        lineRadio.setSelected(false);
        rectRadio.setSelected(false);
        ovalRadio.setSelected(false);
        textRadio.setSelected(false);

        if (tool == TOOL_PENCIL) {
            pencilRadio.setSelected(true);

        } else if (tool == TOOL_LINE) {
            lineRadio.setSelected(true);

        } else if (tool == TOOL_RECT) {
            rectRadio.setSelected(true);

        } else if (tool == TOOL_OVAL) {
            ovalRadio.setSelected(true);

        } else if (tool == TOOL_TEXT) {
            textRadio.setSelected(true);

        } else {
            pencilRadio.setSelected(true);
        }

    }

    /**
     * Resets every swatch to the small image, enlarges the chosen one, then tints the palette icon
     * with that color and notifies the owner.
     */
    private void selectColor(int color) {
        blackSwatch.setImageResource(R.drawable.live_bg_wb_palette_small);
        greenSwatch.setImageResource(R.drawable.live_bg_wb_palette_small);
        blueSwatch.setImageResource(R.drawable.live_bg_wb_palette_small);
        redSwatch.setImageResource(R.drawable.live_bg_wb_palette_small);
        yellowSwatch.setImageResource(R.drawable.live_bg_wb_palette_small);

        // Blue is the default tint, so an unknown index shows the blue swatch enlarged and a blue
        // icon but is still reported to the listener as given.
        int iconColor = R.color.live_wb_draw_color_blue;
        if (color == COLOR_BLACK) {
            blackSwatch.setImageResource(R.drawable.live_bg_wb_palette_big);
            iconColor = R.color.live_wb_draw_color_black;
        } else if (color == COLOR_GREEN) {
            greenSwatch.setImageResource(R.drawable.live_bg_wb_palette_big);
            iconColor = R.color.live_wb_draw_color_green;
        } else if (color == COLOR_BLUE) {
            blueSwatch.setImageResource(R.drawable.live_bg_wb_palette_big);
            iconColor = R.color.live_wb_draw_color_blue;
        } else if (color == COLOR_RED) {
            redSwatch.setImageResource(R.drawable.live_bg_wb_palette_big);
            iconColor = R.color.live_wb_draw_color_red;
        } else if (color == COLOR_YELLOW) {
            yellowSwatch.setImageResource(R.drawable.live_bg_wb_palette_big);
            iconColor = R.color.live_wb_draw_color_yellow;
        } else {
            blueSwatch.setImageResource(R.drawable.live_bg_wb_palette_big);
        }

        // 调色板图标颜色
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.live_bg_wb_palette);
        // The palette icon is loaded again and tinted on each call rather than reusing an earlier
        // drawable.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), iconColor));
        paletteSelectedIcon.setImageDrawable(drawable);
        // Null during construction, since setListener runs after the initial selectColor.
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    /**
     * Replaces the callback target; passing null silences all notifications, as every call site
     * checks for null.
     */
    public void setListener(OnToolChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 显示调色板
     */
    private void showPalette() {
        // The two views are kept mutually exclusive: showing one always hides the other.
        palettePanel.setVisibility(View.VISIBLE);
        toolPanel.setVisibility(View.GONE);
    }

    /**
     * 显示工具面板
     */
    private void showToolPanel() {
        palettePanel.setVisibility(View.GONE);
        toolPanel.setVisibility(View.VISIBLE);
    }
}
