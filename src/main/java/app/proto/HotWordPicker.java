/*
 * Callback contract for a hot-word picker: index changes, closing, binding one hot word into an
 * edit field, and clicks by index.
 */
package app.proto;

import android.widget.EditText;

import com.quavivik.ralnotor.model.search.HotWordData;

public interface HotWordPicker {
    public void onIndexChanged(int index);
    public void onClose();
    public void bindHotWord(EditText requestCopyJustified, int index, HotWordData hotWord);
    public void onHotWordClick(int index);
}
