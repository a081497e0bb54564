/*
 * Adapts Uri models to a loader from BaseUrl to InputStream. handles accepts only http and https
 * Uris, and buildLoadData wraps the Uri's string form in a BaseUrl and passes it with the same
 * size and options to the delegate. Factory2 obtains that delegate from the
 * MultiModelLoaderFactory, so whatever loader it builds for BaseUrl does the actual fetch.
 */
package app.proto;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper {@link ModelLoader} for {@link android.net.Uri} models
 * that converts Uris to the model types supported by the given {@link
 * ModelLoader} and then delegates to it.
 */
public class UriLoader implements ModelLoader {

    /**
     * Schemes are matched with String equality, so case matters, and a Uri without a scheme is not
     * handled.
     */
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));

    private final ModelLoader<BaseUrl, InputStream> delegate;

    /**
     * The default factory for {@link UriLoader}s.
     */
    public static class Factory2 implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(multiFactory.build(BaseUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public UriLoader(ModelLoader<BaseUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(@NonNull Object model, int width, int height,
                                              @NonNull LoadOptions options) {
        // The raw overloads cast the model to Uri, so any other model type throws
        // ClassCastException.
        return buildLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Object model) {
        return handles((Uri) model);
    }

    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
                                                      @NonNull LoadOptions options) {
        return delegate.buildLoadData(new BaseUrl(model.toString()), width, height, options);
    }

    public boolean handles(@NonNull Uri model) {
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }
}
