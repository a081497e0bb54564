/*
 * Callback pair telling a listener which EditText it is bound to and when its input is cleared.
 */
package app.proto;

import android.widget.EditText;

public interface EditTextListener {
  void onEditTextBound(EditText edit);

  void onInputCleared();
}
