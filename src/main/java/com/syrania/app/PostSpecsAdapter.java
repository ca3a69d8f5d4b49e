/*
 * Feeds a device's spec list to a grid, with each cell showing one spec's title and icon from the
 * list given to the constructor.
 */
package com.syrania.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Description: Adapter that shows the spec items (title and image) of a device
 *
 */

public class PostSpecsAdapter extends BaseAdapter {

    Context context;
    ArrayList<Spec> items;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    public PostSpecsAdapter(Context context, ArrayList<Spec> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Spec, and every item id is 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated and a new holder is filled on every call. The holder is not
        // attached to the view, and the passed-in view is not reused.
        ViewHolder holder = new ViewHolder();
        View rowView;
        rowView = inflater.inflate(R.layout.item_specs, parent, false);

        holder.titleView = (TextView) rowView.findViewById(R.id.title_spec);
        holder.imageView = (ImageView) rowView.findViewById(R.id.img_spec);

        holder.titleView.setText(items.get(position).getTitle());
        holder.imageView.setImageBitmap(items.get(position).getIcon());

        return rowView;
    }
    public class ViewHolder {
        TextView titleView;
        ImageView imageView;

    }
}
