/*
 * A template element that renders bound text in a TextView and styles it from template properties.
 * onPrepare applies shared attributes, sets the text from the view's data_bind tag, then applies
 * line limits, size, color, style, gravity and ellipsizing. parseGravity turns an align value of
 * one keyword, or two keywords joined by "|", into Gravity flags through a shared static map.
 * getViewType reports whether any text is bound, which feeds DSPDataShowView's visibility check.
 */
package com.quavivik.dsp.templates.elements;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quavivik.dsp.R;

import java.util.HashMap;

import app.proto.AdUtils;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

public class DSPText extends TemplateElement {

    public static final String STYLE_BOLD = "bold";
    public static final String STYLE_NORMAL = "normal";
    public static final String STYLE_ITALIC = "italic";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_TOP = "top";
    public static final String SCALE_CROP = "crop";
    public static final String ELLIPSIZE_OMIT = "omit";
    public static final String ALIGN_BOTTOM = "bottom";

    public static final String SEPARATOR ="|";

    /**
     * Maps each keyword to a Gravity flag; it is filled once in the static block and only read
     * afterwards.
     */
    private static HashMap<String, Integer> gravityMap = new HashMap<>();

    static {
        gravityMap.put(ALIGN_LEFT, Gravity.LEFT);
        gravityMap.put(ALIGN_RIGHT, Gravity.RIGHT);
        gravityMap.put(ALIGN_TOP, Gravity.TOP);
        gravityMap.put(ALIGN_BOTTOM, Gravity.BOTTOM);
        gravityMap.put(ALIGN_CENTER, Gravity.CENTER);
    }

    public Context context;
    private TextView textView;

    public DSPText(Context context) {
        this.context = context;
        textView = new TextView(this.context);
    }

    @Override
    public View createView() {
        return textView;
    }

    @Override
    public void onPrepare() {


        if (textView != null) {
            ViewLayoutHelper.applyAttributes(context,getProps(),this);

            // The text comes from the data_bind tag, so that tag must be set before onPrepare
            // runs.
            String text = AdUtils.toTrimmedString(textView.getTag(R.id.data_bind));
            String fontSize = getProps().get("font_size");
            String fontColor = getProps().get("font_color");
            String fontStyle = getProps().get("font_style");
            String align = getProps().get("align");
            String metric = getProps().get("ellipsize");
            String lines = getProps().get("lines");
            String maxLines = getProps().get("max_lines");

            textView.setText(text);

            if(!TextUtils.isEmpty(lines)) {
                int lineCount = ViewLayoutHelper.parseIntDimension(lines);
                // Zero or negative line counts are ignored and leave the TextView's default.
                if(lineCount > 0) {
                    textView.setLines(lineCount);
                }
            }

            if(!TextUtils.isEmpty(maxLines)) {
                int lineCount = ViewLayoutHelper.parseIntDimension(maxLines);
                if(lineCount > 0) {
                    textView.setMaxLines(lineCount);
                }
            }

            if(!TextUtils.isEmpty(fontSize)) {
                // The one-argument setTextSize uses scaled pixels, so "14" gives 14sp.
                textView.setTextSize(ViewLayoutHelper.parseIntDimension(fontSize));
            }

            if(!TextUtils.isEmpty(fontColor)){
                textView.setTextColor(ViewLayoutHelper.parseColor(fontColor));
            }

            // A missing or unknown font_style resets the style to normal, so an earlier bold is
            // not kept.
            if(TextUtils.equals(fontStyle,STYLE_BOLD)){
                textView.setTypeface(null, Typeface.BOLD);
            }else if(TextUtils.equals(fontStyle,STYLE_ITALIC)){
                textView.setTypeface(null, Typeface.ITALIC);
            }else{
                textView.setTypeface(null, Typeface.NORMAL);
            }

            textView.setGravity(parseGravity(align));
            // Only "omit" turns on end ellipsizing; other values leave ellipsizing unchanged.
            if(TextUtils.equals(metric,ELLIPSIZE_OMIT)){
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     *
     * 如果此TextView没有绑定数据 返回一个0 有的话返回1
     */
    @Override
    public int getViewType() {
        Object tag = textView.getTag(R.id.data_bind);
        // Any tag object counts through its string form, while null becomes empty and yields 0.
        String s = tag == null ? "" : String.valueOf(tag);
        int ret = 0;
        if(!TextUtils.isEmpty(s)){
            ret = 1;
        }
        return ret;
    }


    private static int parseGravity(String align) {
        // With no align value, the text starts at the leading edge.
        int gravity = Gravity.START;
        if(!TextUtils.isEmpty(align)){
            if(align.contains(SEPARATOR)){
                String[] strings = align.split("\\|");
                // Values with more than two parts, such as "left|top|center", keep START;
                // "left|bottom" gives LEFT | BOTTOM.
                if (strings.length == 2) {
                    // A keyword not in gravityMap adds no flag.
                    gravity = gravityOf(strings[0]) | gravityOf(strings[1]) ;
                }
            }else{
                // A single unknown keyword gives 0 here, not START.
                gravity = gravityOf(align) ;
            }
        }

        return gravity;
    }

    /**
     * Missing keys map to 0, so they add no flag when combined.
     */
    private static int gravityOf(String key) {
        Integer value = gravityMap.get(key);
        return value == null ? 0 : value;
    }
}
