package com.raltafen.mitrachannel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private preferences file. A single editor is made per instance and shared by every
 * setter below.
 */
public class AppPreferences {
	 
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private static final String APP_SHARED_PREFS = "com.suratchannel";//preference name
    public AppPreferences(Context context){
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }
    public String getRegisterStatus(){
        //will return value for Key "register"
        //return empty string if key-value pair doesnt exist
        return appSharedPrefs.getString("register", "");
    }
    public void setRegisterStatus(String value){
        //will save the key-value pair
        //if already exists then will override it.
        prefsEditor.putString("register", value);
        // commit writes synchronously, so the new value is on disk when this method returns.
        prefsEditor.commit();
    }
    public String getPopupStatus(){
        //will return value for Key "PopupStatus"
        //return empty string if key-value pair doesnt exist
        return appSharedPrefs.getString("PopupStatus", "");
    }
    /**
     * Popup mode counts as on only when this holds exactly "true"; the empty default means off.
     */
    public void setPopupStatus(String value){
        //will save the key-value pair
        //if already exists then will override it.
        prefsEditor.putString("PopupStatus", value);
        prefsEditor.commit();
    }
}
