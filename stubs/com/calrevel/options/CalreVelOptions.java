// Stand-in for the CalreVel ad-mediation SDK's start options.
package com.calrevel.options;

public class CalreVelOptions {
    private final String adMobAppId;

    private CalreVelOptions(Builder builder) {
        this.adMobAppId = builder.adMobAppId;
    }

    public String getAdMobAppId() {
        return adMobAppId;
    }

    public static class Builder {
        private String adMobAppId;

        public Builder withAdMob(String appId) {
            this.adMobAppId = appId;
            return this;
        }

        public CalreVelOptions build() {
            return new CalreVelOptions(this);
        }
    }
}
