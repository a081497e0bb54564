package app.proto;

/**
 * The search box of the screen holding a search fragment: the fragment reads and sets its text
 * and hint, its focus and the keyboard through it.
 */
public interface SearchTextListener {

    String getSearchText();

    void setSearchText(String text);

    void setSearchHint(String hint);

    void showKeyboard();

    void hideKeyboard();

    void requestSearchFocus();

    void clearSearchFocus();
}
