package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The members' endpoints: SMS codes, code login, registration, referrers and interest tags.
 */
final class MemberRoutes {

    private static final Random RANDOM = new Random();

    static void register(ShopServer shop) {
        Store store = shop.store;
        // code for logging in: only a registered phone gets one
        shop.route("GET", "/api/v1/login/app", r -> {
            String phone = r.param("phone");
            if (!isMobile(phone)) {
                return ShopServer.fail(400, "手机号格式错误");
            }
            if (store.memberByPhone(phone) == null) {
                return ShopServer.ok(result("0", "该手机号未注册"));
            }
            return ShopServer.ok(sendCode(store, phone));
        });
        // code for registering: only a new phone gets one
        shop.route("GET", "/api/v1/login/reg", r -> {
            String phone = r.param("phone");
            if (!isMobile(phone)) {
                return ShopServer.fail(400, "手机号格式错误");
            }
            if (store.memberByPhone(phone) != null) {
                return ShopServer.ok(result("0", "该手机号已注册"));
            }
            return ShopServer.ok(sendCode(store, phone));
        });
        // older code sender (type: what the code is for); answers with the code as well
        shop.route("GET", "/api/v1/sms/qcloud/send/{}/{}", r -> {
            if (!isMobile(r.var(1))) {
                return ShopServer.fail(400, "手机号格式错误");
            }
            Map<String, Object> data = sendCode(store, r.var(1));
            data.put("phoneCode", store.smsCodes.get(r.var(1)));
            return ShopServer.ok(data);
        });
        // verify a code: type 1 logs a member in, type 2 verifies a new phone (with its referrer)
        shop.route("GET", "/api/v1/sms/verify/{}/{}/{}", r -> {
            String type = r.var(0);
            String phone = r.var(1);
            boolean right = r.var(2).equals(store.smsCodes.get(phone));
            if ("1".equals(type)) {
                Store.Member m = store.memberByPhone(phone);
                if (m == null || !right) {
                    return ShopServer.fail(400, "验证码错误");
                }
                store.smsCodes.remove(phone);
                Map<String, Object> data = result("1", "登录成功");
                data.put("data", login(m));
                return ShopServer.ok(data);
            }
            if (!right || store.memberByPhone(phone) != null) {
                return ShopServer.ok(result("0", "验证码错误"));
            }
            String referrer = r.param("referrer") == null ? "" : r.param("referrer");
            if (!referrer.isEmpty() && store.memberByPhone(referrer) == null) {
                return ShopServer.ok(result("0", "推荐人不存在"));
            }
            store.smsCodes.remove(phone);
            store.verifiedPhones.put(phone, referrer);
            return ShopServer.ok(result("1", "验证成功"));
        });
        // bind a referrer (phone) to the member or verified phone in phoneCode
        shop.route("POST", "/api/v1/sms/verify", r -> {
            String telephone = r.param("phoneCode");
            String referrer = r.param("phone");
            Store.Member m = store.memberByPhone(telephone);
            Map<String, Object> data = new LinkedHashMap<>();
            if (store.memberByPhone(referrer) == null || referrer.equals(telephone)) {
                data.put("errCode", "0");
                data.put("msg", "推荐人无效");
            } else if (m == null && !store.verifiedPhones.containsKey(telephone)) {
                data.put("errCode", "0");
                data.put("msg", "手机号未验证");
            } else {
                if (m != null) {
                    m.referrer = referrer;
                } else {
                    store.verifiedPhones.put(telephone, referrer);
                }
                data.put("errCode", "1");
                data.put("msg", "绑定成功");
            }
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/member/unique/{}/{}", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unique", store.memberByPhone(r.var(1)) == null ? "0" : "1");
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/login/appuser/{}", r -> {
            Store.Member m = store.memberByPhone(r.var(0));
            return m == null ? ShopServer.fail(404, "会员不存在") : ShopServer.ok(login(m));
        });
        // register a verified phone, or finish the sign-up of a member who has no tags yet
        shop.route("POST", "/api/v1/member/save", r -> {
            String phone = r.param("phone");
            String referrer = r.param("referrer");
            String name = r.param("mbrName");
            String interestId = r.param("interestId") == null ? "" : r.param("interestId");
            Store.Member m = store.memberByPhone(phone);
            if (m != null && !m.interestId.isEmpty()) {
                return ShopServer.fail(400, "该手机号已注册");
            }
            if (m == null && !store.verifiedPhones.containsKey(phone)) {
                return ShopServer.fail(400, "手机号未验证");
            }
            if (!knownInterests(store, interestId)) {
                return ShopServer.fail(400, "兴趣标签不存在");
            }
            if (referrer != null && !referrer.isEmpty() && store.memberByPhone(referrer) == null) {
                return ShopServer.fail(400, "推荐人不存在");
            }
            if (m == null) {
                m = store.addMember(phone, "用户" + phone.substring(phone.length() - 4));
                m.referrer = store.verifiedPhones.remove(phone);
            }
            if (referrer != null && !referrer.isEmpty()) {
                m.referrer = referrer;
            }
            if (name != null && !name.isEmpty()) {
                m.mbrName = name;
            }
            m.interestId = interestId;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mbrId", m.mbrId);
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/member/interest/list", r -> ShopServer.ok(interests(store, "")));
        shop.route("GET", "/api/v1/member/myInterest", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            return m == null ? ShopServer.fail(404, "会员不存在") : ShopServer.ok(interests(store, m.interestId));
        });
        shop.route("PUT", "/api/v1/member/update", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            String interestId = r.param("interestId");
            if (interestId != null && !knownInterests(store, interestId)) {
                return ShopServer.fail(400, "兴趣标签不存在");
            }
            if (interestId != null) {
                m.interestId = interestId;
            }
            if (r.param("mbrName") != null && !r.param("mbrName").isEmpty()) {
                m.mbrName = r.param("mbrName");
            }
            if (r.param("avatarUrl") != null) {
                m.avatarUrl = r.param("avatarUrl");
            }
            return ShopServer.ok(m.mbrId);
        });
        // a viewer's footprints (openid, type 1): del=1 clears them, ids[] ("id,id") drops those,
        // else a page of 20, newest first, grouped by day
        shop.route("POST", "/", r -> {
            String openid = r.param("openid");
            if (openid == null || !"1".equals(r.param("type")) || r.param("content_id") != null) {
                return null;
            }
            List<Store.Footprint> mine = store.footprints.computeIfAbsent(openid, k -> new ArrayList<>());
            if ("1".equals(r.param("del"))) {
                mine.clear();
                return ShopServer.ok(null);
            }
            if (r.param("ids[]") != null) {
                List<String> ids = Arrays.asList(r.param("ids[]").split(","));
                mine.removeIf(f -> ids.contains(f.id));
                return ShopServer.ok(null);
            }
            int page = r.param("page") == null ? 1 : Math.max(1, Integer.parseInt(r.param("page")));
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Store.Footprint f : mine.subList(Math.min(mine.size(), (page - 1) * 20), Math.min(mine.size(), page * 20))) {
                Store.Goods g = store.goods.get(f.goodsId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", f.id);
                item.put("thumb", g.pic);
                item.put("title", g.goodsName);
                item.put("marketprice", String.valueOf(Math.round(g.price * 12) / 10.0));
                days.computeIfAbsent(f.day, k -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            days.forEach((day, dt) -> list.add(Map.of("time", day, "dt", dt)));
            return ShopServer.ok(Map.of("list", list));
        });
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        return data;
    }

    /** Makes and keeps a new six-digit code for the phone (the SMS itself goes nowhere). */
    private static Map<String, Object> sendCode(Store store, String phone) {
        store.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return result("1", "验证码已发送");
    }

    private static Map<String, Object> login(Store.Member m) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mbrId", m.mbrId);
        data.put("interestId", m.interestId);
        data.put("phone", m.telephone);
        data.put("mbrName", m.mbrName);
        return data;
    }

    private static boolean knownInterests(Store store, String csv) {
        return csv.isEmpty() || store.interests.keySet().containsAll(Arrays.asList(csv.split(",")));
    }

    /** Every tag, marked selected when it is in the csv. */
    private static List<Map<String, Object>> interests(Store store, String csv) {
        List<String> chosen = Arrays.asList(csv.split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Interest i : store.interests.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("interestId", i.interestId);
            item.put("interestName", i.interestName);
            item.put("interestImg", i.interestImg);
            item.put("selected", chosen.contains(i.interestId));
            list.add(item);
        }
        return list;
    }
}
