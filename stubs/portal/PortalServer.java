/*
 * Stand-in for the savings portal, the server behind web.RequestInterface, which cannot be had
 * here. A small HTTP server on the loopback address for the endpoints the app calls. Its state
 * lives in memory, seeded from portal-data.json beside this file (customers, agents, scheme
 * accounts, past payments, notifications, offers, the gold rate); every answer is computed from
 * that state and the request. Answers are JSON arrays of rows keyed by the app's model fields; a
 * request whose Authorization token is not valid gets 401 with {"aresult":"logout"}. OTPs are
 * random and go out through the SmsGateway stand-in.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each request goes through the synchronized handle, so requests are answered one at a time
 * against the shared maps, and answer picks the endpoint by the path after /api/user/; a null
 * result becomes 404 with an empty object. Tokens are used in order: a right password gives a
 * login token, which otpverlogin swaps for a session token once the OTP matches, while otpver
 * gives an otp token that register or newpassword uses up. A payment needs hashcode, which opens
 * an order, and then responsepay, which records the gateway's fields and, on TXN_SUCCESS, adds a
 * payment row that totals, dues and history read.
 */
public class PortalServer {

    /** Wrong OTPs allowed before the phone is blocked, and for how long. */
    private static final int ATTEMPTS = 3;
    private static final int BLOCK_MINUTES = 15;
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);

    /** Token kinds: after a right password, after a sign-up or reset OTP, and a signed-in session. */
    private static final String LOGIN = "login", OTP = "otp", SESSION = "session";

    private final Gson gson = new Gson();
    private final SmsGateway sms = new SmsGateway();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject gateway;
    private final BigDecimal goldrate;
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, JsonObject> agents = new HashMap<>();
    private final List<JsonObject> schemes = new ArrayList<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonArray notifications, offers;
    private final Map<String, Otp> otps = new HashMap<>();
    /** token to {phone, kind} */
    private final Map<String, String[]> tokens = new HashMap<>();
    private HttpServer server;

    private static class Otp {
        String code;
        int attemptsLeft = ATTEMPTS;
        LocalDateTime blockedUntil;
    }

    private static class Unauthorized extends Exception {
    }

    public PortalServer(File dataFile) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        goldrate = data.get("goldrate").getAsBigDecimal();
        gateway = data.getAsJsonObject("gateway");
        for (JsonElement e : data.getAsJsonArray("customers")) {
            customers.put(e.getAsJsonObject().get("phoneno").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("agents")) {
            agents.put(e.getAsJsonObject().get("username").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("schemes")) {
            schemes.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("payments")) {
            payments.add(e.getAsJsonObject());
        }
        notifications = data.getAsJsonArray("notifications");
        offers = data.getAsJsonArray("offers");
    }

    /** Listens on the loopback address (port 0: any free port) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/user/", this::handle);
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public SmsGateway sms() {
        return sms;
    }

    /** The messaging token the customer's last OTP login sent, or null. */
    public synchronized String fbtoken(String phone) {
        return text(customers.get(phone), "fbtoken");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/user/".length());
        Map<String, String> form = form(read(exchange.getRequestBody()));
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int code = 200;
        String body;
        try {
            List<Map<String, Object>> rows = answer(name, form, auth);
            body = rows == null ? "{}" : gson.toJson(rows);
            code = rows == null ? 404 : 200;
        } catch (Unauthorized e) {
            code = 401;
            body = "{\"aresult\":\"logout\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private List<Map<String, Object>> answer(String name, Map<String, String> f, String auth) throws Unauthorized {
        String phone = f.get("phoneno");
        switch (name) {
            case "otp": {
                JsonObject c = customers.get(phone);
                if (c == null) {
                    return one("result", "3");
                }
                if (c.has("username")) {
                    return one("result", "2");
                }
                return sendOtp(phone);
            }
            case "otpf":
                return customers.containsKey(phone) ? sendOtp(phone) : one("result", "3");
            case "otpft":
                return sendOtp(auth(auth, LOGIN));
            case "otpff": {
                JsonObject c = customers.get(phone);
                boolean match = c != null && c.has("username") && text(c, "username").equals(f.get("username"));
                return match ? sendOtp(phone) : one("result", "3");
            }
            case "otpver": {
                Map<String, Object> row = verify(phone, f.get("otp"));
                row.put("token", "otpcurrect".equals(row.get("result")) ? token(phone, OTP) : "");
                row.put("phone", phone);
                return list(row);
            }
            case "otpverlogin": {
                phone = auth(auth, LOGIN);
                Map<String, Object> row = verify(phone, f.get("otp"));
                JsonObject c = customers.get(phone);
                row.put("token", "");
                if ("otpcurrect".equals(row.get("result"))) {
                    tokens.remove(auth);
                    c.addProperty("fbtoken", f.get("fbtoken"));
                    row.put("token", token(phone, SESSION));
                }
                row.put("phone", phone);
                row.put("username", text(c, "username"));
                row.put("name", text(c, "name"));
                row.put("address", text(c, "address"));
                return list(row);
            }
            case "login": {
                for (JsonObject c : customers.values()) {
                    if (c.has("username") && text(c, "username").equals(f.get("username"))
                            && text(c, "password").equals(f.get("password"))) {
                        String p = text(c, "phoneno");
                        sendOtp(p);
                        return one("result", "passwordcurrect", "token", token(p, LOGIN), "phone", p);
                    }
                }
                return one("result", "passwordnotcurrect");
            }
            case "checkusername":
                return one("result", customerByUsername(f.get("username")) != null ? "found" : "notfound");
            case "register": {
                phone = auth(auth, OTP);
                if (customerByUsername(f.get("username")) != null || customers.get(phone).has("username")) {
                    return one("result", "fail");
                }
                customers.get(phone).addProperty("username", f.get("username"));
                customers.get(phone).addProperty("password", f.get("password"));
                tokens.remove(auth);
                return one("result", "registered");
            }
            case "newpassword":
                phone = auth(auth, OTP);
                customers.get(phone).addProperty("password", f.get("password"));
                tokens.remove(auth);
                return one("result", "changed");
            case "fusername": {
                JsonObject c = customers.get(f.get("rphoneno"));
                if (c == null || !c.has("username")) {
                    return one("result", "nouser");
                }
                sms.send(text(c, "phoneno"), "Your username is " + text(c, "username"));
                return one("result", "usersend");
            }
            case "signout":
                auth(auth, SESSION);
                tokens.remove(auth);
                return one("result", "signout");
            case "goldscheme":
            case "closedscheme": {
                phone = auth(auth, SESSION);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject s : schemes) {
                    boolean closed = "closed".equals(text(s, "status"));
                    if (text(s, "phoneno").equals(phone) && closed == name.equals("closedscheme")) {
                        rows.add(scheme(s));
                    }
                }
                return rows;
            }
            case "payhis":
                return history(scheme(auth(auth, SESSION), f.get("tokenno")));
            case "totalcash": {
                int total = 0;
                for (JsonObject p : paymentsOf(scheme(auth(auth, SESSION), f.get("tokenno")))) {
                    total += p.get("amount").getAsInt();
                }
                return one("total", total);
            }
            case "totalgold": {
                double total = 0;
                for (JsonObject p : paymentsOf(scheme(auth(auth, SESSION), f.get("tokenno")))) {
                    total += gold(p);
                }
                return one("totalgold", round(total));
            }
            case "agentprofile": {
                auth(auth, SESSION);
                JsonObject a = agents.get(f.get("username"));
                return a == null ? list() : one("name", text(a, "name"), "phoneno", text(a, "phoneno"), "username", text(a, "username"));
            }
            case "notification":
            case "offer": {
                auth(auth, SESSION);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonElement n : name.equals("offer") ? offers : notifications) {
                    JsonObject o = n.getAsJsonObject();
                    rows.add(row("title", text(o, "title"), "body", text(o, "body"), "date", text(o, "date")));
                }
                return rows;
            }
            case "checknote":
                auth(auth, SESSION);
                return one("ncount", notifications.size());
            case "goldrate":
                return one("rate", String.valueOf(goldrate));
            case "dateset":
                return one("result", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            case "monthset": {
                JsonObject s = schemeByToken(f.get("tockenno"));
                List<YearMonth> unpaid = s == null ? Collections.<YearMonth>emptyList() : unpaid(s, false);
                return one("result", unpaid.isEmpty() ? null : unpaid.get(0).format(MONTH));
            }
            case "custtocken": {
                JsonObject s = schemeByToken(f.get("ptockenno"));
                return one("schemeamount", s == null ? null : s.get("schemeamount").getAsInt());
            }
            case "duepay": {
                JsonObject s = scheme(auth(auth, SESSION), f.get("tokenno"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (YearMonth m : s == null ? Collections.<YearMonth>emptyList() : unpaid(s, true)) {
                    rows.add(row("tokennum", text(s, "tokennum"), "plan", text(s, "plan"), "month", m.format(MONTH),
                            "amount", s.get("schemeamount").getAsInt()));
                }
                return rows;
            }
            case "mnthpaychk":
            case "getrepaymnth": {
                auth(auth, SESSION);
                int count = 0;
                for (JsonObject o : orders) {
                    if (!text(o, "custid").equals(f.get("tokenno"))) {
                        continue;
                    }
                    if (name.equals("getrepaymnth") ? "PENDING".equals(text(o, "status"))
                            : "TXN_SUCCESS".equals(text(o, "status")) && YearMonth.from(LocalDate.parse(text(o, "paidon"))).equals(YearMonth.now())) {
                        count++;
                    }
                }
                return one("result", String.valueOf(count));
            }
            case "hashcode":
                return order(auth(auth, SESSION), f);
            case "responsepay":
                return one("result", gatewayAnswer(auth(auth, SESSION), f.get("jsonpay")));
            case "checkstat": {
                JsonObject o = orderOf(auth(auth, SESSION), f.get("orderid"));
                return o == null ? list() : one("result", text(o, "status"));
            }
            case "onlinepayhist": {
                phone = auth(auth, SESSION);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject o : orders) {
                    if (text(o, "phoneno").equals(phone) && o.has("status")) {
                        rows.add(0, row("orderid", text(o, "orderid"), "custid", text(o, "custid"), "amount", text(o, "amount"),
                                "month", text(o, "month"), "status", text(o, "status"), "txnid", text(o, "txnid"),
                                "banktxnid", text(o, "banktxnid"), "paymentmode", text(o, "paymentmode"), "txndate", text(o, "txndate")));
                    }
                }
                return rows;
            }
            default:
                return null;
        }
    }

    // ---- OTPs and tokens

    private List<Map<String, Object>> sendOtp(String phone) {
        Otp otp = otps.get(phone);
        if (otp == null || otp.blockedUntil == null || otp.blockedUntil.isBefore(LocalDateTime.now())) {
            otp = new Otp();
            otps.put(phone, otp);
        }
        otp.code = String.format("%06d", random.nextInt(1000000));
        sms.send(phone, "Your OTP is " + otp.code);
        return one("result", "1", "user", list(row("phoneno", phone)));
    }

    /** result otpcurrect; otpnotcurrect with block = attempts left; blocked with block = minutes. */
    private Map<String, Object> verify(String phone, String code) {
        Otp otp = otps.get(phone);
        if (otp != null && otp.blockedUntil != null && otp.blockedUntil.isAfter(LocalDateTime.now())) {
            long minutes = java.time.Duration.between(LocalDateTime.now(), otp.blockedUntil).toMinutes() + 1;
            return row("result", "blocked", "block", String.valueOf(minutes));
        }
        if (otp != null && otp.code != null && otp.code.equals(code)) {
            otps.remove(phone);
            return row("result", "otpcurrect", "block", "0");
        }
        if (otp == null) {
            return row("result", "otpnotcurrect", "block", "0");
        }
        otp.attemptsLeft--;
        if (otp.attemptsLeft <= 0) {
            otp.code = null;
            otp.blockedUntil = LocalDateTime.now().plusMinutes(BLOCK_MINUTES);
            return row("result", "blocked", "block", String.valueOf(BLOCK_MINUTES));
        }
        return row("result", "otpnotcurrect", "block", String.valueOf(otp.attemptsLeft));
    }

    private String token(String phone, String kind) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, new String[]{phone, kind});
        return token;
    }

    /** The phone the token belongs to, when it is a valid token of that kind. */
    private String auth(String token, String kind) throws Unauthorized {
        String[] held = token == null ? null : tokens.get(token);
        if (held == null || !held[1].equals(kind)) {
            throw new Unauthorized();
        }
        return held[0];
    }

    // ---- Scheme accounts and payments

    private JsonObject customerByUsername(String username) {
        for (JsonObject c : customers.values()) {
            if (c.has("username") && text(c, "username").equals(username)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject schemeByToken(String tokennum) {
        for (JsonObject s : schemes) {
            if (text(s, "tokennum").equals(tokennum)) {
                return s;
            }
        }
        return null;
    }

    /** The scheme account, when it is the phone's. */
    private JsonObject scheme(String phone, String tokennum) {
        JsonObject s = schemeByToken(tokennum);
        return s != null && text(s, "phoneno").equals(phone) ? s : null;
    }

    private List<JsonObject> paymentsOf(JsonObject scheme) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : payments) {
            if (scheme != null && text(p, "tokennum").equals(text(scheme, "tokennum"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The scheme's months not yet paid, in order; only those up to this month when dueOnly. */
    private List<YearMonth> unpaid(JsonObject scheme, boolean dueOnly) {
        List<String> paid = new ArrayList<>();
        for (JsonObject p : paymentsOf(scheme)) {
            paid.add(text(p, "month"));
        }
        List<YearMonth> months = new ArrayList<>();
        YearMonth first = YearMonth.from(LocalDate.parse(text(scheme, "date")));
        for (int i = 0; i < scheme.get("months").getAsInt(); i++) {
            YearMonth m = first.plusMonths(i);
            if (!paid.contains(m.format(MONTH)) && !(dueOnly && m.isAfter(YearMonth.now()))) {
                months.add(m);
            }
        }
        return months;
    }

    private Map<String, Object> scheme(JsonObject s) {
        LocalDate start = LocalDate.parse(text(s, "date"));
        String status = s.has("status") ? text(s, "status") : "running";
        List<YearMonth> due = unpaid(s, true);
        List<YearMonth> unpaid = unpaid(s, false);
        String duedate = unpaid.isEmpty() ? "-"
                : unpaid.get(0).atDay(Math.min(start.getDayOfMonth(), unpaid.get(0).lengthOfMonth())).toString();
        String dueText = due.isEmpty() ? "no due" : due.size() + (due.size() == 1 ? " month due" : " months due");
        return row("tokennum", text(s, "tokennum"), "plan", text(s, "plan"), "schemeamount", s.get("schemeamount").getAsInt(),
                "date", start.toString(), "enddate", start.plusMonths(s.get("months").getAsInt()).toString(),
                "duedate", duedate, "due", dueText, "marketingagent", text(customers.get(text(s, "phoneno")), "agent"),
                "status", status);
    }

    private List<Map<String, Object>> history(JsonObject scheme) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int totalamount = 0;
        double totalgold = 0;
        for (JsonObject p : paymentsOf(scheme)) {
            totalamount += p.get("amount").getAsInt();
            totalgold += gold(p);
            rows.add(row("ID", rows.size() + 1, "tokennum", text(p, "tokennum"), "plan", text(scheme, "plan"),
                    "goldrate", text(p, "goldrate"), "month", text(p, "month"), "date", text(p, "date"),
                    "agent", text(customers.get(text(scheme, "phoneno")), "agent"), "amount", p.get("amount").getAsInt(),
                    "ingold", round(gold(p)), "totalgold", round(totalgold), "totalamount", totalamount, "remark", "paid"));
        }
        return rows;
    }

    private static double gold(JsonObject payment) {
        return payment.get("amount").getAsDouble() / payment.get("goldrate").getAsDouble();
    }

    private static double round(double grams) {
        return Math.round(grams * 1000) / 1000.0;
    }

    /**
     * user/hashcode: checks the amount against the plan's rule (GOLDSCHEME: from the scheme amount
     * to five times it; other plans: exactly it), then opens an order and signs it.
     */
    private List<Map<String, Object>> order(String phone, Map<String, String> f) {
        JsonObject s = scheme(phone, f.get("custId"));
        double amount;
        try {
            amount = Double.parseDouble(f.get("txnAmount"));
        } catch (RuntimeException e) {
            amount = -1;
        }
        double least = s == null ? 0 : s.get("schemeamount").getAsDouble();
        boolean good = s != null && (text(s, "plan").equals("GOLDSCHEME") ? amount >= least && amount <= least * 5 : amount == least);
        String mid = text(gateway, "merchantMid"), website = text(gateway, "website"), industry = text(gateway, "industryTypeId");
        if (!good) {
            return one("hashmap", "amountnotgood", "orderid", "", "merchantMid", mid, "website", website,
                    "industryTypeId", industry, "callurl", "");
        }
        String orderid = "ORD" + (100001 + orders.size());
        JsonObject o = new JsonObject();
        o.addProperty("orderid", orderid);
        o.addProperty("phoneno", phone);
        o.addProperty("custid", f.get("custId"));
        o.addProperty("amount", f.get("txnAmount"));
        o.addProperty("month", f.get("dmonth"));
        orders.add(o);
        String callurl = "user/responsepay?ORDER_ID=" + orderid;
        String checksum = sha256(mid + "|" + orderid + "|" + f.get("custId") + "|" + f.get("channelId") + "|"
                + f.get("txnAmount") + "|" + website + "|" + phone + "|" + industry + "|" + callurl + "|" + text(gateway, "merchantKey"));
        return one("hashmap", checksum, "orderid", orderid, "merchantMid", mid, "website", website,
                "industryTypeId", industry, "callurl", callurl);
    }

    /** user/responsepay: records the gateway's answer; a paid order pays its month. */
    private String gatewayAnswer(String phone, String jsonpay) {
        JsonObject answer = new JsonParser().parse(jsonpay).getAsJsonObject();
        JsonObject o = orderOf(phone, text(answer, "ORDERID"));
        if (o == null) {
            return "notfound";
        }
        for (String key : new String[]{"STATUS", "TXNID", "BANKTXNID", "PAYMENTMODE", "TXNDATE"}) {
            o.addProperty(key.toLowerCase(Locale.ROOT), text(answer, key));
        }
        o.addProperty("paidon", LocalDate.now().toString());
        if ("TXN_SUCCESS".equals(text(o, "status"))) {
            JsonObject p = new JsonObject();
            p.addProperty("tokennum", text(o, "custid"));
            p.addProperty("month", text(o, "month"));
            p.addProperty("date", LocalDate.now().toString());
            p.addProperty("amount", (int) Double.parseDouble(text(o, "amount")));
            p.addProperty("goldrate", goldrate);
            payments.add(p);
        }
        return text(o, "orderid");
    }

    private JsonObject orderOf(String phone, String orderid) {
        for (JsonObject o : orders) {
            if (text(o, "orderid").equals(orderid) && text(o, "phoneno").equals(phone)) {
                return o;
            }
        }
        return null;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON and HTTP helpers

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    @SafeVarargs
    private static List<Map<String, Object>> list(Map<String, Object>... rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        Collections.addAll(list, rows);
        return list;
    }

    private static List<Map<String, Object>> one(Object... keysAndValues) {
        return list(row(keysAndValues));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
