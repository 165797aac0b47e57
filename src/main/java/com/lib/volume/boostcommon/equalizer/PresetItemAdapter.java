/*
 * Shows presets in a list, one row per Preset with its name and icon, and forwards row clicks to a
 * single optional listener. Rows are recycled through convertView and rebound on each getView
 * call.
 */
package com.lib.volume.boostcommon.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.volume.boostcommon.R;

public class PresetItemAdapter extends BaseItemAdapter<Preset> {

    private PresetItemAdapter.OnItemClickListener listener;

    public PresetItemAdapter(Context context) {
        super(context,  R.layout.bcm_item_preset_eq);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflates the layout passed to the base constructor, with no parent.
            convertView = LayoutInflater.from(getContext()).inflate(getResource(), null);
        }

        TextView tvName = convertView.findViewById(R.id.preset_title);
        ImageView ivIcon =  convertView.findViewById(R.id.preset_icon);

        final Preset item = getItem(position);
        tvName.setText(item.getName());
        ivIcon.setImageResource(item.getIconRes(getContext()));

        // A new click handler is set on every bind so a recycled row reports the item it now
        // shows; the listener is read at click time, so it may be set after rows exist.
        convertView.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemClick(item);
                }
            }
        }));

        return convertView;
    }

    public void setOnItemClickListener(PresetItemAdapter.OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(Preset item);
    }
}
