/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: the job's trigger.
 * Only NOW is used, and such a job starts as soon as it is scheduled.
 */
package com.firebase.jobdispatcher;

public final class Trigger {
    public static final Trigger NOW = new Trigger();

    private Trigger() {
    }
}
