package shopserver;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet's endpoints: balances, withdrawals, bills, bank cards, real-name flag, and coupons
 * (on offer, claim, the member's by state).
 */
final class WalletRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;

        // MYWALLETINFO: the balances; data null when the member has no wallet
        shop.route("GET", "/api/v1/member/account/balance", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Store.Wallet w = store.wallets.get(mbrId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accId", w == null ? "" : w.accId);
            data.put("totalAmount", money(w == null ? 0 : w.freeAmount + w.freezeAmount));
            data.put("freezeAmount", money(w == null ? 0 : w.freezeAmount));
            data.put("freeAmount", money(w == null ? 0 : w.freeAmount));
            data.put("payPwd", store.payPasswords.containsKey(mbrId) ? "1" : "0");
            return ShopServer.ok(data);
        });

        // MYMONEY: the wallet by phone, with the bank card and whether a pay password is set
        shop.route("POST", "/index/user/mymoney", r -> {
            Store.Member m = store.memberByPhone(r.param("mobile"));
            Store.Wallet w = m == null ? null : store.wallets.get(m.mbrId);
            if (w == null) {
                return msg("0", "暂无账户信息");
            }
            Store.BankCard card = store.defaultCard(m.mbrId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", m.mbrId);
            info.put("img", m.avatarUrl.isEmpty() ? "/img/avatar/" + m.mbrId + ".png" : m.avatarUrl);
            info.put("money", money(w.freeAmount));
            info.put("freeze_money", money(w.freezeAmount));
            info.put("is_bank", card == null ? "0" : "1");
            info.put("bankaddress", card == null ? "" : card.openBank);
            info.put("bankzh", card == null ? "" : card.bankCardNo);
            info.put("is_real", store.realNames.containsKey(m.mbrId) ? "1" : "0");
            info.put("paypassword", store.payPasswords.containsKey(m.mbrId) ? "1" : "");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", "1");
            answer.put("info", info);
            return answer;
        });

        // MAKEMONEY: a withdrawal to the member's card, checked against the pay password and balance
        shop.route("POST", "/index/user/makemoney", r -> {
            Store.Member m = store.memberByPhone(r.param("mobile"));
            Store.Wallet w = m == null ? null : store.wallets.get(m.mbrId);
            if (w == null) {
                return msg("0", "暂无账户信息");
            }
            String pwd = store.payPasswords.get(m.mbrId);
            if (pwd == null) {
                return msg("0", "请先设置支付密码");
            }
            if (r.param("paypassword") == null || !pwd.equals(md5(r.param("paypassword")))) {
                return msg("0", "支付密码错误");
            }
            if (store.defaultCard(m.mbrId) == null) {
                return msg("0", "请先绑定银行卡");
            }
            double value;
            try {
                value = Double.parseDouble(r.param("mvalue"));
            } catch (RuntimeException e) {
                return msg("0", "请输入正确的提现额度");
            }
            if (value <= 0) {
                return msg("0", "请输入正确的提现额度");
            }
            if (value > w.freeAmount + 1e-9) {
                return msg("0", "余额不足");
            }
            w.freeAmount -= value;
            w.bills.add(new Store.Bill(now(), -1, value, "提现"));
            return msg("1", "提现申请已提交");
        });

        // BILLLIST: the wallet's bill lines, newest first
        shop.route("GET", "/api/v1/member/balancelog/bill/list", r -> {
            for (Store.Wallet w : store.wallets.values()) {
                if (w.accId.equals(r.param("accId"))) {
                    List<Store.Bill> rows = new ArrayList<>(w.bills);
                    Collections.reverse(rows);
                    Map<String, Object> answer = ShopServer.ok(null);
                    answer.put("rows", rows);
                    answer.put("total", rows.size());
                    return answer;
                }
            }
            return ShopServer.fail(404, "账户不存在");
        });

        // BANKLISTINFO: the member's cards
        shop.route("GET", "/api/v1/member/bankcard/column", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            List<Store.BankCard> cards = new ArrayList<>();
            for (Store.BankCard c : store.bankCards) {
                if (c.mbrId.equals(mbrId)) {
                    cards.add(c);
                }
            }
            return ShopServer.ok(cards);
        });

        // ADDBANK: only after the real-name check, in the real name; the first card is the default
        shop.route("POST", "/api/v1/member/bankcard/save", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            String[] real = store.realNames.get(mbrId);
            if (real == null) {
                return ShopServer.fail(446, "请先实名认证");
            }
            if (!real[0].equals(r.param("cardholderName"))) {
                return ShopServer.fail(400, "持卡人与实名信息不一致");
            }
            String no = String.valueOf(r.param("bankCardNo")).replace(" ", "");
            if (!no.matches("\\d{12,19}") || empty(r.param("openBank"))) {
                return ShopServer.fail(400, "银行卡信息有误");
            }
            for (Store.BankCard c : store.bankCards) {
                if (c.bankCardNo.equals(no)) {
                    return ShopServer.fail(400, "该银行卡已绑定");
                }
            }
            Store.BankCard card = new Store.BankCard(String.valueOf(store.nextId++), mbrId, no, r.param("openBank"), real[0]);
            card.isDefault = store.defaultCard(mbrId) == null ? 1 : 0;
            store.bankCards.add(card);
            return ShopServer.ok(card.bankCardId);
        });

        // REMOVEBANKCARD: the default passes to the next card left
        shop.route("POST", "/api/v1/member/bankcard/disappear", r -> {
            Store.BankCard card = card(store, r.param("bankCardId"));
            if (card == null) {
                return ShopServer.fail(404, "银行卡不存在");
            }
            store.bankCards.remove(card);
            Store.BankCard next = store.defaultCard(card.mbrId);
            if (card.isDefault == 1 && next != null) {
                next.isDefault = 1;
            }
            return ShopServer.ok(card.bankCardId);
        });

        // BANGCARD: make one of the member's cards the default
        shop.route("POST", "/api/v1/member/bankcard/change/default", r -> {
            Store.BankCard card = card(store, r.param("bankCardId"));
            if (card == null || !card.mbrId.equals(r.param("mbrId"))) {
                return ShopServer.fail(404, "银行卡不存在");
            }
            for (Store.BankCard c : store.bankCards) {
                if (c.mbrId.equals(card.mbrId)) {
                    c.isDefault = c == card ? 1 : 0;
                }
            }
            return ShopServer.ok(card.bankCardId);
        });

        // VIPREALINFO: the real name, or "0" before the check
        shop.route("GET", "/api/v1/member/realname/{}", r -> {
            if (store.member(r.var(0)) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            String[] real = store.realNames.get(r.var(0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("realName", real == null ? "0" : real[0]);
            return ShopServer.ok(data);
        });

        // CARDINDEX: the coupons on offer, with how many the member holds (amount)
        shop.route("GET", "/api/v1/coupon/list", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Coupon c : store.coupons.values()) {
                if (c.endDate.compareTo(today) >= 0) {
                    data.add(coupon(c, held(store, mbrId, c)));
                }
            }
            return ShopServer.ok(data);
        });

        // COUPONRECEIVE: one more of the coupon, up to its limit
        shop.route("POST", "/api/v1/coupon/receive", r -> {
            String mbrId = r.param("mbrId");
            Store.Coupon c = store.coupons.get(String.valueOf(r.param("coupSn")));
            if (store.member(mbrId) == null || c == null) {
                return ShopServer.fail(404, "优惠券不存在");
            }
            if (held(store, mbrId, c) >= c.limitCount) {
                return ShopServer.fail(500, "优惠券已领取");
            }
            store.memberCoupons.computeIfAbsent(mbrId, k -> new ArrayList<>()).add(new Store.MemberCoupon(c, 0));
            return ShopServer.ok(c.coupSn);
        });

        // USERCARD: the member's coupons in one state
        shop.route("GET", "/api/v1/coupon/mylist", r -> myCoupons(store, r.param("mbrId"), r.param("useStatus"), r.param("price")));
        // The gift-pack confirm screen's form, .../mylist/{mbrId}/{useStatus}: a pick list without a price
        shop.route("GET", "/api/v1/coupon/mylist/{}/{}", r -> myCoupons(store, r.var(0), r.var(1), ""));

        // VIPUSERINFO: the member's flags (GET .../member/{mbrId})
    }

    private static Store.BankCard card(Store store, String bankCardId) {
        for (Store.BankCard c : store.bankCards) {
            if (c.bankCardId.equals(bankCardId)) {
                return c;
            }
        }
        return null;
    }

    private static int held(Store store, String mbrId, Store.Coupon c) {
        int n = 0;
        for (Store.MemberCoupon mc : store.memberCoupons.getOrDefault(mbrId, new ArrayList<>())) {
            n += mc.coupon == c ? 1 : 0;
        }
        return n;
    }

    /**
     * The member's coupons in one state. A price (sent by the confirm screens) makes it their pick
     * list: only the coupons that price reaches, then the "no coupon" entry their lists end with.
     */
    private static Map<String, Object> myCoupons(Store store, String mbrId, String useStatus, String price) {
        if (store.member(mbrId) == null) {
            return ShopServer.fail(404, "会员不存在");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Store.MemberCoupon mc : store.memberCoupons.getOrDefault(mbrId, new ArrayList<>())) {
            if (String.valueOf(mc.useStatus).equals(useStatus)
                    && (empty(price) || Double.parseDouble(mc.coupon.fullPrice) <= Double.parseDouble(price))) {
                data.add(coupon(mc.coupon, held(store, mbrId, mc.coupon)));
            }
        }
        if (price != null) {
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("coupName", "不使用优惠券");
            data.add(none);
        }
        return ShopServer.ok(data);
    }

    private static Map<String, Object> coupon(Store.Coupon c, int amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coupSn", c.coupSn);
        m.put("coupName", c.coupName);
        m.put("coupType", c.coupType);
        m.put("fullPrice", c.fullPrice);
        m.put("subPrice", c.subPrice);
        m.put("beginDate", c.beginDate);
        m.put("endDate", c.endDate);
        m.put("limitCount", String.valueOf(c.limitCount));
        m.put("amount", String.valueOf(amount));
        return m;
    }

    /** The old API's envelope: {"status":"1"|"0","info":...}. */
    private static Map<String, Object> msg(String status, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("info", info);
        return m;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
