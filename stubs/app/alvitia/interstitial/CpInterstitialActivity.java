// Stand-in for the AlviTia house-ad SDK's full-screen interstitial screen. The stand-in inventory
// holds no ad to show, so it tells the ad (through its broadcast) that showing failed, and closes.
package app.alvitia.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.alvitia.HouseAdInventory;

public class CpInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String placement = getIntent().getStringExtra("placement");
        InterstitialAd.sendLocalBroadcast(this, getIntent().getLongExtra("broadcast", -1),
                new Intent("app.alvitia.ERROR")
                        .putExtra("error_message", "No house ad for placement " + placement)
                        .putExtra("error_code", HouseAdInventory.ERROR_NO_FILL));
        finish();
    }
}
