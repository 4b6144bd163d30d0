/*
 * Walks the registration flow against the server. It fetches a captcha picture, which also sets a
 * session cookie, reads the picture's text from the server by that cookie, asks for an SMS code
 * with it, and registers with that code. A second code request for the same phone must then fail
 * as already registered. Other tests cover the retrieve-password picture, wrong codes, an unknown
 * picture type and a missing network.
 */
package com.jh.common.regisiter.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jh.BackendTestCase;
import com.jh.common.regisiter.bean.RegisterReqestDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;

import org.apache.http.Header;
import org.junit.Test;

import java.util.Arrays;

public class RegisterTasksTest extends BackendTestCase {
	/**
	 * A phone absent from the server's users, so it can be registered once per test.
	 */
	static final String NEW_PHONE = "13900000002";

	/** Records what a task hands its callback. */
	static class Result implements resultCallBack<String> {
		String answer;

		public void success(String message) {
			answer = "success " + message;
		}

		public void failed(String message) {
			answer = "failed " + message;
		}

		public void failed(String message, int statusCode) {
			answer = "failed " + message + " " + statusCode;
		}
	}

	private GetCaptchaPicTask picture(String type) throws InterruptedException {
		final GetCaptchaPicTask task = new GetCaptchaPicTask(context, type);
		final byte[][] png = new byte[1][];
		// A null picture is turned into an empty array so that await ends; the signature check
		// below then fails the test.
		task.setCallback(result -> png[0] = result == null ? new byte[0] : result);
		task.start();
		await(() -> png[0] != null);
		// The first four bytes of the PNG signature; Arrays.copyOf pads a shorter reply with
		// zeros, so it cannot match.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png[0], 4));
		return task;
	}

	private SecurityCodeReqestDTO codeRequest(String captcha) {
		SecurityCodeReqestDTO request = new SecurityCodeReqestDTO();
		request.setPhone(NEW_PHONE);
		request.setCaptcha(captcha);
		return request;
	}

	private String run(com.jh.app.util.BaseTask task, Result result) throws InterruptedException {
		task.start();
		await(() -> result.answer != null);
		return result.answer;
	}

	private String register(String authCode) throws InterruptedException {
		RegisterReqestDTO request = new RegisterReqestDTO();
		request.setPhone(NEW_PHONE);
		request.setPassword("secret");
		request.setAuthCode(authCode);
		Result result = new Result();
		return run(new RegisterNewTask(context, request, result), result);
	}

	@Test
	public void pictureAuthCodeAndRegistrationRunInSequence() throws Exception {
		// The first header returned is the one whose value captchaFor reads as the session cookie.
		Header[] head = picture("register").getHead();
		String captcha = backend.captchaFor(head[0].getValue());
		Result result = new Result();
		// The header array is passed on so the code request carries the cookie of the picture's
		// session.
		assertEquals("success 验证码已发送", run(new GetCaptchaTask(head, context, codeRequest(captcha), result), result));
		// Registers with the code the server recorded as sent by SMS to this phone.
		assertEquals("success 注册成功", register(backend.sms.get(NEW_PHONE)));
		result = new Result();
		// The same request now gets status 2, meaning the phone is already registered.
		assertEquals("failed 该手机号已注册 2", run(new GetCaptchaTask(head, context, codeRequest(captcha), result), result));
	}

	@Test
	public void securityCodeTaskSendsTheCodeForTheRetrievePasswordPicture() throws Exception {
		Header[] head = picture("RetrievePwd_Type").getHead();
		Result result = new Result();
		SecurityCodeReqestDTO request = codeRequest(backend.captchaFor(head[0].getValue()));
		assertEquals("success 验证码已发送", run(new GetSecurityCodeTask(head, context, request, result), result));
	}

	@Test
	public void wrongCaptchaOrAuthCodeFails() throws Exception {
		Header[] head = picture("register").getHead();
		Result result = new Result();
		// "0" cannot match, since the server draws a four-digit captcha from 1000 to 9999; the
		// expected status is 1.
		assertEquals("failed 图片验证码错误 1", run(new GetCaptchaTask(head, context, codeRequest("0"), result), result));
		// No SMS code was ever issued for this phone, so any code fails.
		assertEquals("failed 短信验证码错误", register("000000"));
	}

	@Test
	public void unknownPictureTypeSendsNothing() throws Exception {
		// "login" is not a picture type with a known address, so the callback is expected to get
		// null.
		GetCaptchaPicTask task = new GetCaptchaPicTask(context, "login");
		// The slot starts non-null so that await can wait for the null.
		final byte[][] png = {new byte[0]};
		task.setCallback(result -> png[0] = result);
		task.start();
		await(() -> png[0] == null);
	}

	@Test
	public void withoutNetworkTheNoNetworkTextIsGiven() throws Exception {
		noNetwork();
		// The no-network text is expected before any request is made.
		assertEquals("failed 网络不可用，无法注册", register("000000"));
	}
}
