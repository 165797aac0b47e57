// Stand-in for the CalreVel ad-mediation SDK's channel order of one placement: the channel ads are
// loaded one after another until one fills. MatrixInterstitialAd and MatrixNativeAd each keep one.
package com.calrevel;

import java.util.ArrayList;
import java.util.List;

public class ChannelQueue<A extends GenericAd> {
    private final List<A> pending = new ArrayList<>();
    private A current;
    private A loadedAd;

    /**
     * Destroys the current ad and forgets the loaded one and the channels left to try.
     */
    public void clear() {
        if (current != null) {
            current.destroy();
        }
        current = null;
        loadedAd = null;
        pending.clear();
    }

    /**
     * Queues the ad of a channel when there is one and it is switched on.
     */
    public void add(Channel channel, A ad) {
        if (ad != null && ad.isEnabled()) {
            ad.channel = channel;
            pending.add(ad);
        }
    }

    /**
     * Loads the next queued ad; false when none is left.
     */
    public boolean loadNext() {
        if (pending.isEmpty()) return false;
        current = pending.remove(0);
        current.load();
        return true;
    }

    /**
     * Events of an ad that is no longer the current one are dropped.
     */
    public boolean isCurrent(A ad) {
        return ad == current;
    }

    public A getLoadedAd() {
        return loadedAd;
    }

    public void setLoadedAd(A ad) {
        loadedAd = ad;
    }
}
