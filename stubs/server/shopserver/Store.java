package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's state, in memory: seeded with a small catalogue at start. Each area adds
 * the state its endpoints keep.
 */
public class Store {

    public static class Category {
        public int cateId;
        public String cateName;
        public String icon;
        public int parentId;

        Category(int cateId, String cateName, int parentId) {
            this.cateId = cateId;
            this.cateName = cateName;
            this.icon = "";
            this.parentId = parentId;
        }
    }

    /** A member of the shop; the app keeps its mbrId as the login. */
    public static class Member {
        public String mbrId;
        public String telephone;
        public String mbrName;
        public String avatarUrl = "";
        public String interestId = "";
        public String referrer = "";

        Member(String mbrId, String telephone, String mbrName) {
            this.mbrId = mbrId;
            this.telephone = telephone;
            this.mbrName = mbrName;
        }
    }

    /** A goods item of the catalogue, in a leaf category. */
    public static class Goods {
        public int goodsId;
        public String goodsName;
        public double price;
        public int stock;
        public int cateId;
        public String pic;

        Goods(int goodsId, String goodsName, double price, int stock, int cateId) {
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.price = price;
            this.stock = stock;
            this.cateId = cateId;
            this.pic = "/img/goods/" + goodsId + ".png";
        }
    }

    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();

    Store() {
        add(new Category(1, "生鲜", 0));
        add(new Category(2, "粮油", 0));
        add(new Category(3, "保健", 0));
        add(new Category(11, "水果", 1));
        add(new Category(21, "大米", 2));
        add(new Category(31, "茶饮", 3));
        members.put("1", new Member("1", "13800000001", "健康达人"));
        members.put("2", new Member("2", "13800000002", "步行者"));
        addGoods(new Goods(101, "红富士苹果", 39.9, 50, 11));
        addGoods(new Goods(102, "赣南脐橙", 49.0, 30, 11));
        addGoods(new Goods(201, "五常大米", 89.0, 20, 21));
        addGoods(new Goods(301, "菊花茶", 25.5, 0, 31));
        seedHealth();
        seedTeam();
    }

    private void addGoods(Goods item) {
        goods.put(item.goodsId, item);
    }

    /** The member with that id, or null. */
    public Member member(String mbrId) {
        return mbrId == null ? null : members.get(mbrId);
    }

    /** The member with that phone, or null. */
    public Member memberByPhone(String telephone) {
        for (Member m : members.values()) {
            if (m.telephone.equals(telephone)) {
                return m;
            }
        }
        return null;
    }

    private void add(Category category) {
        categories.put(category.cateId, category);
    }

