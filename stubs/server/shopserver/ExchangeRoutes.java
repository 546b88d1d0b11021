package shopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exchanging credit for goods: the exchange catalogue and its videos, the exchange order, paying it
 * with credit after the pay password check, and the exchange records.
 */
final class ExchangeRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;

        // GOODSINDEX with recommendType 3: the exchange catalogue with its credit cost, paged; other
        // goods lists go on to GoodsRoutes
        shop.route("GET", "/api/v1/goods/list", r -> {
            if (!"3".equals(r.param("recommendType"))) {
                return null;
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.Goods g : store.goods.values()) {
                Integer cost = store.exchangeGoods.get(g.goodsId);
                if (cost != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("goodsId", String.valueOf(g.goodsId));
                    row.put("goodsTitle", g.goodsName);
                    row.put("goodsSubTitle", g.goodsName);
                    row.put("goodsImg", g.pic);
                    row.put("salePrice", WalletRoutes.money(g.price));
                    row.put("marketPrice", WalletRoutes.money(g.price));
                    row.put("salesSum", String.valueOf(GoodsRoutes.sales(store, g.goodsId)));
                    row.put("converResistance", cost == null ? "" : String.valueOf(cost));
                    row.put("converRule", cost == null ? "" : "观看视频后可用" + cost + "g抵抗力兑换");
                    all.add(row);
                }
            }
            return page(all, r);
        });

        // The advert videos of a type (4: watched before an exchange); other types go on to HomeRoutes
        shop.route("GET", "/api/v1/video/list", r -> {
            List<Store.ExchangeVideo> rows = new ArrayList<>();
            for (Store.ExchangeVideo v : store.exchangeVideos) {
                if (v.vdType.equals(r.param("vdType"))) {
                    rows.add(v);
                }
            }
            return rows.isEmpty() ? null : page(rows, r);
        });

        // POSTADDORDER with orderType 3: an exchange order for buyCount items, priced at their credit cost;
        // other orders go on to OrderRoutes
        shop.route("POST", "/api/v1/order/save", r -> {
            if (!"3".equals(r.param("orderType"))) {
                return null;
            }
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            if (WalletRoutes.empty(r.param("addrId"))) {
                return ShopServer.fail(400, "请选择收货地址");
            }
            Integer goodsId = Integer.valueOf(String.valueOf(r.param("goodsId")));
            Integer cost = store.exchangeGoods.get(goodsId);
            if (cost == null) {
                return ShopServer.fail(400, "该商品不可兑换");
            }
            int count = r.param("buyCount") == null ? 1 : Integer.parseInt(r.param("buyCount"));
            Store.ExchangeOrder o = store.exchangeOrder(mbrId, goodsId, cost * count, WalletRoutes.now());
            o.sku = r.param("sku");
            o.addrId = r.param("addrId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderSn", o.orderSn);
            return ShopServer.ok(data);
        });

        // JIAOYANPAYPWD: 445 while the member has no pay password
        shop.route("POST", "/api/v1/member/account/compared", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            String pwd = store.payPasswords.get(mbrId);
            if (pwd == null) {
                return ShopServer.fail(445, "请先设置支付密码");
            }
            if (!pwd.equals(r.param("passWord"))) {
                return ShopServer.fail(400, "支付密码错误");
            }
            return ShopServer.ok("1");
        });

        // DUIORDERPAY: pay the member's unpaid exchange order with credit
        ShopServer.Handler pay = r -> {
            String mbrId = r.param("mbrId");
            Store.ExchangeOrder o = store.exchangeOrders.get(String.valueOf(r.param("orderSn")));
            if (o == null || !o.mbrId.equals(mbrId)) {
                return ShopServer.fail(404, "订单不存在");
            }
            if (o.paid) {
                return ShopServer.fail(400, "订单已支付");
            }
            Store.StepAccount account = store.steps(mbrId);
            if (account.credit < o.payAmount) {
                return ShopServer.fail(400, "抵抗力不足");
            }
            account.credit -= o.payAmount;
            o.paid = true;
            o.payTime = WalletRoutes.now();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payAmount", String.valueOf((int) o.payAmount));
            data.put("payTime", o.payTime);
            data.put("orderSn", o.orderSn);
            return ShopServer.ok(data);
        };
        shop.route("POST", "/api/v1/star/resistance/exchange", pay);

        // RECORDLIST: the member's paid exchange orders, newest first, paged
        shop.route("GET", "/api/v1/order/record/type", r -> {
            String mbrId = r.param("mbrId");
            if (store.member(mbrId) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.ExchangeOrder o : store.exchangeOrders.values()) {
                if (o.mbrId.equals(mbrId) && o.paid) {
                    Store.Goods g = store.goods.get(o.goodsId);
                    Map<String, Object> sku = new LinkedHashMap<>();
                    sku.put("specImg", g.pic);
                    sku.put("skuName", g.goodsName);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("skuInfo", sku);
                    row.put("goodsName", g.goodsName);
                    row.put("createTime", o.createTime);
                    row.put("payAmount", String.valueOf((int) o.payAmount));
                    row.put("orderSn", o.orderSn);
                    row.put("groupStatus", "1");
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
            return page(rows, r);
        });
    }

    /** One page (pageNum from 1, pageSize) of the rows, as {"code":200,"rows":[...],"total":n}. */
    static Map<String, Object> page(List<?> all, ShopServer.Request r) {
        int num = r.param("pageNum") == null ? 1 : Integer.parseInt(r.param("pageNum"));
        int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> answer = ShopServer.ok(null);
        answer.put("rows", all.subList(from, Math.min(all.size(), from + size)));
        answer.put("total", all.size());
        return answer;
    }
}
