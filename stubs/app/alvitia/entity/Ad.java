// Stand-in for the AlviTia house-ad SDK's ad: the promoted app, its images and store texts. The
// stand-in inventory holds none.
package app.alvitia.entity;

import java.util.Map;

public class Ad {
    private String packageName;
    private String icon;
    private String banner;
    private Map<String, StoreListingItem> storeListing;
    private String utmMedium;

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public Map<String, StoreListingItem> getStoreListing() {
        return storeListing;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }
}
