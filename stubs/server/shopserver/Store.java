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
    }

    // Step planet (StepRoutes): steps, bubbles, check-ins, credit and star members.

    /** A collectable step bubble; stepType 0 check-in, 1 boost, 2 walking, 5 stolen. */
    public static class Bubble {
        public int stepId;
        public int mbrId;
        public int step;
        public int stepType;
        public String createTime;

        Bubble(int stepId, String mbrId, int step, int stepType, String createTime) {
            this.stepId = stepId;
            this.mbrId = Integer.parseInt(mbrId);
            this.step = step;
            this.stepType = stepType;
            this.createTime = createTime;
        }
    }

    /** One member's step account: today's walk, bubbles, exchangeable balance and credit. */
    public static class StepAccount {
        public String day = "";
        public int walked;
        public int bubbled;
        public int balance;
        public int exchangedToday;
        public double credit;
        public final List<Bubble> bubbles = new ArrayList<>();
        public final java.util.TreeSet<String> signDays = new java.util.TreeSet<>();
    }

    /** A steal: who took how much from whom, and when. */
    public static class Steal {
        public String thief;
        public String victim;
        public int step;
        public String day;
        public String time;

        public Steal(String thief, String victim, int step, String day, String time) {
            this.thief = thief;
            this.victim = victim;
            this.step = step;
            this.day = day;
            this.time = time;
        }
    }

    public final Map<String, StepAccount> stepAccounts = new LinkedHashMap<>();
    public final java.util.Set<String> stars = new java.util.HashSet<>(java.util.Collections.singleton("1"));
    public final List<Steal> steals = new ArrayList<>();
    public int nextStepId = 1;

    /** The member's step account, its day's walk reset when the day has changed. */
    public StepAccount steps(String mbrId) {
        StepAccount a = stepAccounts.computeIfAbsent(mbrId, k -> new StepAccount());
        String today = java.time.LocalDate.now().toString();
        if (!today.equals(a.day)) {
            a.day = today;
            a.walked = 0;
            a.bubbled = 0;
            a.exchangedToday = 0;
        }
        return a;
    }

    /** Gives the member a new bubble. */
    public Bubble addBubble(String mbrId, int step, int stepType) {
        Bubble b = new Bubble(nextStepId++, mbrId, step, stepType, java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        steps(mbrId).bubbles.add(b);
        return b;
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
}
