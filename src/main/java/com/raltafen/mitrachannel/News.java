/*
 * Holds one news item as a plain data object, with one field per column of the news table, which
 * NewsDatabaseHandler fills from query rows and reads back when inserting.
 */
package com.raltafen.mitrachannel;

/**
 * This class is for getting and setting values for News
 */
public class News {
	
	/**
	 * Stays 0 when the empty or the ten-argument constructor is used, and addNews still writes
	 * this value as news_id.
	 */
	int _nid;
	String _nheadline;
	String _ndisc;
	String _datetime;
	/**
	 * Kept as an int, while every other field except _nid is a String. The database code parses it
	 * from the category_id text.
	 */
	int _cat_id;
	String tag;
	String crew;
	String images;
	String videoLink;
	/**
	 * deviceid and type come in this order in both constructors, matching the table, where
	 * device_id is column 9 and type is column 10.
	 */
	String deviceid;
	String type;
	
	// Empty constructor
    public News(){
         
    }
    // constructor
    public News(String headline, String discription, String date_time, int category_id, String tag,String crew,String images,String video_link,String device_id,String type){
        this._nheadline = headline;
        this._ndisc = discription;
        this._datetime = date_time;
        this._cat_id = category_id;
        this.tag =tag;
        this.crew=crew;
        this.images=images;
        this.videoLink=video_link;
        this.deviceid=device_id;
        this.type=type;
    }
  
    // constructor
    public News(int newsid,String headline, String discription, String date_time, int category_id, String tag,String crew,String images,String video_link,String device_id,String type){
  
        // The arguments after newsid follow the table's column order, so the database lookups can
        // pass cursor columns 1 to 10 straight through.
        this._nid = newsid;
        this._nheadline = headline;
        this._ndisc = discription;
        this._datetime = date_time;
        this._cat_id = category_id;
        this.tag =tag;
        this.crew=crew;
        this.images=images;
        this.videoLink=video_link;
        this.deviceid=device_id;
        this.type=type;
    }
  
    // getting ID
    public int get_nid(){
        return this._nid;
    }
     
    // setting id
    public void set_nid(int id){
        this._nid = id;
    }
     
    // getting headline
    public String get_nheadline(){
        return this._nheadline;
    }
     
    // setting headline
    public void set_nheadline(String headline){
        this._nheadline = headline;
    }
     
    // getting discription
    public String get_ndisc(){
        return this._ndisc;
    }
     
    // setting discription
    public void set_ndisc(String disc){
        this._ndisc = disc;
    }
     
    // getting datetime
    public String get_datetime(){
        return this._datetime;
    }
     
    // setting datetime
    public void set_datetime(String date_time){
        this._datetime = date_time;
    }
     
    // getting cat_id
    public int get_cat_id(){
        return this._cat_id;
    }
     
    // setting cat_id
    public void set_cat_id(int category_id){
        this._cat_id = category_id;
    }

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}		
	
	public String getCrew() {
		return crew;
	}

	public void setCrew(String crew) {
		this.crew = crew;
	}
	
	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
	
	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String video_link) {
		this.videoLink = video_link;
	}
	
	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}	
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}	
}
