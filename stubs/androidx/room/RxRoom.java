/*
 * Stand-in for androidx.room.RxRoom of room-rxjava2, which no registry serves at a version that
 * has createSingle: the Single that Room's generated DAOs return for a query.
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs the query when subscribed, on the subscribing thread, and emits its result.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
