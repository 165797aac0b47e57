/*
 * Backs the carousel pager with one CarouselFragment per image URL, in list order, each given the
 * listener held here.
 */
package app.alvitia.interstitial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

final class CarouselPagerAdapter extends FragmentPagerAdapter {
    private List<String> imageUrls;
    private CarouselFragment.CarouselListener listener;

    public CarouselPagerAdapter(FragmentManager fragmentManager, List<String> imageUrls) {
        super(fragmentManager);
        this.imageUrls = imageUrls;
    }

    /**
     * Affects only fragments built by later getItem calls, because pages already created keep the
     * listener they were given.
     */
    public final void setListener(CarouselFragment.CarouselListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        // Page count is the list size, so an empty list gives a pager with no pages.
        return imageUrls.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return CarouselFragment.newInstance(imageUrls.get(position)).setListener(listener);
    }
}
