/*
 * Static helpers shared by the screens. They build query URLs for the feed and support web
 * services, and read device and account details that fill those URLs. They also turn bitmaps into
 * byte arrays and back, and keep single values in one private SharedPreferences file. Each save
 * method is read back by the matching get method under the same key, all in the file named by
 * prefsName. collectUserInfo gets its email and name from queryAccountEmails, and its map holds
 * only some of the keys registrationUrl reads, so the caller must add the rest before that URL is
 * built.
 */
package com.syrania.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 *Helper class to handle services layer
 *</p>
 */
public class ApiHelper{
    public static String otaBaseUrl = "https://ota.backend.example";
    /**
     * Prefix of every service URL built here; it ends in a slash so the script name can be
     * appended directly.
     */
    public static String serviceBaseUrl = "http://otadev.backend.example/bre-webservices/";

    /**
     * Sent as id_brand in the recommended and registration requests.
     */
    public static int brandId = 42;
    /**
     * Name of the one SharedPreferences file that every save and get method opens in private mode.
     */
    static String prefsName = "data_BRE";

    public static Bitmap decodeBitmap(byte[] bitmapBytes){
        // A missing image is stored and read back as null.
        if (bitmapBytes == null) {
            return null;
        }
        // Decodes the whole array; BitmapFactory returns null when the bytes are not a decodable
        // image, so callers get null both for missing and for unreadable data.
        return BitmapFactory.decodeByteArray(bitmapBytes,0, bitmapBytes.length);
    }

    /**
     * The id is an int, so it needs no encoding: id 7 gives the base followed by
     * service_feeds.php?type=Apps_Recommended&id=7.
     */
    public static String appsRecommendedUrl(int deviceId){
        return serviceBaseUrl +"service_feeds.php?"
                + "type=Apps_Recommended"
                + "&id=" + deviceId;
    }

    /**
     * Only the model is URL-encoded, since it can hold spaces or symbols; mcc and mnc are the
     * digit strings from getDeviceInfo or the literal undefined, which pass unchanged. The charset
     * name utf-8 is always supported by Java, so the declared exception does not arise with it.
     */
    public static String recommendedUrl(String model, String mcc, String mnc) throws UnsupportedEncodingException {
        return serviceBaseUrl +"service_feeds.php?"
                + "type=Recommended"
                + "&id_brand=" + brandId
                + "&model="+ URLEncoder.encode(model, "utf-8")
                + "&mcc=" + mcc
                + "&mnc=" + mnc;
    }

    /**
     * Every key that goes through URLEncoder.encode must be present, because encode throws
     * NullPointerException on a null string; that covers model, name, last, email, phone, country
     * and purchase. imei, mcc, mnc, birth and gender are appended raw, so a missing one becomes
     * the text null in the URL.
     */
    public static String registrationUrl(HashMap<String, String> infoMap) throws UnsupportedEncodingException{
        return serviceBaseUrl + "service_cep.php?"
                + "type=insertar_g"
                + "&id_brand=" + brandId
                + "&imei=" + infoMap.get("imei")
                + "&model=" + URLEncoder.encode(infoMap.get("model"),"utf-8")
                + "&mcc=" + infoMap.get("mcc")
                + "&mnc=" + infoMap.get("mnc")
                + "&name=" + URLEncoder.encode(infoMap.get("name"),"utf-8")
                + "&lastname=" + URLEncoder.encode(infoMap.get("last"),"utf-8")
                + "&email=" + URLEncoder.encode(infoMap.get("email"),"utf-8")
                + "&phone=" + URLEncoder.encode(infoMap.get("phone"),"utf-8")
                + "&nac=" + infoMap.get("birth")
                + "&genero=" + infoMap.get("gender")
                + "&country=" + URLEncoder.encode(infoMap.get("country"),"utf-8")
                + "&purchase=" + URLEncoder.encode(infoMap.get("purchase"),"utf-8");
    }

    /**
     * Each entry of the Countries array is split on hyphens: the text before the first hyphen
     * becomes the code and the text between the first and second hyphen the name, so AB-Name gives
     * code AB and name Name. An entry with no hyphen throws ArrayIndexOutOfBoundsException.
     */
    public static ArrayList<Country> loadCountries(Context context){
        String[] countries = context.getResources().getStringArray(R.array.Countries);
        ArrayList<Country> countryList = new ArrayList<>();

        for(String country : countries){
            Country countryItem = new Country();
            countryItem.setCode(country.split("-")[0]);
            countryItem.setName(country.split("-")[1]);
            countryList.add(countryItem);
        }

        return countryList;
    }

    public static void saveInt(Context context, String key, int data){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit();
        editor.putInt(key,data);
        // commit writes synchronously, so a following getIntPref in the same process reads the new
        // value.
        editor.commit();
        System.out.println("Metiendo variable con valor " + data);
    }

    /**
     * Takes a boxed Long that putLong unboxes, so a null argument throws NullPointerException.
     */
    public static void saveLong(Context context, String key, Long data){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit();
        editor.putLong(key,data);
        editor.commit();
    }

    public static void saveString(Context context, String key, String data){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit();
        editor.putString(key,data);
        editor.commit();
    }

    public static void saveBoolean(Context context, String key,
                                   boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
        System.out.println("Metiendo variable con valor " + value);
    }

    public static boolean getBooleanPref(Context context, String key){
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);

        // Defaults to true, so a flag that was never saved reads as set; a caller that wants false
        // must save it explicitly.
        return sharedPrefs.getBoolean(key,true);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect; the bytes can be turned back
        // into a bitmap with decodeBitmap, and null in gives null out, just as there.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArray);

