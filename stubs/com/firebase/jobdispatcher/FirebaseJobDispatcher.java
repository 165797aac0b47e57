/*
 * Stand-in for the Firebase JobDispatcher library, which no registry serves: schedules and cancels
 * jobs through its driver.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Throws when the job's service can't be started.
     */
    public void mustSchedule(Job job) {
        if (!driver.schedule(job)) {
            throw new IllegalStateException("Could not schedule job " + job.tag);
        }
    }

    public void cancel(String tag) {
        driver.cancel(tag);
    }
}
