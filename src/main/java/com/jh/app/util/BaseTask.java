/*
 * Runs doTask on a new thread, then posts success, or fail with the exception's message, to the
 * main looper, so both callbacks run on the UI thread; subclasses override doTask and whichever
 * callbacks they need.
 */
package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

/**
 * 后台任务: start()在子线程执行doTask, 然后在主线程调用success或fail
 */
public abstract class BaseTask {

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}

	public void start() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					doTask();
					handler.post(new Runnable() {
						public void run() {
							success();
						}
					});
				} catch (final JHException e) {
					// Only a JHException is caught, so any other exception ends the thread with
					// neither callback.
					handler.post(new Runnable() {
						public void run() {
							fail(e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
