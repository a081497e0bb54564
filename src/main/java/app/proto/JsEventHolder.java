/*
 * Holds a title and a Listener whose show, hide, close and destroy hooks do nothing unless a
 * subclass overrides them.
 */
package app.proto;

public class JsEventHolder {
    protected String title;
    protected Listener listener;

    public String getTitle() {
        return title;
    }

    public Listener getListener() {
        return listener;
    }

    public static class Listener {
        public void onShow() {
        }

        public void onHide() {
        }

        public void onClose() {
        }

        public void onDestroy() {
        }
    }
}
