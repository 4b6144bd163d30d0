/*
 * The two-argument failed also passes a numeric status code along with the message.
 */
package com.jh.common.regisiter.callback;

/**
 * 注册相关任务的结果回调
 */
public interface resultCallBack<T> {
	void success(T result);

	void failed(String message);

	void failed(String message, int statusCode);
}
