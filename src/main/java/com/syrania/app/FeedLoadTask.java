/*
 * Loads the manuals of the fixed category "nyx-manuales" for a grid, from the local database and,
 * when refresh is true, from an RSS feed for that category. doInBackground reads the stored
 * manuals first. With none stored it parses the feed and inserts every item; with some stored it
 * replaces them only when the feed's total_item_category count is larger than the stored count.
 * Parsing builds one Manual per item element and downloads each item's featured image on the
 * worker thread. onPostExecute hides the progress layout and shows whatever list posts holds
 * through a ManualsAdapter.
 */
package com.syrania.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FeedLoadTask extends AsyncTask<Void, Void, Void>{

    RelativeLayout progressLayout;
    GridView grid;
    ArrayList<Manual> posts;
    String feedAddress = "http://feeds.example/feed-rss/?cat_name=";
    URL feedUrl;
    /**
     * Set true in the constructor, then set by parsePosts to whether a document was parsed.
     */
    Boolean loaded;
    Context context;
    String category;
    /**
     * Counts read from the feed's channel, stored under the keys Total_Category and
     * Last_ID_Category.
     */
    HashMap<String,Integer> categoryCounts;
    boolean refresh;

    public FeedLoadTask(Context context, boolean refresh,GridView grid,RelativeLayout progressLayout){
        this.context = context;
        this.refresh = refresh;
        // The category name is appended once to the base query address, which gives the feed URL
        // for that category.
        feedAddress += "nyx-manuales";
        loaded = true;
        category = "nyx-manuales";
        this.grid = grid;
        this.progressLayout = progressLayout;
    }

    private HashMap<String,Integer> parseCategoryCounts(Document doc) {

        if(doc != null){
            HashMap<String, Integer> counts = new HashMap<>();

            // The channel is taken as the document element's child at index 1. DOM child lists
            // include whitespace text nodes, so this is the channel only when exactly one such
            // node comes before it.
            Node rssChanelElement = doc.getDocumentElement().getChildNodes().item(1);

            NodeList items = rssChanelElement.getChildNodes();

            for (int i=0; i<items.getLength(); i++){
                Node item = items.item(i);
                // Only these two channel elements are read, matched without regard to case. Each
                // value must parse as an int, or a NumberFormatException is thrown.
                if(item.getNodeName().equalsIgnoreCase("total_item_category")){
                    counts.put("Total_Category",Integer.parseInt(item.getTextContent()));
                }
                if(item.getNodeName().equalsIgnoreCase("last_post_cat")){
                    counts.put("Last_ID_Category",Integer.parseInt(item.getTextContent()));
                }

            }
            // A missing element leaves its key out of the map, and a null document returns null.
            return counts;
        }
        return null;
    }

    private void parsePosts(Document doc){
        boolean done = false;
        if(doc != null){
            // posts is replaced only when a document exists. With a null document it keeps its
            // earlier list and loaded becomes false.
            posts = new ArrayList<>();


            Node rssChanelElement = doc.getDocumentElement().getChildNodes().item(1);

            NodeList items = rssChanelElement.getChildNodes();

            for (int i=0; i<items.getLength(); i++){
                Node item = items.item(i);
                if(item.getNodeName().equalsIgnoreCase("item")){
                    Manual manual = new Manual();
                    NodeList listNode = item.getChildNodes();

                    for (int j = 0; j < listNode.getLength(); j++){
                        Node node = listNode.item(j);
                        // idpost becomes the feed id and enlace_post the PDF URL. imagendestacada
                        // becomes both the image URL and the downloaded image. Other child elements are
                        // ignored.
                        if(node.getNodeName().equalsIgnoreCase("idpost")){
                            manual.setFeedId(Integer.parseInt(node.getTextContent()));
                        }else if (node.getNodeName().equalsIgnoreCase("enlace_post")){
                            manual.setPdfUrl(node.getTextContent());
                        }else if(node.getNodeName().equalsIgnoreCase("imagendestacada")){
                            manual.setImageUrl(node.getTextContent());
                            manual.setImage(downloadBitmap(node.getTextContent()));
                        }
                    }
                    // Every manual is tagged with this task's category, the same value used for
                    // getManualsByCategory.
                    manual.setCategory(category);
                    posts.add(manual);
                }

            }
            done = true;
        }
        loaded = done;
    }

    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            int nameIndex = url.lastIndexOf('/') +1;
            String fileName = url.substring(nameIndex);
            String encodedName = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
            String newUrl = url.subSequence(0, nameIndex) + encodedName;

            HttpURLConnection connection = (HttpURLConnection) new URL(newUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch(IOException e) {
            // An I/O failure returns null, and decodeStream also gives null when the data is not
            // an image, so callers get null in both cases.
            return null;
        }
        return bitmap;
    }

    @Override
    protected Void doInBackground(Void... params) {
        posts = new ArrayList<>();
        Document doc;

        DatabaseHelper db = new DatabaseHelper(context);
        // The stored list is what gets shown when refresh is false or when the feed brings nothing
        // new.
        posts = db.getManualsByCategory(category);


        if(refresh) {
            doc = fetchFeed();

            // With manuals already stored, the feed count decides. For example, 12 stored and a
            // Total_Category of 15 deletes the category and inserts every parsed item; a count of
            // 12 or less keeps the stored list.
            if (posts.size() > 0) {
                categoryCounts = parseCategoryCounts(doc);
                if(categoryCounts != null) {
                    int count = categoryCounts.get("Total_Category");
                    if (count > posts.size()) {
                        db.deleteManuals(category);
                        parsePosts(doc);
                        for (Manual i : posts) {
                            db.insertManual(i);
                        }
                    }
                }
            } else {
                // With nothing stored, every parsed item is inserted. If the fetch failed, doc is
                // null, posts stays the empty stored list, and nothing is inserted.
                parsePosts(doc);
                for (Manual i : posts) {
                    db.insertManual(i);
                }
            }
        }

        return null;
    }


    /**
     * Returns null on any failure while connecting, reading or parsing. Once parsing starts, the
     * stream and connection are closed in finally.
     */
    public Document fetchFeed() {
        Document doc;
        try {
            feedUrl = new URL(feedAddress);
            HttpURLConnection connection = (HttpURLConnection) feedUrl.openConnection();

            connection.setRequestMethod("GET");
            InputStream is = connection.getInputStream();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Asks the parser to reject any document that contains a DOCTYPE declaration. A
                // parser without this feature throws, and it is then used without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the parser doesn't support this feature
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            try {
                doc = db.parse(is);
            } finally {
                is.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return doc;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressLayout.setVisibility(View.GONE);
        // Runs on the main thread after doInBackground, with posts holding either the stored list
        // or the freshly parsed one.
        grid.setAdapter(new ManualsAdapter(context, posts));
    }
}
