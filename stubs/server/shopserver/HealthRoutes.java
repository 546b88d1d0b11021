package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Health sharing and recipes: the posts feed, likes, shielding, publishing, comments; recipes by
 * meal type, their likes, comments and the members' works.
 */
final class HealthRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;

        // Feed: isChoicely 1 choice posts, 0 all, 2 the member's own; shielded posts left out.
        shop.route("GET", "/api/v1/health/list", r -> {
            String mbrId = r.param("mbrId");
            String choicely = r.param("isChoicely");
            Set<String> hidden = store.shielded.getOrDefault(mbrId, Collections.emptySet());
            List<Object> rows = new ArrayList<>();
            List<Store.HealthPost> posts = new ArrayList<>(store.healthPosts.values());
            Collections.reverse(posts);
            for (Store.HealthPost p : posts) {
                boolean in = "2".equals(choicely) ? p.mbrId.equals(mbrId)
                        : !hidden.contains(p.healthId) && (!"1".equals(choicely) || p.choice);
                if (in) {
                    rows.add(post(store, p, mbrId));
                }
            }
            return rows(page(rows, r), rows.size());
        });
        shop.route("POST", "/api/v1/health/save", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(401, "请先登录");
            }
            String content = orEmpty(r.param("content"));
            String img = orEmpty(r.param("hmsImg"));
            if (content.isEmpty() && img.isEmpty()) {
                return ShopServer.fail(400, "内容不能为空");
            }
            return ShopServer.ok(store.addHealthPost(m.mbrId, content, img, false, now()).healthId);
        });
        // Like (pointStatus 1) or unlike (0): a member counts once. The history list still sends
        // the old form, heal_id and mobile, which likes.
        shop.route("POST", "/api/v1/health/point/save", r -> {
            boolean old = r.param("associateId") == null;
            Store.HealthPost p = store.healthPosts.get(r.param(old ? "heal_id" : "associateId"));
            Store.Member m = old ? store.memberByPhone(r.param("mobile")) : store.member(r.param("mbrId"));
            if (p == null || m == null) {
                return ShopServer.fail(400, p == null ? "动态不存在" : "请先登录");
            }
            like(p.likes, m.mbrId, old ? "1" : r.param("pointStatus"));
            return ShopServer.ok(String.valueOf(p.likes.size()));
        });
        // The member (by phone) deletes one of their own posts.
        shop.route("POST", "/index/healthy/delheal", r -> {
            Store.HealthPost p = store.healthPosts.get(r.param("heal_id"));
            Store.Member m = store.memberByPhone(r.param("mobile"));
            if (p == null || m == null || !p.mbrId.equals(m.mbrId)) {
                return ShopServer.fail(400, p == null ? "动态不存在" : "无权删除");
            }
            store.healthPosts.remove(p.healthId);
            return ShopServer.ok(p.healthId);
        });
        shop.route("GET", "/api/v1/health/point", r -> {
            Store.HealthPost p = store.healthPosts.get(r.param("healthId"));
            if (p == null) {
                return ShopServer.fail(400, "动态不存在");
            }
            List<String> names = new ArrayList<>();
            for (String id : p.likes) {
                names.add(store.member(id).mbrName);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickname", String.join(",", names));
            data.put("sumCount", String.valueOf(p.likes.size()));
            return ShopServer.ok(data);
        });
        shop.route("POST", "/api/v1/health/saveshield", r -> {
            Store.HealthPost p = store.healthPosts.get(r.param("healthId"));
            Store.Member m = store.member(r.param("mbrId"));
            if (p == null || m == null) {
                return ShopServer.fail(400, p == null ? "动态不存在" : "请先登录");
            }
            store.shielded.computeIfAbsent(m.mbrId, k -> new java.util.LinkedHashSet<>()).add(p.healthId);
            return ShopServer.ok(p.healthId);
        });
        shop.route("GET", "/api/v1/health/cmt/list", r -> {
            Store.HealthPost p = store.healthPosts.get(r.param("healthId"));
            if (p == null) {
                return ShopServer.fail(400, "动态不存在");
            }
            // commentLevel 2: the replies to comment cmtId; else the first-level comments.
            String parent = "2".equals(r.param("commentLevel")) ? r.param("cmtId") : null;
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment c : p.comments) {
                if (java.util.Objects.equals(c.parentId, parent)) {
                    list.add(c);
                }
            }
            List<Object> rows = comments(store, list);
            for (Object row : rows) {
                Map<String, Object> one = (Map<String, Object>) row;
                one.put("healthId", p.healthId);
                one.put("commentCount", replies(p.comments, (String) one.get("cmtId")));
            }
            return rows(page(rows, r), rows.size());
        });
        shop.route("POST", "/api/v1/health/cmt/save", r -> {
            Store.HealthPost p = store.healthPosts.get(r.param("healthId"));
            String parent = "2".equals(r.param("commentLevel")) ? r.param("cmtId") : null;
            if (p != null && parent != null && p.comments.stream().noneMatch(c -> c.cmtId.equals(parent))) {
                return ShopServer.fail(400, "评论不存在");
            }
            return comment(store, p == null ? null : p.comments, p == null ? null : p.healthId, parent, r);
        });

        // Recipes of a meal type, one recipe.
        shop.route("GET", "/api/v1/recipe/list", r -> {
            List<Object> data = new ArrayList<>();
            for (Store.Recipe rc : store.recipes.values()) {
                if (rc.recipeType.equals(r.param("recipeType"))) {
                    data.add(recipe(rc, r.param("mbrId")));
                }
            }
            return ShopServer.ok(data);
        });
        // How many recipes each meal type holds.
        shop.route("GET", "/api/v1/recipe/count", r -> {
            Map<String, Integer> counts = new java.util.TreeMap<>();
            for (Store.Recipe rc : store.recipes.values()) {
                counts.merge(rc.recipeType, 1, Integer::sum);
            }
            List<Object> data = new ArrayList<>();
            counts.forEach((type, n) -> {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("recipeType", Integer.parseInt(type));
                one.put("count", String.valueOf(n));
                data.add(one);
            });
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/recipe/info", r -> {
            Store.Recipe rc = store.recipes.get(r.param("recipeId"));
            if (rc == null) {
                return ShopServer.fail(400, "食谱不存在");
            }
            Map<String, Object> d = recipe(rc, r.param("mbrId"));
            d.put("description", rc.description);
            d.put("cmtNum", String.valueOf(rc.comments.size()));
            d.put("normCarbohydrate", String.valueOf(rc.normHeat / 8));
            d.put("normFat", String.valueOf(rc.normHeat / 30));
            d.put("normProtein", String.valueOf(rc.normHeat / 20));
            d.put("makeFlow", rc.makeFlow);
            return ShopServer.ok(d);
        });
        // Like (pointType 1) or unlike (0) a recipe or a work, by its id.
        shop.route("POST", "/api/v1/recipe/point", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            String id = r.param("associateId");
            Set<String> likes = store.recipes.containsKey(id) ? store.recipes.get(id).likes
                    : store.works.containsKey(id) ? store.works.get(id).likes : null;
            if (likes == null || m == null) {
                return ShopServer.fail(400, likes == null ? "不存在" : "请先登录");
            }
            like(likes, m.mbrId, r.param("pointType"));
            return ShopServer.ok(String.valueOf(likes.size()));
        });
        shop.route("GET", "/api/v1/recipe/share/shareidinfo", r -> {
            Store.RecipeWork w = store.works.get(r.param("shareId"));
            return w == null ? ShopServer.fail(400, "作品不存在") : ShopServer.ok(work(store, w, r.param("mbrId")));
        });
        // Comments of a recipe (cmtType 0) or a work (cmtType 1).
        shop.route("GET", "/api/v1/recipe/cmt/list", r -> {
            List<Store.Comment> list = recipeComments(store, r.param("associateId"), r.param("cmtType"));
            if (list == null) {
                return ShopServer.fail(400, "不存在");
            }
            List<Object> rows = comments(store, list);
            return rows(page(rows, r), rows.size());
        });
        shop.route("POST", "/api/v1/recipe/cmt/save", r ->
                comment(store, recipeComments(store, r.param("associateId"), r.param("cmtType")), r.param("associateId"), null, r));
        // Members' works for a recipe: hot 1 by likes, else newest first.
        shop.route("GET", "/api/v1/recipe/share/list", r -> {
            List<Store.RecipeWork> list = new ArrayList<>();
            for (Store.RecipeWork w : store.works.values()) {
                if (w.recipeId.equals(r.param("recipeId"))) {
                    list.add(0, w);
                }
            }
            if ("1".equals(r.param("hot"))) {
                list.sort((a, b) -> b.likes.size() - a.likes.size());
            }
            List<Object> rows = new ArrayList<>();
            for (Store.RecipeWork w : list) {
                rows.add(work(store, w, r.param("mbrId")));
            }
            return rows(page(rows, r), rows.size());
        });
        shop.route("POST", "/api/v1/recipe/share/save", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            Store.Recipe rc = store.recipes.get(r.param("recipeId"));
            if (m == null || rc == null) {
                return ShopServer.fail(400, m == null ? "请先登录" : "食谱不存在");
            }
            if (orEmpty(r.param("description")).isEmpty() && orEmpty(r.param("shareImg")).isEmpty()) {
                return ShopServer.fail(400, "内容不能为空");
            }
            Store.RecipeWork w = new Store.RecipeWork();
            w.shareId = store.newId();
            w.recipeId = rc.recipeId;
            w.mbrId = m.mbrId;
            w.description = orEmpty(r.param("description"));
            w.shareImg = orEmpty(r.param("shareImg"));
            w.createTime = now();
            store.works.put(w.shareId, w);
            return ShopServer.ok(w.shareId);
        });
    }

    private static int replies(List<Store.Comment> list, String cmtId) {
        int n = 0;
        for (Store.Comment c : list) {
            if (java.util.Objects.equals(c.parentId, cmtId)) {
                n++;
            }
        }
        return n;
    }

    private static void like(Set<String> likes, String mbrId, String status) {
        if ("1".equals(status)) {
            likes.add(mbrId);
        } else {
            likes.remove(mbrId);
        }
    }

    private static List<Store.Comment> recipeComments(Store store, String id, String cmtType) {
        if ("1".equals(cmtType)) {
            return store.works.containsKey(id) ? store.works.get(id).comments : null;
        }
        return store.recipes.containsKey(id) ? store.recipes.get(id).comments : null;
    }

    private static Object comment(Store store, List<Store.Comment> list, String associateId, String parentId, ShopServer.Request r) {
        Store.Member m = store.member(r.param("mbrId"));
        if (list == null || m == null) {
            return ShopServer.fail(400, list == null ? "不存在" : "请先登录");
        }
        String content = orEmpty(r.param("content")).trim();
        if (content.isEmpty()) {
            return ShopServer.fail(400, "请输入评论");
        }
        Store.Comment c = new Store.Comment(store.newId(), associateId, m.mbrId, content, now());
        c.parentId = parentId;
        list.add(c);
        return ShopServer.ok(c.cmtId);
    }

    /** Comments newest first, with their authors. */
    private static List<Object> comments(Store store, List<Store.Comment> list) {
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : list) {
            Store.Member m = store.member(c.mbrId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cmtId", c.cmtId);
            row.put("mbrName", m.mbrName);
            row.put("avatar", avatar(m));
            row.put("avatarUrl", avatar(m));
            row.put("content", c.content);
            row.put("createTime", c.createTime);
            row.put("commentCount", 0);
            rows.add(0, row);
        }
        return rows;
    }

    private static Map<String, Object> post(Store store, Store.HealthPost p, String mbrId) {
        Store.Member m = store.member(p.mbrId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("healthId", p.healthId);
        row.put("mbrId", p.mbrId);
        row.put("mbrName", m.mbrName);
        row.put("nickname", m.mbrName);
        row.put("avatar", avatar(m));
        row.put("avatarUrl", avatar(m));
        row.put("content", p.content);
        row.put("isVd", p.isVd);
        row.put("hmsImg", p.hmsImg);
        row.put("hmsVideo", p.hmsVideo);
        row.put("createTime", p.createTime);
        row.put("countPoint", p.likes.size());
        row.put("countComment", String.valueOf(p.comments.size()));
        row.put("pointStatus", p.likes.contains(mbrId) ? 1 : 0);
        List<Object> mini = new ArrayList<>();
        for (Store.Comment c : p.comments.subList(0, Math.min(2, p.comments.size()))) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("mbrName", store.member(c.mbrId).mbrName);
            one.put("content", c.content);
            mini.add(one);
        }
        row.put("hcommentMiniVo", mini);
        return row;
    }

    private static Map<String, Object> recipe(Store.Recipe rc, String mbrId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("recipeId", rc.recipeId);
        d.put("name", rc.name);
        d.put("recipeImg", rc.recipeImg);
        d.put("normHeat", String.valueOf(rc.normHeat));
        d.put("pointNum", String.valueOf(rc.likes.size()));
        d.put("pointType", rc.likes.contains(mbrId) ? 1 : 0);
        List<Object> foods = new ArrayList<>();
        for (String[] f : rc.foods) {
            Map<String, Object> food = new LinkedHashMap<>();
            food.put("foodName", f[0]);
            food.put("foodWeight", f[1]);
            foods.add(food);
        }
        d.put("foods", foods);
        return d;
    }

    static Map<String, Object> work(Store store, Store.RecipeWork w, String mbrId) {
        Store.Member m = store.member(w.mbrId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("shareId", w.shareId);
        d.put("recipeId", w.recipeId);
        d.put("mbrId", w.mbrId);
        d.put("mbrName", m.mbrName);
        d.put("avatarUrl", avatar(m));
        d.put("description", w.description);
        d.put("shareImg", w.shareImg);
        d.put("isVd", 1);
        d.put("createTime", w.createTime);
        d.put("pointNum", w.likes.size());
        d.put("pointType", w.likes.contains(mbrId) ? 1 : 0);
        d.put("cmtNum", String.valueOf(w.comments.size()));
        return d;
    }

    /** One page of rows: pageNum from 1, pageSize rows (10 when absent). */
    static List<Object> page(List<Object> rows, ShopServer.Request r) {
        int num = r.param("pageNum") == null ? 1 : Integer.parseInt(r.param("pageNum"));
        int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
        int from = Math.min(rows.size(), (num - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> rows(List<Object> rows, int total) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("rows", rows);
        answer.put("total", total);
        return answer;
    }

    /** The avatar's URL, left out when the member has none (the app loads it as a path). */
    private static String avatar(Store.Member m) {
        return m.avatarUrl.isEmpty() ? null : m.avatarUrl;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
