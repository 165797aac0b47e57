/*
 * Connection callbacks; only the availability callback must be implemented.
 */
package valvinex.billing.listener;

public abstract class BillingConnectListener {
    public abstract void onBillingAvailable();

    public void onBillingUnavailable() {
    }
}
