/*
 * An image downloader for Universal Image Loader that splits by scheme. Plain HTTP URIs go to the
 * base downloader, with socket timeouts and other socket errors turned into a null stream. Any
 * other URI is parsed as a URL and opened through an HttpsURLConnection with the downloader's
 * configured timeouts.
 */
package com.quavivik.ralnotor.core.imageloader.download;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.proto.Logger4;

public class AuthImageDownloader extends BaseImageDownloader {

    public static final String TAG = AuthImageDownloader.class.getName();

    public AuthImageDownloader(Context context) {
        super(context);
    }

    public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // Scheme comes from BaseImageDownloader and classifies the URI by its prefix.
        if (Scheme.ofUri(imageUri) == Scheme.HTTP) {
            try {
                return super.getStreamFromNetwork(imageUri, extra);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                return null;
            } catch (SocketException e) {
                e.printStackTrace();
                return null;
            }
        }
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            Logger4.e(TAG, e.getMessage());
        }

        if (url == null) {
            return null;
        } else {
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            // connectTimeout and readTimeout are the base class fields set by the constructors.
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.connect();
            return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
        }
    }
}
