package app.proto;

/**
 * The app browser that opens pages (PersonalBrowserRouter); a filter set here blocks pages.
 */
public interface BrowserWebView {
    void setUrlFilter(BrowserUrlFilter filter);
}
