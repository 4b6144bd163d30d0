/*
 * Loads address.properties from the app's assets on first use, through the Context that AppSystem
 * holds, and answers base addresses by key. The loaded instance is kept for the life of the
 * process.
 */
package com.jh.common.app.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务地址, 读自assets/address.properties; 服务地址不以"/"结尾, 由调用者加上; FaceShareUrl以"/"结尾
 */
public class AddressConfig {
	private static AddressConfig instance;
	private Properties addresses = new Properties();

	private AddressConfig() {
		try {
			// AppSystem.init must come first: with a null Context this line throws
			// NullPointerException, which the IOException catch does not handle.
			InputStream in = AppSystem.getInstance().getContext().getAssets().open("address.properties");
			addresses.load(in);
			in.close();
		} catch (IOException e) {
			// A missing or unreadable file leaves the table empty, and since the instance is kept,
			// every getter returns null from then on.
			e.printStackTrace();
		}
	}

	public static synchronized AddressConfig getInstance() {
		if (instance == null) {
			instance = new AddressConfig();
		}
		return instance;
	}

	public String getAddress(String key) {
		return addresses.getProperty(key);
	}

	public String getCBCAddress() {
		return getAddress("CBCAddress");
	}

	public String getINFOAddress() {
		return getAddress("INFOAddress");
	}

	public String getFileServerAddress() {
		return getAddress("FileServerAddress");
	}
}
