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
        super(context, "Feeds.db", null, 8);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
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
        db.execSQL("DROP TABLE IF EXISTS feeds_data");
        db.execSQL("DROP TABLE IF EXISTS devices_data");
        db.execSQL("DROP TABLE IF EXISTS devices_specs_data");
        db.execSQL("DROP TABLE IF EXISTS manuals_data");
        db.execSQL("DROP TABLE IF EXISTS general");
        onCreate(db);
    }

    public boolean insertSpec (int feedId, String category, MenuItem spec)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", feedId);
        contentValues.put("title", spec.getTitle());
        contentValues.put("url_spec", spec.getSubtitle());
        contentValues.put("img_spec", ApiHelper.bitmapToPngBytes(spec.getIcon()));
        contentValues.put("category", category);
        db.insert("devices_specs_data", null, contentValues);
        return true;
    }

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

    public boolean insertFeed (AppItem feed)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", feed.getPosition());
        contentValues.put("title", feed.getTitle());
        contentValues.put("description", feed.getUrl());
        contentValues.put("creator", feed.getPackageName());
        contentValues.put("date_feed", feed.getCategory());
        contentValues.put("url_content_feed", feed.getDescription());
        contentValues.put("img_feed", ApiHelper.bitmapToPngBytes(feed.getIcon()));
        contentValues.put("category", feed.getVersion());
        db.insert("feeds_data", null, contentValues);
        return true;
    }

    public boolean insertDevice (FeedItem device)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", device.getRank());
        contentValues.put("content_device", device.getDate());
        contentValues.put("specs_device", device.getSource());
        contentValues.put("url_logo", device.getName());
        contentValues.put("url_device", device.getSummary());
        contentValues.put("url_device_logo", device.getLink());
        contentValues.put("img_icon", ApiHelper.bitmapToPngBytes(device.getThumbnail()));
        contentValues.put("img_device", ApiHelper.bitmapToPngBytes(device.getBanner()));
        contentValues.put("img_device_logo", ApiHelper.bitmapToPngBytes(device.getPhoto()));
        contentValues.put("category", device.getType());
        db.insert("devices_data", null, contentValues);
        ArrayList<MenuItem> deviceSpecs = device.getItems();
        for (MenuItem item : deviceSpecs)
        {
            insertSpec(device.getRank(), device.getType(), item);
        }
        return true;
    }

    public boolean insertManual (CountryFlagItem manual)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedId", manual.getPosition());
        contentValues.put("url_pdf", manual.getCode());
        contentValues.put("url_logo", manual.getName());
        contentValues.put("img_icon", ApiHelper.bitmapToPngBytes(manual.getImage()));
        contentValues.put("category", manual.getLabel());
        db.insert("manuals_data", null, contentValues);
        return true;
    }

    public Integer deleteSpecs (String category)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("devices_specs_data",
                "category=?",
                new String[] { category });
    }

    public ArrayList<MenuItem> getSpecs(int feedId) {
        MenuItem spec ;
        ArrayList<MenuItem> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from devices_specs_data where feedId = " + feedId, null );
        res.moveToFirst();

        while(!res.isAfterLast()){
            spec = new MenuItem();
            spec.setTitle(res.getString(res.getColumnIndex("title")));
            spec.setSubtitle(res.getString(res.getColumnIndex("url_spec")));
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

    public FeedItem getDeviceByFeedId (int feedId) {
        FeedItem device = new FeedItem();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from devices_data where feedId = " + feedId + " limit 1", null );
        res.moveToFirst();
        while(!res.isAfterLast()){
            device.setRank(res.getInt(res.getColumnIndex("feedId")));
            device.setDate(res.getString(res.getColumnIndex("content_device")));
            device.setSource(res.getString(res.getColumnIndex("specs_device")));
            device.setName(res.getString(res.getColumnIndex("url_logo")));
            device.setSummary(res.getString(res.getColumnIndex("url_device")));
            device.setLink(res.getString(res.getColumnIndex("url_device_logo")));
            device.setThumbnail(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_icon"))));
            device.setBanner(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_device"))));
            device.setPhoto(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_device_logo"))));
            device.setItems(getSpecs(feedId));
            res.moveToNext();
        }
        res.close();
        return device;
    }

    public ArrayList<FeedItem> getDevicesByCategory(String category) {
        FeedItem device ;
        ArrayList<FeedItem> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from devices_data where category = ?", new String[] { category } );
        res.moveToFirst();

        while(!res.isAfterLast()){
            device = new FeedItem();
            device.setRank(res.getInt(res.getColumnIndex("feedId")));
            device.setDate(res.getString(res.getColumnIndex("content_device")));
            device.setSource(res.getString(res.getColumnIndex("specs_device")));
            device.setName(res.getString(res.getColumnIndex("url_logo")));
            device.setSummary(res.getString(res.getColumnIndex("url_device")));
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

    public ArrayList<AppItem> getFeedsByCategory(String category) {
        AppItem feed ;
        ArrayList<AppItem> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from feeds_data where category = ?", new String[] { category } );
        res.moveToFirst();

        while(!res.isAfterLast()){
            feed = new AppItem();
            feed.setPosition(res.getInt(res.getColumnIndex("feedId")));
            feed.setTitle(res.getString(res.getColumnIndex("title")));
            feed.setUrl(res.getString(res.getColumnIndex("description")));
            feed.setPackageName(res.getString(res.getColumnIndex("creator")));
            feed.setCategory(res.getString(res.getColumnIndex("date_feed")));
            feed.setDescription(res.getString(res.getColumnIndex("url_content_feed")));
            feed.setIcon(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_feed"))));
            array_list.add(feed);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public ArrayList<CountryFlagItem> getManualsByCategory(String category) {
        CountryFlagItem manual ;
        ArrayList<CountryFlagItem> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from manuals_data where category = ?", new String[] { category } );
        res.moveToFirst();

        while(!res.isAfterLast()){
            manual = new CountryFlagItem();
            manual.setPosition(res.getInt(res.getColumnIndex("feedId")));
            manual.setCode(res.getString(res.getColumnIndex("url_pdf")));
            manual.setName(res.getString(res.getColumnIndex("url_logo")));
            manual.setImage(ApiHelper.decodeBitmap(res.getBlob(res.getColumnIndex("img_icon"))));
            array_list.add(manual);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
