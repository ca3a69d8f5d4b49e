/*
 * Supplies a grid with one image cell per device, showing each device's photo. Each cell gets a
 * DeviceClickListener bound to its position, and that listener reads this adapter's context,
 * devices and category fields when the cell is tapped.
 */
package com.syrania.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class DeviceGridAdapter extends BaseAdapter {

    Context context;
    ArrayList<Device> devices;
    String category;
    private static LayoutInflater inflater = null;

    public DeviceGridAdapter(Context context, String paramCategory, ArrayList<Device> devicesValues) {
        this.context = context;
        this.devices = devicesValues;
        this.category = paramCategory;
        // The inflater is static, so each new adapter replaces the one shared by all instances.
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return devices.size();
    }

    public Object getItem(int position) {
        // getItem returns the position itself rather than the Device, and getItemId always returns
        // 0.
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {

        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View rowView;
        // A new row is inflated on every call and convertView is not reused. The ViewHolder is
        // only a local holder and is not attached to the view.
        rowView = inflater.inflate(R.layout.item_grid_devices, parent, false);

        holder.image = (ImageView) rowView
                .findViewById(R.id.img_device);
        holder.image.setImageBitmap(devices.get(position).getPhoto());

        rowView.setOnClickListener(new DeviceClickListener(this,position));

        return rowView;
    }

}
