/*
 * Builds the navigation drawer's expandable menu: home, a group with a fixed title, networks and
 * contact. Only group 1 has children, four of them. Each constructor takes one specific screen,
 * finds that screen's drawer layout, records which group and child to tint for it, and fills the
 * menu. Row views are inflated fresh on every call and tinted when they match the selection. They
 * are then wired to NavGroupClickListener or NavChildClickListener, which read drawer and context
 * back from this adapter to close the drawer and navigate. The menu order is the index scheme
 * those listeners and getChildrenCount rely on.
 */
package com.syrania.app;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationAdapter extends BaseExpandableListAdapter {

    /**
     * Static and replaced by every constructor, so all adapters use the inflater of the most
     * recently built one.
     */
    private static LayoutInflater inflater = null;
    ArrayList<NavigationItem> menuItems;
    HashMap<String, List<String>> subItems;
    Context context;
    /**
     * Selected group and child are compared with row positions in getGroupView and getChildView to
     * tint the row for the current screen.
     */
    private int selectedGroup;

    private int selectedChild;
    DrawerLayout drawer;

    /**
     * Leaves the selection at its default 0 and 0, so the home group is tinted. No child is tinted
     * because group 0 has no children.
     */
    public NavigationAdapter(NewActivity activity) {
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(ContactActivity activity) {
        this.selectedGroup = 3;
        this.selectedChild = 0;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(MainActivity activity) {
        this.selectedGroup = 0;
        this.selectedChild = 0;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(NetworksActivity activity) {
        this.selectedGroup = 2;
        this.selectedChild = 0;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(DevicesActivity activity) {
        this.selectedGroup = 1;
        this.selectedChild = 1;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(DeviceDetailActivity activity) {
        this.selectedGroup = 1;
        this.selectedChild = 1;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(ManualsActivity activity) {
        this.selectedGroup = 1;
        this.selectedChild = 2;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    public NavigationAdapter(WhyNyxActivity activity) {
        this.selectedGroup = 1;
        this.selectedChild = 0;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    /**
     * The caller supplies the position, for example 0/0 from articles, 1/2 from manuals, 1/3 from
     * the web entry or 2/0 from the YouTube fallback.
     */
    public NavigationAdapter(DeatilsActivity activity, int posGroup, int posChild) {
        this.selectedGroup = posGroup;
        this.selectedChild = posChild;
        this.drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        this.context = activity;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        populateMenu();
    }

    /**
     * Titles are the map keys, so two groups whose titles resolve to the same text would share one
     * entry. The insertion order fixes group indices 0 to 3, which the click listeners test
     * directly.
     */
    private void populateMenu() {
        menuItems = new ArrayList<>();
        subItems = new HashMap<>();

        menuItems.add(new NavigationItem(context.getResources().getString(R.string.home), R.drawable.nyx_ui_nyxnews));
        menuItems.add(new NavigationItem("EXAMPLECO", R.drawable.nyx_ui_syrania));
        menuItems.add(new NavigationItem(this.context.getResources().getString(R.string.redes), R.drawable.nyx_ui_nyxredes));
        menuItems.add(new NavigationItem(this.context.getResources().getString(R.string.contact), R.drawable.nyx_ui_nyxcontacto));

        List<String> syraNiaItems = new ArrayList<>();
        syraNiaItems.add(this.context.getResources().getString(R.string.syrania_subitem1));
        syraNiaItems.add(this.context.getResources().getString(R.string.syrania_subitem2));
        syraNiaItems.add(this.context.getResources().getString(R.string.syrania_subitem3));
        syraNiaItems.add("WEB");

        // Childless groups map to null rather than to an empty list.
        subItems.put(menuItems.get(0).getTitle(), null);

        subItems.put(menuItems.get(1).getTitle(), syraNiaItems);
        subItems.put(menuItems.get(2).getTitle(), null);
        subItems.put(menuItems.get(3).getTitle(), null);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Valid only for group 1. Other groups map to null, and getChildrenCount returns 0 for
        // them, so the list never asks for their children.
        return subItems.get(menuItems.get(groupPosition).getTitle()).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        NavViewHolder holder = new NavViewHolder();

        String childText = (String) getChild(groupPosition, childPosition);

        View subitemView = inflater.inflate(R.layout.subitem_main, parent, false);
        holder.subtitle = (TextView) subitemView.findViewById(R.id.title_subitem);
        holder.subtitle.setText(childText);

        // Both indices must match. For example, ManualsActivity selects 1/2 and tints the third
        // sub-item, while NewActivity's 0/0 tints none.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            subitemView.setBackground(context.getResources().getDrawable(R.color.color_Transparent_menu_subitem));
        }

        subitemView.setOnClickListener(new NavChildClickListener(this, groupPosition, childPosition));

        return subitemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Hard-coded to group 1, the only group given a child list in populateMenu.
        if (groupPosition == 1)
            return subItems.get(menuItems.get(groupPosition).getTitle()).size();

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menuItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return menuItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        NavViewHolder holder = new NavViewHolder();

        View itemView = inflater.inflate(R.layout.item_main, parent, false);
        holder.icon = (ImageView) itemView.findViewById(R.id.image_item);
        holder.title = (TextView) itemView.findViewById(R.id.title_item);
        holder.icon.setImageResource(menuItems.get(groupPosition).getIconRes());
        holder.title.setText(menuItems.get(groupPosition).getTitle());

        // The group tint ignores the child, so on DevicesActivity both group 1 and its second
        // child are tinted.
        if (groupPosition == selectedGroup) {
            itemView.setBackground(context.getResources().getDrawable(R.color.color_Transparent_menu_item));
        }

        // A click listener on the row view takes the tap, so these groups navigate instead of
        // expanding. Group 1 has no listener, so the list expands it.
        if (groupPosition == 0 || groupPosition == 2 || groupPosition == 3) {
            //GET EVENTS ITEM CLICK
            itemView.setOnClickListener(new NavGroupClickListener(this, groupPosition));
        }

        return itemView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and every row is rebuilt on each call anyway.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, although taps are handled by the listener set on
        // each child row.
        return true;
    }

    /**
     * Shared by group and child rows, each of which fills only the fields it uses.
     */
    public class NavViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
    }
}
