/*
 * Shows manuals as a list of logo rows. Each row is inflated fresh from item_manual, shows the
 * manual's image, and gets a ManualItemClickListener for its position. That listener reads context
 * and items back from this adapter to open the manual's PDF.
 */
package com.syrania.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ManualsAdapter extends BaseAdapter {

    /**
     * Static, so every new adapter replaces it in its constructor.
     */
    private static LayoutInflater inflater = null;
    ArrayList<Manual> items;
    Context context;

    public ManualsAdapter(Context context, ArrayList<Manual> items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than a Manual; the click listener indexes items directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ManualViewHolder holder = new ManualViewHolder();

        View rowView;

        // convertView is ignored, so each call creates and binds a new row.
        rowView = inflater.inflate(R.layout.item_manual, parent, false);
        holder.logo = (ImageView) rowView.findViewById(R.id.img_logo_manual);
        holder.logo.setImageBitmap(items.get(position).getImage());

        //GET EVENTS ITEM CLICK
        rowView.setOnClickListener(new ManualItemClickListener(this, position));

        return rowView;

    }

    /**
     * Holds only the logo view looked up during one getView call.
     */
    public class ManualViewHolder {

        ImageView logo;

    }
}
