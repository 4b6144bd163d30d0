// Back-end stand-in: a small local replacement for the services the library calls, not the real back end.
package com.jh.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Serves the paths of src/main/assets/address.properties from stubs/backend-data.json, keeping its changes in memory.
 * Run from the project root.
 */
public class BackendStub {
	interface Service {
		Object answer(JsonObject request, HttpExchange exchange) throws IOException;
	}

	private final Map<String, Service> services = new HashMap<>();
	private final JsonObject data;
	private final HttpServer server;
	private final Random random = new Random();
	/** session id → captcha text drawn into its picture */
	private final Map<String, String> captchas = new ConcurrentHashMap<>();
	/** phone → the auth code sent to it by SMS */
	public final Map<String, String> sms = new ConcurrentHashMap<>();
	/** the messages sent to app owners, one line each */
	public final List<String> ownerMessages = Collections.synchronizedList(new ArrayList<>());

	public static void main(String[] args) throws IOException {
		new BackendStub();
		System.out.println("Back-end stand-in serving the addresses of src/main/assets/address.properties");
	}

	public BackendStub() throws IOException {
		System.setProperty("java.awt.headless", "true");
		Properties addresses = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/assets/address.properties")) {
			addresses.load(in);
		}
		try (FileReader in = new FileReader("stubs/backend-data.json", StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		String user = "Jinher.AMP.CBC.SV.UserSV.svc/";
		route(addresses, "CBCAddress", "Register/GetValidateCode", this::captcha);
		route(addresses, "CBCAddress", "RetrievePwd/GetValidateCode", this::captcha);
		route(addresses, "CBCAddress", user + "NewAccountGenAuthCodePhoneWithPic", this::genAuthCode);
		route(addresses, "CBCAddress", user + "RegisterWithAuthCode", this::register);
		route(addresses, "CBCAddress", user + "GetThirdBind", (request, exchange) -> binds(text(request, "UserId")));
		route(addresses, "CBCAddress", user + "ThirdUnBind", this::unbind);
		route(addresses, "FaceShareUrl", "Jinher.AMP.App.SV.ShareInfoSV.svc/GetAppOwnerType", this::ownerType);
		route(addresses, "CBCAddress", "Jinher.AMP.CBC.SV.OrganizationSV.svc/GetOrgInfoNewBySubId",
				(request, exchange) -> find("persons", text(request, "SubId")));
		route(addresses, "EBCAddress", "Jinher.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgBaseInfoByOrgId",
				(request, exchange) -> find("orgs", text(request, "orgId")));
		route(addresses, "EBCAddress", "Jinher.AMP.EBC.SV.OrganizationQuerySV.svc/GetOrgForeignInfoById", this::creator);
		route(addresses, "INFOAddress", "Jinher.AMP.Info.SV.InfoManageSV.svc/SendMesToAppOwner", this::messageToOwner);
		server = HttpServer.create(new InetSocketAddress("localhost", new URL(addresses.getProperty("CBCAddress")).getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The captcha text of the session that a Set-Cookie value names, as the user reads it off the picture. */
	public String captchaFor(String cookie) {
		return cookie == null ? null : captchas.get(cookie.split(";")[0].replace("SessionId=", "").trim());
	}

	private void route(Properties addresses, String key, String path, Service service) throws IOException {
		services.put(new URL(addresses.getProperty(key) + "/" + path).getPath().replaceAll("/+", "/"), service);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Service service = services.get(exchange.getRequestURI().getPath());
		byte[] reply = new byte[0];
		int status = 404;
		try {
			if (service != null) {
				JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
				Object answer = service.answer(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), exchange);
				reply = answer instanceof byte[] ? (byte[]) answer
						: (answer == null ? "" : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
				status = 200;
			}
		} catch (RuntimeException e) {
			status = 500;
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		exchange.getResponseBody().write(reply);
		exchange.close();
	}

	private Object captcha(JsonObject request, HttpExchange exchange) throws IOException {
		String text = Integer.toString(1000 + random.nextInt(9000));
		String session = UUID.randomUUID().toString();
		captchas.put(session, text);
		exchange.getResponseHeaders().add("Set-Cookie", "SessionId=" + session + "; Path=/");
		BufferedImage image = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
		image.createGraphics().drawString(text, 12, 17);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private Object genAuthCode(JsonObject request, HttpExchange exchange) {
		String captcha = captchaFor(exchange.getRequestHeaders().getFirst("Cookie"));
		String phone = text(request, "Phone");
		if (captcha == null || !captcha.equals(text(request, "Captcha"))) {
			return result(false, "图片验证码错误", 1);
		}
		if (data.getAsJsonObject("users").has(phone)) {
			return result(false, "该手机号已注册", 2);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return result(true, "验证码已发送", 0);
	}

	private Object register(JsonObject request, HttpExchange exchange) {
		String phone = text(request, "Phone");
		String code = sms.get(phone);
		if (code == null || !code.equals(text(request, "AuthCode"))) {
			return result(false, "短信验证码错误", 3);
		}
		sms.remove(phone);
		data.getAsJsonObject("users").addProperty(phone, "u-" + phone);
		return result(true, "注册成功", 0);
	}

	private JsonArray binds(String userId) {
		JsonObject all = data.getAsJsonObject("thirdBinds");
		if (!all.has(userId)) {
			all.add(userId, new JsonArray());
		}
		return all.getAsJsonArray(userId);
	}

	private Object unbind(JsonObject request, HttpExchange exchange) {
		JsonArray binds = binds(text(request, "UserId"));
		for (JsonElement bind : binds) {
			JsonObject account = bind.getAsJsonObject();
			if (account.get("AccountType").equals(request.get("AccountType"))
					&& account.get("AccountId").equals(request.get("AccountId"))) {
				binds.remove(bind);
				return result(true, "解绑成功", 0);
			}
		}
		return result(false, "没有该绑定", 4);
	}

	private Object ownerType(JsonObject request, HttpExchange exchange) {
		JsonObject app = find("apps", text(request, "appId"));
		if (app == null) {
			return null;
		}
		JsonObject answer = app.deepCopy();
		answer.add("AppId", request.get("appId"));
		return answer;
	}

	private Object creator(JsonObject request, HttpExchange exchange) {
		JsonObject org = find("orgs", text(request, "orgId"));
		if (org == null) {
			return null;
		}
		JsonObject answer = new JsonObject();
		answer.add("SubId", org.get("CreatorId"));
		return answer;
	}

	private Object messageToOwner(JsonObject request, HttpExchange exchange) {
		JsonObject msg = request.getAsJsonObject("msgDTO");
		JsonObject app = find("apps", text(msg, "AppId"));
		if (app == null) {
			return result(false, "未知应用", 5);
		}
		String line = "to " + text(app, "OwnerId") + " from " + text(msg, "UserId") + ": " + text(msg, "Message");
		ownerMessages.add(line);
		System.out.println(line);
		return result(true, "已发送", 0);
	}

	private JsonObject find(String table, String id) {
		JsonElement row = id == null ? null : data.getAsJsonObject(table).get(id);
		return row == null ? null : row.getAsJsonObject();
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object == null ? null : object.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static JsonObject result(boolean success, String message, int statusCode) {
		JsonObject result = new JsonObject();
		result.addProperty("IsSuccess", success);
		result.addProperty("Message", message);
		result.addProperty("StatusCode", statusCode);
		return result;
	}
}
