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

    // GoodsRoutes: SKUs, pictures, reviews, origin videos of the goods; the members' carts.

    /** One SKU of a goods item: its own price and stock. */
    public static class Sku {
        public String sku;
        public String skuName;
        public String specImg;
        public double salePrice;
        public double vipPrice;
        public int stockCount;

        Sku(String sku, String skuName, double salePrice, int stockCount) {
            this.sku = sku;
            this.skuName = skuName;
            this.specImg = "/img/sku/" + sku + ".png";
            this.salePrice = salePrice;
            this.vipPrice = Math.round(salePrice * 90) / 100.0;
            this.stockCount = stockCount;
        }
    }

    /** A member's review of a goods item. */
    public static class Comment {
        public String cmtId;
        public int goodsId;
        public String mbrId;
        public String content;
        public String keyName;
        public String createTime;

        Comment(String cmtId, int goodsId, String mbrId, String content, String keyName, String createTime) {
            this.cmtId = cmtId;
            this.goodsId = goodsId;
            this.mbrId = mbrId;
            this.content = content;
            this.keyName = keyName;
            this.createTime = createTime;
        }
    }

    /** An origin video of a goods item, in a named group; one per goods item is the default. */
    public static class Video {
        public String vdId;
        public int goodsId;
        public String group;
        public String vdName;
        public String video;
        public boolean isDefault;
        public int watchCount;

        Video(String vdId, int goodsId, String group, String vdName, boolean isDefault) {
            this.vdId = vdId;
            this.goodsId = goodsId;
            this.group = group;
            this.vdName = vdName;
            this.video = "/video/" + vdId + ".mp4";
            this.isDefault = isDefault;
        }
    }

    /** One line of a member's cart. */
    public static class CartItem {
        public String cartId;
        public int goodsId;
        public String skuId;
        public String skuName;
        public int num;
        public double price;

        CartItem(String cartId, int goodsId, String skuId, String skuName, int num, double price) {
            this.cartId = cartId;
            this.goodsId = goodsId;
            this.skuId = skuId;
            this.skuName = skuName;
            this.num = num;
            this.price = price;
        }
    }

    /** A support agent the goods screens chat with (IM stand-in). */
    public static class Servicer {
        public int servId;
        public String nickName;
        public boolean online;

        Servicer(int servId, String nickName, boolean online) {
            this.servId = servId;
            this.nickName = nickName;
            this.online = online;
        }
    }

    public final List<Servicer> servicers = new ArrayList<>();
    public final Map<Integer, List<Sku>> skus = new LinkedHashMap<>();
    public final Map<Integer, List<String>> pictures = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Video> videos = new ArrayList<>();
    /** Each member's cart, by mbrId. */
    public final Map<String, List<CartItem>> carts = new LinkedHashMap<>();
    public int nextCartId = 1;

    /** Third-level categories and the goods moved into them, SKUs, pictures, reviews, videos. */
    void seedGoodsArea() {
        add(new Category(111, "苹果", 11));
        add(new Category(112, "柑橘", 11));
        add(new Category(211, "东北大米", 21));
        add(new Category(311, "花草茶", 31));
        addGoods(new Goods(103, "烟台苹果", 29.9, 40, 111));
        goods.get(101).cateId = 111;
        goods.get(102).cateId = 112;
        goods.get(201).cateId = 211;
        goods.get(301).cateId = 311;
        skus.put(101, new ArrayList<>(List.of(new Sku("5斤", "5斤装", 39.9, 30), new Sku("10斤", "10斤装", 69.9, 20))));
        skus.put(102, new ArrayList<>(List.of(new Sku("单果", "单果装", 49.0, 30), new Sku("礼盒", "礼盒装", 99.0, 0))));
        skus.put(103, new ArrayList<>(List.of(new Sku("5斤", "5斤装", 29.9, 40))));
        skus.put(201, new ArrayList<>(List.of(new Sku("5kg", "5kg袋装", 89.0, 20))));
        skus.put(301, new ArrayList<>(List.of(new Sku("50g", "50g罐装", 25.5, 0))));
        for (Goods g : goods.values()) {
            pictures.put(g.goodsId, new ArrayList<>(List.of(g.pic, "/img/goods/" + g.goodsId + "_2.png")));
        }
        for (int i = 1; i <= 20; i++) {
            comments.add(new Comment("c" + i, 101, i % 2 == 1 ? "1" : "2", "第" + i + "条评价：很新鲜", "5斤装", "2026-12-" + (i < 10 ? "0" : "") + i + " 10:00:00"));
        }
        comments.add(new Comment("c21", 102, "2", "很甜", "单果装", "2026-12-01 09:00:00"));
        servicers.add(new Servicer(7001, "客服小东", true));
        servicers.add(new Servicer(7002, "客服小方", false));
        videos.add(new Video("v1", 101, "果园", "果园实拍", true));
        videos.add(new Video("v2", 101, "果园", "采摘过程", false));
        videos.add(new Video("v3", 101, "包装", "分拣包装", false));
    }
}
