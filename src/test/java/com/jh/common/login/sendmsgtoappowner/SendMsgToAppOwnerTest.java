/*
 * Checks DefaultSendMsgToAppOwnerTask through the message log the server keeps. A user who is not
 * the owner reaches the owner; the personal app's owner and the enterprise app's creator send
 * nothing; without network the task fails with "no net" and nothing is logged.
 */
package com.jh.common.login.sendmsgtoappowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jh.BackendTestCase;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;

import org.junit.Test;

public class SendMsgToAppOwnerTest extends BackendTestCase {

	private void send(String appId, String userId) {
		// Changing the app id and the logged-in user picks the case: who owns the app and who is
		// sending.
		AppSystem.getInstance().init(context, appId);
		ILoginService.getIntance().setLoginUserId(userId);
		new DefaultSendMsgToAppOwnerTask(context, "hello from " + userId).start();
	}

	private boolean sentWithinASecond() throws InterruptedException {
		// An absence cannot be awaited, so this polls for a full second and then reports whether
		// anything arrived.
		return within(1000, () -> !backend.ownerMessages.isEmpty());
	}

	@Test
	public void messageOfAUserWhoIsNotTheOwnerReachesTheOwner() throws Exception {
		send("app-personal", "u-wang");
		await(() -> !backend.ownerMessages.isEmpty());
		// The server writes each message as "to <owner id> from <sender id>: <text>".
		assertEquals("to u-zhang from u-wang: hello from u-wang", backend.ownerMessages.get(0));
	}

	@Test
	public void ownerAndEnterpriseCreatorSendNothing() throws Exception {
		send("app-personal", "u-zhang");
		// The sender here is the personal app's owner.
		assertFalse(sentWithinASecond());
		// The sender here created the enterprise app's organisation, so as with the owner, no
		// message is expected.
		send("app-enterprise", "u-li");
		assertFalse(sentWithinASecond());
	}

	@Test
	public void withoutNetworkTheTaskFailsAndSendsNothing() throws Exception {
		noNetwork();
		final String[] error = new String[1];
		// The anonymous subclass overrides fail only to capture the message that BaseTask posts.
		new DefaultSendMsgToAppOwnerTask(context, "hello") {
			public void fail(String errorMessage) {
				error[0] = errorMessage;
			}
		}.start();
		await(() -> error[0] != null);
		assertEquals("no net", error[0]);
		assertTrue(backend.ownerMessages.isEmpty());
	}
}
