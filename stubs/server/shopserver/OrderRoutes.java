package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart, orders, payment, reviews of received orders and after-sale endpoints. Payment hands
 * out parameters only: the billing side never reports a payment, so orders stay unpaid.
 */
final class OrderRoutes {

    /** groupStatus of each order-list tab (0: all). */
    private static final String[] TABS = {null, "00000", "01000", "01100", "11110"};

    static void register(ShopServer shop) {
        Store store = shop.store;
        shop.route("GET", "/api/v1/cart/list", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Store.CartItem c : cart(store, m.mbrId)) {
                Store.Goods g = store.goods.get(c.goodsId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("cartId", c.cartId);
                row.put("goodsId", c.goodsId);
                row.put("count", c.num);
                row.put("salePrice", c.price);
                row.put("goodsTitle", g == null ? "" : g.goodsName);
                row.put("skuName", c.skuName);
                row.put("sku", c.skuId);
                row.put("specImg", g == null ? "" : g.pic);
                rows.add(row);
            }
            return page(rows, r);
        });
        shop.route("DELETE", "/api/v1/cart/batch", r -> {
            String ids = r.param("cartIds");
            if (ids == null || ids.isEmpty()) {
                return ShopServer.fail(400, "请选择要删除的商品");
            }
            List<String> list = Arrays.asList(ids.split(","));
            int removed = 0;
            for (List<Store.CartItem> cart : store.carts.values()) {
                int before = cart.size();
                cart.removeIf(c -> list.contains(String.valueOf(c.cartId)));
                removed += before - cart.size();
            }
            return ShopServer.ok(removed);
        });
        shop.route("GET", "/api/v1/member/addr/default", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            Store.Address a = defaultAddress(store, m.mbrId);
            if (a == null) {
                return ShopServer.ok(null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("addrId", a.addrId);
            data.put("isDefault", a.isDefault ? "1" : "0");
            data.put("addrLabel", "");
            data.put("city", a.city);
            data.put("receiveName", a.name);
            data.put("phone", a.phone);
            data.put("district", a.district);
            data.put("address", a.detail);
            return ShopServer.ok(data);
        });
        // buy now: one goods item
        shop.route("POST", "/api/v1/order/save", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            Store.Goods g = store.goods.get(toInt(r.param("goodsId")));
            int count = toInt(r.param("buyCount"));
            if (g == null || count <= 0) {
                return ShopServer.fail(400, "商品不存在");
            }
            if (count > g.stock) {
                return ShopServer.fail(400, "库存不足");
            }
            // priced as the cart prices it: at the chosen SKU's price (goods without SKUs at their own)
            Store.Sku sku = GoodsRoutes.sku(store, g.goodsId, r.param("sku"));
            Store.CartItem item = new Store.CartItem("", g.goodsId, r.param("sku"), sku == null ? "" : sku.skuName, count, sku == null ? g.price : sku.salePrice);
            return newOrder(store, m.mbrId, r, toInt(r.param("orderType")), List.of(item));
        });
        shop.route("POST", "/api/v1/order/save/byCart", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            List<String> ids = Arrays.asList(String.valueOf(r.param("cartIds")).split(","));
            List<Store.CartItem> items = new ArrayList<>();
            for (Store.CartItem c : cart(store, m.mbrId)) {
                if (ids.contains(String.valueOf(c.cartId))) {
                    items.add(c);
                }
            }
            if (items.isEmpty() || items.size() != ids.size()) {
                return refuse("购物车商品不存在");
            }
            Map<String, Object> answer = newOrder(store, m.mbrId, r, 1, items);
            if (answer.get("code").equals(200)) {
                cart(store, m.mbrId).removeAll(items);
            } else {
                answer.put("message", answer.get("msg"));
            }
            return answer;
        });
        // Unlike the real WeChat Pay and Alipay services, where the prepay id comes from the
        // payment service and the parameters carry a signature made with the merchant's key, this
        // stub builds the WeChat fields from fixed values, the order number and String.hashCode,
        // and gives Alipay an order string with no signature at all.
        ShopServer.Handler pay = r -> {
            Store.Order o = store.orders.get(r.param("orderSn"));
            if (o == null || !o.mbrId.equals(r.param("mbrId"))) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (!o.groupStatus.equals("00000")) {
                return ShopServer.fail(400, "订单不是待付款状态");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            String method = r.param("method");
            if ("2".equals(method) || r.path.contains("/ali/")) {
                data.put("ret", "app_id=shop&biz_content={\"out_trade_no\":\"" + o.orderSn + "\",\"total_amount\":\"" + money(o.payAmount) + "\"}");
            } else {
                data.put("appid", "wx_shop");
                data.put("partnerid", "1000001");
                data.put("prepayid", "wx" + o.orderSn);
                data.put("noncestr", Integer.toHexString(o.orderSn.hashCode()));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("sign", Integer.toHexString((o.orderSn + money(o.payAmount)).hashCode()).toUpperCase());
            }
            return ShopServer.ok(data);
        };
        shop.route("POST", "/api/v1/pay/apppay", pay);
        shop.route("POST", "/api/v1/pay/wx/apppay", pay);
        shop.route("POST", "/api/v1/pay/ali/appPay", pay);
        shop.route("GET", "/api/v1/order/list", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            int tab = toInt(r.param("groupStatus"));
            String status = tab > 0 && tab < TABS.length ? TABS[tab] : null;
            List<Object> rows = new ArrayList<>();
            List<Store.Order> mine = new ArrayList<>(store.orders.values());
            java.util.Collections.reverse(mine);
            for (Store.Order o : mine) {
                if (o.mbrId.equals(m.mbrId) && (status == null || status.equals(o.groupStatus))) {
                    rows.add(orderRow(store, o));
                }
            }
            return page(rows, r);
        });
        shop.route("GET", "/api/v1/order/count", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            int[] n = new int[TABS.length];
            for (Store.Order o : store.orders.values()) {
                if (o.mbrId.equals(m.mbrId)) {
                    for (int i = 1; i < TABS.length; i++) {
                        n[i] += TABS[i].equals(o.groupStatus) ? 1 : 0;
                    }
                }
            }
            // the 退/换货 badge: the member's after-sale requests under way (under review, refunding, goods going back)
            int refunding = 0;
            for (Store.Refund f : store.refunds.values()) {
                refunding += f.mbrId.equals(m.mbrId) && (f.auditStatus == 0 || f.auditStatus == 1 || f.auditStatus == 3) ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payNum", n[1]);
            data.put("sendNum", n[2]);
            data.put("receiveNum", n[3]);
            data.put("cmtNum", n[4]);
            data.put("orderNum", refunding);
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/order/{}", r -> {
            Store.Order o = store.orders.getOrDefault(r.var(0), exchangeOrder(store, r.var(0)));
            if (o == null) {
                return ShopServer.fail(404, "订单不存在");
            }
            Map<String, Object> data = orderRow(store, o);
            data.put("payStatus", o.payStatus);
            data.put("orderType", o.orderType);
            data.put("createTime", o.createTime);
            data.put("orderStatus", o.groupStatus.startsWith("-") ? -1 : 0);
            Store.Address a = address(store, o.mbrId, o.addrId);
            Map<String, Object> addr = new LinkedHashMap<>();
            if (a != null) {
                addr.put("buyerName", a.name);
                addr.put("phone", a.phone);
                addr.put("province", a.province);
                addr.put("city", a.city);
                addr.put("district", a.district);
                addr.put("address", a.detail);
            }
            data.put("addressVo", addr);
            return ShopServer.ok(data);
        });
        shop.route("PUT", "/api/v1/order/update/status", r -> {
            Store.Order o = store.orders.get(r.param("orderSn"));
            if (o == null || !o.mbrId.equals(r.param("mbrId"))) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (!"-1".equals(r.param("orderStatus")) || !o.groupStatus.equals("00000")) {
                return ShopServer.fail(400, "订单不能取消");
            }
            o.groupStatus = "-10000";
            return ShopServer.ok(true);
        });
        shop.route("POST", "/api/v1/order/receive/{}", r -> {
            Store.Order o = store.orders.get(r.var(0));
            if (o == null) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (!o.groupStatus.equals("01100")) {
                return ShopServer.fail(400, "订单未发货");
            }
            o.groupStatus = "11110";
            return ShopServer.ok(true);
        });
        // ADDASSESS: the member's review of a goods item of a received order, with the order line's
        // SKU name and the uploaded pictures; it finishes the order
        shop.route("POST", "/api/v1/goods/cmt/save", r -> {
            Store.Order o = store.orders.get(r.param("orderSn"));
            if (o == null || !o.mbrId.equals(r.param("mbrId"))) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (!o.groupStatus.equals("11110")) {
                return ShopServer.fail(400, "订单不是待评价状态");
            }
            String content = r.param("content") == null ? "" : r.param("content").trim();
            if (content.isEmpty()) {
                return ShopServer.fail(400, "请输入评价内容");
            }
            for (Store.CartItem c : o.items) {
                if (String.valueOf(c.goodsId).equals(r.param("goodsId"))) {
                    Store.GoodsComment review = new Store.GoodsComment("c" + store.newId(), c.goodsId, o.mbrId, content, c.skuName, WalletRoutes.now());
                    review.cmtImg = r.param("cmtImg") == null ? "" : r.param("cmtImg");
                    store.comments.add(review);
                    o.groupStatus = "11111";
                    return ShopServer.ok(review.cmtId);
                }
            }
            return ShopServer.fail(400, "订单中没有该商品");
        });
        shop.route("GET", "/api/v1/express/track", r -> {
            Store.Order o = store.orders.get(r.param("orderSn"));
            if (o == null) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (o.expressNo.isEmpty()) {
                return ShopServer.fail(404, "暂无物流信息");
            }
            List<Object> traces = new ArrayList<>();
            for (Store.Trace t : o.traces) {
                traces.add(Map.of("AcceptTime", t.time, "AcceptStation", t.station));
            }
            boolean signed = !o.groupStatus.equals("01100");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ShipperCode", o.expressName);
            data.put("LogisticCode", o.expressNo);
            data.put("State", signed ? "3" : "2");
            data.put("StateEx", signed ? "已签收" : "在途中");
            data.put("Success", true);
            data.put("Traces", traces);
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/refund/reason/list", r -> {
            List<Object> data = new ArrayList<>();
            for (String reason : store.refundReasons) {
                data.add(Map.of("content", reason));
            }
            return ShopServer.ok(data);
        });
        shop.route("POST", "/api/v1/refund/apply/insert", r -> {
            Store.Order o = store.orders.get(r.param("orderSn"));
            if (o == null || !o.mbrId.equals(r.param("mbrId"))) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (!o.groupStatus.equals("01000") && !o.groupStatus.equals("01100")) {
                return ShopServer.fail(400, "该订单不能申请售后");
            }
            if (!store.refundReasons.contains(r.param("reason"))) {
                return ShopServer.fail(400, "请选择退款原因");
            }
            double money = toDouble(r.param("applyMoney"));
            if (money <= 0 || money > o.payAmount) {
                return ShopServer.fail(400, "退款金额有误");
            }
            for (Store.Refund f : store.refunds.values()) {
                if (f.orderSn.equals(o.orderSn) && f.auditStatus >= 0) {
                    return ShopServer.fail(400, "该订单已申请售后");
                }
            }
            Store.Refund f = new Store.Refund();
            f.refundSn = "R" + o.orderSn;
            f.orderSn = o.orderSn;
            f.mbrId = o.mbrId;
            f.type = toInt(r.param("type"));
            f.reason = r.param("reason");
            f.applyMoney = money;
            f.remark = r.param("remark") == null ? "" : r.param("remark");
            store.refunds.put(f.refundSn, f);
            o.groupStatus = o.groupStatus.equals("01000") ? "-30000" : "-31000";
            return ShopServer.ok(f.refundSn);
        });
        shop.route("GET", "/api/v1/refund/applyreinfo", r -> {
            Store.Refund f = store.refunds.get(r.param("refundSn"));
            if (f == null) {
                return ShopServer.fail(404, "售后单不存在");
            }
            Store.CartItem first = store.orders.get(f.orderSn).items.get(0);
            Store.Goods g = store.goods.get(first.goodsId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("auditStatus", f.auditStatus);
            data.put("remark", f.remark);
            data.put("applyMoney", money(f.applyMoney));
            data.put("skuInfo", Map.of("specImg", g == null ? "" : g.pic, "keyName", String.valueOf(first.skuName)));
            data.put("goodsName", g == null ? "" : g.goodsName);
            data.put("applyReason", store.refundReasons.indexOf(f.reason) + 1);
            data.put("refundSn", f.refundSn);
            return ShopServer.ok(data);
        });
        // the return's shipping; answers status "1" as the app reads it
        shop.route("POST", "/index/refund/addexp", r -> {
            Store.Member m = store.memberByPhone(String.valueOf(r.param("mobile")));
            Store.Refund f = store.refunds.get(String.valueOf(r.param("refund_id")));
            Map<String, Object> answer;
            if (m == null || f == null || !f.mbrId.equals(m.mbrId)) {
                answer = ShopServer.fail(404, "售后单不存在");
            } else if (f.auditStatus == 2 || f.auditStatus < 0) {
                answer = ShopServer.fail(400, "售后单已结束");
            } else if (r.param("exp_name") == null || r.param("exp_no") == null || r.param("exp_no").isEmpty()) {
                answer = ShopServer.fail(400, "请填写物流信息");
            } else {
                f.expName = r.param("exp_name");
                f.expNo = r.param("exp_no");
                f.sendMobile = String.valueOf(r.param("sendmobile"));
                answer = ShopServer.ok(true);
                answer.put("status", "1");
                return answer;
            }
            answer.put("status", "0");
            return answer;
        });
        // CANCEL: the member withdraws a request still open to it (under review, or a return awaiting
        // its goods); the app sends its mbrId as "mobile" and reads status "1"
        shop.route("POST", "/index/refund/cancel", r -> {
            Store.Refund f = store.refunds.get(String.valueOf(r.param("refund_id")));
            Map<String, Object> answer;
            if (f == null || !f.mbrId.equals(r.param("mobile"))) {
                answer = ShopServer.fail(404, "售后单不存在");
            } else if (f.auditStatus != 0 && f.auditStatus != 3) {
                answer = ShopServer.fail(400, "售后单不能撤销");
            } else {
                f.auditStatus = -2;
                Store.Order o = store.orders.get(f.orderSn);
                o.groupStatus = o.groupStatus.equals("-30000") ? "01000" : "01100";
                answer = ShopServer.ok(true);
                answer.put("status", "1");
                return answer;
            }
            answer.put("status", "0");
            return answer;
        });
        shop.route("GET", "/api/v1/refund/applyre/list", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Refund f : store.refunds.values()) {
                if (f.mbrId.equals(m.mbrId)) {
                    Store.Order o = store.orders.get(f.orderSn);
                    Store.CartItem first = o.items.get(0);
                    Store.Goods g = store.goods.get(first.goodsId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("skuInfo", Map.of("specImg", g == null ? "" : g.pic, "keyName", String.valueOf(first.skuName)));
                    row.put("goodsTitle", g == null ? "" : g.goodsName);
                    row.put("applyMoney", money(f.applyMoney));
                    row.put("auditStatus", f.auditStatus);
                    row.put("remark", f.remark);
                    row.put("refundSn", f.refundSn);
                    rows.add(row);
                }
            }
            return page(rows, r);
        });
    }

    /** A refusal that the confirm screen reads (its bean takes "message"). */
    private static Map<String, Object> refuse(String msg) {
        Map<String, Object> answer = ShopServer.fail(400, msg);
        answer.put("message", msg);
        return answer;
    }

    static List<Store.CartItem> cart(Store store, String mbrId) {
        return store.carts.computeIfAbsent(mbrId, k -> new ArrayList<>());
    }

    private static Store.Address address(Store store, String mbrId, int addrId) {
        for (Store.Address a : store.addresses.getOrDefault(mbrId, List.of())) {
            if (a.addrId == addrId) {
                return a;
            }
        }
        return null;
    }

    private static Store.Address defaultAddress(Store store, String mbrId) {
        List<Store.Address> list = store.addresses.getOrDefault(mbrId, List.of());
        for (Store.Address a : list) {
            if (a.isDefault) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** An exchange order as an order of type 3 of its one goods item, or null if there is none of that sn. */
    private static Store.Order exchangeOrder(Store store, String orderSn) {
        Store.ExchangeOrder e = store.exchangeOrders.get(orderSn);
        if (e == null) {
            return null;
        }
        Store.Sku sku = GoodsRoutes.sku(store, e.goodsId, e.sku);
        Store.Order o = new Store.Order();
        o.orderSn = e.orderSn;
        o.mbrId = e.mbrId;
        o.orderType = 3;
        o.addrId = toInt(e.addrId);
        o.items.add(new Store.CartItem("", e.goodsId, e.sku, sku == null ? "" : sku.skuName, 1, e.payAmount));
        o.orderSumPrice = o.payAmount = e.payAmount;
        o.groupStatus = e.paid ? "01000" : "00000";
        o.createTime = e.createTime;
        return o;
    }

    /** Makes an unpaid order of the lines; answers {orderSn, payAmount} as YuEBean reads. */
    private static Map<String, Object> newOrder(Store store, String mbrId, ShopServer.Request r, int orderType, List<Store.CartItem> items) {
        Store.Address a = address(store, mbrId, toInt(r.param("addrId")));
        if (a == null) {
            return ShopServer.fail(400, "请选择收货地址");
        }
        Store.Order o = new Store.Order();
        o.items.addAll(items);
        for (Store.CartItem c : items) {
            o.orderSumPrice += c.price * c.num;
        }
        // A chosen coupon: one the member holds unused, reached by the order's sum; it is used up
        Store.MemberCoupon coupon = null;
        if (r.param("couponSn") != null && !r.param("couponSn").isEmpty()) {
            for (Store.MemberCoupon mc : store.memberCoupons.getOrDefault(mbrId, List.of())) {
                if (mc.useStatus == 0 && mc.coupon.coupSn.equals(r.param("couponSn"))) {
                    coupon = mc;
                }
            }
            if (coupon == null || o.orderSumPrice < toDouble(coupon.coupon.fullPrice)) {
                return ShopServer.fail(400, "优惠券不可用");
            }
            coupon.useStatus = 1;
        }
        o.orderSn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", store.nextOrderNo++);
        o.mbrId = mbrId;
        o.orderType = orderType;
        o.addrId = a.addrId;
        o.payAmount = Math.round((o.orderSumPrice - (coupon == null ? 0 : toDouble(coupon.coupon.subPrice))) * 100) / 100.0;
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        store.orders.put(o.orderSn, o);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderSn", o.orderSn);
        data.put("payAmount", money(o.payAmount));
        return ShopServer.ok(data);
    }

    /** An order as a row of the order list (its first line stands for the goods). */
    private static Map<String, Object> orderRow(Store store, Store.Order o) {
        Store.CartItem first = o.items.get(0);
        Store.Goods g = store.goods.get(first.goodsId);
        int count = 0;
        for (Store.CartItem c : o.items) {
            count += c.num;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderSn", o.orderSn);
        row.put("goodsId", first.goodsId);
        row.put("goodsName", g == null ? "" : g.goodsName);
        row.put("sku", first.skuId);
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("skuName", first.skuName);
        sku.put("specImg", g == null ? "" : g.pic);
        row.put("skuInfo", sku);
        row.put("buyCount", count);
        row.put("payAmount", money(o.payAmount));
        row.put("realPrice", money(first.price));
        row.put("groupStatus", o.groupStatus);
        row.put("orderType", String.valueOf(o.orderType));
        row.put("payStatus", String.valueOf(o.payStatus));
        return row;
    }

    /** {code, msg, rows, total}, the page asked for by pageNum/pageSize. */
    private static Map<String, Object> page(List<Object> rows, ShopServer.Request r) {
        int size = r.param("pageSize") == null ? rows.size() : Math.max(1, toInt(r.param("pageSize")));
        int num = Math.max(1, r.param("pageNum") == null ? 1 : toInt(r.param("pageNum")));
        int from = Math.min(rows.size(), (num - 1) * size);
        Map<String, Object> answer = ShopServer.ok(null);
        answer.remove("data");
        answer.put("rows", rows.subList(from, Math.min(rows.size(), from + size)));
        answer.put("total", rows.size());
        return answer;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
