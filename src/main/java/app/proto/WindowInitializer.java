/*
 * A single callback that sets up the attributes of a given Window.
 */
package app.proto;

import android.view.Window;

/**
 * 初始化Window信息或属性
 */
public interface WindowInitializer {

    void initWindow(Window window);
}
