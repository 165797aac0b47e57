/*
 * Stand-in for the Fast Android Networking library, which no registry serves: a request's
 * priority. The app gives every request HIGH, so they run in OkHttp's own order.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
