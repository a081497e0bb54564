/*
 * Callback that receives new font info together with the attId it applies to.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.FontInfo;

public interface FontChangeListener {

    void onFontChanged(FontInfo fontInfo, String attId);

}
