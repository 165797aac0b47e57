/*
 * RecyclerView adapter over a list of Bluetooth devices. addDate appends a set and refreshes the
 * list. Each row shows a device's name and address. The row's remove icon unpairs the device
 * through reflection. Only if that succeeds is the row dropped and the listener's onDeleteItem
 * called, so the activity can show its empty state.
 */
package com.solbenia.equalizer.bassbooster.peripheral;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbenia.equalizer.bassbooster.R;
import com.solbenia.equalizer.bassbooster.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class YourDeviceAdapter extends RecyclerView.Adapter<YourDeviceAdapter.YourDeviceHolder> {

    private Context context;
    /**
     * addDate appends without clearing, so a device passed in two calls is listed twice.
     */
    private List<BluetoothDevice> deviceList;

    /**
     * May be null. Removal still works without it, and only the callback is skipped.
     */
    private OnItemDeleteListener listener;

    public YourDeviceAdapter(Context context) {
        this.context = context;
        deviceList = new ArrayList<>();
    }

    @NonNull
    @Override
    public YourDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_your_device, parent, false);
        return new YourDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YourDeviceHolder holder, int position) {
        holder.bind(deviceList.get(position));
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public void addDate(Set<BluetoothDevice> deviceSet) {
        deviceList.addAll(deviceSet);
        // Redraws every row rather than just the appended range.
        notifyDataSetChanged();
    }

    class YourDeviceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_item_device_detail)
        TextView tvDeviceDetail;

        public YourDeviceHolder(@NonNull View itemView) {
            super(itemView);
            // Each holder binds its own row views once, when it is created.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_remove)
        void clickRemove() {
            try {
                // Unpairing comes first, and its failures are thrown from unpairDevice, so the
                // row stays if the bond stays.
                unpairDevice(deviceList.get(getAdapterPosition()));
                // The index is read again after unpairing. Nothing changes the list in between, so
                // the same device is removed.
                deviceList.remove(getAdapterPosition());
                notifyDataSetChanged();
                // onDeleteItem runs only after the row is gone, so getItemCount already reflects
                // the removal.
                if (listener != null) {
                    listener.onDeleteItem();
                }
            } catch (Exception ex) {
                // The exception is printed and then swallowed. The list is untouched and the
                // listener is not called.
                ex.printStackTrace();
            }
        }

        public void bind(BluetoothDevice device) {
            LogUtil.logDebug("==== device name " + device.getName());
            // getName() can return null. The address is still shown beside it.
            tvDeviceName.setText(device.getName());
            tvDeviceDetail.setText(device.getAddress());
        }

        // removeBond is a hidden BluetoothDevice API, so it is reached through reflection
        private void unpairDevice(BluetoothDevice device) {
            try {
                Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                Object result = m.invoke(device, (Object[]) null);
                // Only an explicit false counts as failure. A true or null result lets removal go
                // ahead.
                if (Boolean.FALSE.equals(result)) {
                    throw new IllegalStateException("removeBond returned false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping in an unchecked exception passes the failure to clickRemove's catch,
                // which then skips removing the row.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Implemented by YourDeviceActivity. The adapter shown here calls only onDeleteItem.
     */
    public interface OnItemDeleteListener {
        void onClickItem(BluetoothDevice device);
        void onDeleteItem();
    }
}
