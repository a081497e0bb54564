package app.proto;

import android.app.Application;
import android.content.Context;

import com.quavivik.ralnotor.evaluate.impl.RatingImplWrapper;

/**
 * Set-up of the rating screens' facade: the rating UI factory calls ensureInit before it builds a
 * rating fragment or dialog, so a screen opened before EvaluateModuleInit.initRating still finds
 * RatingFacade's delegate (the same RatingImplWrapper that module sets).
 */
public final class RatingSdk {
    private RatingSdk() {
    }

    public static synchronized void ensureInit() {
        Context context = AppConfig5.getInstance().getContext();
        if (!RatingFacade.INSTANCE.hasDelegate() && context != null) {
            RatingFacade.INSTANCE.setDelegate(new RatingImplWrapper((Application) context.getApplicationContext()));
        }
    }
}
