package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home area's endpoints: the goods feed and category pages, adverts, quick-nav, notices,
 * the member check and the IM sign.
 */
final class HomeRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;
        shop.route("GET", "/api/v1/tim/sign", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(500, "用户不存在");
            }
            String sign = "usersig-" + m.mbrId + "-" + Long.toHexString(System.nanoTime());
            store.imSigns.put(m.mbrId, sign);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sign", sign);
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/goods/list", r -> goodsPage(store, r));
        // The older form of the list: a form POST by goods_type (a recommendType) and page, answered
        // with a bare array of goods in snake_case.
        shop.route("POST", "/api/v1/goods/list", r -> {
            List<Integer> ids = store.recommended.getOrDefault(r.param("goods_type"), List.of());
            int from = Math.min(ids.size(), (Integer.parseInt(r.param("page") == null ? "1" : r.param("page")) - 1) * 10);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : ids.subList(from, Math.min(ids.size(), from + 10))) {
                Store.Goods g = store.goods.get(id);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goods_id", String.valueOf(g.goodsId));
                item.put("goods_name", g.goodsName);
                item.put("pro_price", String.valueOf(g.price));
                item.put("original_price", String.valueOf(g.price));
                item.put("goods_gallery_1", g.pic);
                item.put("visit_num", "0");
                item.put("sale", String.valueOf(GoodsRoutes.sales(store, g.goodsId)));
                list.add(item);
            }
            return list;
        });
        shop.route("GET", "/api/v1/adv/list", r -> {
            List<Store.Advert> list = new ArrayList<>();
            for (Store.Advert a : store.adverts) {
                if (String.valueOf(a.advType).equals(r.param("advType"))) {
                    list.add(a);
                }
            }
            return ShopServer.ok(list);
        });
        shop.route("GET", "/api/v1/navigate/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String title : store.navigates) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("navigTitle", title);
                item.put("icon", "/img/nav/" + (list.size() + 1) + ".png");
                list.add(item);
            }
            return ShopServer.ok(list);
        });
        shop.route("GET", "/api/v1/video/list", r -> {
            List<Store.HomeVideo> all = new ArrayList<>();
            for (Store.HomeVideo v : store.homeVideos) {
                if (v.vdType.equals(r.param("vdType")) && (r.param("isRecommend") == null || v.isRecommend.equals(r.param("isRecommend")))) {
                    all.add(v);
                }
            }
            return page(all, r);
        });
        shop.route("GET", "/api/v1/news/list", r -> ShopServer.ok(store.notices));
        shop.route("GET", "/api/v1/news/{}", r -> {
            for (Store.Notice n : store.notices) {
                if (n.noticeId.equals(r.var(0))) {
                    return ShopServer.ok(n);
                }
            }
            return ShopServer.fail(404, "文章不存在");
        });
    }

    /** One page of goods: of a category (and its subcategories) or of a recommendation list. */
    private static Object goodsPage(Store store, ShopServer.Request r) {
        List<Store.Goods> all = new ArrayList<>();
        String cateId = r.param("cateId");
        if (cateId != null) {
            for (Store.Goods g : store.goods.values()) {
                if (under(store, g.cateId, Integer.parseInt(cateId))) {
                    all.add(g);
                }
            }
        } else {
            for (int id : store.recommended.getOrDefault(r.param("recommendType"), List.of())) {
                all.add(store.goods.get(id));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Goods g : all) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goodsId", String.valueOf(g.goodsId));
            row.put("goodsTitle", g.goodsName);
            row.put("salePrice", String.valueOf(g.price));
            row.put("marketPrice", String.valueOf(g.price));
            row.put("goodsImg", g.pic);
            row.put("salesSum", String.valueOf(GoodsRoutes.sales(store, g.goodsId)));
            rows.add(row);
        }
        return page(rows, r);
    }

    /** The page (pageNum, pageSize) of the list, in the rows/total envelope of paged lists. */
    private static Object page(List<?> all, ShopServer.Request r) {
        int size = Integer.parseInt(r.param("pageSize"));
        int from = Math.min(all.size(), (Integer.parseInt(r.param("pageNum")) - 1) * size);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("rows", all.subList(from, Math.min(all.size(), from + size)));
        answer.put("total", all.size());
        return answer;
    }

    private static boolean under(Store store, int cateId, int ancestor) {
        for (Store.Category c = store.categories.get(cateId); c != null; c = store.categories.get(c.parentId)) {
            if (c.cateId == ancestor) {
                return true;
            }
        }
        return false;
    }
}
