package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The member's account: addresses, profile, avatar upload, real name, pay password, feedback and
 * interests.
 */
final class AccountRoutes {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    static void register(ShopServer shop) {
        Store store = shop.store;

        // Addresses
        shop.route("GET", "/api/v1/member/addr/list", r -> {
            if (store.member(r.param("mbrId")) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Address a : addresses(store, r.param("mbrId"))) {
                list.add(json(a));
            }
            return ShopServer.ok(list);
        });
        shop.route("POST", "/api/v1/member/addr/insert", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Store.Address a = new Store.Address();
            String error = fill(a, r);
            if (error != null) {
                return ShopServer.fail(400, error);
            }
            a.addrId = store.nextAddrId++;
            List<Store.Address> list = addresses(store, mbrId);
            list.add(a);
            keepOneDefault(list, a);
            return ShopServer.ok(a.addrId);
        });
        shop.route("PUT", "/api/v1/member/addr/update", r -> {
            Store.Address a = find(store, r.param("addrId"));
            if (a == null) {
                return ShopServer.fail(404, "地址不存在");
            }
            Store.Address edited = new Store.Address();
            String error = fill(edited, r);
            if (error != null) {
                return ShopServer.fail(400, error);
            }
            edited.addrId = a.addrId;
            List<Store.Address> list = owner(store, a);
            list.set(list.indexOf(a), edited);
            keepOneDefault(list, edited);
            return ShopServer.ok(edited.addrId);
        });
        shop.route("PUT", "/api/v1/member/addr/default/{}", r -> {
            Store.Address a = find(store, r.var(0));
            if (a == null) {
                return ShopServer.fail(404, "地址不存在");
            }
            a.isDefault = true;
            keepOneDefault(owner(store, a), a);
            return ShopServer.ok(a.addrId);
        });
        shop.route("DELETE", "/api/v1/member/addr/{}", r -> {
            Store.Address a = find(store, r.var(0));
            if (a == null) {
                return ShopServer.fail(404, "地址不存在");
            }
            List<Store.Address> list = owner(store, a);
            list.remove(a);
            if (a.isDefault && !list.isEmpty()) {
                list.get(0).isDefault = true;
            }
            return ShopServer.ok(a.addrId);
        });

        // Profile
        shop.route("POST", "/api/v1/upload/file", r -> ShopServer.ok("/img/upload/" + (++store.uploads) + ".png"));

