/*
 * Callback a download reports through: the running byte count, the total length and a done flag.
 */
package com.solmelio.gansu.common.http.progress;

public class ProgressHelper {

    public static class ProgressBody {

        public interface ProgressListener {
            void onProgress(long bytesRead, long contentLength, boolean done);
        }
    }
}
