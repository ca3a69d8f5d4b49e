/*
 * Backs the news list. The constructor sorts the given articles in place, newest first, so list
 * positions follow that order. getView then builds a new row per position and fills it with the
 * article's image, title, excerpt, author and full date, plus a short age label. It sets fonts
 * taken from MainActivity, fades the card in, and attaches an ArticleClickListener. That listener
 * reads context and articles straight from this adapter to open the tapped article.
 * formatRelativeTime returns an empty string when it has no label, and getView then shows a short
 * dd-MM-yy date instead.
 */
package com.syrania.app;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ArticleAdapter extends BaseAdapter {

    /**
     * Static, so every new adapter overwrites it in its constructor and getView uses whichever
     * inflater was set last.
     */
    private static LayoutInflater inflater = null;
    ArrayList<Article> articles;
    Context context;
    MainActivity activity;

    public ArticleAdapter(MainActivity context, ArrayList<Article> articles) {
        this.context = context;
        this.activity = context;
        this.articles = articles;

        // Collections.sort reorders the caller's own list, so position 0 is the latest article.
        // The comparator parses both date strings on every comparison.
        Collections.sort(this.articles, new DateDescComparator(this));

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns an age label only for articles published within the last two days; for future dates,
     * older articles or a failed parse it returns an empty string. The unit is the first one whose
     * next unit is larger than the age. For example, 40 s gives "40 s", 90 s gives 90/60 = "1
     * min", and 5400 s is not below 3600 but is below 86400, so it gives 5400/3600 = "1 hr".
     */
    public String formatRelativeTime(String pubDate) {

        try {

            String[] QUANTIFIERS = new String[]{"s", "min", "hr", "d"};
            int[] Time_MULTIPLIERS = new int[]{1, 60, 3600, 24 * 3600};

            // Date(String) is the lenient legacy parser and throws on text it cannot read. The
            // catch below turns that into an empty result.
            Long timePublished = new Date(pubDate).getTime() / 1000; // pubDate to Unix-timestamp in seconds
            Long now = System.currentTimeMillis() / 1000; // now as Unix-tmestamp in seconds
            Long timeAgo = now - timePublished; // Time since publication in seconds

            // Time can not be negative! Return blank!
            if (timePublished > now) {
                return "";
            }

            // Time does not qualify for relative formatting! Return blank!
            if (timeAgo > (2 * 24 * 3600)) { // more than 2 days
                return "";
            }

            // Ages of a day or more pass every check in this loop and fall through to the day unit
            // below. For example, 100000 s gives 100000/86400 = "1 d".
            for (int i = 1; i < Time_MULTIPLIERS.length; i++) {
                if (timeAgo < Time_MULTIPLIERS[i]) {
                    return Long.toString(timeAgo / Time_MULTIPLIERS[i - 1]) + " " + QUANTIFIERS[i - 1];
                }
            }

            // Determining the ideal formatting didn't work!? Use last multiplier...
            return Long.toString(timeAgo / Time_MULTIPLIERS[Time_MULTIPLIERS.length - 1]) + " " + QUANTIFIERS[Time_MULTIPLIERS.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than an Article; click handling reaches the data
        // through the articles list instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on every call, so the holder only
        // groups this call's view lookups.
        ArticleViewHolder holder = new ArticleViewHolder();

        View rowView = inflater.inflate(R.layout.item_dest, parent, false);
        holder.imageView = (ImageView) rowView.findViewById(R.id.imgArticle);
        holder.titleView = (TextView) rowView.findViewById(R.id.titleArticle);
        holder.excerptView = (TextView) rowView.findViewById(R.id.estractoArticle);
        holder.authorView = (TextView) rowView.findViewById(R.id.actorArticle);
        holder.dateView = (TextView) rowView.findViewById(R.id.dateArticle);
        holder.timelineView = (TextView) rowView.findViewById(R.id.timeline);
        holder.cardView = (LinearLayout) rowView.findViewById(R.id.cardview);

        holder.imageView.setImageBitmap(articles.get(position).getIcon());
        holder.titleView.setText(articles.get(position).getTitle());
        holder.excerptView.setText(articles.get(position).getDescription());
        holder.authorView.setText(articles.get(position).getCreator());

        // Uses a 12-hour clock with an AM/PM marker. The date string is parsed again here,
        // separately from formatRelativeTime.
        holder.dateView.setText(DateFormat.format("dd/MM/yyyy hh:mm aa", new Date(articles.get(position).getDate())));

        // An empty result means the article is dated in the future or is more than two days old.
        // The timeline then shows day-month-two-digit-year.
        String relative_date = formatRelativeTime(articles.get(position).getDate());
        if (relative_date.equals(""))
            relative_date = DateFormat.format("dd-MM-yy", new Date(articles.get(position).getDate())).toString();
        holder.timelineView.setText(relative_date);
        //set container animation
        YoYo.with(Techniques.FadeIn).playOn(holder.cardView);
        // These fonts are fields of MainActivity, which is why the constructor requires that type
        // rather than a plain Context. The timeline label keeps its layout font.
        holder.titleView.setTypeface(this.activity.mediumFont);
        holder.excerptView.setTypeface(this.activity.regularFont);
        holder.authorView.setTypeface(this.activity.lightFont);
        holder.dateView.setTypeface(this.activity.lightFont);


        //GET EVENTS ITEM CLICK
        rowView.setOnClickListener(new ArticleClickListener(this, position));

        return rowView;
    }

    /**
     * Holds the looked-up views of one row for the duration of a single getView call.
     */
    public class ArticleViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView excerptView;
        TextView authorView;
        TextView dateView;
        TextView timelineView;
        LinearLayout cardView;
    }
}
