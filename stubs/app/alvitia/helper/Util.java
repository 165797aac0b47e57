// Stand-in for the AlviTia house-ad SDK's helper that opens the promoted app in the store.
package app.alvitia.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.alvitia.entity.Ad;

public final class Util {

    private Util() {
    }

    public static void openMarket(Context context, Ad ad) {
        Uri uri = Uri.parse("market://details?id=" + ad.getPackageName()
                + "&referrer=utm_medium%3D" + ad.getUtmMedium());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
