/*
 * Callback that receives a single ownership result as a boolean.
 */
package valvinex.billing.listener;

public interface CheckOwnListener {
    void onSuccess(boolean isOwned);
}
