/*
 * Shows online music categories in a vertical list with a loading indicator and pull-to-refresh,
 * and opens the search screen from the text or voice buttons. The presenter reports back through
 * the View callbacks. A category load is requested only while the adapter is empty, both on resume
 * and on swipe, and every result stops the refresh spinner.
 */
package com.solbenia.equalizer.bassbooster.music.online;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseFragment;
import com.solbenia.equalizer.bassbooster.music.api.model.PlayListMusic;
import com.solbenia.equalizer.bassbooster.music.online.adapter.MusicOnlineAdapter;
import com.solbenia.equalizer.bassbooster.music.online.presenter.MusicOnlineContract;
import com.solbenia.equalizer.bassbooster.music.online.presenter.MusicOnlinePresenter;
import com.solbenia.equalizer.bassbooster.music.online.search.SearchOnlineActivity;
import com.solbenia.equalizer.bassbooster.views.LoadingView;

import java.util.List;

public class MusicOnlineFragment extends BaseFragment implements MusicOnlineContract.View {
    @BindView(R.id.recycler_online_playlist)
    RecyclerView recyclerView;
    @BindView(R.id.loading_view_online)
    LoadingView loadingView;
    @BindView(R.id.sw_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    private MusicOnlinePresenter presenter;
    private MusicOnlineAdapter adapter;
    @Override
    protected Integer onLayout() {
        return R.layout.fragment_music_online;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MusicOnlinePresenter(getContext(), this);
        loadingView.startLoading();
        // initView runs before presenter.onCreate so the adapter exists for any callback the
        // presenter triggers.
        initView();
        presenter.onCreate();
        swipeRefreshLayout.setOnRefreshListener(this::checkReloadData);
    }

    @OnClick({R.id.tv_search, R.id.iv_search})
    void openTextSearchOnline() {
        // Starts with an empty query; the boolean picks text search (false) or voice search
        // (true).
        SearchOnlineActivity.openSearchActivity(getContext(), "", false);
    }

    @OnClick(R.id.iv_voice_search)
    void openVoiceSearchOnline() {
        SearchOnlineActivity.openSearchActivity(getContext(), "",true);
    }

    @Override
    public void loadDataCategorySuccess(List<PlayListMusic> lstData) {
        loadingView.loadSuccess();
        onHideReload();
        // addData replaces the adapter's contents rather than appending, so a reload never
        // duplicates categories.
        adapter.addData(lstData);
        LoaderManager.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        checkReloadData();
    }

    public void checkReloadData() {
        // Reloads only when the list is empty; when data is already shown, a swipe just stops the
        // spinner. A null adapter also falls to the else branch.
        if (adapter != null && adapter.getItemCount() < 1) {
            presenter.loadCategory();
        } else {
            onHideReload();
        }
    }

    @Override
    public void loadCategoryFail() {
        onHideReload();
        // Stops the spinner and shows the failure state with the empty string resource as its
        // text.
        loadingView.loadFail(getString(R.string.empty));
    }

    /**
     * Init view
     */
    private void initView() {
        adapter = new MusicOnlineAdapter(getContext());
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onHideReload() {
        // The field is cleared when the views are unbound, so a callback arriving after the view
        // is destroyed must not touch it.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
