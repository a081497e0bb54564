/*
 * Hands extraction of a zip file to TaskScheduler as a legacy task and reports the result through
 * a callback. The background step calls ZipHelper.unZip and turns any exception into an empty
 * string, and the post-execute step passes that string on to the callback.
 */
package com.quavivik.doraemon.util;

import java.io.File;

import app.proto.Logger;
import app.proto.TaskScheduler;

/**
 * @Description：解压任务器
 */

public class UnZipProcessor {

    public interface Callback {

        /**
         * Receives the first folder entry name from the archive, or an empty string when
         * extraction failed or the archive had no folder entry.
         */
        void onUnZipComplete( String filePath );
    }

    public static void unZip( File file, final String filePath, final Callback callback ) {

        Logger.i( "unzip start,filepath:" + filePath );
        TaskScheduler.runLegacyTask( new TaskScheduler.LegacyTask( file ) {
            @Override
            public Object onDoInBackground( Object obj ) {
                return unZipInBackground( (File) obj );
            }

            @Override
            public void onPostExecuteForeground( Object result ) {
                onUnZipFinished( (String) result );
            }

            protected String unZipInBackground( File file ) {
                try {
                    return ZipHelper.unZip( file.getAbsolutePath(), filePath );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    Logger.i( "unzip error:" + e.getMessage() );
                }
                return "";
            }


            protected void onUnZipFinished( String resultZipName ) {
                // With a null callback the result is dropped without logging.
                if ( callback != null ) {
                    Logger.i( "unzip complete:" + resultZipName + ",filepath:" + filePath );
                    callback.onUnZipComplete( resultZipName );
                }
            }

        } );

    }
}
