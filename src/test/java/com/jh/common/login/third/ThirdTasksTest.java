/*
 * Exercises GetThirdBindTask and ThirdUnBindTask against the bindings the server stores for the
 * logged-in user. Listing returns two accounts; unbinding one succeeds the first time and reports
 * no such binding the second time; and without network the list is null.
 */
package com.jh.common.login.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jh.BackendTestCase;

import org.junit.Test;

import java.util.List;

public class ThirdTasksTest extends BackendTestCase {

	private List<ThirdUserAccountDTO> bindings() throws InterruptedException {
		final Object[] answer = new Object[1];
		// A null list is stored as the string "null", because a null slot would look as if the
		// callback had not run and await would time out.
		new GetThirdBindTask(context, accounts -> answer[0] = accounts == null ? "null" : accounts).start();
		await(() -> answer[0] != null);
		// Maps that "null" marker back to a null result.
		return answer[0] instanceof List ? (List<ThirdUserAccountDTO>) answer[0] : null;
	}

	private ReturnInfoDTO unbind(ThirdUserAccountDTO account, int index) throws InterruptedException {
		ThirdAccountDTO request = new ThirdAccountDTO();
		request.setUserId("u-zhang");
		request.setAccountType(account.getAccountType());
		request.setAccountId(account.getAccountId());
		final ReturnInfoDTO[] answer = new ReturnInfoDTO[1];
		// Uses -1 as a "not called yet" marker, since the index passed in is non-negative and
		// comes back unchanged.
		final int[] answerIndex = {-1};
		new ThirdUnBindTask(context, request, (returnInfo, i) -> {
			answer[0] = returnInfo;
			answerIndex[0] = i;
		}, index).start();
		await(() -> answerIndex[0] != -1);
		// The callback must echo the index given to the task, here 3.
		assertEquals(index, answerIndex[0]);
		return answer[0];
	}

	@Test
	public void listsTheLoggedInUsersBindings() throws Exception {
		List<ThirdUserAccountDTO> accounts = bindings();
		assertEquals(2, accounts.size());
		assertEquals("QQ", accounts.get(0).getAccountType());
		assertEquals("wx-20002", accounts.get(1).getAccountId());
	}

	@Test
	public void unbindRemovesOneBindingOnce() throws Exception {
		ThirdUserAccountDTO qq = bindings().get(0);
		assertTrue(unbind(qq, 3).isIsSuccess());
		// The server keeps the removal in memory, so the list drops from 2 to 1.
		assertEquals(1, bindings().size());
		ReturnInfoDTO again = unbind(qq, 3);
		assertFalse(again.isIsSuccess());
		// The second unbind of the same account finds nothing and gets the server's "no such
		// binding" reply.
		assertEquals("没有该绑定", again.getMessage());
	}

	@Test
	public void withoutNetworkTheListIsNull() throws Exception {
		noNetwork();
		assertNull(bindings());
	}
}
