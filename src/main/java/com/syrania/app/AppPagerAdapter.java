/*
 * Supplies a pager with one page per RecommendedApp, built from swipe_layout and filled with the
 * app's icon, name, description and a download button. The inflated root view is also the page
 * key, so instantiateItem, isViewFromObject and destroyItem all depend on that root being a
 * RelativeLayout. The constructor creates the hidden download folder if it is missing, and show()
 * hosts the adapter in a dialog. detailsActivity stays null until setActivity is called.
 */
package com.syrania.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per RecommendedApp item. Each page is a swipe_layout view, and that same view is the key
 * returned from instantiateItem.
 */
public class AppPagerAdapter extends PagerAdapter {
    ArrayList<RecommendedApp> items = new ArrayList<RecommendedApp>();
    private LayoutInflater inflater;
    Context context;
    private int[] placeholderIcons = {R.mipmap.ic_launcher, R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    DeatilsActivity detailsActivity;

    public void setActivity(DeatilsActivity activity) {
        this.detailsActivity = activity;
    }

    public AppPagerAdapter(Context context, ArrayList<RecommendedApp> items) {
        this.context = context;
        // The caller's list is kept by reference, so changes to it reach the pager only after
        // notifyDataSetChanged.
        this.items = items;

        // Hidden folder in Downloads used for the apps to install
        File appsFolder = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/.temp-apps-to-install");

        if (!appsFolder.exists()) {
            // mkdirs also creates any missing parent folders.
            appsFolder.mkdirs();
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity check against the key, and the cast throws if the swipe_layout root
        // is not a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below.
        View viewLayout = inflater.inflate(R.layout.swipe_layout, container, false);

        ImageView img_app = (ImageView) viewLayout.findViewById(R.id.img_app);
        TextView title_app = (TextView) viewLayout.findViewById(R.id.title_app);
        TextView description_app = (TextView) viewLayout.findViewById(R.id.description_app);
        final Button btn_app = (Button) viewLayout.findViewById(R.id.btn_app);

        // Load the app icon at 64x64 into the image view
        String url = "http:" + items.get(position).getIconUrl();
        RequestCreator request = Picasso.with(context).load(url);
        request.resize(64, 64);
        // centerCrop fills the 64x64 box and trims the overflow, so icons are not stretched.
        request.centerCrop();
        request.into(img_app);

        title_app.setText(items.get(position).getName());
        description_app.setText(items.get(position).getDescription());

        // Each page gets its own listener, which holds the adapter, the page position and the
        // button.
        btn_app.setOnClickListener(new DownloadClickListener(this, position, btn_app));

        // The pager relies on instantiateItem to add the page to the container itself.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Shows the pages in a dialog holding a pager on this adapter.
     */
    public void show() {
        // Each call builds a new pager and a new dialog on the same adapter.
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(this);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(pager);
        dialog.show();
    }
}
