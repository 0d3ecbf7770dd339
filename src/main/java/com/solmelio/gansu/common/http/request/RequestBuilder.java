package com.solmelio.gansu.common.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.progress.ProgressHelper.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.http.request.param.RequestMethod;
import com.solmelio.gansu.common.http.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestBuilder {
    private static final Gson GSON = new Gson();
    private final String url;
    private final HttpConfig config;

    public RequestBuilder(String url, HttpConfig config) {
        this.url = url;
        this.config = config;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    public <T extends CommonResponse> T request(Class<T> cls, RequestMethod method, Map<String, String> map) {
        return requestWithParams(cls, method, map);
    }

    /** Maps the JSON answer onto cls; on any failure, a new cls whose _success is false. */
    public <T extends CommonResponse> T requestWithParams(Class<T> cls, RequestMethod method, Map<String, String> map,
                                                          RequestParam... params) {
        T result = null;
        try {
            result = GSON.fromJson(send("", method, map, params), cls);
        } catch (JsonParseException e) {
            LogUtil.e("RequestBuilder " + url + ": " + e);
        }
        return result != null ? result : GSON.fromJson("{}", cls);
    }

    /** Returns the body's text, or null on failure. */
    public String execute(String path, RequestMethod method) {
        return send(path, method, null);
    }

    /** Returns 0 on success, else the HTTP status, or -1 on an I/O error. */
    public int executeForCode(String path, RequestMethod method, RequestParam... params) {
        try (Response response = call(path, method, null, params)) {
            if (response.isSuccessful() && method == RequestMethod.DOWNLOAD) {
                download(response.body(), (File) value("file", params), (ProgressListener) value("callback", params));
            }
            return response.isSuccessful() ? 0 : response.code();
        } catch (IOException e) {
            LogUtil.e("RequestBuilder " + e);
            return -1;
        }
    }

    /** Copies body into file, reporting each chunk to listener (if any), and done at the end. */
    private static void download(ResponseBody body, File file, ProgressListener listener) throws IOException {
        long bytesRead = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
                bytesRead += count;
                if (listener != null) {
                    listener.onProgress(bytesRead, body.contentLength(), false);
                }
            }
        }
        if (listener != null) {
            listener.onProgress(bytesRead, body.contentLength(), true);
        }
    }

    private static Object value(String name, RequestParam[] params) {
        for (RequestParam param : params) {
            if (param.name.equals(name)) {
                return param.value;
            }
        }
        return null;
    }

    private String send(String path, RequestMethod method, Map<String, String> map, RequestParam... params) {
        try (Response response = call(path, method, map, params)) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            LogUtil.e("RequestBuilder " + response);
        } catch (IOException | RuntimeException e) {
            LogUtil.e("RequestBuilder " + url + path + ": " + e);
        }
        return null;
    }

    private Response call(String path, RequestMethod method, Map<String, String> map, RequestParam... params)
            throws IOException {
        HttpUrl.Builder target = HttpUrl.get(config.baseUrl).newBuilder(url + path);
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : map == null ? new HashMap<String, String>().entrySet() : map.entrySet()) {
            if (method == RequestMethod.POST) {
                form.add(field.getKey(), field.getValue());
            } else if (method == RequestMethod.POSTFILE) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            } else {
                target.addQueryParameter(field.getKey(), field.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(target.build());
        if (method == RequestMethod.POST) {
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            for (RequestParam param : params) {
                if (param.value instanceof File) {
                    File file = (File) param.value;
                    multipart.addFormDataPart(param.name, file.getName(), RequestBody.create(null, file));
                }
            }
            request.post(multipart.build());
        }
        return config.client.newCall(request.build()).execute();
    }
}
