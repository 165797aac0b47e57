/*
 * Stand-in for the Fast Android Networking library, which no registry serves: hears the raw
 * OkHttp response of a request (whatever its status), or the error that kept it from coming.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseListener {
    void onResponse(Response response);

    void onError(ANError anError);
}
