/*
 * Asks for a playlist name and validates it: it must not be blank after trimming, must be under
 * 250 characters, and must not already exist in MusicSQLite. It then creates the playlist
 * synchronously and passes the new PlayListInfo to the listener. Each failed check shows a toast
 * and leaves the dialog open for another try.
 */
package com.solbenia.equalizer.bassbooster.music.playlist.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.base.BaseDialogAlert;
import com.solbenia.equalizer.bassbooster.music.database.MusicSQLite;
import com.platform.musiclibrary.aidl.model.PlayListInfo;

public class CreatePlaylistDialog extends BaseDialogAlert<Context> {
    @BindView(R.id.tv_dl_new_title)
    TextView tvTitle;
    @BindView(R.id.edt_name)
    EditText edtName;
    private PlaylistSaveListener listener;
    private MusicSQLite sqLite;

    public CreatePlaylistDialog(Context context) {
        // The dialog reuses the dialog_equalizer_save layout, so the title is replaced below with
        // the create-playlist text.
        super(context, R.layout.dialog_equalizer_save);
        sqLite = MusicSQLite.getInstance(context);
        // tvTitle must already be bound once the base constructor returns, or this line throws.
        tvTitle.setText(context.getString(R.string.create_playlist));
    }

    @Override
    protected void dialogShowing() {
        // The field is cleared and focused each time the dialog is shown, so a reused dialog does
        // not keep the last name typed.
        if (edtName != null) {
            edtName.setText("");
            edtName.requestFocus();
        }
    }

    public void setListener(PlaylistSaveListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_ok:
                // Trimming makes a name of only spaces count as empty.
                String name = edtName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // A trimmed name of 249 characters is accepted and one of 250 is rejected.
                    if (name.length() < 250) {
                        // Both the existence check and the insert run on the calling thread, and
                        // the returned id goes into the new PlayListInfo.
                        boolean exist = sqLite.checkPlayListExist(name);
                        if (!exist) {
                            int playlistId = sqLite.createPlayList(name);
                            if (listener != null) {
                                listener.onSavePlaylist(new PlayListInfo(playlistId, name));
                            }
                            // The dialog closes only after a successful create; all three error
                            // paths keep it open.
                            dismiss();
                        } else {
                            Toast.makeText(getContext(), getContext().getString(R.string.playlist_existed), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.name_to_long), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.playlist_name_empty), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    public interface PlaylistSaveListener {
        void onSavePlaylist(PlayListInfo itemInfo);
    }
}
