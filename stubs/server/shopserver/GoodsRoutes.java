package shopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods endpoints: search, goods by category, the category tree, a goods item's detail, pictures,
 * SKUs with stock, reviews (paged), origin videos and their watch count; adding to a member's cart.
 */
final class GoodsRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;
        store.seedGoodsArea();
        shop.route("GET", "/api/v1/cate/treelist", r -> ShopServer.ok(tree(store, 0)));
        shop.route("GET", "/api/v1/goods/search", r -> page(store, titled(store, r, null), r));
        // A recommendation list (recommendType) goes on to the exchange or home routes.
        shop.route("GET", "/api/v1/goods/list", r -> {
            if (r.param("recommendType") != null) {
                return null;
            }
            return page(store, titled(store, r, r.param("cateId")), r);
        });
        // Guess-you-like: the goods in stock, in random order, as a bare list.
        shop.route("POST", "/index/userorder/randgoods", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Goods g : store.goods.values()) {
                if (stock(store, g.goodsId) > 0) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("goods_id", String.valueOf(g.goodsId));
                    m.put("goods_name", g.goodsName);
                    m.put("goods_gallery_1", g.pic);
                    m.put("pro_price", String.valueOf(g.price));
                    m.put("sale", String.valueOf(sales(store, g.goodsId)));
                    list.add(m);
                }
            }
            Collections.shuffle(list);
            return list;
        });
        shop.route("GET", "/api/v1/goods/sku/stock/1/{}", r -> {
            Store.Goods g = store.goods.get(toInt(r.var(0)));
            return g == null ? ShopServer.fail(404, "商品不存在") : ShopServer.ok(store.skus.get(g.goodsId));
        });
        shop.route("GET", "/api/v1/goods/specList/{}", r -> {
            Store.Goods g = store.goods.get(toInt(r.var(0)));
            return g == null ? ShopServer.fail(404, "商品不存在") : ShopServer.ok(List.of(Map.of("specName", "规格")));
        });
        shop.route("GET", "/api/v1/goods/detail/{}", r -> {
            Store.Goods g = store.goods.get(toInt(r.var(0)));
            if (g == null) {
                return ShopServer.fail(404, "商品不存在");
            }
            StringBuilder html = new StringBuilder("<p>" + g.goodsName + "</p>");
            for (String pic : store.pictures.get(g.goodsId)) {
                html.append("<img src=\"").append(pic).append("\"/>");
            }
            return ShopServer.ok(Map.of("detial", html.toString()));
        });
        shop.route("GET", "/api/v1/goods/cmt/list", r -> {
            int goodsId = toInt(r.param("goodsId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.GoodsComment c : store.comments) {
                if (c.goodsId == goodsId) {
                    Store.Member m = store.member(c.mbrId);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("cmtId", c.cmtId);
                    row.put("goodsId", String.valueOf(c.goodsId));
                    row.put("mbrId", c.mbrId);
                    row.put("mbrName", m.mbrName);
                    row.put("avatarUrl", m.avatarUrl.isEmpty() ? "/img/avatar/" + m.mbrId + ".png" : m.avatarUrl);
                    row.put("content", c.content);
                    row.put("keyName", c.keyName);
                    row.put("cmtImg", c.cmtImg);
                    row.put("isVd", "0");
                    row.put("cmtVideo", "");
                    row.put("createTime", c.createTime);
                    rows.add(row);
                }
            }
            return rows(rows.size(), slice(rows, r));
        });
        shop.route("GET", "/api/v1/goods/video/source/{}/{}", r -> {
            int goodsId = toInt(r.var(1));
            if ("1".equals(r.var(0))) {
                for (Store.Video v : store.videos) {
                    if (v.goodsId == goodsId && v.isDefault) {
                        return ShopServer.ok(video(v));
                    }
                }
                return ShopServer.ok(null);
            }
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Store.Video v : store.videos) {
                if (v.goodsId == goodsId) {
                    groups.computeIfAbsent(v.group, k -> new ArrayList<>()).add(video(v));
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            groups.forEach((name, list) -> data.add(Map.of("name", name, "srcVideoVoList", list)));
            return ShopServer.ok(data);
        });
        shop.route("PUT", "/api/v1/video/watch/{}", r -> {
            for (Store.Video v : store.videos) {
                if (v.vdId.equals(r.var(0))) {
                    v.watchCount++;
                    return ShopServer.ok(v.watchCount);
                }
            }
            for (Store.HomeVideo v : store.homeVideos) {
                if (v.vdId.equals(r.var(0))) {
                    v.watchNum++;
                    return ShopServer.ok(v.watchNum);
                }
            }
            return ShopServer.fail(404, "视频不存在");
        });
        shop.route("POST", "/api/v1/cart/save", r -> {
            Store.Member member = store.member(r.param("mbrId"));
            if (member == null) {
                return ShopServer.fail(401, "会员不存在");
            }
            Store.Goods g = store.goods.get(toInt(r.param("goodsId")));
            Store.Sku sku = g == null ? null : sku(store, g.goodsId, r.param("sku"));
            if (sku == null) {
                return ShopServer.fail(404, "商品规格不存在");
            }
            int count = toInt(r.param("count"));
            List<Store.CartItem> cart = store.carts.getOrDefault(member.mbrId, new ArrayList<>());
            Store.CartItem line = null;
            for (Store.CartItem item : cart) {
                if (item.goodsId == g.goodsId && item.skuId.equals(sku.sku)) {
                    line = item;
                }
            }
            int inCart = line == null ? 0 : line.num;
            if (count < 1 || inCart + count > sku.stockCount) {
                return ShopServer.fail(400, "库存不足");
            }
            if (line == null) {
                line = new Store.CartItem(String.valueOf(store.nextCartId++), g.goodsId, sku.sku, sku.skuName, 0, sku.salePrice);
                cart.add(line);
                store.carts.put(member.mbrId, cart);
            }
            line.num += count;
            return ShopServer.ok(line.cartId);
        });
        // Last: any other goods/{x} is a goods item's id.
        shop.route("GET", "/api/v1/goods/{}", r -> {
            Store.Goods g = store.goods.get(toInt(r.var(0)));
            if (g == null) {
                return ShopServer.fail(404, "商品不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("goodsTitle", g.goodsName);
            d.put("goodsSubTitle", store.categories.get(g.cateId).cateName + " " + g.goodsName);
            d.put("marketPrice", String.valueOf(Math.round(g.price * 12) / 10.0));
            d.put("salePrice", String.valueOf(g.price));
            d.put("salesSum", String.valueOf(sales(store, g.goodsId)));
            d.put("goodsImg", String.join("|", store.pictures.get(g.goodsId)));
            d.put("limitCount", String.valueOf(stock(store, g.goodsId)));
            d.put("srcVdCount", String.valueOf(store.videos.stream().filter(v -> v.goodsId == g.goodsId).count()));
            d.put("isLiveVideo", "0");
            return ShopServer.ok(d);
        });
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The categories under parentId, each with its children. */
    private static List<Map<String, Object>> tree(Store store, int parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Category c : store.children(parentId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cateId", String.valueOf(c.cateId));
            m.put("cateName", c.cateName);
            m.put("icon", c.icon);
            m.put("children", tree(store, c.cateId));
            list.add(m);
        }
        return list;
    }

    /** Whether category cateId is ancestor or itself. */
    /** The goods whose name holds goodsTitle (all without one), under cateId when it is given. */
    private static List<Store.Goods> titled(Store store, ShopServer.Request r, String cateId) {
        String title = r.param("goodsTitle") == null ? "" : r.param("goodsTitle").trim();
        List<Store.Goods> found = new ArrayList<>();
        for (Store.Goods g : store.goods.values()) {
            if ((cateId == null || under(store, g.cateId, Integer.parseInt(cateId))) && g.goodsName.contains(title)) {
                found.add(g);
            }
        }
        return found;
    }

    private static boolean under(Store store, int cateId, int ancestor) {
        for (Store.Category c = store.categories.get(cateId); c != null; c = store.categories.get(c.parentId)) {
            if (c.cateId == ancestor) {
                return true;
            }
        }
        return false;
    }

    static Store.Sku sku(Store store, int goodsId, String sku) {
        for (Store.Sku s : store.skus.getOrDefault(goodsId, List.of())) {
            if (s.sku.equals(sku)) {
                return s;
            }
        }
        return null;
    }

    private static int stock(Store store, int goodsId) {
        int n = 0;
        for (Store.Sku s : store.skus.getOrDefault(goodsId, List.of())) {
            n += s.stockCount;
        }
        return n;
    }

    /** How many of the goods item went out on orders that were paid (cancelled and unpaid ones left out). */
    static int sales(Store store, int goodsId) {
        int n = 0;
        for (Store.Order o : store.orders.values()) {
            if (!o.groupStatus.equals("00000") && !o.groupStatus.equals("-10000")) {
                for (Store.CartItem item : o.items) {
                    n += item.goodsId == goodsId ? item.num : 0;
                }
            }
        }
        return n;
    }

    private static Map<String, Object> video(Store.Video v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vdId", v.vdId);
        m.put("vdName", v.vdName);
        m.put("video", v.video);
        m.put("coverPic", "/img/video/" + v.vdId + ".png");
        m.put("play", v.isDefault);
        m.put("watchCount", v.watchCount);
        return m;
    }

    /** One page of goods in the rows/total shape of the goods lists. */
    private static Map<String, Object> page(Store store, List<Store.Goods> goods, ShopServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Goods g : goods) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", String.valueOf(g.goodsId));
            m.put("goodsTitle", g.goodsName);
            m.put("goodsImg", g.pic);
            m.put("salePrice", String.valueOf(g.price));
            m.put("marketPrice", String.valueOf(Math.round(g.price * 12) / 10.0));
            m.put("salesSum", String.valueOf(sales(store, g.goodsId)));
            rows.add(m);
        }
        return rows(rows.size(), slice(rows, r));
    }

    private static <T> List<T> slice(List<T> all, ShopServer.Request r) {
        int num = r.param("pageNum") == null ? 1 : Math.max(1, toInt(r.param("pageNum")));
        int size = r.param("pageSize") == null ? all.size() : Math.max(1, toInt(r.param("pageSize")));
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> rows(int total, List<?> rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("total", total);
        answer.put("rows", rows);
        return answer;
    }
}
