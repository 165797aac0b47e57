/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: how a failed job is
 * retried. The job service here runs until it is cancelled, so a strategy is only carried along.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy();

    private RetryStrategy() {
    }
}
