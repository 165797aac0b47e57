// Stand-in for the CalreVel ad-mediation SDK's ad networks. Each has the code that the app's
// priority setting names it by ("gad,dfp"; the same prefixes as its remote-config keys).
package com.calrevel;

import java.util.ArrayList;
import java.util.List;

public enum Channel {
    ADMOB("gad"),
    CP("cp"),
    DFP("dfp");

    private final String code;

    Channel(String code) {
        this.code = code;
    }

    /**
     * The channels named in a comma-separated priority, in its order; unknown or repeated names
     * are skipped.
     */
    public static List<Channel> parse(String priority) {
        List<Channel> channels = new ArrayList<>();
        if (priority == null) return channels;
        for (String name : priority.split(",")) {
            for (Channel channel : values()) {
                if (channel.code.equalsIgnoreCase(name.trim()) && !channels.contains(channel)) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }
}
