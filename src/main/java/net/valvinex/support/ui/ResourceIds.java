package net.valvinex.support.ui;

import android.content.Context;

/**
 * Looks up the library's resources by name in the app package, so the app supplies them. A name
 * that is not found gives 0.
 */
class ResourceIds {

  private static int get(Context context, String name, String type) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  static int getLayout(Context context, String name) {
    return get(context, name, "layout");
  }

  static int getId(Context context, String name) {
    return get(context, name, "id");
  }

  static int getString(Context context, String name) {
    return get(context, name, "string");
  }

  static int getColor(Context context, String name) {
    return get(context, name, "color");
  }

  static int getDimen(Context context, String name) {
    return get(context, name, "dimen");
  }

  static int getDrawable(Context context, String name) {
    return get(context, name, "drawable");
  }

  static int getStyleRes(Context context, String name) {
    return get(context, name, "style");
  }
}
