/*
 * Caches app content in a local SQLite database named Feeds.db: articles, devices with their spec
 * rows, manuals, and one table of registration details. Each insert method maps a model object's
 * getters to columns, and each reader maps cursor rows back through setters. The column mapping in
 * an insert and in its matching reader must therefore stay in step. Rows carry a category, and
 * each delete method clears one whole category from one table. Bitmaps are written as PNG bytes
 * through ApiHelper.bitmapToPngBytes and turned back into bitmaps with ApiHelper.decodeBitmap on
 * read.
 */
package com.syrania.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {

    Context context;

    public DatabaseHelper(Context context) {
        // 8 is the schema version. Raising it makes SQLiteOpenHelper call onUpgrade on existing
        // installs, while a fresh install runs onCreate directly.
        super(context, "Feeds.db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // None of the tables has a primary key or unique constraint. Inserting the same feedId
        // twice therefore stores two rows, and readers return both, except getDeviceByFeedId,
        // which takes one.
        db.execSQL(
                "create table feeds_data " +
                        "(feedId int, title text, description text, creator text, date_feed text, url_content_feed text, img_feed BLOB, category text)"
        );
        db.execSQL(
                "create table devices_data " +
                        "(feedId int, content_device text, specs_device text, url_logo text, url_device text, url_device_logo text, img_icon BLOB, img_device BLOB, img_device_logo BLOB, category text)"
        );
        db.execSQL(
                "create table devices_specs_data " +
                        "(feedId int, title text, url_spec text, img_spec BLOB, category text)"
        );
        db.execSQL(
                "create table manuals_data " +
                        "(feedId int, url_pdf text, url_logo text, img_icon BLOB, category text)"
        );
        db.execSQL(
                "create table general " +
                        "(generalId int, imei text, model text, mcc text, mnc text, name text, last text, email text, phone text, birth text, gender text, country text, purchase text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades do not migrate anything: all five tables are dropped with their cached rows,
        // and onCreate recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS feeds_data");
        db.execSQL("DROP TABLE IF EXISTS devices_data");
        db.execSQL("DROP TABLE IF EXISTS devices_specs_data");
        db.execSQL("DROP TABLE IF EXISTS manuals_data");
        db.execSQL("DROP TABLE IF EXISTS general");
        onCreate(db);
    }

    /**
     * Writes one spec row under the owning device's feedId and category, with the icon stored as
     * PNG bytes. It returns true whatever db.insert reports.
     */
    public boolean insertSpec (int feedId, String category, Spec spec)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", feedId);
        contentValues.put("title", spec.getTitle());
        contentValues.put("url_spec", spec.getIconUrl());
        contentValues.put("img_spec", ApiHelper.bitmapToPngBytes(spec.getIcon()));
        contentValues.put("category", category);
        db.insert("devices_specs_data", null, contentValues);
        return true;
    }

    /**
     * Copies the twelve registration fields out of the map by fixed keys. A key that is absent
     * yields null, which ContentValues stores as SQL NULL.
     */
    public boolean insertGeneral (int generalId, HashMap<String, String> generalParams)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("generalId", generalId);
        contentValues.put("imei", generalParams.get("imei"));
        contentValues.put("model", generalParams.get("model"));
        contentValues.put("mcc", generalParams.get("mcc"));
        contentValues.put("mnc", generalParams.get("mnc"));
        contentValues.put("name", generalParams.get("name"));
        contentValues.put("last", generalParams.get("last"));
        contentValues.put("email", generalParams.get("email"));
        contentValues.put("phone", generalParams.get("phone"));
        contentValues.put("birth", generalParams.get("birth"));
        contentValues.put("gender", generalParams.get("gender"));
        contentValues.put("country", generalParams.get("country"));
        contentValues.put("purchase", generalParams.get("purchase"));
        db.insert("general", null, contentValues);
        return true;
    }

    /**
     * Stores one article. Its category column is what getFeedsByCategory and deleteFeeds match on.
     */
    public boolean insertFeed (Article feed)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", feed.getFeedId());
        contentValues.put("title", feed.getTitle());
        contentValues.put("description", feed.getDescription());
        contentValues.put("creator", feed.getCreator());
        contentValues.put("date_feed", feed.getDate());
        contentValues.put("url_content_feed", feed.getLink());
        contentValues.put("img_feed", ApiHelper.bitmapToPngBytes(feed.getIcon()));
        contentValues.put("category", feed.getCategory());
        db.insert("feeds_data", null, contentValues);
        return true;
    }

    public boolean insertDevice (Device device)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", device.getFeedId());
        contentValues.put("content_device", device.getContent());
        contentValues.put("specs_device", device.getFeatures());
        // Column names do not follow the getters: url_logo holds the thumbnail URL, url_device the
        // banner URL, url_device_logo the link and img_device_logo the photo. The readers below
        // use the same mapping, so change both sides together.
        contentValues.put("url_logo", device.getThumbnailUrl());
        contentValues.put("url_device", device.getBannerUrl());
        contentValues.put("url_device_logo", device.getLink());
        contentValues.put("img_icon", ApiHelper.bitmapToPngBytes(device.getThumbnail()));
        contentValues.put("img_device", ApiHelper.bitmapToPngBytes(device.getBanner()));
        contentValues.put("img_device_logo", ApiHelper.bitmapToPngBytes(device.getPhoto()));
        contentValues.put("category", device.getType());
        db.insert("devices_data", null, contentValues);
        // Each spec becomes its own row through insertSpec, keyed by this device's feedId with the
        // device type as its category. The device row and its spec rows are separate inserts with
        // no transaction around them.
        ArrayList<Spec> deviceSpecs = device.getItems();
        for (Spec item : deviceSpecs)
        {
            insertSpec(device.getFeedId(), device.getType(), item);
        }
        return true;
    }

    /**
     * Stores one manual. Only the feedId, PDF URL, image URL, image and category are kept.
     */
    public boolean insertManual (Manual manual)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", manual.getFeedId());
        contentValues.put("url_pdf", manual.getPdfUrl());
        contentValues.put("url_logo", manual.getImageUrl());
        contentValues.put("img_icon", ApiHelper.bitmapToPngBytes(manual.getImage()));
        contentValues.put("category", manual.getCategory());
        db.insert("manuals_data", null, contentValues);
        return true;
    }

    /**
     * Removes every spec row whose category matches and returns how many rows were deleted, 0 when
     * none match.
     */
    public Integer deleteSpecs (String category)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("devices_specs_data",
                "category=?",
                new String[] { category });
    }

    /**
     * Returns all specs stored under feedId in cursor order, or an empty list. On an empty cursor,
     * moveToFirst fails and isAfterLast is true, so the loop body never runs.
     */
    public ArrayList<Spec> getSpecs(int feedId) {
        Spec spec ;
        ArrayList<Spec> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // feedId is an int, so concatenating it puts only digits into the SQL. The category
        // readers below bind their string as a selection argument instead.
        Cursor res =  db.rawQuery( "select * from devices_specs_data where feedId = " + feedId, null );
        res.moveToFirst();

        while(!res.isAfterLast()){
            spec = new Spec();
            spec.setTitle(res.getString(res.getColumnIndex("title")));
            spec.setIconUrl(res.getString(res.getColumnIndex("url_spec")));
            spec.setIcon(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_spec"))));
            array_list.add(spec);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public Integer deleteFeeds (String category)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("feeds_data",
                "category=?",
                new String[] { category });
    }

    /**
     * Deletes only device rows. That category's spec rows stay until deleteSpecs is called with
     * the same category.
     */
    public Integer deleteDevices (String category)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("devices_data",
                "category=?",
                new String[] { category });
    }

    public Integer deleteManuals (String category)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("manuals_data",
                "category=?",
                new String[] { category });
    }

    /**
     * Always returns a Device object, even when no row matches; in that case its fields keep their
     * defaults. Callers should check the fields, not compare the result with null.
     */
    public Device getDeviceByFeedId (int feedId) {
        Device device = new Device();
        SQLiteDatabase db = this.getReadableDatabase();
        // With limit 1 the loop runs at most once. If duplicate feedIds exist, whichever row
        // SQLite returns first is used.
        Cursor res =  db.rawQuery( "select * from devices_data where feedId = " + feedId + " limit 1", null );
        res.moveToFirst();
        while(!res.isAfterLast()){
            device.setFeedId(res.getInt(res.getColumnIndex("feedId")));
            device.setContent(res.getString(res.getColumnIndex("content_device")));
            device.setFeatures(res.getString(res.getColumnIndex("specs_device")));
            device.setThumbnailUrl(res.getString(res.getColumnIndex("url_logo")));
            device.setBannerUrl(res.getString(res.getColumnIndex("url_device")));
            device.setLink(res.getString(res.getColumnIndex("url_device_logo")));
            device.setThumbnail(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_icon"))));
            device.setBanner(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_device"))));
            device.setPhoto(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_device_logo"))));
            // Only this lookup fills the device's spec items. getDevicesByCategory leaves them
            // unset.
            device.setItems(getSpecs(feedId));
            res.moveToNext();
        }
        res.close();
        return device;
    }

    /**
     * Reads every device row in the category in cursor order, without spec items, or returns an
     * empty list when none match.
     */
    public ArrayList<Device> getDevicesByCategory(String category) {
        Device device ;
        ArrayList<Device> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from devices_data where category = ?", new String[] { category } );
        res.moveToFirst();

        while(!res.isAfterLast()){
            device = new Device();
            device.setFeedId(res.getInt(res.getColumnIndex("feedId")));
            device.setContent(res.getString(res.getColumnIndex("content_device")));
            device.setFeatures(res.getString(res.getColumnIndex("specs_device")));
            device.setThumbnailUrl(res.getString(res.getColumnIndex("url_logo")));
            device.setBannerUrl(res.getString(res.getColumnIndex("url_device")));
            device.setLink(res.getString(res.getColumnIndex("url_device_logo")));
            device.setThumbnail(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_icon"))));
            device.setBanner(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_device"))));
            device.setPhoto(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_device_logo"))));
            array_list.add(device);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * The category column is used to filter but is not copied onto the returned Article objects.
     */
    public ArrayList<Article> getFeedsByCategory(String category) {
        Article feed ;
        ArrayList<Article> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from feeds_data where category = ?", new String[] { category } );
        res.moveToFirst();

        while(!res.isAfterLast()){
            feed = new Article();
            feed.setFeedId(res.getInt(res.getColumnIndex("feedId")));
            feed.setTitle(res.getString(res.getColumnIndex("title")));
            feed.setDescription(res.getString(res.getColumnIndex("description")));
            feed.setCreator(res.getString(res.getColumnIndex("creator")));
            feed.setDate(res.getString(res.getColumnIndex("date_feed")));
            feed.setLink(res.getString(res.getColumnIndex("url_content_feed")));
            feed.setIcon(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_feed"))));
            array_list.add(feed);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * Same pattern as the other category readers. The category is again not set on each Manual.
     */
    public ArrayList<Manual> getManualsByCategory(String category) {
        Manual manual ;
        ArrayList<Manual> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from manuals_data where category = ?", new String[] { category } );
        res.moveToFirst();

        while(!res.isAfterLast()){
            manual = new Manual();
            manual.setFeedId(res.getInt(res.getColumnIndex("feedId")));
            manual.setPdfUrl(res.getString(res.getColumnIndex("url_pdf")));
            manual.setImageUrl(res.getString(res.getColumnIndex("url_logo")));
            manual.setImage(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_icon"))));
            array_list.add(manual);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
