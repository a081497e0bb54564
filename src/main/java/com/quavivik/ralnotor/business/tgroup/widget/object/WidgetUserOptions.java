package com.quavivik.ralnotor.business.tgroup.widget.object;

import java.io.Serializable;

/**
 * Options a widget page passes when it asks for the group's users.
 */
public class WidgetUserOptions implements Serializable {

    /** Which users are asked for; the widget sends the type string. */
    public enum TYPE {
        IN_LIVE("inLive");

        private final String type;

        TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
