/*
 * Stand-in for the Fast Android Networking RxJava 2 library, which no registry serves: one HTTP
 * request, run over AndroidNetworking's OkHttp client, with its answer as an OkHttp response, or
 * as the body text through RxJava 2.
 */
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Rx2ANRequest {
    private final Request request;

    private Rx2ANRequest(Request request) {
        this.request = request;
    }

    /**
     * Runs the request in the background. Any response, whatever its status, goes to onResponse,
     * and the listener closes it; a request that gets no response goes to onError.
     */
    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                listener.onResponse(response);
            }
        });
    }

    public Observable<String> getStringObservable() {
        return getString().toObservable();
    }

    public Maybe<String> getStringMaybe() {
        return getString().toMaybe();
    }

    /**
     * Runs the request on the subscribing thread when subscribed; disposing cancels it. A status
     * outside 2xx is an error.
     */
    private Single<String> getString() {
        return Single.create(emitter -> {
            Call call = AndroidNetworking.getClient().newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (response.isSuccessful()) {
                    emitter.onSuccess(response.body().string());
                } else {
                    emitter.tryOnError(new ANError("HTTP " + response.code() + " " + response.message()));
                }
            } catch (IOException e) {
                emitter.tryOnError(new ANError(e));
            }
        });
    }

    public static class GetRequestBuilder {
        private final HttpUrl.Builder url;
        private final Headers.Builder headers = new Headers.Builder();
        private CacheControl cacheControl;

        GetRequestBuilder(String url) {
            this.url = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addHeaders(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(String name, String value) {
            url.addQueryParameter(name, value);
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        // A request has one cache directive: each of the three calls below replaces it, and the
        // last one called is the one sent.

        public GetRequestBuilder getResponseOnlyIfCached() {
            cacheControl = new CacheControl.Builder().onlyIfCached().build();
            return this;
        }

        public GetRequestBuilder setMaxAgeCacheControl(int maxAge, TimeUnit timeUnit) {
            cacheControl = new CacheControl.Builder().maxAge(maxAge, timeUnit).build();
            return this;
        }

        public GetRequestBuilder setMaxStaleCacheControl(int maxStale, TimeUnit timeUnit) {
            cacheControl = new CacheControl.Builder().maxStale(maxStale, timeUnit).build();
            return this;
        }

        public Rx2ANRequest build() {
            Request.Builder builder = new Request.Builder().url(url.build()).headers(headers.build());
            if (cacheControl != null) {
                builder.cacheControl(cacheControl);
            }
            return new Rx2ANRequest(builder.build());
        }
    }

    public static class PostRequestBuilder {
        private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
        private final String url;
        private final Headers.Builder headers = new Headers.Builder();
        private byte[] body = new byte[0];

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            body = bytes;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(new Request.Builder().url(url).headers(headers.build())
                    .post(RequestBody.create(OCTET_STREAM, body)).build());
        }
    }
}
