/*
 * Process-wide holder of the Context and appId given to init; both getters return null before
 * init, and each later init replaces both.
 */
package com.jh.common.app.application;

import android.content.Context;

/**
 * 应用在启动时交给组件的Context和appId
 */
public class AppSystem {
	private static final AppSystem instance = new AppSystem();
	private Context context;
	private String appId;

	public static AppSystem getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public Context getContext() {
		return context;
	}

	public String getAppId() {
		return appId;
	}
}
