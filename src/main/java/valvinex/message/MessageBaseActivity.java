package valvinex.message;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the message center screens: sets the layout and makes its toolbar the action bar, so
 * the options menu shows, with the screen's title.
 */
public abstract class MessageBaseActivity extends AppCompatActivity {

  protected abstract int layoutId();

  protected abstract String toolbarTitle();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId());

    Toolbar toolbar = findViewById(R.id.msc_toolbar);
    setSupportActionBar(toolbar);
    setTitle(toolbarTitle());
  }
}
