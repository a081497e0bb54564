package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

public class WidgetUserInfo implements Serializable {

}
