/*
 * Registers six /cash/ handlers on the given HttpServer. Each handler decodes the body as a form,
 * decodes its param field again as a query, passes that map to a lambda and sends the JSON built
 * by answer with HTTP 200, even when code is 1. The handlers share the static maps that register
 * seeds first: main and fenhong look up by userid; restored, realname and wechat look up by sign
 * through bySign; invite looks up by key.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the game's cash server, the calls of com.ly.gamecash.api.ApiService under /cash/.
 * Each call posts the form field "param", itself a query string (ParamUtil.getStringParam), and gets
 * {"code":..,"message":..,"server_time":..,"data":..}; code 0 is success. State is kept in memory and
 * starts with user "42" (sign "s42"), its dividend figures and the invite figures of key "k1".
 */
public class CashServer {

    public static class User {
        public String sign, realName, account, idCard, wxNickname, wxAccount;
        /** Each record: title, pay_type, status, text, order_id. */
        public List<String[]> records = new ArrayList<>();
    }

    /** Users by userid. */
    public static final Map<String, User> users = new HashMap<>();
    /** Dividend total and today's share, by userid. */
    public static final Map<String, String[]> dividends = new HashMap<>();
    /** Friends invited and reward, by invite key. */
    public static final Map<String, String[]> invites = new HashMap<>();

    public static void register(HttpServer server) {
        User user = new User();
        user.sign = "s42";
        user.realName = "Zhang San";
        user.account = "zhangsan@example.com";
        user.idCard = "110101199001011234";
        user.wxNickname = "zs";
        user.wxAccount = "wx_zhangsan";
        user.records.add(new String[]{"Cash 1.00", "1", "Failed", "The Alipay name does not match the account.", "o1"});
        user.records.add(new String[]{"Cash 0.30", "2", "Failed", "The WeChat account is not verified.", "o2"});
        user.records.add(new String[]{"Cash 5.00", "1", "Paid", "Paid to Alipay.", "o3"});
        users.put("42", user);
        dividends.put("42", new String[]{"12.50", "0.30"});
        invites.put("k1", new String[]{"3", "1.50"});

        context(server, "main", p -> {
            User u = users.get(p.get("userid"));
            if (u == null) return answer(1, "unknown user", "null");
            StringBuilder records = new StringBuilder();
            for (String[] r : u.records) {
                records.append(records.length() > 0 ? "," : "").append("{\"title\":").append(q(r[0]))
                        .append(",\"pay_type\":").append(q(r[1])).append(",\"status\":").append(q(r[2]))
                        .append(",\"text\":").append(q(r[3])).append(",\"order_id\":").append(q(r[4])).append("}");
            }
            return answer(0, "ok", "{\"sign\":" + q(u.sign) + ",\"real_name\":" + q(u.realName) + ",\"account\":"
                    + q(u.account) + ",\"id_card\":" + q(u.idCard) + ",\"wechat\":{\"nickname\":" + q(u.wxNickname)
                    + ",\"account\":" + q(u.wxAccount) + "},\"records\":[" + records + "]}");
        });
        context(server, "restored", p -> {
            User u = bySign(p.get("sign"));
            if (u != null) {
                for (String[] r : u.records) {
                    if (r[4].equals(p.get("orderId"))) {
                        r[2] = "Resubmitted";
                        return answer(0, "ok", "null");
                    }
                }
            }
            return answer(1, "unknown order", "null");
        });
        context(server, "realname", p -> {
            User u = bySign(p.get("sign"));
            if (u == null) return answer(1, "unknown sign", "null");
            u.realName = p.get("real_name");
            u.account = p.get("account");
            u.idCard = p.get("id_card");
            return answer(0, "ok", "null");
        });
        context(server, "wechat", p -> {
            User u = bySign(p.get("sign"));
            if (u == null) return answer(1, "unknown sign", "null");
            u.wxNickname = p.get("nickname");
            u.wxAccount = p.get("account");
            return answer(0, "ok", "null");
        });
        context(server, "fenhong", p -> {
            String[] f = dividends.get(p.get("userid"));
            if (f == null) return answer(1, "unknown user", "null");
            return answer(0, "ok", "{\"total\":" + q(f[0]) + ",\"today\":" + q(f[1]) + "}");
        });
        context(server, "invite", p -> {
            String[] f = invites.get(p.get("key"));
            if (f == null) return answer(1, "unknown key", "null");
            return answer(0, "ok", "{\"friends\":" + q(f[0]) + ",\"reward\":" + q(f[1]) + "}");
        });
    }

    private static void context(HttpServer server, String name, Function<Map<String, String>, String> call) {
        server.createContext("/cash/" + name, exchange -> {
            String body = new String(StandInServer.read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> param = StandInServer.query(StandInServer.query(body).get("param"));
            System.out.println("[stand-in] cash " + name + ": " + param);
            StandInServer.send(exchange, 200, call.apply(param));
        });
    }

    private static User bySign(String sign) {
        for (User u : users.values()) {
            if (u.sign.equals(sign)) return u;
        }
        return null;
    }

    private static String answer(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":" + q(message) + ",\"server_time\":"
                + System.currentTimeMillis() / 1000 + ",\"data\":" + data + "}";
    }

    /** A JSON string literal. */
    private static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
