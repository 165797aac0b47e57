/*
 * Static helpers for the message feature: package and process lookups, text cleaning, and sending
 * a tapped message to the right screen. showMessage marks an unread message read in the database,
 * records a first-open event, then shows a video dialog, a detail activity or a detail dialog.
 * openMessage follows a deep link to an installed app or store page, to a YouTube address, or to
 * an activity class named by the link. Most failures fall back: openUrl turns to
 * openMessageCenter, which restarts the configured main activity or shows an error toast.
 */
package valvinex.message;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MessageUtils {

    /**
     * Gives the installer's package name, "manual_install" when none is reported, or
     * "unknown_source" on any exception; colons become dots, so "a:b" becomes "a.b".
     */
    static String getInstallerName(Context context) {
        String installerPackageName;

        try {
            installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (TextUtils.isEmpty(installerPackageName))
                installerPackageName = "manual_install";
        } catch (Exception e) {
            installerPackageName = "unknown_source";
        }

        return installerPackageName.replace(":", ".");
    }

    /**
     * Replaces every run of characters that are not allowed in a url (trimmed of surrounding whitespace)
     * with an underscore(_). The characters allowed in a url are [a-zA-Z0-9-_.~%].
     *
     * @param text String
     * @return sanitized text, or an empty string if the text is empty or sanitizing failed
     */
    static String sanitizeText(String text) {
        if (TextUtils.isEmpty(text))
            return "";

        try {
            String URL_REGEX = "[a-zA-Z0-9-_.~%]{1,900}";
            final Pattern pattern = Pattern.compile(URL_REGEX);

            // Example: "hello world!" splits into "", " " and "!"; the first two trim to empty and
            // are skipped, so the result is "hello world_", which keeps inner spaces.
            String[] matchingResults = pattern.split(text); // the chunks between runs of url characters
            for (String m : matchingResults) {
                try {
                    if (m != null) {
                        m = m.trim();
                        if (!m.isEmpty()) {
                            // String.replace swaps every occurrence of the chunk, not only the one
                            // split found.
                            text = text.replace(m, "_"); // replace chunk with _
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    static void openMessage(Context context, Message message) {
        // Routes in order: store links, then YouTube links, then the link as a class name.
        final String link = message.getDeepLink().trim();
        if (TextUtils.isEmpty(link)) {
            // link is empty, nothing to do
            return;
        }

        if (isStoreLink(link)) {
            // The id is the text after "details?id=" up to the next "&", so
            // "...details?id=pkg&hl=en" gives "pkg"; the app is launched only when that id is
            // non-empty and installed, otherwise the link opens as a URL.
            String id = extractDetailsId(link);
            PackageManager pm = context.getPackageManager();
            boolean isInstalled = false;
            if (pm != null) {
                isInstalled = isPackageInstalled(pm, id);
            }
            if (TextUtils.isEmpty(id) || !isInstalled) {
                openUrl(context, link);
            } else {
                launchPackage(context, id);
            }
            return;
        }

        if (isYoutubeLink(link)) {
            openUrl(context, link);
            return;
        }
        // finally, let's assume it a class and launch it
        try {
            // A class-not-found, a context that is not an Activity, or a failed start all land in
            // the catch and open the link as a URL instead; the current activity is finished
            // before the new one starts.
            Class<?> clazz = Class.forName(link);
            Activity activity = (Activity) context;
            activity.finish();
            Intent intent = new Intent(context, clazz);
            // The parameter is trimmed and added as the "msc_param" extra only when something
            // remains.
            String param = message.getParam() == null ? "" : message.getParam().trim();
            if (!TextUtils.isEmpty(param)) {
                intent.putExtra("msc_param", param);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openUrl(context, link);
        }
    }

    static void openUrl(Context context, String link) {
        try {
            if (TextUtils.isEmpty(link.trim())) {
                openMessageCenter(context);
                return;
            }
            // NEW_TASK lets the view intent start from any context; a blank link, or one no app
            // can open, leads to openMessageCenter.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
            openMessageCenter(context);
        }
    }

    private static boolean isPackageInstalled(PackageManager pm, String packageName) {
        try {
            if (pm == null || TextUtils.isEmpty(packageName.trim())) {
                return false;
            }
            // getPackageInfo throws NameNotFoundException for a package that is absent, which
            // becomes false.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String getVersionName(Context context) {
        // Falls back to "0.0.0" when the lookup fails.
        String appVersionName = "0.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<>();
        // Collects every substring matching the platform web-URL pattern, in the order found.
        Matcher matcher = Patterns.WEB_URL.matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    static void showMessage(Context context, Message message) {
        // Read marking and first-open tracking happen only on the first open; later opens go
        // straight to display.
        if (!message.isRead()) {
            // mark message as read.
            message.setRead(true);
            MessageDatabase db = MessageDatabase.getInstance();
            db.markAsRead(message);

            // track message opened
            MessageCenter messageCenter = MessageCenter.get(context);
            MessageAnalytics analytics = messageCenter.getAnalytics();
            if (analytics != null) {
                analytics.trackMessageFirstOpened("MSC_FIRST_OPENED");
            }
        }

        String link = message.getDeepLink();
        if (!TextUtils.isEmpty(link) && isYoutubeLink(link)) {
            new VideoMessageDialog(context, message).show();
        } else {
            try {
                // Parsing the body as a URL is only a test: a body that parses opens
                // MessageDetailActivity with the title and id, and any other body reaches the
                // catch and shows a dialog.
                new URL(message.getBody());
                // Body is an url, open using message detail activity
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("msc_title", message.getTitle());
                intent.putExtra("msc_id", message.getId());
                context.startActivity(intent);
            } catch (MalformedURLException ignored) {
                if (context == null) {
                    return;
                }
                if (context instanceof Activity) {
                    // if activity destroyed we should not attempt to show the dialog
                    Activity activity = (Activity) context;
                    // The dialog is skipped only when the activity is both finishing and
                    // destroyed.
                    if (activity.isFinishing()) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                    }
                }
                // message body is not an url, show a dialog
                MessageDetailDialog dialog = new MessageDetailDialog(context, message);
                dialog.show();
            }
        }
    }

    private static void launchPackage(Context context, String packageName) {
        try {
            // Any failure to find or start the launch intent is logged and nothing else is shown.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static int getVersionCode(Context context) {
        // Falls back to 0 when the lookup fails.
        int appVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    static boolean isYoutubeLink(String link) {
        if (TextUtils.isEmpty(link.trim()))
            return false;

        // Check youtube domains
        String regex = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(link);
        return matcher.find();
    }

    static String getRunningProcessName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            // Scans running processes for this pid; returns "" if none matches or the lookup
            // throws.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    // found current process, return!
                    return process.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // process name not known yet
        return "";
    }
    private static boolean isStoreLink(String link) {
        // Plain substring checks, so these markers anywhere in the link count.
        return !TextUtils.isEmpty(link) && (link.contains("play.google.com")
                || link.contains("market://")
                || link.contains("market.android.com/details"));
    }

    static Drawable getAppIcon(Context context) {
        try {
            // Returns null when the lookup fails; the list rows pass this straight to their icon
            // view.
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String extractDetailsId(String link) {
        // ".+" needs at least one character before "details" and "\b" a word boundary there; the
        // capture stops at the next "&", and "" means no id.
        Matcher matcher = Pattern.compile(".+\\bdetails\\?id=([^&]+)").matcher(link);
        if(matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    private static void openMessageCenter(Context context) {
        MessageCenter center = MessageCenter.get(context);
        Class<?> messageClass = center.getMainActivity();
        // Restarting needs a configured main activity and an Activity context to finish; CLEAR_TOP
        // brings that activity forward by clearing those above it, and any other case or failure
        // ends in the error toast.
        if (messageClass != null && context instanceof  Activity) {
            try {
                Intent i = new Intent(context, messageClass);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Activity activity = (Activity) context;
                activity.finish();
                context.startActivity(i);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(context, R.string.msc_dialog_error, Toast.LENGTH_SHORT).show();
    }
}
