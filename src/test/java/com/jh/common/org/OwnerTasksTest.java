/*
 * Checks the owner lookups: GetOwerTypeTask, GetOwnerAndOrgInfo, GetOwnerTypeAndId and the
 * GetOrgAndCreator task, for the personal app, the enterprise app and an unknown app. The expected
 * values come from the server's data: type 0 with a user id for the personal app, type 1 with an
 * organisation id for the enterprise app.
 */
package com.jh.common.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.BackendTestCase;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;

import org.junit.Test;

public class OwnerTasksTest extends BackendTestCase {

	private String ownerOf(String appId) {
		AppSystem.getInstance().init(context, appId);
		GetOwerTypeTask task = new GetOwerTypeTask();
		// Calls doTask directly on the test thread instead of start, so the result is ready as
		// soon as it returns.
		task.doTask();
		// Combines type and id into "<type> <id>" so one assert covers both.
		return task.getTypeDTO().getOwnerType() + " " + task.getTypeDTO().getOwnerId();
	}

	@Test
	public void ownerTypeOfBothApps() {
		assertEquals("0 u-zhang", ownerOf("app-personal"));
		assertEquals("1 org-huaxing", ownerOf("app-enterprise"));
	}

	@Test
	public void orgInfoOfPersonMakesTheLogoWholeAndKeepsAnHttpLogo() {
		GetOwnerAndOrgInfo info = new GetOwnerAndOrgInfo();
		info.execute();
		// For a personal owner, the relative logo path is expected to come back wrapped in the
		// file server's thumbnail address with width and height 100.
		assertEquals("http://localhost:8731/file/Jinher.JAP.BaseApp.FileServer.UI/FileManage//GetImageThumbnail"
				+ "?imgURL=upload/u-zhang.png&width=100&height=100", info.getOrgInfo().getLogoUrl());
		AppSystem.getInstance().init(context, "app-enterprise");
		// The same object is executed again after switching apps, so the results must reflect the
		// new app and not the previous one.
		info.execute();
		assertEquals("org-huaxing", info.getOwnerInfo().getOwnerId());
		// A logo that already starts with http is expected back unchanged.
		assertEquals("http://img.example.com/org-huaxing.png", info.getOrgInfo().getLogoUrl());
	}

	@Test
	public void ownerTypeAndIdAreStoredAndTheCreatorFetched() throws Exception {
		// GetOwnerTypeAndId is expected to store the owner kind and id in these preferences.
		SharedPreferences preferences = context.getSharedPreferences("publishcontent", Context.MODE_PRIVATE);
		GetOwnerTypeAndId personal = new GetOwnerTypeAndId();
		personal.execute();
		assertEquals("Personal", preferences.getString("publishcontent", null));
		// A personal owner stores an empty owner id rather than none, and no creator is fetched
		// for it.
		assertEquals("", preferences.getString("ownerid", null));
		assertNull(personal.getCreatorIdString());

		AppSystem.getInstance().init(context, "app-enterprise");
		final String[] answer = new String[1];
		new GetOrgAndCreator(new GetOrgAndCreatorCallBack() {
			public void success(AppIdOwnerIdTypeDTO owner, String creatorId, boolean fromlocal) {
				answer[0] = owner.getOwnerId() + " " + creatorId + " " + fromlocal;
			}

			public void fail() {
				answer[0] = "fail";
			}
		}).start();
		await(() -> answer[0] != null);
		// Expected as "<org id> <creator id> false"; fromlocal is false because the answer comes
		// from the server.
		assertEquals("org-huaxing u-li false", answer[0]);
		assertEquals("Enterprise", preferences.getString("publishcontent", null));
		assertEquals("org-huaxing", preferences.getString("ownerid", null));
	}

	/**
	 * The server knows no such app, and execute is expected to throw JHException.
	 */
	@Test(expected = JHException.class)
	public void unknownAppFails() {
		AppSystem.getInstance().init(context, "app-unknown");
		new GetOwnerTypeAndId().execute();
	}
}
