// Stand-in for the SDK's servers (config, account/login, pay, account pages' APIs, activation and
// patches), which cannot be had here: one small HTTP server on 127.0.0.1. It answers from what it is
// sent and what it holds: the accounts, activation codes and patches given to it when it starts, the
// guests it registers, and the sessions and orders it creates. No order is ever paid here.
package com.pritatix.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.DesUtil;
import com.pritatix.sdk.util.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests are handled in serve, which holds the server's lock, and addAccount takes the same
 * lock, so those two never change the maps at the same time. serve logs each request, reads its
 * fields from a params={...} JSON body or else from the form body or query, and chooses an answer
 * by the path's prefix or ending. Login, login check and guest registration go through session,
 * which gives an account its sid once and stores it in sessions. Session orders, adult info, phone
 * binding, activation and login checks then find the caller by that sid, while pay-login orders
 * use owes instead. A String answer is sent as it is and any other answer as Gson JSON; a patch
 * file is sent as its bytes, and a null answer gives a 404 with no body.
 */
public class SdkServer {
    /** An account the server holds. realNameAuth: "1" verified, "0" not yet, "2" failed. */
    public static class Account {
        public String username;
        public String password;
        public String realNameAuth = "1";
        public boolean adult = true;
        public boolean guest;
        public String bindPhone;
        /** The amount a pay-login account must pay before it may log in; null for none. */
        public String payLoginAmount;
        public String warnEndDate;
        public String sid;
        final long registTime = System.currentTimeMillis();
    }

    /** A patch zip served under /androidpatch/files/; md5 is announced as given, or else computed. */
    public static class Patch {
        public String version;
        public String fileName;
        public byte[] zip;
        public String md5;
    }

    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    public final Map<String, Boolean> activationCodes = new HashMap<String, Boolean>();
    public final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
    public final List<Patch> patches = new ArrayList<Patch>();
    /** Every request: path and body or query, in order. */
    public final List<String> requests = new ArrayList<String>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    /** The SDK config (JSON of SdkConfig) it hands out. */
    public String sdkConfig;
    private final HttpServer server;
    private int nextSid = 10000001;
    private int nextOrder = 1;

