package com.raltafen.mitrachannel;

/**
 * This class is for getting values for a device_detail row
 */
public class Device {
	String deviceid;
	String devicetoken;
	String appid;

	public Device(String deviceid, String devicetoken, String appid) {
		this.deviceid = deviceid;
		this.devicetoken = devicetoken;
		this.appid = appid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getDevicetoken() {
		return devicetoken;
	}

	public String getAppid() {
		return appid;
	}
}
