/*
 * Stand-in for the Valnonor server (accounts, pay orders): a plain JDK program answering JSON over HTTP,
 * everything kept in memory. Tests start it in-process on 127.0.0.1 port 0; main() runs it by itself.
 * JSON goes through org.json, from the android-all jar on the test class path.
 */
package com.valnonor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request path is answered under the root context, and every answer goes out as JSON with
 * HTTP status 200, errors included.
 */
public class ValnonorServer implements HttpHandler {
    /** The key that signs a login, as the SDK's RegisterView.url signs. */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /** Accounts by name: password, mobile, registtime, registip. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<String, JSONObject>();
    /** The identify codes sent by SMS, by phone number. */
    public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /**
     * Each pay or h5pay request body is kept here with its path added, and each role request body
     * as it was sent, so tests can read them back.
     */
    public final List<JSONObject> orders = new CopyOnWriteArrayList<JSONObject>();
    public final List<JSONObject> roles = new CopyOnWriteArrayList<JSONObject>();
    /** ShengPay's key pair, made at start: the private key goes out with the pay settings. */
    public final KeyPair keys;
    /**
     * Hex of one random long, made once per server start and handed out only in the replies to wx
     * pay orders.
     */
    private final String md5Key;
    private final Random random = new Random();
    private final HttpServer server;

    /**
     * With port 0 the system picks a free port, and the server is already listening when the
     * constructor returns, so url() can be used right away.
     */
    public ValnonorServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        // Long.toHexString drops leading zeros (255 gives "ff"), and a negative long gives all 16
        // digits.
        md5Key = Long.toHexString(random.nextLong());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        ValnonorServer server = new ValnonorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Valnonor server stand-in listening at " + server.url());
    }

    public String url() {
        // The port is read from the bound address, so with port 0 this reports the port the system
        // chose.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            // The "\A" delimiter reads the whole body as one token; an empty body has no token, so
            // "{}" is parsed instead.
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            JSONObject request = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            // The leading slash is cut, so "/login" becomes "login"; a deeper path such as
            // "sft/notify" falls through to the unknown-request answer.
            reply = answer(exchange.getRequestURI().getPath().substring(1), request,
                    exchange.getRemoteAddress().getAddress().getHostAddress()).toString();
        } catch (Exception e) {
            // Any exception, from bad JSON or from inside answer, gives this code 0 reply, still
            // with status 200.
            reply = "{\"code\":0,\"msg\":\"参数错误\"}";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Being synchronized, two answers never run at once, so a check of accounts or codes and the
     * put that follows it cannot interleave with another request.
     */
    private synchronized JSONObject answer(String path, JSONObject request, String ip) throws Exception {
        // optString gives "" for a missing field, so a request without a username looks up the
        // account named "".
        String username = request.optString("username");
        String password = request.optString("password");
        JSONObject account = accounts.get(username);
        switch (path) {
            case "register":
                if (account != null) return reply(0, "该账号已被注册");
                return register(username, password, "", ip);
            case "mobileregister":
                if (account != null) return reply(-7, "此手机号已经注册过");
                // A missing code never matches, since "" does not equal null; the code is removed
                // on success, so each one works for only one registration.
                if (!request.optString("identifycode").equals(codes.get(username))) return reply(0, "验证码错误");
                codes.remove(username);
                return register(username, password, username, ip);
            case "identifycode":
                // Six digits from 100000 to 999999; a new request for the same number replaces the
                // previous code.
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(username, code);
                System.out.println("SMS to " + username + ": your identify code is " + code);
                return reply(1, "验证码已发送");
            case "onekeyregister":
                String name;
                do {
                    // The name is only checked against existing accounts, not reserved, so the
                    // account is made later by a register call with this name.
                    name = "vn" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(name));
                return reply(1, "ok").put("username", name);
            case "login":
                // An unknown account and a wrong password get the same answer.
                if (account == null || !account.getString("password").equals(password)) return reply(-2, "账号或密码错误");
                long logintime = System.currentTimeMillis() / 1000;
                JSONObject payway = new JSONObject().put("SHENGPIVATE", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()))
                        .put("SHENGDEFAULT_PARTNER", "100001").put("outMemberRegistTime", account.get("registtime"))
                        .put("outMemberRegistIP", account.get("registip")).put("outMemberMobile", account.get("mobile"))
                        .put("outMemberName", username).put("SHENGURL_NOTIFY_URL", url() + "sft/notify");
                // The sign is md5 of "username=" + username + "&appkey=" + APP_KEY + "&logintime="
                // + logintime, with logintime in whole seconds as computed above.
                return reply(1, "登录成功").put("username", username).put("password", password).put("logintime", logintime)
                        .put("sign", md5("username=" + username + "&appkey=" + APP_KEY + "&logintime=" + logintime))
                        .put("data", payway);
            case "pay":
            case "h5pay":
                // Only the account's existence is checked here.
                if (account == null) return reply(0, "账号不存在");
                // put changes the request object itself, so the stored order is the request with
                // "path" added.
                orders.add(request.put("path", path));
                JSONObject order = reply(1, "下单成功:" + request.optString("orderid"));
                // Only paytype "wx" gets the extra data; every other pay type gets just code and
                // msg.
                if (!"wx".equals(request.optString("paytype"))) return order;
                return order.put("data", new JSONObject().put("MD5Key", md5Key).put("noticeurl", url() + "xqt/notice")
                        .put("customerid", "10001").put("backurl", url() + "xqt/back"));
            case "role":
                roles.add(request);
                return reply(1, "ok");
            case "ip":
                // The address is that of the connection's remote end, as the handler passed it.
                return reply(1, "ok").put("data", ip);
            default:
                return reply(0, "unknown request " + path);
        }
    }

    /**
     * An existing entry under the name is replaced, so callers check accounts first; registtime is
     * local time as yyyyMMddHHmmss.
     */
    private JSONObject register(String username, String password, String mobile, String ip) throws Exception {
        accounts.put(username, new JSONObject().put("password", password).put("mobile", mobile)
                .put("registtime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).put("registip", ip));
        return reply(1, "注册成功").put("username", username).put("password", password);
    }

    private static JSONObject reply(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, …) reads the digest as positive, and %032x pads with zeros, so a digest
        // starting with zero bytes still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
