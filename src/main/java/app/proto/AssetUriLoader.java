package app.proto;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import java.io.InputStream;

/**
 * A {@link ModelLoader} for loading data from android_asset Uris.
 *
 * @param <Data> The type of data that will be retrieved for an asset uri (i.e.
 *               {@link ParcelFileDescriptor} or {@link InputStream}).
 */
public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    private static final String ASSET_PATH_SEGMENT = "android_asset";
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /**
     * Computed once from the prefix so the two cannot drift apart; it is 22 characters.
     */
    private static final int ASSET_PREFIX_LENGTH = (ASSET_PREFIX).length();

    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> factory;

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from paths in {@link Uri}s.
     */
    public static class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            AssetFetcherFactory<ParcelFileDescriptor> {
        private final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // The loader keeps this factory as its fetcher source, so every fetcher it builds
            // yields ParcelFileDescriptors.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String path) {
            return new AssetFileDescriptorFetcher(assetManager, path);
        }
    }

    /**
     * Factory for loading {@link InputStream}s from paths in {@link Uri}s.
     */
    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            AssetFetcherFactory<InputStream> {
        private final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The loader keeps this factory as its fetcher source, so every fetcher it builds
            // yields InputStreams.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String path) {
            return new AssetStreamFetcher(assetManager, path);
        }
    }

    /**
     * Factory interface for creating {@link DataFetcher DataFetchers} for subclasses of
     * {@link AssetUriLoader}.
     *
     * @param <Data> The type of data to be loaded.
     */
    public interface AssetFetcherFactory<Data> {
        public DataFetcher<Data> buildFetcher(AssetManager assetManager, String assetPath);
    }

    /**
     * Constructor for creating a ModelLoader that returns data or InsputStreams for file:///asset
     * uris.
     *
     * @param assetManager The {@link AssetManager} to use to obtain assets.
     * @param factory The factory to use to obtain classes to fetch assets as the correct data type.
     */
    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }

    /**
     * Assumes handles() returned true; a uri not starting with ASSET_PREFIX gets a wrong path, or
     * a StringIndexOutOfBoundsException if shorter than 22 characters.
     */
    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height,
                                        @NonNull LoadOptions options) {
        // The cache key is the whole uri, while the fetcher sees only the path after the prefix.
        return new LoadData<>(new UriKey(uri), factory.buildFetcher(assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return isAssetUri(uri);
    }

    public boolean isAssetUri(@NonNull Uri uri) {
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && ASSET_PATH_SEGMENT.equals(uri.getPathSegments().get(0));
    }
}
