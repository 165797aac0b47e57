/*
 * Holds one pushed message: Gson fills the annotated fields from the short JSON keys, and the read
 * flag, receipt time and database id are set afterwards by MessageCenter.dispatchMessages before
 * the message is stored. The two topic lists decide whether a device keeps the message at all.
 * Getters and setters only read and write fields and do no checks.
 */
package valvinex.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Message {
  @SerializedName("title")
  private String title;
  @SerializedName("icon")
  private String icon;
  @SerializedName("banner")
  private String banner;
  @SerializedName("body")
  private String body;
  @SerializedName("button")
  private String button;
  @SerializedName("dlink")
  private String deepLink;
  @SerializedName("ntitle")
  private String notiTitle;
  @SerializedName("nbody")
  private String notiBody;
  @SerializedName("fclick")
  private boolean forceClick;
  @SerializedName("slabel")
  private boolean showLabel;
  /**
   * Null or empty means nothing is excluded; if any entry matches one of MessageCenter's channels,
   * that message is dropped.
   */
  @SerializedName("exTopic")
  private List<String> excludeTopics;
  /**
   * Null or empty means every device takes the message; otherwise at least one entry must match a
   * channel.
   */
  @SerializedName("tgTopic")
  private List<String> targetTopics;
  @SerializedName("param")
  private String param;

  /**
   * These three fields carry no JSON key annotation; dispatchMessages sets read to false and time
   * to the current epoch millis, then sets messageId from the database insert.
   */
  private boolean read;
  private long time;
  private int messageId;

  public String getBanner() {
    return banner;
  }

  public String getBody() {
    return body;
  }

  public String getButton() {
    return button;
  }

  public String getDeepLink() {
    return deepLink;
  }

  public List<String> getExcludeTopics() {
    return excludeTopics;
  }

  public String getIcon() {
    return icon;
  }

  /**
   * Returns messageId, the value that MessageDatabase.getMessage takes and that notifications pass
   * back as "msc_id".
   */
  public int getId() {
    return messageId;
  }

  public String getNotiBody() {
    return notiBody;
  }

  public String getNotiTitle() {
    return notiTitle;
  }

  public String getParam() {
    return param;
  }

  public List<String> getTargetTopics() {
    return targetTopics;
  }

  public long getTime() {
    return time;
  }

  public String getTitle() {
    return title;
  }

  public boolean isForceClick() {
    return forceClick;
  }

  public boolean isRead() {
    return read;
  }

  public boolean isShowLabel() {
    return showLabel;
  }

  public void setBanner(String banner) {
    this.banner = banner;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setButton(String button) {
    this.button = button;
  }

  public void setDeepLink(String deepLink) {
    this.deepLink = deepLink;
  }

  public void setExcludeTopics(List<String> excludeTopics) {
    this.excludeTopics = excludeTopics;
  }

  public void setForceClick(boolean forceClick) {
    this.forceClick = forceClick;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setId(int messageId) {
    this.messageId = messageId;
  }

  public void setNotiBody(String notiBody) {
    this.notiBody = notiBody;
  }

  public void setNotiTitle(String notiTitle) {
    this.notiTitle = notiTitle;
  }

  public void setParam(String param) {
    this.param = param;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public void setShowLabel(boolean showLabel) {
    this.showLabel = showLabel;
  }

  public void setTargetTopics(List<String> targetTopics) {
    this.targetTopics = targetTopics;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Leaves out banner, param and both topic lists, so a log line does not show why a message was
   * filtered.
   */
  @Override
  public String toString() {
    return "Message{"
      + "id=" + messageId
      + ", title='" + title + '\''
      + ", icon='" + icon + '\''
      + ", body='" + body + '\''
      + ", button='" + button + '\''
      + ", deepLink='" + deepLink + '\''
      + ", notiTitle='" + notiTitle + '\''
      + ", notiBody='" + notiBody + '\''
      + ", forceClick=" + forceClick
      + ", showLabel=" + showLabel
      + ", isRead=" + read
      + ", time=" + time
      + '}';
  }
}
