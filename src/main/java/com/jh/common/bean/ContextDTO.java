/*
 * Hands out a new HTTP client only once AppSystem holds a Context.
 */
package com.jh.common.bean;

import com.jh.common.app.application.AppSystem;
import com.jh.net.JHHttpClient;

public class ContextDTO {

	/**
	 * 每次一个新的客户端; 应用还没有初始化组件时抛出UnInitiateException
	 */
	public static JHHttpClient getWebClient() throws UnInitiateException {
		// Only the Context is checked, so a null appId still passes.
		if (AppSystem.getInstance().getContext() == null) {
			throw new UnInitiateException();
		}
		return new JHHttpClient();
	}

	public static class UnInitiateException extends Exception {
	}
}
