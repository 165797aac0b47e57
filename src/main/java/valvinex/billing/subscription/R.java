package valvinex.billing.subscription;

public final class R {
  private R() {}
}
