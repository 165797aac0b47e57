/*
 * Firebase Messaging entry point: the "data" value of each incoming message goes to
 * MessageCenter.handleMessage for parsing, filtering and storage. On a token refresh it
 * resubscribes every current channel, including ones added through subscribeChannels, and then
 * passes the token to the host's listener if one is set.
 */
package valvinex.message;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

@SuppressWarnings("unused")
public class MessageCenterService extends FirebaseMessagingService {

  private final String TAG = MessageCenterService.class.getSimpleName();

  @Override
  public void onMessageReceived(RemoteMessage message) {
    super.onMessageReceived(message);

    Map<String, String> data = message.getData();
    // A message without a "data" key passes null, and handleMessage catches any failure to parse
    // it.
    String json = data.get("data");
    MessageCenter.get(this).handleMessage(this, json);
  }

  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);

    Log.i(TAG, "onNewToken: " + token);

    MessageCenter.get(this).subscribeAllChannels();

    if (MessageCenter.get(this).getTokenListener() != null) {
      MessageCenter.get(this).getTokenListener().onNewToken(token);
    }
  }
}
