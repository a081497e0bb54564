package app.proto;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * A wrapper for a {@link ModelLoader} that converts from {@link String Strings} to
 * {@link Uri Uris} if the {@link String String's} look like a local file path or a uri and then
 * delegates to the wrapped Uri loader.
 *
 * @param <Data> The type of data that we want to load from the wrapped loader
 *               (InputStream, FileDescriptor, etc).
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {
    private final ModelLoader<Uri, Data> uriLoader;

    /**
     * Constructor for a StringLoader that wraps a loader that handles {@link Uri Uris}.
     */
    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull String model, int width, int height,
                                        @NonNull Options options) {
        // An empty model gives no Uri, and a null LoadData is returned so the wrapped loader is
        // not called.
        Uri uri = parseUri(model);
        return uri == null ? null : uriLoader.buildLoadData(uri, width, height, options);
    }

    @Nullable
    private static Uri parseUri(String model) {
        Uri uri;
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        if (model.charAt(0) == '/') {
            uri = toFileUri(model);
        } else {
            uri = Uri.parse(model);
            // It's not a complete URI, but rather just a path
            if (uri.getScheme() == null) {
                uri = toFileUri(model);
            }
        }
        return uri;
    }

    private static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    public boolean handles(@NonNull String model) {
        return true;
    }

    /**
     * Factory for creating {@link ParcelFileDescriptor} based {@link StringUriLoader}s from
     * {@link String Strings}.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<String, ParcelFileDescriptor> {

        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Wraps whichever Uri loader the multi-factory registers for ParcelFileDescriptor
            // output.
            return new StringUriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for creating {@link AssetFileDescriptor} based {@link StringUriLoader}s
     * from {@link String Strings}.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<String, AssetFileDescriptor> {

        @Override
        public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for creating {@link InputStream} based {@link StringUriLoader}s from
     * {@link String Strings}.
     */
    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
