/*
 * Loads the device catalogue for one category in the background and shows it in a GridView,
 * following the same cache-then-refresh flow as NewsFeedLoader. doInBackground reads cached Device
 * rows. When refresh is set, it fetches the feed XML and rebuilds the device and spec tables if
 * the cache is empty or the feed reports more items than are cached. parseItems turns each item
 * element into a Device with nested Spec entries, downloading every spec icon, gallery image and
 * photo on the worker thread. onPostExecute hides the supplied progress layout and binds items
 * through DeviceGridAdapter.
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

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProductFeedLoader extends AsyncTask<Void, Void, Void> {

	Context context;
	ArrayList<Device> items;
	URL feedUrl;
	/**
	 * title is not used when loading and is only handed to DeviceGridAdapter for display.
	 */
	String category, title;
	String baseUrl = "http://feed.example/feed-rss/?cat_name=";
	GridView gridView;
	HashMap<String, Integer> categoryCounts;
    /**
     * Only parseItems sets this false, on a null document. onPostExecute here binds the grid
     * without checking it.
     */
    Boolean loaded;
    RelativeLayout progressLayout;
    boolean refresh;
	
	/**
	 * category serves three purposes: it is appended raw to the request URL, it is the database
	 * key for cache reads and deletes, and it becomes each Device's type.
	 */
	public ProductFeedLoader(Context context, GridView gridView, RelativeLayout progressLayout, String category, String title, boolean refresh) {
    	this.context = context;
    	loaded = true;
    	this.category = category;
    	baseUrl += category;
    	this.gridView = gridView;
    	this.progressLayout = progressLayout;
    	this.title = title;
    	this.refresh = refresh;
	}
	
	private HashMap<String, Integer> parseCategoryCounts(Document document) {
		if(document != null) {
			HashMap<String, Integer> counts = new HashMap<String, Integer>();
			// Like NewsFeedLoader, this reads the root's child at index 1, so whitespace text
			// nodes in the feed affect which node is read.
			Node categoryNode = document.getDocumentElement().getChildNodes().item(1);
			NodeList properties = categoryNode.getChildNodes();
			
			for(int t = 0 ; t < properties.getLength() ; t++) {
				Node child = properties.item(t);
				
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
			items = new ArrayList<Device>();
			
			Node itemsNode = document.getDocumentElement().getChildNodes().item(1);
			NodeList properties = itemsNode.getChildNodes();
			
			// This variable is reassigned for every spec item below, so each entry in a specs list
			// is a distinct Spec object.
			Spec spec = new Spec();
			
			for(int t = 0 ; t < properties.getLength() ; t++) {
				Node itemNode = properties.item(t);
				
				if (itemNode.getNodeName().equalsIgnoreCase("item")) {
					Device item = new Device();
					
					NodeList nodes = itemNode.getChildNodes();
					
					for(int i = 0 ; i < nodes.getLength() ; i++) {
						Node child = nodes.item(i);
						
						if (child.getNodeName().equalsIgnoreCase("idpost")) {
							item.setFeedId(Integer.parseInt(child.getTextContent()));
						} else if (child.getNodeName().equalsIgnoreCase("description")) {
							item.setContent(child.getTextContent());
						} else if (child.getNodeName().equalsIgnoreCase("caracateristicas")) {
							item.setFeatures(child.getTextContent());
						} else if (child.getNodeName().equalsIgnoreCase("especificaciones")) {
							// A fresh list is built for each especificaciones element. If a device
							// had several such elements, setItems would keep only the last list.
							NodeList specifications = child.getChildNodes();
							ArrayList<Spec> specs = new ArrayList<Spec>();
							
							for(int j = 0 ; j < specifications.getLength() ; j++) {
								Node specNode = specifications.item(j);
								
								if (specNode.getNodeName().equalsIgnoreCase("item")) {
									NodeList specFields = specNode.getChildNodes();
									spec = new Spec();
									
									for(int k = 0 ; k < specFields.getLength() ; k++) {
										Node specField = specFields.item(k);
										
										// A spec item lacking either tag is still added, with that
										// field left unset.
										if (specField.getNodeName().equalsIgnoreCase("descripcion_especificacion")) {
											spec.setTitle(specField.getTextContent());
										} else if (specField.getNodeName().equalsIgnoreCase("url_icono")) {
											spec.setIconUrl(specField.getTextContent());
											spec.setIcon(downloadImage(specField.getTextContent()));
										}
									}
									
									specs.add(spec);
								}
							}
							
							item.setItems(specs);
						} else if (child.getNodeName().equalsIgnoreCase("slidergaleria")) {
							NodeList imagesGallery = child.getChildNodes();
							
							// The first gallery image is the thumbnail, the others are banners
							boolean firstImage = true;
							
							for(int k = 0 ; k < imagesGallery.getLength() ; k++) {
								Node imageNode = imagesGallery.item(k);
								
								if (imageNode.getNodeName().equalsIgnoreCase("itemimage")) {
									// For example, with three itemimage nodes the first becomes
									// the thumbnail, the second sets the banner, and the third
									// then overwrites it, so the last image wins the banner.
									if(firstImage) {
										item.setThumbnailUrl(imageNode.getTextContent());
										item.setThumbnail(downloadImage(imageNode.getTextContent()));
										firstImage = false;
									} else {
										item.setBannerUrl(imageNode.getTextContent());
										item.setBanner(downloadImage(imageNode.getTextContent()));
									}
								}
							}
						} else if (child.getNodeName().equalsIgnoreCase("imagendestacada")) {
							// The featured image URL is stored as the device link and is also
							// downloaded as its photo.
							item.setLink(child.getTextContent());
							item.setPhoto(downloadImage(child.getTextContent()));
						}
					}
					
					item.setType(category);
					items.add(item);
				}
			}
			
			loaded = true;
		} else
			loaded = false;
	}
	
	public Bitmap downloadImage(String urlPage) {
		try {
			URL url = null;
			InputStream inputStream;
			Bitmap bitmap;
			
			// Only the file name after the last slash gets URL-encoded, a space as %20 in a path
			int lastIndexOf = urlPage.lastIndexOf('/');
			String last = urlPage.substring(lastIndexOf + 1);
			// For example, ".../img/My Phone.png" gets the tail "My%20Phone.png". URLEncoder alone
			// would produce "My+Phone.png", and a plus sign does not mean a space in a URL path.
			last = URLEncoder.encode(last, "UTF-8").replace("+", "%20");
			
			// When the URL has no slash, lastIndexOf is -1, so the prefix is empty and the whole
			// string is encoded. The resulting text has no protocol, so new URL throws
			// MalformedURLException and the method returns null.
			String completePath = urlPage.subSequence(0, lastIndexOf + 1) + last;
			url = new URL(completePath);
	    	
	    	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		    urlConnection.setDoInput(true);
	    	urlConnection.connect();
	    	inputStream = urlConnection.getInputStream();
	    	
	    	bitmap = BitmapFactory.decodeStream(inputStream);
	    	inputStream.close();
	    	urlConnection.disconnect();
	    	
	    	return bitmap;
		} catch(IOException ex) {
			return null;
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
			items = new ArrayList<Device>();
			DatabaseHelper db = new DatabaseHelper(context);
			
			// Cached devices for the category. Without refresh, these are all that the grid
			// receives.
			items = db.getDevicesByCategory(category);
			
			if(refresh) {
				Document document = fetchDocument();
			
				if(items.size() > 0) {
					categoryCounts = parseCategoryCounts(document);
			
					if (categoryCounts != null) {
						// For example, with 8 cached devices a feed total of 9 clears both the
						// device rows and the spec rows for the category before reinserting every
						// parsed device. A total of 8 or less keeps the cache.
						if(categoryCounts.get("Total_Category") > items.size()) {
							db.deleteDevices(category);
							db.deleteSpecs(category);
							parseItems(document);
							
							for (Device item : items)
								db.insertDevice(item);
						}
					}
				} else {
					// With an empty cache the feed is always parsed. A failed fetch leaves items
					// empty and inserts nothing.
					parseItems(document);
				
					for (Device item : items)
						db.insertDevice(item);
				}
			}
		
		return null;
	}
	
    /**
     * Same behaviour as NewsFeedLoader.fetchDocument: it returns the parsed document, or null
     * after printing the stack trace on any failure.
     */
    public Document fetchDocument() {
    	try {
	        feedUrl = new URL(baseUrl);
	        HttpURLConnection urlConnection = (HttpURLConnection) feedUrl.openConnection();
	        urlConnection.setRequestMethod("GET");
	        InputStream responseBody = urlConnection.getInputStream();
	        
	        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
	        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	        
	        try {
	        	return documentBuilder.parse(responseBody);
	        } finally {
	        	responseBody.close();
	        	urlConnection.disconnect();
	        }
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	
        return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
			// Runs on the UI thread. The grid receives whatever items holds, whether cached or
			// freshly parsed, and an empty list when both the cache and the fetch came up empty.
			progressLayout.setVisibility(View.GONE);
			DeviceGridAdapter deviceGridAdapter = new DeviceGridAdapter(context, title, items);
	        gridView.setAdapter(deviceGridAdapter);
    }
}
