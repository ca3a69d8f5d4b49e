/*
 * Opens the device detail screen when a grid cell is tapped. It passes the device's feedId as
 * id_feed_device and the adapter's category as category. The position is fixed at construction,
 * and the device at that index is read at click time.
 */
package com.syrania.app;

import android.content.Intent;
import android.view.View;

class DeviceClickListener implements View.OnClickListener {

    final int position;
    final DeviceGridAdapter adapter;

    DeviceClickListener(DeviceGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, DeviceDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("id_feed_device", adapter.devices.get(position).getFeedId());
        i.putExtra("category", this.adapter.category);
        adapter.context.startActivity(i);
    }
}
