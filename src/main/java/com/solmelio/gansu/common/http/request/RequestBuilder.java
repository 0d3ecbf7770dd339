/*
 * Turns a route and a string map into an OkHttp call, and returns a Gson-bound response, the raw
 * body text or a status code. Every public entry goes through call(), which resolves the route
 * against the base URL and chooses a query, a form or a multipart body by method. send() turns the
 * response into text or null, and requestWithParams() binds that text, falling back to an empty
 * instance. executeForCode() instead streams DOWNLOAD bodies into a file and reports progress.
 */
package com.solmelio.gansu.common.http.request;

import com.google.gson.Gson;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.progress.ProgressHelper.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.http.request.param.RequestMethod;
import com.solmelio.gansu.common.http.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class RequestBuilder {
    /**
     * One shared Gson; it keeps no per-call state and is thread-safe.
     */
    private static final Gson GSON = new Gson();
    /**
     * Route relative to the base URL; call() appends each path to it.
     */
    private final String url;
    private final HttpConfig config;

    public RequestBuilder(String url, HttpConfig config) {
        this.url = url;
        this.config = config;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /**
     * Same as requestWithParams with no extra params, so only the map is sent.
     */
    public <T extends CommonResponse> T request(Class<T> cls, RequestMethod method, Map<String, String> map) {
        return requestWithParams(cls, method, map);
    }

    /**
     * Never returns null. Any transport, status or parse failure is logged and yields an instance
     * bound from "{}", whose _success is false and data null.
     */
    public <T extends CommonResponse> T requestWithParams(Class<T> cls, RequestMethod method,
            Map<String, String> map, RequestParam... params) {
        T result = null;
        try {
            // The route is the builder's url alone (empty path). A null body from send() makes
            // Gson return null, which leads to the fallback below.
            result = GSON.fromJson(send("", method, map, params), cls);
        } catch (Exception e) {
            LogUtil.e("RequestBuilder " + e);
        }
        return result != null ? result : GSON.fromJson("{}", cls);
    }

    /**
     * Returns the raw body text, or null on failure; the map is null, so a GET carries no query.
     */
    public String execute(String path, RequestMethod method) {
        return send(path, method, null);
    }

    /**
     * Returns 0 on a 2xx response, the HTTP status otherwise, and -1 when the call or the file
     * write throws an IOException.
     */
    public int executeForCode(String path, RequestMethod method, RequestParam... params) {
        try (Response response = call(path, method, null, params)) {
            if (response.isSuccessful() && method == RequestMethod.DOWNLOAD) {
                File file = null;
                // The listener defaults to a no-op so the loop can always report. With several
                // File or listener params, the last of each wins.
                ProgressListener progress = (bytesRead, contentLength, done) -> { };
                for (RequestParam param : params) {
                    if (param.value instanceof File) {
                        file = (File) param.value;
                    } else if (param.value instanceof ProgressListener) {
                        progress = (ProgressListener) param.value;
                    }
                }
                long bytesRead = 0;
                try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
                    // Each read moves at most 8192 bytes into the sink's buffer, and emit() pushes
                    // them to the file before the next read. A 5-byte body gives one report of
                    // 5/5, then read returns -1 and the loop ends.
                    for (long count; (count = response.body().source().read(out.buffer(), 8192)) != -1; out.emit()) {
                        progress.onProgress(bytesRead += count, response.body().contentLength(), false);
                    }
                }
                // The final report comes after the sink is closed, so done=true means the file is
                // fully written; it repeats the last count.
                progress.onProgress(bytesRead, response.body().contentLength(), true);
            }
            // For a non-2xx DOWNLOAD nothing is written and the status comes back, for example
            // 404.
            return response.isSuccessful() ? 0 : response.code();
        } catch (IOException e) {
            LogUtil.e("RequestBuilder " + e);
            return -1;
        }
    }

    /**
     * Only a 2xx body is read. Other statuses are logged and, like any exception, give null;
     * try-with-resources closes the response either way.
     */
    private String send(String path, RequestMethod method, Map<String, String> map, RequestParam... params) {
        try (Response response = call(path, method, map, params)) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            LogUtil.e("RequestBuilder " + response);
        } catch (Exception e) {
            LogUtil.e("RequestBuilder " + url + ": " + e);
        }
        return null;
    }

    private Response call(String path, RequestMethod method, Map<String, String> map, RequestParam... params)
            throws IOException {
        // newBuilder resolves url + path as a link relative to the base URL, so a leading slash
        // replaces the base path.
        HttpUrl.Builder target = HttpUrl.get(config.baseUrl).newBuilder(url + path);
        Request.Builder request = new Request.Builder();
        // POST sends the map as a url-encoded form; the map must be non-null here.
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            map.forEach(form::add);
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            map.forEach(multipart::addFormDataPart);
            for (RequestParam param : params) {
                if (param.value instanceof File) {
                    File file = (File) param.value;
                    // No media type is given for the file part.
                    multipart.addFormDataPart(param.name, file.getName(), RequestBody.create(null, file));
                }
            }
            request.post(multipart.build());
        } else if (map != null) {
            map.forEach(target::addQueryParameter);
        }
        // Request.Builder stays GET when no body was set; execute() blocks the calling thread.
        return config.client.newCall(request.url(target.build()).build()).execute();
    }
}
