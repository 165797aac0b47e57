/*
 * Immutable notification settings built through Builder: the target activity's class name, the
 * small icon's resource id, and whether a system notification is posted at all. MusicManager reads
 * all three in updateNotification. The flag defaults to false in the builder, so no notification
 * is shown unless it is set.
 */
package com.platform.musiclibrary.notification;

/**
 * How the player's notification looks: the screen it opens and the icon it shows.
 */
public class NotificationCreater {
    /**
     * Class name given to Intent.setClassName with the app's context, so it must name an activity
     * in the app's own package.
     */
    private final String targetClass;
    /**
     * Drawable resource used as the small icon; it stays 0 if the builder never sets it.
     */
    private final int idDrawCoverNoti;
    private final boolean createSystemNotification;

    private NotificationCreater(Builder builder) {
        targetClass = builder.targetClass;
        idDrawCoverNoti = builder.idDrawCoverNoti;
        createSystemNotification = builder.createSystemNotification;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public int getIdDrawCoverNoti() {
        return idDrawCoverNoti;
    }

    public boolean isCreateSystemNotification() {
        return createSystemNotification;
    }

    public static class Builder {
        private String targetClass;
        private int idDrawCoverNoti;
        private boolean createSystemNotification;

        public Builder setTargetClass(String targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setIdDrawCoverNoti(int idDrawCoverNoti) {
            this.idDrawCoverNoti = idDrawCoverNoti;
            return this;
        }

        public Builder setCreateSystemNotification(boolean createSystemNotification) {
            this.createSystemNotification = createSystemNotification;
            return this;
        }

        public NotificationCreater build() {
            return new NotificationCreater(this);
        }
    }
}
