/*
 * Stores news items, device details, categories and users in one SQLite database through Android's
 * SQLiteOpenHelper. onCreate builds four tables with CREATE TABLE IF NOT EXISTS, and onUpgrade
 * drops and rebuilds them, so a version change clears all data. Each add method opens the writable
 * database, inserts one row built from the matching object's getters, and closes it. Most read
 * methods build raw SQL strings, walk the cursor by column index, and return News objects, string
 * maps or single ints. The next-id and previous-id lookups, together with the MIN and MAX queries,
 * all work in news_id order.
 */
package com.raltafen.mitrachannel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class NewsDatabaseHandler extends SQLiteOpenHelper{
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
  
    // Database Name
    private static final String DATABASE_NAME = "dbnewsmanager";
  
    // News table name
    private static final String TABLE_NEWS = "news";
    
    // User table name
    private static final String TABLE_USER = "user";
    
    // Category table name
    private static final String TABLE_CATEGORY = "category";
    
    // GCM table name
    private static final String TABLE_DEVICEDETAIL = "device_detail";
  
    // News Table Columns names
    private static final String KEY_NID = "news_id";
    /**
     * These names must match the CREATE TABLE below. The cursor code reads by position, and the
     * table order is news_id 0, headline 1, discription 2, date_time 3, category_id 4, tag 5, crew
     * 6, images 7, video_link 8, device_id 9, type 10.
     */
    private static final String KEY_HEADLINE = "headline";
    private static final String KEY_DISCRIPTION = "discription";
    private static final String KEY_DATETIME = "date_time";
    private static final String KEY_CATEGORYID = "category_id";
    private static final String KEY_TAG = "tag";
    private static final String KEY_CREW = "crew";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_VIDEOLINK = "video_link";
    /**
     * KEY_TYPE is declared before KEY_DEVICEID, but the table puts device_id before type, and
     * cursor indexes follow the table order.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DEVICEID = "device_id";
    
    // User Table Columns names
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    /**
     * Holds the string produced by hashPassword, not the password itself.
     */
    private static final String KEY_PASSWORD = "password";
    
    // Category Table Columns names
    private static final String KEY_CAT_ID = "cat_id";
    private static final String KEY_CAT_NAME = "cat_name";
    
    // DEVICE Table Columns names
    private static final String KEY_APPID = "addId";
    private static final String KEY_DEVICETOKEN = "device_token";

    public NewsDatabaseHandler(Context context) {
        // No database is opened here. The file is opened on the first getWritableDatabase or
        // getReadableDatabase call, which also runs onCreate for a new file and onUpgrade when the
        // stored version is below DATABASE_VERSION.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
 // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns news_id itself only when the inserted value is null. addNews always
        // supplies one, so stored ids are the ones the News objects carry.
        String CREATE_NEWS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NEWS + "("
                + KEY_NID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_HEADLINE + " TEXT,"
                + KEY_DISCRIPTION + " TEXT," + KEY_DATETIME + " TEXT," + KEY_CATEGORYID + " INTEGER,"
                + KEY_TAG + " TEXT," + KEY_CREW + " TEXT," + KEY_IMAGES + " TEXT,"
                + KEY_VIDEOLINK + " TEXT," + KEY_DEVICEID + " TEXT," + KEY_TYPE + " TEXT" + ")";
       db.execSQL(CREATE_NEWS_TABLE);
       
       // The device table has no key, so adding the same device id twice keeps two rows.
       String CREATE_DEVICEDETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_DEVICEDETAIL + "("
               + KEY_DEVICEID + " TEXT, " + KEY_DEVICETOKEN + " TEXT, "
               + KEY_APPID + " TEXT" + 
               " )";
      db.execSQL(CREATE_DEVICEDETAIL_TABLE);
      
      // cat_id is plain TEXT with no key, so duplicate categories are kept.
      String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + "("
              + KEY_CAT_ID + " TEXT, " + KEY_CAT_NAME + " TEXT" + 
              " )";
     db.execSQL(CREATE_CATEGORY_TABLE);
     
     String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_USER + "("
             + KEY_USER_ID + " TEXT, " + KEY_USER_NAME + " TEXT, "
             + KEY_PASSWORD + " TEXT" + 
             " )";
    db.execSQL(CREATE_USER_TABLE);
    
    } 
    
    
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
  
        // Create tables again
        onCreate(db);
        
        // Each onCreate call runs all four CREATE TABLE statements; IF NOT EXISTS skips the tables
        // that are still there, so only the one just dropped is created again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICEDETAIL);
  
        // Create tables again
        onCreate(db);
        
        // Together the four drops empty every table, so raising DATABASE_VERSION discards all
        // stored news, devices, categories and users.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
  
        // Create tables again
        onCreate(db);
        
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
  
        // Create tables again
        onCreate(db);
    }
    
 // Deleting all News
    void deleteAllNews() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, and the table itself stays.
        db.delete(TABLE_NEWS, null, null);
        // After this close, the next get...Database call on this helper opens the file again.
        db.close();
    }
    
    // Adding new News
    void addNews(News news) {
        SQLiteDatabase db = this.getWritableDatabase();
  
        ContentValues values = new ContentValues();
        // The id is always put explicitly, so a News from the ten-argument constructor is stored
        // with news_id 0. A duplicate id makes insert return -1 rather than throw.
        values.put(KEY_NID, news.get_nid());
        values.put(KEY_HEADLINE, news.get_nheadline());
        values.put(KEY_DISCRIPTION, news.get_ndisc());
        values.put(KEY_DATETIME, news.get_datetime());
        values.put(KEY_CATEGORYID, news.get_cat_id());
        
        values.put(KEY_TAG, news.getTag());       
        values.put(KEY_CREW, news.getCrew());
        values.put(KEY_IMAGES, news.getImages());
        values.put(KEY_VIDEOLINK, news.getVideoLink());
        values.put(KEY_TYPE, news.getType());
        values.put(KEY_DEVICEID, news.getDeviceid());
       
        // Inserting Row
        db.insert(TABLE_NEWS, null, values);
        db.close(); // Closing database connection
    }
    
 // Getting Single get News
    public News getnewsBynewsid(Integer nid) {
        // A null nid becomes the text null, and news_id = NULL matches no row, so the method then
        // returns null.
        String selectQuery = "SELECT  * FROM " + TABLE_NEWS + " where news_id= "+nid;
  
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        News mnews=null;
        // With no matching row the result is null. A null category_id makes parseInt throw.
        if (cursor != null && cursor.moveToNext())
            mnews = new News(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2),cursor.getString(3),Integer.parseInt(cursor.getString(4)),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
        cursor.close();
        // return news
        return mnews;
    }
    
    // Getting all News
    public List<News> getAllNews() {
        List<News> newsList = new ArrayList<News>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NEWS;
  
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no ORDER BY, so rows come in whatever order SQLite returns. An empty table
        // gives an empty list, never null.
        Cursor cursor = db.rawQuery(selectQuery, null);
  
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                News news = new News();
                // getString on the INTEGER key returns its decimal text, which parseInt turns back
                // into a number. category_id is read the same way, so a null category makes
                // parseInt throw.
                news.set_nid(Integer.parseInt(cursor.getString(0)));
                news.set_nheadline(cursor.getString(1));
                news.set_ndisc(cursor.getString(2));
                news.set_datetime(cursor.getString(3));                
                news.set_cat_id(Integer.parseInt(cursor.getString(4)));
                news.setTag(cursor.getString(5));
                news.setCrew(cursor.getString(6));
                news.setImages(cursor.getString(7));
                news.setVideoLink(cursor.getString(8));
                news.setDeviceid(cursor.getString(9));
                news.setType(cursor.getString(10));
              
                // Adding News to list
                newsList.add(news);
            } while (cursor.moveToNext());
        }
        cursor.close();
  
        // return News list
        return newsList;
    }
    
    // Get News detail
    public String[] getNewsdetail(){
    	String selectQuery = "SELECT  * FROM " + TABLE_NEWS;  
   	 
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        String[] nwdetail=null;
        // looping through all rows
        if (cursor.moveToFirst()) {
            do {
            	News news = new News();
                news.set_nid(Integer.parseInt(cursor.getString(0)));
                news.set_nheadline(cursor.getString(1));
                news.set_ndisc(cursor.getString(2));
                news.set_datetime(cursor.getString(3));                
                news.set_cat_id(Integer.parseInt(cursor.getString(4)));
                news.setTag(cursor.getString(5));
                news.setCrew(cursor.getString(6));
                news.setImages(cursor.getString(7));
                news.setVideoLink(cursor.getString(8));
                news.setDeviceid(cursor.getString(9));
                news.setType(cursor.getString(10));
               
            } while (cursor.moveToNext());
        }
        cursor.close();
  
        db.close(); // Closing database connection
  
        return nwdetail;	
    }
    

    // Adding new Device
    void addDevice(Device device) {
        SQLiteDatabase db = this.getWritableDatabase();
  
        ContentValues values = new ContentValues();
        // insert adds a new row even when one with this device id already exists.
        values.put(KEY_DEVICEID, device.getDeviceid());
        values.put(KEY_DEVICETOKEN, device.getDevicetoken());
        values.put(KEY_APPID, device.getAppid());

        // Inserting Row
        db.insert(TABLE_DEVICEDETAIL, null, values);
        db.close(); // Closing database connection
    }
    
 // Updating Device Detail
    void updateDevice(Device device) {
    	   SQLiteDatabase db = this.getWritableDatabase();

    	   ContentValues values = new ContentValues();
    	   // update rewrites all three columns of every row whose device_id equals the object's
    	   // id. If no row matches, nothing changes and nothing is inserted.
    	   values.put(KEY_DEVICEID, device.getDeviceid());
           values.put(KEY_DEVICETOKEN, device.getDevicetoken());
           values.put(KEY_APPID, device.getAppid());

    	  // updating row 
    	   db.update(TABLE_DEVICEDETAIL, values, KEY_DEVICEID + " = ?",
    			  new String[] { String.valueOf(device.getDeviceid()) });
    }
    
    // Adding new category
    void addCategory(Category category) {
        SQLiteDatabase db = this.getWritableDatabase();
  
        ContentValues values = new ContentValues();
        values.put(KEY_CAT_ID, category.getCatid());
        values.put(KEY_CAT_NAME, category.getCatname());

        // Inserting Row
        db.insert(TABLE_CATEGORY, null, values);
        db.close(); // Closing database connection
    }
    
    // Adding new user
    void addUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
  
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, user.getUser_id());
        values.put(KEY_USER_NAME, user.getUser_name());
        // A null password stays null, and any other password is replaced by its salted hash before
        // insert.
        values.put(KEY_PASSWORD, hashPassword(user.getPassword()));

        // Inserting Row
        db.insert(TABLE_USER, null, values);
        db.close(); // Closing database connection
    }
    
    // The password is kept only as a salted PBKDF2 hash, "salt:hash" in Base64.
    private static String hashPassword(String password) {
        if (password == null)
            return null;
        try {
            // A fresh 16-byte salt for each call means the same password gives a different string
            // each time, so checking a password needs the salt split off the stored value.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations produce a 256-bit key, that is 32 bytes.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps each part on one line. The 16-byte salt encodes to 24 characters and
            // the 32-byte hash to 44, so the stored value is 69 characters long.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception raised when the algorithm is unavailable, so addUser
            // needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
    
    public ArrayList<HashMap<String, String>> AllNews(){

        ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
          
        // Select All Query
    	   String selectQuery = "SELECT  * FROM " + TABLE_NEWS;      	
      	   SQLiteDatabase db = this.getWritableDatabase();
      	   // An empty argument array works like null here, because the query has no placeholders.
      	   Cursor cursor = db.rawQuery(selectQuery, new String[] {});
         
          // looping through all rows and adding to list
          if (cursor.moveToFirst()) {
              do {
            	  HashMap<String, String> hmap = new HashMap<String, String>();
            	  // Keys repeat the column names, and every value is the column's text, numbers
            	  // included, so a news_id of 42 is stored as the string "42".
            	  hmap.put("news_id", cursor.getString(0));
                  hmap.put("headline", cursor.getString(1));
                  hmap.put("discription", cursor.getString(2));
                  hmap.put("date_time", cursor.getString(3));
                  hmap.put("category_id", cursor.getString(4));                  
            	  hmap.put("tag", cursor.getString(5));
                  hmap.put("crew", cursor.getString(6));
                  hmap.put("images", cursor.getString(7));
                  hmap.put("video_link", cursor.getString(8));
                  hmap.put("device_id", cursor.getString(9));
                  hmap.put("type", cursor.getString(10));
               
                  newsList.add(hmap);
              } while (cursor.moveToNext());
          }                  
          cursor.close();
        return newsList;
    }
    
    public ArrayList<HashMap<String, String>> AllDevice(){

        ArrayList<HashMap<String, String>> deviceList = new ArrayList<HashMap<String, String>>();
          
        // Select All Query
    	   String selectQuery = "SELECT  * FROM " + TABLE_DEVICEDETAIL;      	
      	   SQLiteDatabase db = this.getWritableDatabase();
      	   Cursor cursor = db.rawQuery(selectQuery, new String[] {});
         
          // looping through all rows and adding to list
          if (cursor.moveToFirst()) {
              do {
            	  HashMap<String, String> hmap = new HashMap<String, String>();
            	  // Only the first two columns are read, so the addId column does not appear in
            	  // these maps.
            	  hmap.put("device_id", cursor.getString(0));
            	  hmap.put("device_token", cursor.getString(1));
                  deviceList.add(hmap);
              } while (cursor.moveToNext());
          }                  
          cursor.close();
        return deviceList;
    }
    
    // max function
    public int getmaxnews_id()
    {
   	 // On an empty table, MAX still returns one row holding NULL, which getInt reads as 0.
   	 String selectQuery = "SELECT MAX( "+KEY_NID+" ) AS "+KEY_NID+" FROM " + TABLE_NEWS;
     SQLiteDatabase db = this.getWritableDatabase();
     Cursor cursor = db.rawQuery(selectQuery, null);
     // For example, with ids 3, 5 and 8 the single result row holds 8.
     if(cursor!=null){
    	    cursor.moveToFirst();
    	
     }
     // Column 0 is the MAX value under its news_id alias.
     int max = cursor.getInt(0);
     cursor.close();
     return max;
    }
    
 // Getting Single get News
    public News getnewsBynextnewsid(Integer nid) {
        // Returns the first row found with a larger id. At the highest id nothing matches, and
        // the result is null.
        String selectQuery = "SELECT  * FROM " + TABLE_NEWS + " where "+KEY_NID+" > "+nid + " LIMIT 1 ";
  
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        News mnews = null;
        if (cursor != null && cursor.moveToNext())
            mnews = new News(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2),cursor.getString(3),Integer.parseInt(cursor.getString(4)),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
        cursor.close();
        // return news
        return mnews;
    }
    
    // Getting Single get News
    public News getnewsByprevnewsid(Integer nid) {
        // Sorting descending with LIMIT 1 picks the nearest smaller id. For example, with ids 3, 5
        // and 8, nid 8 gives 5; nid 3 gives null.
        String selectQuery = "SELECT  * FROM " + TABLE_NEWS + " where "+KEY_NID+" < "+nid + " order by "+KEY_NID+" desc limit 1 ";
  
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        News mnews = null;
        if (cursor != null && cursor.moveToNext())
            mnews = new News(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2),cursor.getString(3),Integer.parseInt(cursor.getString(4)),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
        cursor.close();
        // return news
        return mnews;
    }
    
 // min function
    public int getminnews_id()
    {
    	// An aggregate always yields one row, so on an empty table getInt reads its NULL as 0.
    	Integer min = 0;
      	 String selectQuery = "SELECT MIN( "+KEY_NID+" ) AS "+KEY_NID+" FROM " + TABLE_NEWS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // With ids 3, 5 and 8 the result is 3. The preset 0 is kept only if moveToFirst finds no
        // row.
        if (cursor.moveToFirst()) {
        	 min = cursor.getInt(0);
         }
        cursor.close();
        return min;
    }
}
