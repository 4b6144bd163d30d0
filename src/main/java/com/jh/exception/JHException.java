/*
 * Unchecked, so doTask can throw it without declaring it; BaseTask turns only this type into a
 * fail call.
 */
package com.jh.exception;

/**
 * 任务执行失败, 其消息交给BaseTask.fail
 */
public class JHException extends RuntimeException {

	public JHException() {
		super();
	}

	public JHException(String message) {
		super(message);
	}
}