        // Real name
        shop.route("POST", "/api/v1/member/realname", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            if (store.realNames.containsKey(mbrId)) {
                return ShopServer.fail(400, "已提交实名认证");
            }
            String name = r.param("realName");
            String idCard = r.param("idCard");
            if (name == null || name.trim().isEmpty() || idCard == null || !ID_CARD.matcher(idCard).matches()) {
                return ShopServer.fail(400, "姓名或身份证号有误");
            }
            store.realNames.put(mbrId, new String[]{name, idCard});
            return ShopServer.ok(mbrId);
        });

        // Wallet flag and pay password
        shop.route("POST", "/api/v1/member/account/insurance", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            if (store.payPasswords.containsKey(mbrId)) {
                return ShopServer.fail(443, "支付密码已设置");
            }
            String password = r.param("newPassWord");
            if (password == null || password.isEmpty() || !password.equals(r.param("confirmPassWord"))) {
                return ShopServer.fail(443, "两次密码不一致");
            }
            // the SMS code last sent to the member's phone, used up here
            String phone = store.member(mbrId).telephone;
            if (r.param("phoneCode") == null || !r.param("phoneCode").equals(store.smsCodes.get(phone))) {
                return ShopServer.fail(443, "验证码错误");
            }
            store.smsCodes.remove(phone);
            store.payPasswords.put(mbrId, password);
            return ShopServer.ok(mbrId);
        });
        shop.route("POST", "/api/v1/member/account/magic", r -> {
            String mbrId = r.param("mbrId");
            String old = store.payPasswords.get(mbrId);
            if (old == null) {
                return ShopServer.fail(443, "尚未设置支付密码");
            }
            if (!old.equals(r.param("oldPassWord"))) {
                return ShopServer.fail(443, "原密码错误");
            }
            String password = r.param("newPassWord");
            if (password == null || password.isEmpty()) {
                return ShopServer.fail(443, "请输入新密码");
            }
            store.payPasswords.put(mbrId, password);
            return ShopServer.ok(mbrId);
        });

        // Feedback
        shop.route("GET", "/api/v1/issue/type", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : store.feedbackTypes.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("typeId", e.getKey());
                item.put("typeName", e.getValue());
                list.add(item);
            }
            return ShopServer.ok(list);
        });
        shop.route("GET", "/api/v1/issue/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, String> e : store.questions.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("quesId", e.getKey());
                item.put("issueTitle", e.getValue());
                rows.add(item);
            }
            Map<String, Object> answer = ShopServer.ok(null);
            answer.remove("data");
            answer.put("rows", rows);
            answer.put("total", rows.size());
            return answer;
        });
        shop.route("POST", "/api/v1/issue/save", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            String content = r.param("issueContent");
            if (!store.feedbackTypes.containsKey(r.param("typeId")) || content == null || content.trim().isEmpty()) {
                return ShopServer.fail(400, "请选择问题类型并描述问题");
            }
            store.feedbacks.add(new Store.Feedback(mbrId, r.param("typeId"), content));
            return ShopServer.ok(store.feedbacks.size());
        });

        // Version check (About us)
        shop.route("GET", "/api/v1/version", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appVerexp", store.appVersionCode);
            data.put("appVer", store.appVersionName);
            data.put("appExplain", store.appExplain);
            data.put("appUrl", "/download/app-" + store.appVersionName + ".apk");
            data.put("forcedUpdat", store.appForced ? 1 : 0);
            return ShopServer.ok(data);
        });

        // Last: it would also take /api/v1/member/myInterest
        shop.route("GET", "/api/v1/member/{}", r -> {
            Store.Member m = store.member(r.var(0));
            if (m == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mbrId", m.mbrId);
            data.put("mbrName", m.mbrName);
            data.put("avatarUrl", StepRoutes.avatar(m));
            data.put("phone", m.telephone);
            data.put("city", "");
            data.put("gender", "");
            data.put("isStar", store.stars.contains(m.mbrId) ? 1 : 0);
            data.put("isRealName", store.realNames.containsKey(m.mbrId) ? 1 : 0);
            return ShopServer.ok(data);
        });
    }

    private static List<Store.Address> addresses(Store store, String mbrId) {
        return store.addresses.computeIfAbsent(mbrId, k -> new ArrayList<>());
    }

    private static Store.Address find(Store store, String addrId) {
        for (List<Store.Address> list : store.addresses.values()) {
            for (Store.Address a : list) {
                if (String.valueOf(a.addrId).equals(addrId)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static List<Store.Address> owner(Store store, Store.Address a) {
        for (List<Store.Address> list : store.addresses.values()) {
            if (list.contains(a)) {
                return list;
            }
        }
        return null;
    }

    /** Reads the form into the address; the error message, or null when the fields are good. */
    private static String fill(Store.Address a, ShopServer.Request r) {
        a.name = r.param("receiveName");
        a.phone = r.param("phone");
        a.province = r.param("province");
        a.city = r.param("city");
        a.district = r.param("district");
        a.detail = r.param("address");
        a.label = r.param("addrLabel");
        a.isDefault = "1".equals(r.param("isDefault"));
        for (String field : new String[]{a.name, a.province, a.city, a.detail}) {
            if (field == null || field.trim().isEmpty()) {
                return "请填写完整的收货信息";
            }
        }
        if (a.district == null) {
            a.district = "";
        }
        return a.phone != null && MOBILE.matcher(a.phone).matches() ? null : "手机号格式错误";
    }

    /** The given address stays the default if it is one (or if it's the only one); others lose it. */
    private static void keepOneDefault(List<Store.Address> list, Store.Address changed) {
        if (list.size() == 1) {
            changed.isDefault = true;
        }
        if (changed.isDefault) {
            for (Store.Address a : list) {
                a.isDefault = a == changed;
            }
        } else if (list.stream().noneMatch(a -> a.isDefault)) {
            list.get(0).isDefault = true;
        }
    }

    private static Map<String, Object> json(Store.Address a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("addrId", String.valueOf(a.addrId));
        m.put("receiveName", a.name);
        m.put("phone", a.phone);
        m.put("province", a.province);
        m.put("city", a.city);
        m.put("district", a.district);
        m.put("address", a.detail);
        m.put("addrLabel", a.label);
        m.put("isDefault", a.isDefault ? 1 : 0);
        return m;
    }
}