        return byteArray.toByteArray();
    }

    public static int getIntPref(Context context, String key){
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a saved 0; the value is read once for the log line
        // and again for the result.
        System.out.println("Sacando variable con valor " + sharedPrefs.getInt(key, 0));
        return sharedPrefs.getInt(key, 0);
    }

    /**
     * Reads id_general, technicals, subject, description, category and cod_support from the map.
     * The three free-text fields are URL-encoded and must be non-null; the others are appended as
     * they are.
     */
    public static String supportTicketUrl(HashMap<String, String> dataMap) throws UnsupportedEncodingException {
        return serviceBaseUrl + "service_cep.php?"
                + "type=insertar_s"
                + "&id_general=" + dataMap.get("id_general")
                + "&technicals=" + dataMap.get("technicals")
                + "&asunto=" + URLEncoder.encode(dataMap.get("subject"),"utf-8")
                + "&description=" + URLEncoder.encode(dataMap.get("description"),"utf-8")
                + "&categoria=" + URLEncoder.encode(dataMap.get("category"),"utf-8")
                + "&cod=" + dataMap.get("cod_support");
    }

    public static Long getLongPref(Context context, String key){
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);

        // Returns a boxed Long that is never null here; a missing key gives 0.
        return sharedPrefs.getLong(key, 0);
    }

    public static String getStringPref(Context context, String key){
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);

        // A missing key yields the empty string rather than null.
        return sharedPrefs.getString(key, "");
    }

    /**
     * Returns three entries in a fixed order, index 0 the model, 1 the mobile country code and 2
     * the mobile network code, matching the arguments of recommendedUrl.
     */
    public static String[] getDeviceInfo(Context context) {
        String brand = Build.MODEL;

        String operator = ((TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        String mcc = "undefined";
        String mnc = "undefined";

        // getNetworkOperator gives the three-digit country code followed by the network code as
        // one string, so 12345 splits into mcc 123 and mnc 45. With no registered network it is
        // empty and both keep the value undefined.
        if(operator.length() > 0){
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }

        String[] deviceInfo = new String[3];
        deviceInfo[0] = brand;
        deviceInfo[1] = mcc;
        deviceInfo[2] = mnc;

        return deviceInfo;
    }

    /**
     * The operator split repeats getDeviceInfo; name and mail start empty and stay empty when no
     * account email is found.
     */
    public static HashMap<String, String> collectUserInfo(Context context){
        String brand = Build.MODEL;
        HashMap<String,String> infoForMap = new HashMap<>();
        String name="";
        String mail="";

        TelephonyManager telephonyManager = ((TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE));

        String operator = telephonyManager.getNetworkOperator();
        String mcc = "undefined";
        String mnc = "undefined";

        if(operator.length() > 0){
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }

        // Null here means the GET_ACCOUNTS permission is missing or no usable account was found.
        // Each pass of the loop overwrites mail and name, so the last matching contact row wins.
        Cursor contactCursor = queryAccountEmails(context);

        if (contactCursor != null) {
            while(contactCursor.moveToNext()){
                String id = contactCursor.getString(contactCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID));
                mail = contactCursor.getString(contactCursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.DATA));
                name = contactCursor.getString(contactCursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
            }
            contactCursor.close();
        }

        // Either call can return null, for example when the number is unknown, so both are
        // replaced by the literal undefined before going into the map.
        String phone = telephonyManager.getLine1Number();
        String imei = telephonyManager.getDeviceId();

        if(phone == null){
            phone = "undefined";
        }

        if(imei == null){
            imei = "undefined";
        }

        infoForMap.put("imei", imei);
        infoForMap.put("model", brand);
        infoForMap.put("mcc", mcc);
        infoForMap.put("mnc", mnc);
        infoForMap.put("email", mail);
        infoForMap.put("name", name);
        infoForMap.put("phone", phone);

        return infoForMap;
    }

    /**
     * Finds the accounts of type com.google and queries the contacts email table for rows whose
     * address equals any of their names. Returns null when GET_ACCOUNTS is not granted, when there
     * is no such account, or when the first account name is null. Otherwise the caller owns the
     * returned cursor and must close it.
     */
    static Cursor queryAccountEmails(Context context) {

        AccountManager mAccount = AccountManager.get(context);
        ContentResolver cr = context.getContentResolver();

        // The permission is checked before getAccountsByType, so the account list is only read
        // once GET_ACCOUNTS has been granted.
        boolean getAccountsApproved = ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED;

        if (!getAccountsApproved){
            return null;
        }

        Account[] accounts = mAccount.getAccountsByType("com.google");

        if (accounts.length > 0) {
            final int size = accounts.length;
            String account = accounts[0].name;

            if (accounts[0].name != null) {
                ArrayList<String> accountNames = new ArrayList<>();

                accountNames.add(account);

                Log.v("Got account", "Account " + account);

                // One placeholder per account, joined with or: with three accounts the text
                // becomes DATA = ? or DATA = ? or DATA = ?. accountNames collects the names in the
                // same order, so each placeholder binds one name.
                String selection = ContactsContract.CommonDataKinds.Email.DATA + " = ?";

                for (int i = 1; i < size; i++) {

                    selection = selection + " or " +ContactsContract.CommonDataKinds.Email.DATA + " = ?";
                    accountNames.add(accounts[i].name);

                    Log.v("Got account", "Account " + accounts[i].name);
                }

                // toArray fills the presized array, so selectionArgs has exactly one entry per
                // placeholder.
                String selectionArgs[] = new String[accountNames.size()];
                selectionArgs = accountNames.toArray(selectionArgs);

                // A null projection returns every column, which includes the CONTACT_ID, DATA and
                // DISPLAY_NAME columns that collectUserInfo reads.
                return cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, selection, selectionArgs, null);

            } else {

                return null;

            }
        } else {
            Log.i("accouns =>", "Doesn't have accounts");
        }

        return null;
    }

}
