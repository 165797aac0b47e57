/*
 * Consumption callbacks: success receives the purchase token, failure an error code.
 */
package valvinex.billing.listener;

public abstract class ConsumeProductListener {
    public abstract void onSuccess(String purchaseToken);

    public void onFail(int errorCode) {
    }
}
