/*
 * Callback for a click on a translation item, giving the item and its position.
 */
package app.proto;

import com.quavivik.supermenu.client.TranslateInfo;

public interface TranslateItemListener {
    void onItemClick(TranslateInfo.DataBean data, int pos);
}
