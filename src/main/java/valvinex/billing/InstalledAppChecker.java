/*
 * Reports whether any package from a fixed list is installed, by scanning every application the
 * package manager returns. Billing uses this answer to treat products as not owned and to refuse
 * to launch purchases.
 */
package valvinex.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

class InstalledAppChecker {
    /**
     * Matched exactly on the full package name, because List.contains compares with equals.
     */
    private static List<String> blockedPackages = Arrays.asList(
            "com.appsara.app",
            "com.samplename.sharedprefseditor",
            "apps.sampleuser.hack",
            "cc.madkite.freedom",
            "com.leo.playcard",
            "ru.aaaaaaac.installer",
            "ru.HUounqZv.qGDvALdrY",
            "com.psychedelicwallpaperslaland");

    // Returns true if any of the listed packages is installed on the device.
    static boolean isBlockedAppInstalled(Context context) {
        List<ApplicationInfo> packages =
                context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if (blockedPackages.contains(packageInfo.packageName)) {
                return true;
            }
        }

        return false;
    }
}
