/*
 * Callbacks for time and duration changes and for a view being shown, attached, detached or
 * clicked.
 */
package app.proto;

import android.view.View;

public interface GestureListener {
	void onTimeChanged(long duration, long current);

	void onDurationChanged(long total, long sectionDuration);

	void onViewShown(View v);

	void onViewAttached(View v);

	void onViewDetached(View v);

	void onViewClicked(View v);
}
