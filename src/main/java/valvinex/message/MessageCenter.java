/*
 * Singleton that runs the message pipeline. The first get() opens the database, builds a topic set
 * from package, version, installer and locale, subscribes to each topic with Firebase Messaging
 * and creates the notification channel. handleMessage parses a payload into messages and checks
 * each against that same topic set. It stores the ones that match, notifies when enabled, and then
 * sends a local broadcast so open lists refresh. The host configures collaborators through chained
 * setters that return this, and the package-private getters hand them to the other classes.
 */
package valvinex.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

/**
 * Entry point of Message Center library.
 */

@SuppressWarnings({"unused", "WeakerAccess", "UnusedReturnValue"})
public class MessageCenter {

  // Created lazily inside get under the class lock, so whichever Context arrives first builds it
  // and later Contexts are ignored.
  private static MessageCenter instance;
  private final String TAG = MessageCenter.class.getSimpleName();
  public static final String EXTRA_PARAM = "msc_param";
  // One set serves both as the list of subscribed Firebase topics and as the set that isExcluded
  // and isTarget match against; LinkedHashSet drops duplicate names and keeps insertion order.
  private Set<String> channels;
  private AdLoader adLoader;
  private OnNewTokenListener tokenListener;
  // Defaults to true, so a stored message is notified unless the host turns this off.
  private boolean showNoti = true;
  private Class mainActivity;
  private MessageImageLoader imageLoader;
  private MessageAnalytics analytics;

  // The database must be ready before anything inserts, and channels must be built before
  // subscribeAllChannels iterates them.
  private MessageCenter(Context context) {

    MessageDatabase.init(context);
    initDefaultChannels(context);
    subscribeAllChannels();
    MessageNotifier.createNotificationChannel(context);
  }

  private void initDefaultChannels(Context context) {

    channels = new LinkedHashSet<>();

    String packageName = context.getPackageName();
    String installerName = MessageUtils.getInstallerName(context);
    // Language is lowercased and country uppercased, so a default locale of English in the US
    // yields the topics "en", "US" and "en_US".
    String language = Locale.getDefault().getLanguage().toLowerCase();
    String country = Locale.getDefault().getCountry().toUpperCase();
    Log.i(TAG, "initDefaultChannels: language = " + language);
    Log.i(TAG, "initDefaultChannels: country = " + country);

    channels.add("all");
    channels.add(packageName);
    // For a package "a.b" with version code 12, this adds "a.b_12"; the next line adds the version
    // name form the same way.
    channels.add(packageName + "_" + MessageUtils.getVersionCode(context));
    channels.add(packageName + "_" + MessageUtils.getVersionName(context));
    channels.add(installerName);
    channels.add(packageName + "_" + installerName);
    channels.add(language);
    channels.add(country);
    channels.add(language + "_" + country);
  }

  public static String getProcessName(Context context) {
    return MessageUtils.getRunningProcessName(context);
  }

