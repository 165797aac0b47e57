package net.valvinex.support.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Makes the pager's pages. Every page is a PageFragment that inflates the style's splash or
 * onboarding layout, looked up by name, and fills its icon, title and description.
 */
class OnboardingFragmentFactory {

  /**
   * Told when the splash page's entrance animation ends.
   */
  interface AnimationEndListener {
    void onAnimationEnd();
  }

  private static final String KEY_ITEM = "item";
  private static final String KEY_STYLE = "style";
  private static final String KEY_DURATION = "duration";

  private static final int DEFAULT_ANIMATION_DURATION = 1000; //ms

  static Fragment createFragment(OnboardingItem item, @SplashStyle.ObSplashStyle int style) {
    return createFragment(item, style, 0);
  }

  static Fragment createFragment(OnboardingItem item, @SplashStyle.ObSplashStyle int style, int animationDuration) {
    Bundle args = new Bundle();
    args.putBundle(KEY_ITEM, item.toBundle());
    args.putInt(KEY_STYLE, style);
    args.putInt(KEY_DURATION, animationDuration);
    Fragment fragment = new PageFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static class PageFragment extends Fragment {

    private final OnboardingItem item = new OnboardingItem();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Context context = requireContext();
      Bundle args = requireArguments();
      item.readFromBundle(args.getBundle(KEY_ITEM));
      int style = args.getInt(KEY_STYLE);
      int layout = item.isSplash() ? SplashStyle.getFragmentSplashLayout(context, style) : SplashStyle.getFragmentOnboardingLayout(context, style);
      View view = inflater.inflate(layout, container, false);

      ImageView iconView = view.findViewById(ResourceIds.getId(context, "obs_iv_icon"));
      if (iconView != null && item.getIconRes() > 0) iconView.setImageResource(item.getIconRes());
      bindText(view.findViewById(ResourceIds.getId(context, "obs_tv_title")), item.getTitleRes(), item.getTitle(), item.getTitleConfig());
      bindText(view.findViewById(ResourceIds.getId(context, "obs_tv_desc")), item.getDescriptionRes(), item.getDescription(), item.getDescConfig());
      return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (!item.isSplash()) return;

      // The splash page fades and grows in; its end tells the activity, which starts sliding and
      // proceeds once the policy is accepted. 0 means unset and takes the default duration.
      int duration = requireArguments().getInt(KEY_DURATION);
      view.setAlpha(0f);
      view.setScaleX(0.8f);
      view.setScaleY(0.8f);
      view.animate().alpha(1f).scaleX(1f).scaleY(1f)
          .setDuration(duration <= 0 ? DEFAULT_ANIMATION_DURATION : duration)
          .withEndAction(new Runnable() {
            @Override
            public void run() {
              if (isAdded() && getActivity() instanceof AnimationEndListener) {
                ((AnimationEndListener) getActivity()).onAnimationEnd();
              }
            }
          });
    }

    /**
     * A string resource id (> 0) wins over the plain text. Config values <= 0 leave the layout's
     * own styling.
     */
    private void bindText(TextView textView, int textRes, String text, TextConfig config) {
      if (textView == null) return;
      if (textRes > 0) textView.setText(textRes);
      else textView.setText(text);
      if (config == null) return;

      if (config.getTextColor() > 0) textView.setTextColor(ContextCompat.getColor(requireContext(), config.getTextColor()));
      if (config.getTextSize() > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(config.getTextSize()));
      textView.setAllCaps(config.isAllCaps());
      textView.setGravity(config.getGravity());
    }
  }
}
