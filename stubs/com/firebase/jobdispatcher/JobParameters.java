/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: what a JobService is
 * told about the job it runs.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
    /**
     * The tag the job was scheduled under.
     */
    String getTag();
}
