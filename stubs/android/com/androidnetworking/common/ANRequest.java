// Stand-in for Fast Android Networking (com.androidnetworking), not served by any registry here:
// a request built by AndroidNetworking.get/post/download, sent with okhttp 3; every callback runs
// on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Builder builder;
    private DownloadProgressListener progressListener;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        enqueue(new Sink() {
            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // Here the error body of a failed response becomes the exception message. The
                    // library instead keeps it apart, readable through getErrorBody.
                    fail(new ANError(body, response.code()));
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(body);
                    MAIN.post(() -> listener.onResponse(json));
                } catch (JSONException e) {
                    fail(new ANError(e));
                }
            }

            @Override
            public void fail(ANError error) {
                MAIN.post(() -> listener.onError(error));
            }
        });
    }

    // Every HTTP response, whatever its status, goes to onResponse with its body read into memory.
    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        enqueue(new Sink() {
            @Override
            public void onResponse(Response response) throws IOException {
                ResponseBody body = response.body();
                final Response buffered = response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), body.bytes())).build();
                MAIN.post(() -> listener.onResponse(buffered));
            }

            @Override
            public void fail(ANError error) {
                MAIN.post(() -> listener.onError(error));
            }
        });
    }

    // Writes the body to dirPath/fileName; a failed download leaves no partial file behind.
    public void startDownload(final DownloadListener listener) {
        enqueue(new Sink() {
            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    fail(new ANError(response.message(), response.code()));
                    return;
                }
                File dir = new File(builder.dirPath);
                dir.mkdirs();
                File file = new File(dir, builder.fileName);
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            final long bytes = done;
                            MAIN.post(() -> progressListener.onProgress(bytes, total));
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }
                MAIN.post(listener::onDownloadComplete);
            }

            @Override
            public void fail(ANError error) {
                MAIN.post(() -> listener.onError(error));
            }
        });
    }

    private interface Sink {
        void onResponse(Response response) throws IOException;

        void fail(ANError error);
    }

    // A call cancelled by AndroidNetworking.forceCancelAll reports nothing.
    private void enqueue(final Sink sink) {
        Request request;
        try {
            request = builder.toRequest();
        } catch (RuntimeException e) {
            sink.fail(new ANError(e));
            return;
        }
        AndroidNetworking.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) sink.fail(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    sink.onResponse(r);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    public static class Builder {
        private final String method;
        private final String url;
        private final String dirPath;
        private final String fileName;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private JSONObject jsonBody;
        private Object tag;

        public Builder(String method, String url, String dirPath, String fileName) {
            this.method = method;
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        // A null value is left out: it has no form on the wire.
        public Builder addHeaders(String key, String value) {
            if (value != null) headers.put(key, value);
            return this;
        }

        public Builder addQueryParameter(String key, String value) {
            if (value != null) queryParameters.put(key, value);
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            if (value != null) bodyParameters.put(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject body) {
            jsonBody = body;
            return this;
        }

        // okhttp has no request priorities: every request is queued alike.
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        private Request toRequest() {
            HttpUrl parsed = HttpUrl.get(url);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> e : queryParameters.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            Request.Builder request = new Request.Builder().url(urlBuilder.build()).tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }
            if ("POST".equals(method)) {
                RequestBody body;
                if (jsonBody != null) {
                    body = RequestBody.create(JSON, jsonBody.toString());
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : bodyParameters.entrySet()) {
                        form.add(e.getKey(), e.getValue());
                    }
                    body = form.build();
                }
                request.post(body);
            }
            return request.build();
        }
    }
}
