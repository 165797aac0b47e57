/*
 * Plays an ordered list of story pages in this layout, one at a time, above a row of segmented
 * progress bars with one PausableProgressBar per StoriesView. setStoriesViews or startShow builds
 * the bars through initView, tying bar i and story i together with a callback and a loading
 * listener bound to index i. When a bar starts, its callback records the current index and loads
 * or shows that story's view in the content container, optionally preloading the next one. When it
 * finishes, it advances through nextStory. Touch input pauses on press and resumes on release, and
 * a short press counts as a tap or swipe. The stories must be supplied before startShow, because
 * bars are only built from the list that is present then.
 */
package org.priverex.stories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.priverex.stories.storiesprogressview.R;

/**
 * Shared state: mCurrentStoryIndex selects both the bar and the story, mListProgressBar runs
 * parallel to mListStoriesView, and mListStoryLoadSuccessIndex records which indexes have loaded.
 */
public class InstaStoriesProgressView extends RelativeLayout {

    private LinearLayout mViewProgressBar;
    private ProgressBar mStoryLoadingProgress;
    private ViewGroup mViewContent;

    /**
     * Width 0 with weight 1 makes every bar take an equal share of the row; this one LayoutParams
     * instance is shared by all bars.
     */
    private final LinearLayout.LayoutParams PROGRESS_BAR_LAYOUT_PARAM = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    /**
     * Fixed 5-pixel gap placed between neighbouring bars.
     */
    private final LinearLayout.LayoutParams SPACE_LAYOUT_PARAM = new LinearLayout.LayoutParams(5, ViewGroup.LayoutParams.WRAP_CONTENT);
    private final int SHOW_HIDE_PROGRESS_BAR_ANIM_DURATION = 100;
    /**
     * A press shorter than this many milliseconds counts as a tap or swipe; a longer hold hides
     * the bar row and only resumes on release.
     */
    private final int MIN_HOLD_TIME = 500;
    /**
     * Index i here must match bar i in mListProgressBar; addViews and setStoriesViews keep the
     * caller's list object itself.
     */
    private List<StoriesView> mListStoriesView = new LinkedList<>();
    private List<PausableProgressBar> mListProgressBar = new LinkedList<>();
    private StoriesListener storiesListener;
    /**
     * Set by a bar's onStartProgress callback and moved by nextStory and previousStory; every
     * touch, loading and pause path reads it.
     */
    private int mCurrentStoryIndex;
    /**
     * Blocks nextStory once the last story is done; it is cleared again whenever any bar starts.
     */
    private boolean mIsComplete = false;
    private boolean mIsOnPreviousStory = false;// skip the finish callback that follows previousStory
    private boolean mIsWaitStoryLoading = true;// pause the progress while the story is loading
    /**
     * Time of the last ACTION_DOWN; ACTION_UP overwrites it with the release time, so the delayed
     * hide check no longer sees a long hold.
     */
    private long mStartViewClickTime;
    private int startPosition = 0;    //progress start index

    private OnStoryViewSwipeListener onStoryViewSwipeListener;  // Swipe listener

    // Use to check previous story in reload ALL mode
    private boolean isPrevious = false;

    // Preload story
    private boolean mIsNeedPreloadNextStories = false;

    // Reload all stories by default
    private ReloadStoryState mReloadStoryState = ReloadStoryState.ALL;

    // Use for with PreloadSpecifyStory, mListStoryPreloadIndex will contains what is story need preload
    private List<Integer> mListStoryPreloadIndex = new LinkedList<>();

    // Store load success story
    private Set<Integer> mListStoryLoadSuccessIndex = new HashSet<>();

    public InstaStoriesProgressView(Context context) {
        this(context, null);
    }

