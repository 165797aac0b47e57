/*
 * Stand-in for the Fast Android Networking library, which no registry serves: holds the OkHttp
 * client (OkHttp 3.12, served) that every request of com.rx2androidnetworking goes through.
 */
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client = new OkHttpClient();

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Cancels every queued and running request.
     */
    public static void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
