package app.proto;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implementations return the view to show for the given position and data.
 */
public interface ViewProvider<T extends PageItem> {

    /**
     * 提供要显示的view
     *
     * @param container
     * @param position
     * @param object 当前指定的object
     * @return View
     */
    View createView(final ViewGroup container, final int position, T object);
}
