/*
 * Glide library module whose registerComponents adds nothing to the registry, leaving Glide's own
 * components in place.
 */
package app.proto;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public class PlayerGlideModule extends LibraryGlideModule {
    @Override public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
