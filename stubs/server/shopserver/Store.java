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

    // ---- OrderRoutes: cart, orders, after-sale ----

    /** A cart line of a member (the add-to-cart endpoint is the goods area's). */
    public static class CartItem {
        public int cartId;
        public int goodsId;
        public String skuId;
        public String skuName;
        public int num;
        public double price;
    }

    /** A delivery address of a member. */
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

    /** An order: its lines and where it stands (groupStatus as the app reads it). */
    public static class Order {
        public String orderSn;
        public String mbrId;
        public int orderType;
        public int addrId;
        public List<CartItem> items = new ArrayList<>();
        public double orderSumPrice;
        public double payAmount;
        /** 00000 unpaid, 01000 paid, 01100 shipped, 11110 received (to review), -10000 cancelled. */
        public String groupStatus = "00000";
        public int payStatus;
        public String createTime;
        public String expressName = "";
        public String expressNo = "";
        /** The carrier's tracking, oldest first. */
        public List<Trace> traces = new ArrayList<>();
    }

    /** One step of a parcel's tracking. */
    public static class Trace {
        public String time;
        public String station;

        public Trace(String time, String station) {
            this.time = time;
            this.station = station;
        }
    }

    /** An after-sale request on an order: type 1 refund, 2 return and refund; reason as in refundReasons. */
    public static class Refund {
        public String refundSn;
        public String orderSn;
        public String mbrId;
        public int type;
        public String reason;
        public double applyMoney;
        public String remark;
        /** 0 under review, 1 approved (refunding), 2 refunded, -1 rejected. */
        public int auditStatus;
        /** The goods' way back: carrier code, tracking number, sender's phone. */
        public String expName = "";
        public String expNo = "";
        public String sendMobile = "";
    }

    public final Map<String, List<CartItem>> carts = new LinkedHashMap<>();
    public final Map<String, List<Address>> addresses = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Refund> refunds = new LinkedHashMap<>();
    public final List<String> refundReasons = new ArrayList<>(List.of("缺货", "协商一致退款", "多拍/排错/不想要", "未按约定发货"));
    public int nextCartId = 1;
    public int nextOrderNo = 1;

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
}
