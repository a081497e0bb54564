/*
 * Answers every size request with the width and height given at construction, ignoring the model
 * and the requested size; the same array instance is returned each time.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FixedSizeProvider<T> implements SizeProvider.Provider<T> {
    private final int[] size;

    public FixedSizeProvider(int width, int height) {
        this.size = new int[] { width, height };
    }

    @Override
    @Nullable
    public int[] getSize(@NonNull T model, int width, int height) {
        return size;
    }
}
