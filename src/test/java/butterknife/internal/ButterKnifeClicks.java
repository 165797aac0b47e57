package butterknife.internal;

/**
 * ButterKnife takes one click per frame: a click turns a static flag off until a post on the main
 * looper turns it on again. A test that ends before that post runs leaves clicks off for the next
 * test in the same sandbox, so a test that clicks turns them on first.
 */
public final class ButterKnifeClicks {

    private ButterKnifeClicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