    /** The categories under parentId (0: the top level), in the order they were added. */
    public List<Category> children(int parentId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories.values()) {
            if (c.parentId == parentId) {
                list.add(c);
            }
        }
        return list;
    }

    // ---- Health sharing and recipes (HealthRoutes) ----

    /** A comment on a health post, a recipe or a recipe work. */
    public static class Comment {
        public String cmtId;
        public String associateId;
        public String mbrId;
        public String content;
        public String createTime;
        /** The comment this one replies to, or null for a first-level comment. */
        public String parentId;

        Comment(String cmtId, String associateId, String mbrId, String content, String createTime) {
            this.cmtId = cmtId;
            this.associateId = associateId;
            this.mbrId = mbrId;
            this.content = content;
            this.createTime = createTime;
        }
    }

    /** A shared health post: isVd 1 pictures (hmsImg, comma-separated), 2 a video. */
    public static class HealthPost {
        public String healthId;
        public String mbrId;
        public String content;
        public String hmsImg = "";
        public String hmsVideo = "";
        public int isVd = 1;
        public boolean choice;
        public String createTime;
        public final java.util.Set<String> likes = new java.util.LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A recipe of a meal type (1 breakfast, 2 lunch, 3 dinner, 4 snack). */
    public static class Recipe {
        public String recipeId;
        public String recipeType;
        public String name;
        public String description;
        public String recipeImg;
        public int normHeat;
        public List<String[]> foods = new ArrayList<>();
        public String makeFlow;
        public final java.util.Set<String> likes = new java.util.LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A member's work (photo) made from a recipe. */
    public static class RecipeWork {
        public String shareId;
        public String recipeId;
        public String mbrId;
        public String description;
        public String shareImg;
        public String createTime;
        public final java.util.Set<String> likes = new java.util.LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public final Map<String, HealthPost> healthPosts = new LinkedHashMap<>();
    /** Per member, the posts they shielded from their feed. */
    public final Map<String, java.util.Set<String>> shielded = new LinkedHashMap<>();
    public final Map<String, Recipe> recipes = new LinkedHashMap<>();
    public final Map<String, RecipeWork> works = new LinkedHashMap<>();
    private int nextId = 1000;

    /** A fresh id for a post, comment or work. */
    public String newId() {
        return String.valueOf(++nextId);
    }

    public HealthPost addHealthPost(String mbrId, String content, String hmsImg, boolean choice, String createTime) {
        HealthPost p = new HealthPost();
        p.healthId = newId();
        p.mbrId = mbrId;
        p.content = content;
        p.hmsImg = hmsImg;
        p.choice = choice;
        p.createTime = createTime;
        healthPosts.put(p.healthId, p);
        return p;
    }

    private Recipe addRecipe(String id, String type, String name, int heat, String... foods) {
        Recipe r = new Recipe();
        r.recipeId = id;
        r.recipeType = type;
        r.name = name;
        r.description = name + "，简单易做";
        r.recipeImg = "/img/recipe/" + id + ".png";
        r.normHeat = heat;
        for (String f : foods) {
            r.foods.add(new String[]{f, "100g"});
        }
        r.makeFlow = "<p>" + String.join("、", foods) + "洗净，烹熟即可。</p>";
        recipes.put(id, r);
        return r;
    }

    private void addWork(String recipeId, String mbrId, String description, String createTime) {
        RecipeWork w = new RecipeWork();
        w.shareId = newId();
        w.recipeId = recipeId;
        w.mbrId = mbrId;
        w.description = description;
        w.shareImg = "/img/w/" + w.shareId + ".png";
        w.createTime = createTime;
        works.put(w.shareId, w);
    }

    private void seedHealth() {
        HealthPost a = addHealthPost("1", "今天走了一万步", "/img/h/1.png,/img/h/2.png", true, "2026-12-01 08:00:00");
        a.likes.add("2");
        Comment praise = new Comment(newId(), a.healthId, "2", "厉害！", "2026-12-01 09:00:00");
        a.comments.add(praise);
        Comment thanks = new Comment(newId(), a.healthId, "1", "谢谢", "2026-12-01 09:30:00");
        thanks.parentId = praise.cmtId;
        a.comments.add(thanks);
        addHealthPost("2", "早餐吃燕麦", "/img/h/3.png", false, "2026-12-02 07:30:00");
        addHealthPost("2", "晚饭后散步", "", true, "2026-12-03 19:00:00");
        Recipe oats = addRecipe("r1", "1", "燕麦粥", 210, "燕麦", "牛奶");
        oats.comments.add(new Comment(newId(), "r1", "1", "很好喝", "2026-12-01 10:00:00"));
        oats.comments.add(new Comment(newId(), "r1", "2", "加点蜂蜜更好", "2026-12-02 10:00:00"));
        addRecipe("r2", "1", "全麦三明治", 320, "全麦面包", "鸡蛋", "生菜");
        addRecipe("r3", "2", "清蒸鱼", 260, "鲈鱼", "姜");
        addWork("r1", "2", "我的燕麦粥", "2026-12-04 08:00:00");
        addWork("r1", "1", "加了蓝莓", "2026-12-05 08:00:00");
    }

    // ---- Team (TeamRoutes) ----

    /** Members 3 and 4 were referred by member 1, member 5 by member 3. */
    private void seedTeam() {
        String[][] team = {{"3", "13900000003", "晨跑者", "13800000001"}, {"4", "13900000004", "素食家", "13800000001"},
                {"5", "13900000005", "瑜伽迷", "13900000003"}};
        for (String[] t : team) {
            Member m = new Member(t[0], t[1], t[2]);
            m.referrer = t[3];
            members.put(m.mbrId, m);
        }
    }

    /** The members whose referrer is the given member (by phone), in the order they joined. */
    public List<Member> referred(Member referrer) {
        List<Member> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (referrer.telephone.equals(m.referrer)) {
                list.add(m);
            }
        }
        return list;
    }
}
