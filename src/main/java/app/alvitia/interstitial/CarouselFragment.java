/*
 * Shows one image of an interstitial carousel. The image URL travels through the fragment
 * arguments from newInstance to onCreate. onCreateView then inflates a layout looked up by name,
 * gives the image a fade-in animation and loads the URL through the app-wide image loader with a
 * placeholder icon. A tap on the image is forwarded to the optional CarouselListener.
 */
package app.alvitia.interstitial;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.alvitia.AlviTia;
import app.alvitia.helper.ResourceUtils;

import java.util.Objects;

public final class CarouselFragment extends Fragment {
    /**
     * Set through setListener and read only when a click happens, so a listener set after the view
     * exists still receives taps.
     */
    CarouselListener listener;
    private String imageUrl;
    private final String tag = "CarouselFragment";

    public CarouselFragment() {
    }

    /**
     * The URL is stored under "photo_link" in the arguments, which the framework keeps when it
     * recreates the fragment, and onCreate reads it back. The listener is not saved there, so a
     * recreated fragment has none until setListener is called again.
     */
    static CarouselFragment newInstance(String imageUrl) {
        CarouselFragment carouselFragment = new CarouselFragment();
        Bundle args = new Bundle();
        args.putString("photo_link", imageUrl);
        carouselFragment.setArguments(args);
        return carouselFragment;
    }

    /**
     * Returns this so it can be chained onto newInstance, as the pager adapter does.
     */
    public final CarouselFragment setListener(CarouselListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, so a fragment built with the bare constructor and given no arguments
        // throws NullPointerException here. The URL is still null if the key is absent.
        imageUrl = Objects.requireNonNull(getArguments()).getString("photo_link");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        // Returns no view when the fragment has no Context, since every resource lookup below
        // needs one.
        if (context == null) {
            return null;
        }

        // Layout, view id and placeholder are resolved by name at run time through ResourceUtils
        // rather than through generated resource constants.
        int layoutRes = ResourceUtils.getLayoutRes(context, "cp_fragment_inter_carousel");

        Log.i(tag, "onCreateView: " + layoutRes);

        View rootView = inflater.inflate(layoutRes, null);

        ImageView ivCarousel = rootView.findViewById(ResourceUtils.getIdRes(context, "iv_carousel"));

        Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        ivCarousel.setAnimation(animation);

        ivCarousel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onCarouselClicked();
                }
            }
        });

        // The placeholder icon is also resolved through ResourceUtils from the same context.
        AlviTia.get().getImageLoader().load(imageUrl, ResourceUtils.getPlaceholderIconResourceId(context), ivCarousel);

        return rootView;
    }

    public interface CarouselListener {
        void onCarouselClicked();
    }
}
