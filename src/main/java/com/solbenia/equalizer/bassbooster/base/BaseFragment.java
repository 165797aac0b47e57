/*
 * Gives each fragment its context from onAttach, a view inflated from onLayout() whose ButterKnife
 * bindings are made in onCreateView and released in onDestroyView, and a shortcut for starting an
 * activity by its class.
 */
package com.solbenia.equalizer.bassbooster.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The view is inflated from onLayout() and bound with ButterKnife;
 * the bindings are released in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(onLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it makes a repeated onDestroyView do nothing, since unbinding the same
            // bindings twice throws.
            unbinder = null;
        }
    }

    protected void startActivity(Class<?> clz) {
        // getContext() is null once the fragment is detached, so call this only while it is
        // attached.
        startActivity(new Intent(getContext(), clz));
    }

    protected abstract Integer onLayout();
}
