/*
 * Visitor over the four float-window views: each typed visit forwards to visitFloatWindow, which
 * does nothing, so a subclass overrides either that shared hook or one view's method.
 */
package app.proto;

public abstract class ViewVisitor {
    public void visitResult(ResultView resultView) {
        visitFloatWindow(resultView);
    }

    public void visitTranslate(TranslateView translateView) {
        visitFloatWindow(translateView);
    }

    public void visitMenu(MenuView menuView) {
        visitFloatWindow(menuView);
    }

    public void visitPopup(PopupView popupView) {
        visitFloatWindow(popupView);
    }

    protected void visitFloatWindow(FloatWindow window) {
    }
}
