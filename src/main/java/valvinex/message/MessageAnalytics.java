package valvinex.message;

/**
 * Receives library events; the callers shown pass fixed labels such as "MSC_RECEIVED" in place of
 * a message id, and exit tracking has an empty default.
 */
public abstract class MessageAnalytics {

  public abstract void trackMessageFirstOpened(String msgId);

  public abstract void trackNotificationOpened(String msgId);

  public abstract void trackMessageReceived(String msgId);

  public abstract void trackVideoClick(String msgId);

  public abstract void trackDialogButtonClick(String msgId);

  public void trackExitDetailActivity(boolean viaDialog) {

  }
}