  private static void broadcastMessagesUpdated(Context context) {

    // The action is the service's simple class name; MessageCenterActivity and
    // MessageCenterFragment register receivers for that same string.
    Intent intent = new Intent(MessageCenterService.class.getSimpleName());
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public static void addMessage(Message message) {
    MessageDatabase.getInstance().insertMessage(message);
  }

  // Returns true on the first exclude topic that is also one of this device's channels; a null or
  // empty list never excludes.
  private boolean isExcluded(List<String> excludeTopics) {

    if (excludeTopics == null || excludeTopics.isEmpty()) {
      return false;
    }

    for (String topic : excludeTopics) {

      if (channels.contains(topic)) {
        Log.i(TAG, "isExclude: " + topic);
        return true;
      }
    }

    return false;
  }

  // A null or empty list targets everyone; otherwise any one target topic present in channels is
  // enough.
  private boolean isTarget(List<String> targetTopics) {

    if (targetTopics == null || targetTopics.isEmpty()) {
      return true;
    }

    for (String topic : targetTopics) {
      Log.i(TAG, "isTarget: " + topic);
      if (channels.contains(topic)) {
        Log.i(TAG, "isTarget contains: " + topic);
        return true;
      }
    }

    return false;
  }

  public static MessageCenter get(Context context) {
    synchronized (MessageCenter.class) {

      if (instance == null) {
        instance = new MessageCenter(context);
      }

      return instance;
    }
  }

  public static List<Message> getAllMessage() {
    return MessageDatabase.getInstance().getAllMessages();
  }

  public static void handleClickMessage(Context context, Message message) {
    MessageUtils.showMessage(context, message);
  }

  public static void open(Context context) {

    if (context == null) {
      return;
    }

    Intent intent = new Intent(context, MessageCenterActivity.class);
    context.startActivity(intent);
  }

  // Each topic is sanitized only to decide whether to subscribe (it must be non-empty and not "_"
  // or " "), and the raw value is what gets subscribed. The catch around each topic keeps one
  // failure from stopping the rest.
  final void subscribeAllChannels() {

    for (String t : channels) {
      try {
        String topic = MessageUtils.sanitizeText(t);
        if (!TextUtils.isEmpty(topic)
          && !TextUtils.equals("_", topic)
          && !TextUtils.equals(" ", topic)) {
          FirebaseMessaging.getInstance().subscribeToTopic(t);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // If no loader has been set, this creates one whose methods do nothing, so callers never get
  // null; setImageLoader replaces it.
  final MessageImageLoader getImageLoader() {

    if (imageLoader == null) {
      imageLoader = new MessageImageLoader() {

        @Override
        public final void inflateBanner(ImageView imageView, String bannerUrl) {

        }

        @Override
        public final void inflateIcon(ImageView imageView, String iconUrl) {

        }
      };
    }

    return imageLoader;
  }

  final MessageAnalytics getAnalytics() {
    return analytics;
  }

  final AdLoader getAdLoader() {
    return adLoader;
  }

  final OnNewTokenListener getTokenListener() {
    return tokenListener;
  }

  final Class getMainActivity() {
    return mainActivity;
  }

  private boolean isShowNoti() {
    return showNoti;
  }

  // Maps the flag to 1 for read and 0 for unread before querying the database.
  public long countMessage(boolean isRead) {
    return MessageDatabase.getInstance().countUnread(isRead ? 1 : 0);
  }

  // Expects a JSON array whose elements are strings, each holding one message object, for example
  // ["{\"title\":\"Hi\"}"]. Dispatch runs only after the whole loop, so one bad element or a null
  // payload discards the entire batch inside the catch.
  public void handleMessage(Context context, String data) {

    try {
      JSONArray array = new JSONArray(data);
      List<Message> messageList = new ArrayList<>();
      Gson gson = new Gson();

      for (int i = 0; i < array.length(); i++) {
        String msgString = array.getString(i);
        Message msgObj = gson.fromJson(msgString, Message.class);
        messageList.add(msgObj);
      }

      dispatchMessages(context, messageList);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public MessageCenter setAdLoader(AdLoader adLoader) {
    this.adLoader = adLoader;
    return this;
  }

  public MessageCenter setImageLoader(MessageImageLoader imageLoader) {
    this.imageLoader = imageLoader;
    return this;
  }

  public MessageCenter setMainActivity(Class mainActivity) {
    this.mainActivity = mainActivity;
    return this;
  }

  public MessageCenter setMessageAnalytics(MessageAnalytics analytics) {
    this.analytics = analytics;
    return this;
  }

  public MessageCenter setOnNewTokenListener(OnNewTokenListener onNewTokenListener) {
    tokenListener = onNewTokenListener;
    return this;
  }

  public MessageCenter setShowNoti(boolean needShowNoti) {
    showNoti = needShowNoti;
    return this;
  }

  // Adds each accepted topic to channels as well as subscribing, so later filtering and the
  // resubscribe on a new token include it.
  public MessageCenter subscribeChannels(String... topics) {

    for (String t : topics) {
      try {
        String topic = MessageUtils.sanitizeText(t);
        if (!TextUtils.isEmpty(topic)
          && !TextUtils.equals("_", topic)
          && !TextUtils.equals(" ", topic)) {
          channels.add(t);
          FirebaseMessaging.getInstance().subscribeToTopic(t);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return this;
  }

  // Exclusion is checked before targeting, so exclusion wins: a message that targets "all" but
  // excludes "en" is dropped on an English device. A failure on one message is caught and the loop
  // moves on. The broadcast fires once for any non-empty batch, even if every message was filtered
  // out.
  private void dispatchMessages(Context context, List<Message> messageList) {

    if (messageList.isEmpty()) {
      return;
    }

    MessageCenter center = MessageCenter.get(context);
    MessageAnalytics analyst = center.getAnalytics();

    for (Message message : messageList) {
      try {

        if (isExcluded(message.getExcludeTopics())) {
          Log.i(TAG, "handleMessage [1]: " + message.getTitle());
          continue;
        }

        if (!isTarget(message.getTargetTopics())) {
          Log.i(TAG, "handleMessage [2]: " + message.getTitle());
          continue;
        }

        Log.i(TAG, "handleMessage [3]: "  + message.getTitle());

        message.setRead(false);
        message.setTime(System.currentTimeMillis());
        int id = MessageDatabase.getInstance().insertMessage(message);
        // The id returned by the insert is set on the message before notifying, so the
        // notification can refer to the stored row.
        message.setId(id);

        if (analyst != null) {
          analyst.trackMessageReceived("MSC_RECEIVED");
        }
        if (center.isShowNoti()) {
          MessageNotifier.showNotification(context, message);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    broadcastMessagesUpdated(context);
  }

  public interface OnNewTokenListener {
    void onNewToken(String token);
  }
}
