/*
 * Drives HttpSender against a Backend started fresh for each test. The tests cover signed POSTs
 * whose JSON code picks the path: 2 delivers data, 1 reuses the data of the same version, and a
 * negative code shows the server's message as a toast. They also cover a refused connection and a
 * file upload. Each call is made from the test thread and waited for by idling the main looper
 * until the callback runs.
 */
package com.solrino.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrino.base.BaseApplication;
import com.solrino.base.BaseConfig;
import com.solrino.stubs.Backend;
import com.solrino.utils.SnUtils;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpSenderTest {

	private Backend backend;
	/** What onData got, or null. */
	private String data;

	@Before
	public void setUp() {
		// The signature checks below hash this value appended to the sorted parameter string.
		BaseConfig.SN = "test-sn";
		backend = new Backend().start();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Posts and then waits at most about five seconds (250 × 20 ms) for onCallback, idling the
	 * main looper each round so that callbacks posted there run. data is cleared first, so a test
	 * sees only this call's onData.
	 */
	private void post(String url, String carid) throws InterruptedException {
		data = null;
		// A TreeMap keeps its keys sorted, which fixes the order "carid=7&version=" in the signed
		// string.
		TreeMap<String, Object> params = new TreeMap<String, Object>();
		if (carid != null) {
			params.put("carid", carid);
		}
		// A one-element array lets the anonymous callback set a flag that this method reads.
		final boolean[] done = { false };
		HttpSender.getInstance(null).sendAsyncPost(url, params, null, new SimpleDataCallback() {
			@Override
			protected void onData(int code, String json, String msg) {
				data = json;
			}

			@Override
			protected void onCallback() {
				done[0] = true;
			}
		});
		for (int i = 0; i < 250 && !done[0]; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("no answer reached the callback", true, done[0]);
	}

	@Test
	public void signedRequestAndCodeAnswerReachOnData() throws Exception {
		backend.answer("/car/info", "{\"code\":2,\"version\":\"\",\"data\":{\"carid\":7}}");
		post(backend.url() + "/car/info", "7");

		assertEquals("{\"carid\":7}", data);
		Backend.Request request = backend.last("/car/info");
		// The _apikey is six characters of the MD5 hex, taken at positions 20, 15, 0, 3, 1 and 5.
		// version is empty on a first call because no version has been answered yet.
		String sn = SnUtils.md5("carid=7&version=" + BaseConfig.SN);
		assertEquals("" + sn.charAt(20) + sn.charAt(15) + sn.charAt(0) + sn.charAt(3) + sn.charAt(1) + sn.charAt(5),
				request.form.get("_apikey"));
		assertEquals("", request.form.get("version"));
	}

	@Test
	public void requestWithoutParametersSignsTheVersionItSends() throws Exception {
		// The first answer carries data with version v3, and the second says code 1. The second
		// post must send v3 and sign "version=v3" with no ampersand, since version is its only
		// field.
		backend.answer("/city/list", "{\"code\":2,\"version\":\"v3\",\"data\":[\"a\"]}",
				"{\"code\":1,\"version\":\"v3\"}");
		post(backend.url() + "/city/list", null);
		post(backend.url() + "/city/list", null);

		Backend.Request request = backend.last("/city/list");
		assertEquals("v3", request.form.get("version"));
		String sn = SnUtils.md5("version=v3" + BaseConfig.SN);
		assertEquals("" + sn.charAt(20) + sn.charAt(15) + sn.charAt(0) + sn.charAt(3) + sn.charAt(1) + sn.charAt(5),
				request.form.get("_apikey"));
	}

	@Test
	public void errorCodeShowsTheServersMessage() throws Exception {
		backend.answer("/car/info", "{\"code\":-1,\"message\":\"登录已失效\"}");
		post(backend.url() + "/car/info", "7");

		assertEquals(null, data);
		assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreachableHostReachesTheErrorPath() throws Exception {
		// Binding port 0 and then closing the socket leaves a port that nothing listens on, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		post("http://127.0.0.1:" + port + "/car/info", "7");

		assertEquals(null, data);
		assertEquals(BaseApplication.getInstance().getString(com.lidroid.xutils.R.string.result_noserver),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uploadedFileAnswersItsAddressWithTheCallersKey() throws Exception {
		backend.answer("/upload.php", "{\"code\":1,\"pic\":\"/pic/9.jpg\"}");
		BaseConfig.ImageUploadPath = backend.url() + "/upload.php";
		File file = File.createTempFile("car", ".jpg");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("JPEGDATA");
		}
		final String[] got = new String[1];
		// The key 3 passed here must come back unchanged with the picture path, giving
		// "/pic/9.jpg#3".
		HttpSender.getInstance(null).sendMultiFilePost(file, "", 3, new SimpleFileCallback() {
			@Override
			protected void onData(int code, String data, String message, String pic, int key) {
				got[0] = pic + "#" + key;
			}
		});
		for (int i = 0; i < 250 && got[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("/pic/9.jpg#3", got[0]);
		assertEquals(true, backend.last("/upload.php").body.contains("JPEGDATA"));
	}

	@Test
	public void unchangedAnswerServesTheCachedData() throws Exception {
		backend.answer("/car/list", "{\"code\":2,\"version\":\"v9\",\"data\":[\"fresh\"]}",
				"{\"code\":1,\"version\":\"v9\"}");
		// post clears data before each call. Seeing "fresh" after the second answer, which has
		// code 1, shows that the cached data of version v9 was delivered.
		post(backend.url() + "/car/list", "8");
		post(backend.url() + "/car/list", "8");

		assertEquals("v9", backend.last("/car/list").form.get("version"));
		assertEquals("[\"fresh\"]", data);
	}
}
