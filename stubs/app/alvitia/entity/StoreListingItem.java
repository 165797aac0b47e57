// Stand-in for the AlviTia house-ad SDK's store texts of an ad in one language.
package app.alvitia.entity;

public class StoreListingItem {
    private String title;
    private String desc;
    private String cta;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCta() {
        return cta;
    }
}
