/*
 * Callback for a tapped popup row, given the ListView's own click arguments after the window has
 * been dismissed.
 */
package com.quavivik.ralnotor.widget.popwindow;

import android.view.View;
import android.widget.AdapterView;

public interface OnPopWindowItemClickListener {

    void onPopWindowItemClick(AdapterView<?> parent, View view, int position, long id);

}
