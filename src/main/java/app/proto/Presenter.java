/*
 * Presenter contract: start work and take the View2 it reports to.
 */
package app.proto;

public interface Presenter {

    void start();

    void attachView(View2 view2);
}
