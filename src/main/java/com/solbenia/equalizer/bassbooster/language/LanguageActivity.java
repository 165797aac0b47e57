/*
 * Shows every supported language in a list, with the saved preference checked, and applies
 * whichever one the user taps. LanguageAdapter reports the tap through languageSelected. That
 * method saves the choice, switches the resources' locale and recreates the activity, so the
 * rebuilt screen reads the new preference and reloads its strings in the new language.
 */
package com.solbenia.equalizer.bassbooster.language;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseActivity;

import java.util.Arrays;

public class LanguageActivity extends BaseActivity implements LanguageAdapter.ItemClickCallback {

    @BindView(R.id.language_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Reached through the debounced listener that the view binding attaches to the toolbar back
     * view.
     */
    @OnClick(R.id.view_toolbar_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate and relies on recyclerView already being bound by then.
        init();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_language;
    }

    @Override
    protected Toolbar addToolbar() {
        // Depends on tvToolbarTitle being bound before addToolbar is called.
        tvToolbarTitle.setText(R.string.setting_language);
        return null;
    }

    private void init() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Rows follow enum declaration order. getUserPreferredLanguage also stores a fallback
        // language when nothing valid has been saved, so one row is normally checked.
        LanguageAdapter adapter = new LanguageAdapter(Arrays.asList(SupportedLanguage.values()),
                LocalizationUtils.getUserPreferredLanguage(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The row count is fixed because the list holds exactly the enum values.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void languageSelected(SupportedLanguage language) {
        // Saving comes first so the recreated activity's adapter checks the new language.
        LocalizationUtils.saveUserPreferredLanguage(language);
        LocalizationUtils.updateLocale(getResources(), language.getLocale());
        // The application context keeps the toast independent of this activity instance, which
        // recreate replaces.
        Toast.makeText(getApplicationContext(), getString(R.string.refresh_after_change_language), Toast.LENGTH_SHORT).show();
        recreate();
    }

}