    /** Serves on 127.0.0.1 at the port; sdkConfigJson is the SDK config (JSON of SdkConfig) it hands out. */
    public SdkServer(int port, String sdkConfigJson) throws IOException {
        sdkConfig = sdkConfigJson;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public Account addAccount(String username, String password) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        synchronized (this) {
            accounts.put(username, account);
        }
        return account;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        requests.add(path + " " + (body.isEmpty() && query != null ? query : body));
        Map<String, String> p = body.startsWith("params={") ? params(body.substring("params=".length())) : form(body.isEmpty() ? query : body);
        Object answer;
        byte[] raw = null;
        if (path.startsWith("/sdkconfig/")) {
            answer = config();
        } else if (path.endsWith("mobileLoginV3.action")) {
            answer = login(p);
        } else if (path.endsWith("mobileCheckLoginV3.action")) {
            answer = checkLogin(p);
        } else if (path.endsWith("fastRegisterV2.action")) {
            answer = fastRegister();
        } else if (path.endsWith("createPritatixNo.action")) {
            answer = order(p, sessions.containsKey(p.get("sid")));
        } else if (path.endsWith("getDrmChargeNo.action")) {
            answer = order(p, owes(p));
        } else if (path.startsWith("/terrace/wechat!")) {
            Map<String, String> order = orders.get(p.get("pritatixNo"));
            answer = order == null ? "noorder" : "notpay";
        } else if (path.endsWith("getAdultInfo.do")) {
            answer = adultInfo(p);
        } else if (path.endsWith("getPhoneBindMessage.do")) {
            answer = bindPhone(p);
        } else if (path.endsWith("activateGame.do")) {
            answer = activate(p);
        } else if (path.startsWith("/androidpatch/patchinfo_v")) {
            answer = patchInfo(exchange);
        } else if (path.startsWith("/androidpatch/files/")) {
            answer = null;
            for (Patch patch : patches) {
                if (path.endsWith("/" + patch.fileName)) {
                    raw = patch.zip;
                }
            }
        } else if (path.startsWith("/wechat/mweb")) {
            answer = "<html><body>WeChat H5 pay " + p.get("pritatixNo") + "</body></html>";
        } else {
            answer = null;
        }
        if (raw == null && answer != null) {
            raw = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes("utf-8");
        }
        if (raw == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, raw.length);
            OutputStream os = exchange.getResponseBody();
            os.write(raw);
            os.close();
        }
        exchange.close();
    }

    private Object config() {
        if (sdkConfig == null) {
            return result("fail", "1", "no config for this game");
        }
        String encrypted = DesUtil.encrypt(sdkConfig, "YOUR_DES_KEY");
        Map<String, String> answer = new LinkedHashMap<String, String>();
        answer.put("token", MD5Util.getMD5(encrypted + "YOUR_SIGN_SALT"));
        answer.put("SdkConfig", encrypted);
        return answer;
    }

    private static Map<String, String> result(String status, String type, String message) {
        Map<String, String> answer = new LinkedHashMap<String, String>();
        answer.put("status", status);
        answer.put("type", type);
        answer.put("message", message);
        return answer;
    }

    private Map<String, String> session(Account account) {
        if (account.sid == null) {
            account.sid = String.valueOf(nextSid++);
        }
        sessions.put(account.sid, account);
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("username", account.username);
        data.put("sid", account.sid);
        data.put("bind", account.bindPhone == null ? "0" : "1");
        data.put("cookie", MD5Util.getMD5(account.sid + "|" + account.username + "|session"));
        data.put("isFast", account.guest ? "1" : "0");
        data.put("realNameAuth", account.realNameAuth);
        data.put("adult", account.adult ? "1" : "0");
        data.put("registTime", String.valueOf(account.registTime));
        if (account.warnEndDate != null) {
            data.put("warnEndDate", account.warnEndDate);
        }
        return data;
    }

    private Object login(Map<String, String> p) {
        Account account = accounts.get(p.get("username"));
        String password = p.get("userpwd") == null ? null : DesUtil.decrypt(p.get("userpwd"), "YOUR_SECRET_KEY");
        if (account == null) {
            return result("fail", "6", "用户不存在或已冻结");
        }
        if (!account.password.equals(password)) {
            return result("fail", "4", "密码有误");
        }
        return loginAnswer(account);
    }

    private Object loginAnswer(Account account) {
        Map<String, String> data = session(account);
        if (account.payLoginAmount != null) {
            data.put("amount", account.payLoginAmount);
            data.put("msg", "1");
            return result("fail", "10019", new Gson().toJson(data));
        }
        return result("success", "1", new Gson().toJson(data));
    }

    private Object checkLogin(Map<String, String> p) {
        Account account = sessions.get(p.get("sid"));
        String cookie = CookieUtil.encryptMobileCookie(p.get("sid"), "YOUR_SECRET_KEY");
        if (account == null || !cookie.equals(p.get("cookie")) || !account.password.equals(p.get("userpwd"))) {
            return result("fail", "8", "登录已过期，请重新登录");
        }
        return loginAnswer(account);
    }

    private Object fastRegister() {
        Account account = addAccount("guest" + nextSid, Long.toHexString(Double.doubleToLongBits(Math.random())));
        account.guest = true;
        account.realNameAuth = "0";
        Map<String, String> data = session(account);
        data.put("userpwd", account.password);
        data.put("status", "1");
        return data;
    }

    /** A pay-login order comes before the login: the account owes this amount and sends the pay-login cookie. */
    private boolean owes(Map<String, String> p) {
        Account account = accounts.get(p.get("username"));
        String cookie = MD5Util.getMD5(p.get("username") + "+" + p.get("game") + "-" + p.get("channelNo") + "*"
                + p.get("payType") + "/YOUR_COOKIE_KEY");
        return account != null && account.payLoginAmount != null && account.payLoginAmount.equals(p.get("money"))
                && cookie.equals(p.get("cookie"));
    }

    /** allowed: the order comes from a session, or is the pay-login order of an account that owes it. */
    private Object order(Map<String, String> p, boolean allowed) {
        String sign = MD5Util.getMD5(p.get("channelNo") + "#" + p.get("game") + "#" + p.get("gameOrderNo") + "#"
                + p.get("money") + "#YOUR_SECRET_KEY");
        if (!sign.equals(p.get("sign")) || !allowed) {
            return result("fail", "7", "订单参数有误");
        }
        String no = "PT" + (nextOrder++);
        orders.put(no, p);
        Map<String, String> payBean = new LinkedHashMap<String, String>();
        payBean.put("pritatixNo", no);
        payBean.put("payNo", "UP" + no);
        payBean.put("orderInfo", "out_trade_no=" + no + "&total_amount=" + p.get("money") + "&subject=" + p.get("productName"));
        payBean.put("mweb_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/wechat/mweb?pritatixNo=" + no);
        return result("success", "1", new Gson().toJson(payBean));
    }

    private Object adultInfo(Map<String, String> p) {
        Account account = sessions.get(p.get("sid"));
        String cookie = MD5Util.getMD5(p.get("sid") + "%" + p.get("gameCode") + "%COOKIE_SALT_PLACEHOLDER").toLowerCase();
        if (account == null || !cookie.equals(p.get("cookie"))) {
            return result("fail", "8", "cookie过期");
        }
        String status = !"1".equals(account.realNameAuth) ? "10013" : account.adult ? "10015" : "10014";
        return result(status, "", "");
    }

    private Object bindPhone(Map<String, String> p) {
        Account account = sessions.get(p.get("sid"));
        if (account == null || !account.username.equals(p.get("username"))) {
            return result("0", "8", "cookie过期");
        }
        Map<String, String> answer = result(account.bindPhone == null ? "0" : "1", "", "");
        answer.put("bindPhone", account.bindPhone);
        return answer;
    }

    private Object activate(Map<String, String> p) {
        Account account = sessions.get(p.get("sid"));
        Boolean unused = activationCodes.get(p.get("key"));
        if (account == null || unused == null || !unused) {
            return result("0", "", "激活码无效");
        }
        activationCodes.put(p.get("key"), false);
        Map<String, String> answer = result("1", "", "激活成功");
        // the activated account gets a cookie of its own
        answer.put("cookie", MD5Util.getMD5(account.sid + "|" + account.username + "|activated"));
        return answer;
    }

    private Object patchInfo(HttpExchange exchange) {
        if (patches.isEmpty()) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Patch patch : patches) {
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("version", patch.version);
            item.put("fileName", patch.fileName);
            item.put("md5", patch.md5 != null ? patch.md5 : MD5Util.encodeHex(md5(patch.zip)));
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/androidpatch/files");
        answer.put("patches", list);
        return answer;
    }

    private static byte[] md5(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Channel 310002 sends its order as params={...}: the fields as JSON, all strings. */
    private static Map<String, String> params(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toString("utf-8");
    }
}
