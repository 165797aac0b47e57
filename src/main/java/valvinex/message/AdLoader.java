package valvinex.message;

import android.view.ViewGroup;

/**
 * Fills the message center's ad container. The host app supplies it through
 * MessageCenter.setAdLoader.
 */
public abstract class AdLoader {

  public abstract void load(ViewGroup container);
}
