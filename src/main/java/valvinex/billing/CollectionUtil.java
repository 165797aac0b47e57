/*
 * Null-tolerant emptiness checks: notEmpty is true only for a non-null collection that has
 * elements.
 */
package valvinex.billing;

import java.util.Collection;

final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * A null collection counts as empty.
     */
    static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
