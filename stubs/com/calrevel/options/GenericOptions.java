// Stand-in for the CalreVel ad-mediation SDK's base of every channel's options: the unit id and
// whether the channel is switched on.
package com.calrevel.options;

public class GenericOptions {
    private final String adUnitId;
    private final boolean enabled;

    protected GenericOptions(Builder<?, ?> builder) {
        this.adUnitId = builder.adUnitId;
        this.enabled = builder.enabled;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * O is the options type that build gives, B the builder's own type, so the setters keep
     * returning the subclass.
     */
    public abstract static class Builder<O extends GenericOptions, B extends Builder<O, B>> {
        private String adUnitId;
        private boolean enabled;

        public abstract O build();

        @SuppressWarnings("unchecked")
        public B setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setEnabled(boolean enabled) {
            this.enabled = enabled;
            return (B) this;
        }
    }
}
