package com.raltafen.mitrachannel;

/**
 * This class is for getting values for a category row
 */
public class Category {
	String catid;
	String catname;

	public Category(String catid, String catname) {
		this.catid = catid;
		this.catname = catname;
	}

	public String getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
