/*
 * Success-or-cancel callback; InterestGuideManager2 keeps one, set through start or setCallback.
 */
package app.proto;

public interface GuideListener {
    public void onSuccess();

    public void onCancel();
}
