/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: how long a scheduled
 * job is kept. FOREVER keeps it until it is cancelled.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
