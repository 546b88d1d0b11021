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

    // ---- Account area (AccountRoutes): addresses, real names, pay passwords, feedback, interests ----

    /** A member's delivery address; one of a member's addresses is the default. */
    public static class Address {
        public int addrId;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String district;
        public String detail;
        public boolean isDefault;
    }

    /** A feedback a member sent. */
    public static class Feedback {
        public String mbrId;
        public String typeId;
        public String content;

        Feedback(String mbrId, String typeId, String content) {
            this.mbrId = mbrId;
            this.typeId = typeId;
            this.content = content;
        }
    }

    public final Map<String, List<Address>> addresses = new LinkedHashMap<>();
    public int nextAddrId = 1;
    /** mbrId to the real name and ID number submitted. */
    public final Map<String, String[]> realNames = new LinkedHashMap<>();
    /** mbrId to the pay password's MD5. */
    public final Map<String, String> payPasswords = new LinkedHashMap<>();
    public final Map<String, String> feedbackTypes = new LinkedHashMap<>();
    /** Common questions: id to title. */
    public final Map<String, String> questions = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** The latest release of the app, which the version check reports. */
    public int appVersionCode = 1;
    public String appVersionName = "1.0";
    public String appExplain = "";
    public boolean appForced;
    /** Interest tags: id to name. */
    public final Map<String, String> interests = new LinkedHashMap<>();

    {
        feedbackTypes.put("1", "功能异常");
        feedbackTypes.put("2", "产品建议");
        feedbackTypes.put("3", "其他问题");
        questions.put("1", "如何修改收货地址？");
        questions.put("2", "如何设置支付密码？");
        interests.put("1", "健身");
        interests.put("2", "美食");
        interests.put("3", "旅行");
    }
}
