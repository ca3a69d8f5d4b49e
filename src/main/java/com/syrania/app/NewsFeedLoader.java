/*
 * Loads the article list for one feed category in the background and shows it in a ListView.
 * doInBackground first reads cached Article rows from DatabaseHelper. When refresh is set, it
 * fetches the feed XML and parses it. The cache is replaced only if it was empty or the feed
 * reports more items than are cached. parseItems downloads each article image on the worker
 * thread. onPostExecute runs on the UI thread, binds items through ArticleAdapter and hides the
 * activity's progress and pull-to-refresh indicators. The constructors only choose the category
 * and the request URL, and as an AsyncTask an instance can be executed once.
 */
package com.syrania.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewsFeedLoader extends AsyncTask<Void, Void, Void> {

	MainActivity activity;
	Context context;
	ArrayList<Article> items;
	URL feedUrl;
	String category;
	/**
	 * Every constructor appends the category name to this prefix, so the request URL is the prefix
	 * plus that name.
	 */
	String baseUrl = "http://feed.example/feed-rss/?cat_name=";
	ListView listView;
	ArticleAdapter adapter;
	HashMap<String, Integer> categoryCounts;
    /**
     * Starts true in every constructor. Only parseItems sets it false, when the fetched document
     * is null, and onPostExecute reads it to decide whether to rebind the list.
     */
    Boolean loaded;
    boolean refresh;
	
    public NewsFeedLoader(MainActivity context, ListView listView, boolean refresh) {
    	baseUrl += "nyx-noticias";
    	this.context = context;
    	this.activity = context;
    	this.listView = listView;
    	this.loaded = true;
    	category = "nyx-noticias";
    	this.refresh = refresh;
    }
	
	/**
	 * pos selects the category: 0 gives nyx-noticias and 1 gives nyx-videos. Any other value
	 * leaves category null and baseUrl ending in the bare cat_name= parameter.
	 */
	public NewsFeedLoader(MainActivity context, ListView listView, boolean refresh, long pos) {
    	switch((int) pos) {
    	case 0:
    		baseUrl += "nyx-noticias";
    		category = "nyx-noticias";
    		break;
		case 1:
			baseUrl += "nyx-videos";
			category = "nyx-videos";
			break;
		default:
			break;
    	}
    	this.context = context;
    	this.activity = context;
    	this.listView = listView;
    	this.loaded = true;
    	this.refresh = refresh;
    }
	
	/**
	 * The category text is appended to the URL as given, without URL-encoding.
	 */
	public NewsFeedLoader(MainActivity context, ListView listView, boolean refresh, String category) {
		baseUrl += category;
    	this.context = context;
    	this.activity = context;
    	this.listView = listView;
    	this.loaded = true;
    	this.category = category;
    	this.refresh = refresh;
	}
	
	private HashMap<String, Integer> parseCategoryCounts(Document document) {
		if(document != null) {
			HashMap<String, Integer> counts = new HashMap<String, Integer>();
			// Reads the children of the root element's child at index 1. Whitespace text nodes
			// count as children, so this index depends on the exact layout of the feed document.
			Node categoryNode = document.getDocumentElement().getChildNodes().item(1);
			NodeList properties = categoryNode.getChildNodes();
			
			for(int t = 0 ; t < properties.getLength() ; t++) {
				Node child = properties.item(t);
				
				// A missing tag leaves its key absent. Non-numeric text throws
				// NumberFormatException, which neither this method nor doInBackground catches.
				if (child.getNodeName().equalsIgnoreCase("total_item_category")) 
					counts.put("Total_Category", Integer.parseInt(child.getTextContent()));
				if (child.getNodeName().equalsIgnoreCase("last_post_cat")) 
					counts.put("Last_ID_Category", Integer.parseInt(child.getTextContent()));
			}
			
			return counts;
		} else
			return null;
	}
	
	private void parseItems(Document document) {
		if(document != null) {
			items = new ArrayList<Article>();
			
			// Item elements are taken from the same index-1 child of the root that
			// parseCategoryCounts reads the totals from.
			Node itemsNode = document.getDocumentElement().getChildNodes().item(1);
			NodeList properties = itemsNode.getChildNodes();
			
			for(int t = 0 ; t < properties.getLength() ; t++) {
				Node itemNode = properties.item(t);
				if (itemNode.getNodeName().equalsIgnoreCase("item")) {
					Article item = new Article();
					
					NodeList nodes = itemNode.getChildNodes();
					// Stays true unless an imagendestacada child yields a decoded bitmap. An item
					// with no such tag, or whose download fails, gets the bundled placeholder
					// image.
					Boolean defaultImage = true;

					for(int i = 0 ; i < nodes.getLength() ; i++) {
						Node child = nodes.item(i);
						
						if (child.getNodeName().equalsIgnoreCase("idpost")) {
							item.setFeedId(Integer.parseInt(child.getTextContent()));
						} else if (child.getNodeName().equalsIgnoreCase("title")) {
							item.setTitle(child.getTextContent());
						} else if (child.getNodeName().equalsIgnoreCase("description")) {
							item.setDescription(child.getTextContent());
						} else if (child.getNodeName().equalsIgnoreCase("pubDate")) {
							item.setDate(child.getTextContent());
							// The age label is computed once, at parse time, relative to the
							// current clock.
							item.setTimeAgo(timeAgo(child.getTextContent()));
						} else if (child.getNodeName().equalsIgnoreCase("link")) {
							item.setLink(child.getTextContent());
						} else if (child.getNodeName().equalsIgnoreCase("dc:creator")) {
							item.setCreator(child.getTextContent());
						} else if (child.getNodeName().equalsIgnoreCase("imagendestacada")) {
							String url = child.getTextContent();
							item.setIconUrl(url);
							// Each download is synchronous on the background thread, so parsing
							// time grows with the number of items that have images.
							item.setIcon(downloadBitmap(url));
							defaultImage = item.getIcon() == null;
						}
					}
					
					if (defaultImage)
						item.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.nyx_ui_imagenotfound));
					
					// Every article is tagged with this loader's category, not with anything read
					// from the feed.
					item.setCategory(category);
					items.add(item);
				}
			}
			
			loaded = true;
		} else
			loaded = false;
	}
	
	/**
	 * Turns a date string into a short age label in the largest unit whose threshold the age has
	 * passed. For example, 5400 s ago is not below 60 or 3600 but is below 86400, so it gives
	 * 5400/3600 = "1 hr". An age of 100000 s passes every threshold and reaches the final return,
	 * giving 100000/86400 = "1 d".
	 */
	public String timeAgo(String publicationDate) {
		try {
			int[] times =  { 1, 60, 60*60, 60*60*24 };
			String[] unities = new String[] {"s", "min", "hr", "d"};
			
			// The legacy Date(String) parser throws IllegalArgumentException for text it cannot
			// read. The catch below turns that into an empty label.
			Date date = new Date(publicationDate);
			Long time = date.getTime()/1000;
			Long now = System.currentTimeMillis()/1000;
			Long ago = now-time;
	
			// No label for dates in the future or older than two days
			if(time > now || ago > 172800) {
				return "";
			}
	
			// The loop starts at 1 so that index i-1 is the unit whose threshold the age has
			// reached. For example, 45 s fails 45 < 60 only at i=1 and gives "45 s".
			for(int i = 1 ; i < times.length ; i++) {
				if(ago < times[i]) {
					return Long.toString(ago/times[i-1]) + " " + unities[i-1];
				}
			}
			
			return Long.toString(ago/times[times.length-1]) + " " + unities[times.length-1];
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
			// This empty list is replaced at once by the result of the cache query below.
			items = new ArrayList<Article>();
			DatabaseHelper db = new DatabaseHelper(context);
			
			// Without refresh, only these cached articles are shown and no network call is made.
			items = db.getFeedsByCategory(category);
			
			if(refresh) {
				Document document = fetchDocument();
			
				// With a non-empty cache, the feed is used only when its reported total exceeds
				// the cached count. If Total_Category is absent, get returns null and the unboxing
				// comparison throws NullPointerException.
				if(items.size() > 0) {
					categoryCounts = parseCategoryCounts(document);
			
					if (categoryCounts != null) {
						// For example, with 10 cached articles a feed total of 12 deletes the
						// category and reinserts every parsed article. A total of 10 keeps the
						// cache, and the fetched document goes unused.
						if(categoryCounts.get("Total_Category") > items.size()) {
							db.deleteFeeds(category);
							parseItems(document);
							
							for (Article item : items)
								db.insertFeed(item);
						}
					}
				} else {
					// With an empty cache the feed is always parsed. If the fetch failed,
					// parseItems leaves items as the empty cached list and sets loaded false, so
					// nothing is inserted.
					parseItems(document);
				
					for (Article item : items)
						db.insertFeed(item);
				}
			}
		
		return null;
	}
	
    /**
     * Returns the parsed feed, or null after printing the stack trace on any failure (bad URL,
     * connection or HTTP error, parse error). The callers treat null as no data.
     */
    public Document fetchDocument()
    {
    	try
    	{
	        feedUrl = new URL(baseUrl);
	        HttpURLConnection urlConnection = (HttpURLConnection) feedUrl.openConnection();
	        urlConnection.setRequestMethod("GET");
	        InputStream responseBody = urlConnection.getInputStream();
	        
	        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	        
	        // The inner finally closes the stream and disconnects whether parsing succeeds or
	        // throws, before the outer catch handles the exception.
	        try {
	        	return documentBuilder.parse(responseBody);
	        } finally {
	        	responseBody.close();
	        	urlConnection.disconnect();
	        }
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
        return null;
    }
    
    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    }
    
    @Override
    protected void onPostExecute(Void result) {
    	// This runs on the UI thread after doInBackground, so the activity's views can be touched
    	// here.
    	activity.refreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh);
    	
    	// Both branches hide the progress layout and stop the refresh spinner, but only the loaded
    	// branch rebinds the list. loaded is still true when refresh is off or when the cache was
    	// kept, so cached items are shown in those cases.
    	if(loaded) {
			adapter = new ArticleAdapter(this.activity, items);
			listView.setAdapter(adapter);
			activity.progressLayout = (RelativeLayout) activity.findViewById(R.id.layoutProgressBar);
			activity.progressLayout.setVisibility(View.GONE);
			activity.refreshLayout.setRefreshing(false);
		} else {
			activity.progressLayout = (RelativeLayout) activity.findViewById(R.id.layoutProgressBar);
			activity.progressLayout.setVisibility(View.GONE);
			activity.refreshLayout.setRefreshing(false);
		}
		activity.dataLoaded = false;
    }
    
	/**
	 * Returns null on any IOException, including a malformed URL. decodeStream also returns null
	 * for data it cannot decode, and parseItems treats that as no image. Unlike
	 * ProductFeedLoader.downloadImage, the URL is used exactly as given.
	 */
	public Bitmap downloadBitmap(String urlPage) {
		try {
			URL url = new URL(urlPage);
	    	
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		    urlConnection.setDoInput(true);
	    	urlConnection.connect();
	    	InputStream inputStream = urlConnection.getInputStream();
	    	
	    	Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
	    	inputStream.close();
	    	urlConnection.disconnect();
	    	
	    	return bitmap;
		} catch(IOException ex) {
			return null;
		}
	}
}
