package valvinex.billing.common;

public final class R {
    private R() {}
}
