package com.raltafen.mitrachannel;

/**
 * App-wide settings and the fields of the last push message.
 */
public class Utils {
	// The sender id (project number) of the push project, and this app's id on the push server.
	public static String GCMSenderId = "YOUR_GCM_SENDER_ID";
	public static String AppID = "mitrachannel";

	public static String registrationId = "";

	public static String notiMsg, notiTitle, notiType, notinewsid, notiDesign, notiimage_url;
	public static boolean notificationReceived = false;
}
