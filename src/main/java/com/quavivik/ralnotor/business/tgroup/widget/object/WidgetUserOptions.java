package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

public class WidgetUserOptions implements Serializable {
    public static final int TYPE = 0;
}
