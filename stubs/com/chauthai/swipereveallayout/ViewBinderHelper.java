/*
 * Stand-in for the SwipeRevealLayout library (com.chauthai), which no registry serves: keeps the
 * open or closed state of the rows of a list by item id, so that a recycled SwipeRevealLayout shows
 * the state of the item it is bound to, and can keep at most one row open.
 */
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setOnOpenChangeListener(open -> {
            if (!open) {
                openIds.remove(id);
                return;
            }
            if (openOnlyOne) {
                for (String openId : new HashSet<>(openIds)) {
                    if (!openId.equals(id)) {
                        closeLayout(openId);
                    }
                }
            }
            openIds.add(id);
        });
        layout.setOpen(openIds.contains(id), false);
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.setOpen(false, true);
        }
    }
}