    public InstaStoriesProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout before attaching the touch listener, so the listener's fields refer to
     * bound views.
     */
    public InstaStoriesProgressView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
        initViewListener();
    }

    /**
     * Inflates ins_stories_view directly into this layout, then finds the bar row, the loading
     * spinner and the content container.
     */
    private void bindViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ins_stories_view, this);
        mViewProgressBar = view.findViewById(R.id.ins_view_progress_bar);
        mStoryLoadingProgress = view.findViewById(R.id.ins_story_loading);
        mViewContent = view.findViewById(R.id.ins_view_content);
    }

    /**
     * Returns early with no stories, which leaves any old bars in place. Otherwise it rebuilds one
     * bar per story, plus spacers between bars only: 3 stories give bar, space, bar, space, bar,
     * five children.
     */
    private void initView() {
        int totalStories = getTotalStories();
        if (totalStories <= 0) return;
        mListProgressBar.clear();
        mViewProgressBar.removeAllViews();
        for (int i = 0; i < totalStories; i++) {
            PausableProgressBar pausableProgressBar = createProgressBar();
            mListStoriesView.get(i).setListener(getStoriesLoadingListener(i));
            pausableProgressBar.setCallback(callback(i));
            mListProgressBar.add(pausableProgressBar);
            mViewProgressBar.addView(pausableProgressBar);
            if ((i + 1) < totalStories) {
                mViewProgressBar.addView(createProgressBarSpace());
            }
        }
    }

    /**
     * Start coordinates of the press, saved on ACTION_DOWN and compared with the release point on
     * ACTION_UP.
     */
    double startPressXLocation;

    double startPressYLocation;

    @SuppressLint("ClickableViewAccessibility")
    private void initViewListener() {
        View backViewContent = this;
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // ACTION_DOWN, so ACTION_UP always arrives here.
        backViewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startPressXLocation = motionEvent.getX();
                        startPressYLocation = motionEvent.getY();
                        mStartViewClickTime = System.currentTimeMillis();
                        // The size check skips pausing when the index is outside the bars, for
                        // example before any bars exist.
                        if (mCurrentStoryIndex < mListProgressBar.size() && mListProgressBar.get(mCurrentStoryIndex) != null) {
                            // pause current progressbar
                            mListProgressBar.get(mCurrentStoryIndex).pauseProgress();
                        }

                        if (storiesListener != null) {
                            storiesListener.onStoryPause();
                        }
                        //stop content media
                        if (mCurrentStoryIndex < mListProgressBar.size() && mListStoriesView.get(mCurrentStoryIndex) != null) {
                            mListStoriesView.get(mCurrentStoryIndex).onPauseMedia();
                        }
                        // Runs 510 ms after the press on the thread that handled the touch.
                        // Pressing at t=0 and releasing at 300 resets the start time to 300, so
                        // the check sees 210 and does nothing; holding past 510 sees 510 > 500 and
                        // hides the bar.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The extra 10 ms in the delay ensures a press still held gives a
                                // difference strictly above 500.
                                if ((System.currentTimeMillis() - mStartViewClickTime) > MIN_HOLD_TIME) {
                                    hideStoriesProgressBar();
                                }
                            }
                        }, MIN_HOLD_TIME + 10);
                        break;
                    }
                    // Resumes progress and media on every release, whether the press was a tap, a
                    // swipe or a long hold.
                    case MotionEvent.ACTION_UP: {
                        // resume current progressbar
                        if (mCurrentStoryIndex < mListProgressBar.size() && mListProgressBar.get(mCurrentStoryIndex) != null) {
                            mListProgressBar.get(mCurrentStoryIndex).resumeProgress();
                        }
                        long currTime = System.currentTimeMillis();
                        // The press length must be read before the start time is overwritten on
                        // the next line.
                        long differTime = currTime - mStartViewClickTime;
                        mStartViewClickTime = currTime;
                        if (storiesListener != null) {
                            storiesListener.onStoryResume();
                        }
                        //start content media
                        if (mCurrentStoryIndex < mListProgressBar.size() && mListStoriesView.get(mCurrentStoryIndex) != null) {
                            mListStoriesView.get(mCurrentStoryIndex).onResumeMedia();
                        }
                        if (differTime < MIN_HOLD_TIME) {
                            // A tap or swipe is classified from the press and release points; a
                            // NONE result matches no branch, so progress just resumes.
                            ViewClickPosition viewClickPosition = getRootViewClickPosition(startPressXLocation, motionEvent.getX(), startPressYLocation, motionEvent.getY());
                            if (viewClickPosition == ViewClickPosition.SWIPE_RIGHT) {
                                previousStory();
                                if (onStoryViewSwipeListener != null) {
                                    // The distance is the signed x delta, release minus press, so
                                    // it is positive for this rightward swipe.
                                    onStoryViewSwipeListener.onSwipeRight(motionEvent.getX() - startPressXLocation);
                                }
                            } else if (viewClickPosition == ViewClickPosition.SWIPE_LEFT) {
                                nextStory();
                                if (onStoryViewSwipeListener != null) {
                                    onStoryViewSwipeListener.onSwipeLeft(motionEvent.getX() - startPressXLocation);
                                }
                            } else if (viewClickPosition == ViewClickPosition.SWIPE_UP_LEFT) {
                                if (onStoryViewSwipeListener != null) {
                                    // The second argument is 0 when the swipe began on the left
                                    // half and 1 on the right half; the y delta is negative for an
                                    // upward swipe, since screen y grows downward.
                                    onStoryViewSwipeListener.onSwipeUp(motionEvent.getY() - startPressYLocation, 0);
                                }
                            } else if (viewClickPosition == ViewClickPosition.SWIPE_UP_RIGHT) {
                                if (onStoryViewSwipeListener != null) {
                                    onStoryViewSwipeListener.onSwipeUp(motionEvent.getY() - startPressYLocation, 1);
                                }
                            } else if (viewClickPosition == ViewClickPosition.SWIPE_DOWN_LEFT) {
                                if (onStoryViewSwipeListener != null) {
                                    onStoryViewSwipeListener.onSwipeDown(motionEvent.getY() - startPressYLocation, 0);
                                }
                            } else if (viewClickPosition == ViewClickPosition.SWIPE_DOWN_RIGHT) {
                                if (onStoryViewSwipeListener != null) {
                                    onStoryViewSwipeListener.onSwipeDown(motionEvent.getY() - startPressYLocation, 1);
                                }
                            } else if (viewClickPosition == ViewClickPosition.TOUCH_RIGHT) {
                                // Tapping the right half advances and tapping the left half goes
                                // back.
                                nextStory();
                            } else if (viewClickPosition == ViewClickPosition.TOUCH_LEFT) {
                                previousStory();
                            }
                        } else {
                            // continue
                            showStoriesProgressBar();
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Tests run in order, using raw pixel thresholds. First a tap, where dx < 100 and dy < 50,
     * named by the half the finger lifted on. Next a horizontal swipe, where dx > 100 and the
     * press and release lie on opposite sides of the centre; the product of their offsets is then
     * <= 0. Last a vertical swipe, where dy > 50, named by the half it started on. Example with
     * width 1000: press at 700 and release at 300 gives dx 400 and (−200)(200) < 0, so SWIPE_LEFT.
     * Press at 900 and release at 600 stays on one side, so it ends in the vertical check or NONE.
     */
    private ViewClickPosition getRootViewClickPosition(double startPressX, double finishPressX, double startPressY, double finishPressY) {
        double swipeMinDisX = Math.abs(startPressX - finishPressX);
        double swipeMinDisY = Math.abs(startPressY - finishPressY);

        int width = this.getWidth();
        // Integer division: a width of 1001 gives a centre of 500.
        int centerBoundaryX = (width) / 2;

        if (swipeMinDisX < 100 && swipeMinDisY < 50) {
            // click
            return finishPressX > centerBoundaryX ? ViewClickPosition.TOUCH_RIGHT : ViewClickPosition.TOUCH_LEFT;
        }

        // The direction comes from the starting half: starting right of centre means the finger
        // moved left.
        if (swipeMinDisX > 100 && (finishPressX - centerBoundaryX) * (startPressX - centerBoundaryX) <= 0) {
            // Horizontal
            return startPressX > centerBoundaryX ? ViewClickPosition.SWIPE_LEFT : ViewClickPosition.SWIPE_RIGHT;
        }

        if (swipeMinDisY > 50) {
            if (startPressY > finishPressY) {
                return (startPressX > centerBoundaryX) ? ViewClickPosition.SWIPE_UP_RIGHT : ViewClickPosition.SWIPE_UP_LEFT;
            } else {
                return (startPressX > centerBoundaryX) ? ViewClickPosition.SWIPE_DOWN_RIGHT : ViewClickPosition.SWIPE_DOWN_LEFT;
            }
        }

        return ViewClickPosition.NONE;
    }

    /**
     * Events from a story that is not current, such as a preloaded one, only record success. For
     * the current story, loading swaps in the spinner and pauses the bar when waiting is enabled,
     * and success resumes and shows it.
     */
    private StoriesView.StoriesLoadingListener getStoriesLoadingListener(final int position) {
        return new StoriesView.StoriesLoadingListener() {
            @Override
            public void onLoading() {
                if (mCurrentStoryIndex == position) {
                    if (mIsWaitStoryLoading && mListProgressBar != null && position < mListProgressBar.size()) {
                        mListProgressBar.get(position).pauseProgress();
                    }
                    mStoryLoadingProgress.setVisibility(VISIBLE);
                    mViewContent.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadSuccess() {
                // Recorded for every position, so a preloaded story can later be shown without
                // loading again.
                mListStoryLoadSuccessIndex.add(position);
                if (mCurrentStoryIndex == position) {
                    if (mIsWaitStoryLoading && mListProgressBar != null && position < mListProgressBar.size()) {
                        mListProgressBar.get(position).resumeProgress();
                    }
                    mStoryLoadingProgress.setVisibility(GONE);
                    mViewContent.setVisibility(VISIBLE);
                    showContentView(getStoriesView(mCurrentStoryIndex));
                }
            }

            @Override
            public void onLoadFail() {
                if (mCurrentStoryIndex == position) {
                    if (mIsWaitStoryLoading && mListProgressBar != null && position < mListProgressBar.size()) {
                        // A failed load for the current story fills its bar with setMax, the
                        // variant that nextStory avoids by using setMaxWithoutCallback.
                        mListProgressBar.get(position).setMax();
                    }
                }
            }
        };
    }

    private PausableProgressBar createProgressBar() {
        PausableProgressBar pausableProgressBar = new PausableProgressBar(getContext());
        pausableProgressBar.setLayoutParams(PROGRESS_BAR_LAYOUT_PARAM);
        return pausableProgressBar;
    }

    private View createProgressBarSpace() {
        View view = new View(getContext());
        view.setLayoutParams(SPACE_LAYOUT_PARAM);
        return view;
    }

    /**
     * Visibility only switches to VISIBLE when the 100 ms fade ends, so a row hidden as GONE
     * reappears at the end of the fade.
     */
    private void showStoriesProgressBar() {
        mViewProgressBar.animate().alpha(1.0f)
                .setDuration(SHOW_HIDE_PROGRESS_BAR_ANIM_DURATION)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mViewProgressBar.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fades the row to alpha 0, then removes it from layout with GONE once the animation ends.
     */
    private void hideStoriesProgressBar() {
        mViewProgressBar.animate().alpha(0.0f)
                .setDuration(SHOW_HIDE_PROGRESS_BAR_ANIM_DURATION)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mViewProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * An index past the last bar is ignored; the bar takes that story's own duration before it
     * starts.
     */
    private void startProgressBar(int position) {
        if (position >= mListProgressBar.size()) return;
        PausableProgressBar progressBar = mListProgressBar.get(position);
        progressBar.setDuration(mListStoriesView.get(position).getDuration());
        progressBar.startProgress();
    }

    /**
     * Both callbacks are bound to one position, and onStartProgress makes that position current.
     */
    private PausableProgressBar.Callback callback(final int position) {
        return new PausableProgressBar.Callback() {
            @Override
            public void onStartProgress() {
                mCurrentStoryIndex = position;
                if (mCurrentStoryIndex < 0) {
                    onFinishProgress();
                    return;
                }
                // In NONE mode, a story is loaded only if it never loaded successfully; otherwise
                // its existing view is attached and shown again.
                if (mReloadStoryState == ReloadStoryState.NONE) {
                    if (!mListStoryLoadSuccessIndex.contains(mCurrentStoryIndex)) {
                        loadContentView(getStoriesView(mCurrentStoryIndex));
                        addContentView(getStoriesView(mCurrentStoryIndex));
                    } else {
                        addContentView(getStoriesView(mCurrentStoryIndex));
                        showContentView(getStoriesView(mCurrentStoryIndex));
                    }
                    // Preload story
                    if (mIsNeedPreloadNextStories) {
                        int nextStoryIndex = mCurrentStoryIndex + 1;
                        boolean isNotLoaded = !mListStoryLoadSuccessIndex.contains(nextStoryIndex);
                        // The next index may be one past the end; isStoryNeedPreload rejects it,
                        // and getStoriesView would return null anyway.
                        if (isNotLoaded && isStoryNeedPreload(nextStoryIndex)) {
                            loadContentView(getStoriesView(nextStoryIndex));
                        }
                    }
                } else {
                    boolean isCheckPreloaded = false;
                    if (mReloadStoryState == ReloadStoryState.NOT_PRELOADED_STORY) {
                        boolean isStoryNeedPreload = isStoryNeedPreload(mCurrentStoryIndex);
                        isCheckPreloaded = !isStoryNeedPreload;
                    }
                    // The story is reloaded in three cases: in NOT_PRELOADED_STORY mode when it is
                    // outside the preload set, in ALL mode right after previousStory, or in any
                    // mode when it has not loaded. Example in ALL mode: story 2 has loaded, and
                    // going back from 3 sets isPrevious, so story 2 is reloaded anyway.
                    if (isCheckPreloaded || (mReloadStoryState == ReloadStoryState.ALL && isPrevious) || !mListStoryLoadSuccessIndex.contains(mCurrentStoryIndex)) {
                        // isPrevious is cleared only in this branch, so it carries over until some
                        // story takes the reload path.
                        isPrevious = false;
                        loadContentView(getStoriesView(mCurrentStoryIndex));
                        addContentView(getStoriesView(mCurrentStoryIndex));
                    } else {
                        addContentView(getStoriesView(mCurrentStoryIndex));
                        showContentView(getStoriesView(mCurrentStoryIndex));
                    }
                    if (mIsNeedPreloadNextStories) {
                        int nextStoryIndex = mCurrentStoryIndex + 1;
                        // ALL mode preloads the next allowed story even if it already loaded;
                        // NOT_PRELOADED_STORY preloads it only when it has not.
                        if (isStoryNeedPreload(nextStoryIndex) &&
                                ((mReloadStoryState == ReloadStoryState.ALL) ||
                                (mReloadStoryState == ReloadStoryState.NOT_PRELOADED_STORY && !mListStoryLoadSuccessIndex.contains(nextStoryIndex)))) {
                            loadContentView(getStoriesView(nextStoryIndex));
                        }
                    }
                }
                // Clearing this lets nextStory work again after previousStory is used from the
                // completed last story.
                mIsComplete = false;
            }

            @Override
            public void onFinishProgress() {
                // Consumes the flag once so that finish does not advance; any other finish moves
                // to the next story.
                if (mIsOnPreviousStory) {
                    mIsOnPreviousStory = false;
                    return;
                }
                nextStory();
            }
        };
    }

    /**
     * A null or empty preload list means all stories. Example with list [1, 3] and 5 stories:
     * index 3 gives true, 2 gives false, and 5 gives false because it is out of range.
     */
    private boolean isStoryNeedPreload(int storyIndex) {
        return mIsNeedPreloadNextStories && (mListStoryPreloadIndex == null || mListStoryPreloadIndex.isEmpty() || mListStoryPreloadIndex.contains(storyIndex)) && storyIndex < getTotalStories();
    }

    private void loadContentView(StoriesView storiesView) {
        if (storiesView == null) return;
        storiesView.load();
    }

    private void showContentView(StoriesView storiesView) {
        if (storiesView == null) return;
        mStoryLoadingProgress.setVisibility(GONE);
        mViewContent.setVisibility(VISIBLE);
        storiesView.show();
    }

    /**
     * Replaces whatever was in the container, so it holds at most one story view.
     */
    private void addContentView(StoriesView storiesView) {
        if (storiesView == null || storiesView.getView() == null) return;
        mViewContent.removeAllViews();
        mViewContent.addView(storiesView.getView());
    }

    /**
     * An out-of-range index, such as current+1 past the last story, is caught and turned into
     * null. Callers then skip the story instead of throwing.
     */
    private StoriesView getStoriesView(int position) {
        StoriesView storiesView;
        try {
            storiesView = mListStoriesView.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            storiesView = null;
        }
        return storiesView;
    }


    // ========================================================================================
    // Config view
    // ========================================================================================

    /**
     * Set how stories are reloaded; null falls back to ALL
     */
    public void setReloadStoryState(ReloadStoryState reloadStoryState) {
        mReloadStoryState = reloadStoryState == null ? ReloadStoryState.ALL : reloadStoryState;
    }

    /**
     * Set preload all story. Uses with setReloadStoryState(ReloadStoryState.NONE), reduce
     * wait loading between the story
     */
    public void setPreloadAllStory(boolean isNeedPreloadNextStories) {
        // Empties the specific-index list, which isStoryNeedPreload treats as "every story".
        mIsNeedPreloadNextStories = isNeedPreloadNextStories;
        mListStoryPreloadIndex = new LinkedList<>();
    }

    /**
     * Set preload specify story. Story in preloadList will cache in memory
     */
    public void setPreloadSpecifyStory(List<Integer> preloadList) {
        // Always turns preloading on; a null list is treated as empty, meaning all stories.
        mIsNeedPreloadNextStories = true;
        if (preloadList == null) {
            mListStoryPreloadIndex = new LinkedList<>();
        } else {
            // The caller's list object is kept, so later changes to it change which stories
            // preload.
            mListStoryPreloadIndex = preloadList;
        }
    }

    /**
     * Set whether pause when story is loading
     */
    public void setWaitStoryLoading(boolean isWaitStoryLoading) {
        // Only affects whether loading events pause, resume or fill the current bar; the spinner
        // is shown either way.
        this.mIsWaitStoryLoading = isWaitStoryLoading;
    }

    /**
     * Add view
     */
    public void addViews(List<StoriesView> storiesViews) {
        // Replaces the list rather than appending, and builds no bars; startShow rebuilds them
        // later.
        if (storiesViews != null) {
            mListStoriesView = storiesViews;
        }
    }

    /**
     * Appends without building a bar; call startShow afterwards so the new story gets one.
     */
    public void addView(StoriesView storiesView) {
        if (storiesView == null) return;
        if (mListStoriesView == null) {
            mListStoriesView = new LinkedList<>();
        }
        mListStoriesView.add(storiesView);
    }

    /**
     * Rebuilds the bars at once; null becomes an empty list, and initView then returns early.
     */
    public void setStoriesViews(List<StoriesView> storiesViews) {
        mListStoriesView = storiesViews == null ? new LinkedList<StoriesView>() : storiesViews;
        initView();
    }

    public int getTotalStories() {
        if (mListStoriesView == null) return 0;
        return mListStoriesView.size();
    }

    /**
     * Ignored after completion. With 3 stories at index 2, 2+1 == 3, so it fires onComplete and
     * stops without moving the index.
     */
    public void nextStory() {
        if (mIsComplete) return;
        if (mCurrentStoryIndex >= 0) {
            StoriesView storiesView = getStoriesView(mCurrentStoryIndex);
            if (storiesView != null) {
                storiesView.destroy();
            }

            if ((mCurrentStoryIndex + 1) == getTotalStories()) {

                mIsComplete = true;
                if (storiesListener != null) {
                    storiesListener.onComplete();
                }
                if (mListStoriesView != null && mListStoriesView.size() > mCurrentStoryIndex) {
                    mListStoriesView.get(mCurrentStoryIndex).destroy();
                }
                return;
            }
            if (storiesListener != null) {
                storiesListener.onNextStory();
            }
            PausableProgressBar currentProgressBar = mListProgressBar.get(mCurrentStoryIndex);
            // The WithoutCallback variant is used because this bar's onFinishProgress itself calls
            // nextStory.
            currentProgressBar.setMaxWithoutCallback();
            ++mCurrentStoryIndex;
            startProgressBar(mCurrentStoryIndex);
        }
    }

    /**
     * At index 0 it stays on story 0 and restarts it. Both flags are set first: isPrevious forces
     * a reload in ALL mode, and mIsOnPreviousStory swallows one finish callback.
     */
    public void previousStory() {
        if (mCurrentStoryIndex < 0) return;
        StoriesView storiesView = getStoriesView(mCurrentStoryIndex);
        if (storiesView != null) {
            storiesView.destroy();
        }
        isPrevious = true;
        mIsOnPreviousStory = true;
        if (storiesListener != null) {
            storiesListener.onPreviousStory();
        }
        PausableProgressBar currentProgressBar = mListProgressBar.get(mCurrentStoryIndex);
        // Resets the story being left; with the index at 0 this is the same bar that is restarted
        // below.
        currentProgressBar.setMin();

        if (mCurrentStoryIndex > 0) {
            mCurrentStoryIndex = mCurrentStoryIndex - 1;
        }
        PausableProgressBar previousProgressBar = mListProgressBar.get(mCurrentStoryIndex);
        previousProgressBar.setMinWithoutCallback();
        startProgressBar(mCurrentStoryIndex);
    }

    /**
     * Exceptions are swallowed, for example when no bars exist yet, and the view is hidden in
     * every case.
     */
    public void pause() {
        try {
            mListProgressBar.get(mCurrentStoryIndex).pauseProgress();
            //content view
            if (mListStoriesView.get(mCurrentStoryIndex) != null) {
                mListStoriesView.get(mCurrentStoryIndex).onPauseMedia();
            }
        } catch (Exception ignore) {
        }
        this.setVisibility(View.GONE);
    }

    /**
     * Mirrors pause: it resumes the current bar and media if they exist, then shows the view.
     */
    public void resume() {
        try {
            mListProgressBar.get(mCurrentStoryIndex).resumeProgress();
            // call on resume of media view
            if (mListStoriesView.get(mCurrentStoryIndex) != null) {
                mListStoriesView.get(mCurrentStoryIndex).onResumeMedia();
            }
        } catch (Exception ignore) {
        }
        this.setVisibility(View.VISIBLE);
    }

    public void startShow() {
        startShow(0);
    }

    /**
     * Rebuilds the bars, clamps the start to the last index, fills every earlier bar, starts the
     * chosen one, and clears the record of loaded stories. Example with 5 stories and
     * startShow(7): the start becomes 4, bars 0 to 3 are filled, and bar 4 starts.
     */
    public void startShow(int startPosition) {
        initView();
        int storyCount = getTotalStories();
        this.startPosition = startPosition;
        if (this.startPosition > storyCount - 1) this.startPosition = storyCount - 1;
        if (storyCount <= 0) return;
        startPosition = startPosition + 1 >= storyCount ? storyCount - 1 : startPosition;
        for (int i = 0; i < startPosition; i++) {
            // Earlier stories are shown as already watched by filling their bars.
            mListProgressBar.get(i).setMax();
        }
        if (mListProgressBar.size() > startPosition) {
            startProgressBar(startPosition);
        }
        mListStoryLoadSuccessIndex = new HashSet<>();
    }

    /**
     * To destroy the current {@link InstaStoriesProgressView}
     */
    public void destroy() {
        // Clears every bar and destroys every story view, then empties both lists. A list passed
        // in by a caller is emptied as well, because the same object is held.
        if (mListProgressBar != null) {
            for (PausableProgressBar pausableProgressBar : mListProgressBar) {
                pausableProgressBar.clear();
            }
            mListProgressBar.clear();
        }

        if (mListStoriesView != null) {
            for (StoriesView view : mListStoriesView)
                view.destroy();
            mListStoriesView.clear();
        }
    }

    /**
     * Set a StoriesListener
     */
    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    public void setOnStoryViewSwipeListener(OnStoryViewSwipeListener onSwipeListener) {
        this.onStoryViewSwipeListener = onSwipeListener;
    }

    /**
     * onStoryPause and onStoryResume fire on every press and release; onComplete fires once
     * nextStory passes the last story.
     */
    public interface StoriesListener {
        /**
         * Call when stories continues to next story
         */
        void onNextStory();

        /**
         * Call when stories continues to previous stories
         */
        void onPreviousStory();

        /**
         * Call when stories ends
         */
        void onComplete();

        /**
         * Call when stories Pauses For on Story Change
         */
        void onStoryPause();

        /**
         * Call when stories Resumes For on Story Change
         */
        void onStoryResume();
    }

    /**
     * Each distance is the signed delta of release minus press along that axis. Right and left
     * swipe callbacks fire after the story has already changed.
     */
    public interface OnStoryViewSwipeListener {
        /**
         * Call when right swipe
         * @param radius: distance coordinate
         */
        void onSwipeRight(double radius);

        /**
         * Call when left swipe
         * @param radius: distance coordinate
         */
        void onSwipeLeft(double radius);

        /**
         * Call when down swipe
         *
         * @param radius:   distance coordinate
         * @param position: 0: start swipe on the left,
         *                  1: start swipe on the right
         */
        void onSwipeDown(double radius, int position);

        /**
         * Call when up swipe
         *
         * @param radius:   distance coordinate
         * @param position: 0: start swipe on the left,
         *                  1: start swipe on the right
         */
        void onSwipeUp(double radius, int position);
    }

    /**
     * How the view will reload contents
     */
    public enum ReloadStoryState {
        /**
         * ALL: If there previous story, it will reload that story
         */
        ALL,
        /**
         * NOT_PRELOADED_STORY: It will reload when this story not supported preload/ has not been preload yet
         */
        NOT_PRELOADED_STORY,
        /**
         * None
         */
        NONE
    }

}
