package com.raltafen.mitrachannel;

/**
 * This class is for getting values for a user row
 */
public class User {
	String user_id;
	String user_name;
	String password;

	public User(String user_id, String user_name, String password) {
		this.user_id = user_id;
		this.user_name = user_name;
		this.password = password;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPassword() {
		return password;
	}
}
