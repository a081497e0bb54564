/*
 * Pairs a widget's key and owner data with its scene and business identity in one holder. It has
 * no key annotations of its own, so with Gson's default naming both fields serialize under their
 * Java names.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import android.support.annotation.Keep;


@Keep
public class WidgetFullObject {

    private WidgetInfoVo widgetInfoVo;
    private WidgetCommonInfo widgetCommonInfo;

    public WidgetInfoVo getWidgetInfoVo() {
        return widgetInfoVo;
    }

    public void setWidgetInfoVo(WidgetInfoVo widgetInfoVo) {
        this.widgetInfoVo = widgetInfoVo;
    }

    public WidgetCommonInfo getWidgetCommonInfo() {
        return widgetCommonInfo;
    }

    public void setWidgetCommonInfo(WidgetCommonInfo widgetCommonInfo) {
        this.widgetCommonInfo = widgetCommonInfo;
    }
}
