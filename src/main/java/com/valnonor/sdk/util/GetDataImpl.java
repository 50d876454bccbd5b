/*
 * Every request goes through post, which sends a JSON body to BASE_URL plus a path and parses the
 * whole reply into a ResultCode. The instance methods only choose the path. login also stores the
 * reply's data in shared preferences, and the two pay calls build their body from ORDER_FIELDS.
 * The stored context, replaced on every getInstance call, is used only by login. All calls block
 * on the network, so they belong off the main thread, as setRoleDate does.
 */
package com.valnonor.sdk.util;

import android.content.Context;

import com.valnonor.sdk.domain.ResultCode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Requests to the Valnonor server: each posts a JSON string and gives the server's ResultCode, or null
 * when the server can't be reached.
 */
public class GetDataImpl {
	/**
	 * These names follow the parameter order of the two pay methods, and payOrder pairs them with
	 * the values by index.
	 */
	private static final String[] ORDER_FIELDS = {"paytype", "money", "username", "roleid", "serverid", "gameid",
			"orderid", "imeil", "appid", "agentid", "productname", "productdesc", "fcallbackurl", "attach"};
	private static GetDataImpl instance;
	private Context ctx;

	public static GetDataImpl getInstance(Context ctx) {
		if (instance == null) {
			instance = new GetDataImpl();
		}
		// Replaced on every call, so login saves through whichever context asked last.
		instance.ctx = ctx;
		return instance;
	}

	public ResultCode register(String json) {
		return post("register", json);
	}

	public ResultCode mobileRegister(String json) {
		return post("mobileregister", json);
	}

	public ResultCode getIdentifyCode(String json) {
		return post("identifycode", json);
	}

	public ResultCode UserOneKeyRegister(String json) {
		return post("onekeyregister", json);
	}

	/** Also saves the pay settings of the reply under "sfpayway". */
	public ResultCode login(String json) {
		ResultCode result = post("login", json);
		// Only code 1 stores the data; a null result from a failed request, or any other code,
		// leaves the saved settings as they were.
		if (result != null && result.code == 1) {
			SaveUserInfoManager.getInstance(ctx).save("sfpayway", result.data);
		}
		return result;
	}

	public ResultCode shengfutongServer(String paytype, double money, String username, String roleid, String serverid,
			String gameid, String orderid, String imeil, String appid, String agentid, String productname,
			String productdesc, String fcallbackurl, String attach) {
		return payOrder("pay", paytype, money, username, roleid, serverid, gameid, orderid, imeil, appid, agentid,
				productname, productdesc, fcallbackurl, attach);
	}

	public ResultCode shengfutongH5Server(String paytype, double money, String username, String roleid, String serverid,
			String gameid, String orderid, String imeil, String appid, String agentid, String productname,
			String productdesc, String fcallbackurl, String attach) {
		return payOrder("h5pay", paytype, money, username, roleid, serverid, gameid, orderid, imeil, appid, agentid,
				productname, productdesc, fcallbackurl, attach);
	}

	private ResultCode payOrder(String path, Object... values) {
		Map<String, Object> order = new HashMap<String, Object>();
		// Both callers pass exactly 14 values, one for each name; money, a double, is boxed and
		// becomes a JSON number, so 6 becomes 6.0.
		for (int i = 0; i < values.length; i++) {
			order.put(ORDER_FIELDS[i], values[i]);
		}
		return post(path, new JSONObject(order).toString());
	}

	/** Posts json to the request path under the current server address. */
	public static ResultCode post(String path, String json) {
		try {
			// BASE_URL is read on every call, so showLogin's choice of server applies to each
			// later request; the path "login" on TEST_URL gives TEST_URL followed by "login".
			HttpURLConnection conn = (HttpURLConnection) new URL(UConstants.BASE_URL + path).openConnection();
			// Connecting waits up to 5 s and each read up to 10 s; a timeout ends in the catch and
			// a null result.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();
			// The \A delimiter makes next() return the whole body as one token; an empty body
			// throws NoSuchElementException, which also ends in null.
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new ResultCode(new JSONObject(scanner.next()));
		} catch (Exception e) {
			Logger.msg("request " + path + " failed: " + e);
			return null;
		}
	}

	/** A JSON object from names and values given in turn. */
	public static JSONObject toJson(Object... namesAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Names sit at the even indexes, each followed by its value; an odd count throws
		// ArrayIndexOutOfBoundsException, and a repeated name keeps its last value. For example,
		// toJson("gameid", "1001", "roleid", "r1") gives those two pairs in no fixed order,
		// because a HashMap holds them.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			map.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return new JSONObject(map);
	}
}
