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

    // ---- Wallet and exchange (WalletRoutes, ExchangeRoutes) ----

    /** A member's wallet: free and frozen money, and its bill lines, newest last. */
    public static class Wallet {
        public String accId;
        public double freeAmount;
        public double freezeAmount;
        public final List<Bill> bills = new ArrayList<>();

        Wallet(String accId, double freeAmount, double freezeAmount) {
            this.accId = accId;
            this.freeAmount = freeAmount;
            this.freezeAmount = freezeAmount;
        }
    }

    /** One bill line; changeType as the app draws it (1 recharge, 2 commission, -1 withdrawal...). */
    public static class Bill {
        public String operTime;
        public String trading;
        public String changeMoney;
        public int changeType;
        public String changeName;

        Bill(String operTime, int changeType, double money, String changeName) {
            this.operTime = operTime;
            this.trading = changeType > 0 ? "+" : "-";
            this.changeMoney = String.format("%.2f", money);
            this.changeType = changeType;
            this.changeName = changeName;
        }
    }

    public static class BankCard {
        public String bankCardId;
        public String bankCardNo;
        public String openBank;
        public String cardholderName;
        public int isDefault;
        public transient String mbrId;

        BankCard(String bankCardId, String mbrId, String bankCardNo, String openBank, String cardholderName) {
            this.bankCardId = bankCardId;
            this.mbrId = mbrId;
            this.bankCardNo = bankCardNo;
            this.openBank = openBank;
            this.cardholderName = cardholderName;
        }
    }

    /** A coupon on offer; limitCount is how many one member may claim. */
    public static class Coupon {
        public String coupSn;
        public String coupName;
        public String coupType;
        public String fullPrice;
        public String subPrice;
        public String beginDate;
        public String endDate;
        public int limitCount;

        Coupon(String coupSn, String coupName, String coupType, String fullPrice, String subPrice, String beginDate, String endDate, int limitCount) {
            this.coupSn = coupSn;
            this.coupName = coupName;
            this.coupType = coupType;
            this.fullPrice = fullPrice;
            this.subPrice = subPrice;
            this.beginDate = beginDate;
            this.endDate = endDate;
            this.limitCount = limitCount;
        }
    }

    /** A coupon a member holds; useStatus 0 unused, 1 used, 2 expired. */
    public static class MemberCoupon {
        public final Coupon coupon;
        public int useStatus;

        MemberCoupon(Coupon coupon, int useStatus) {
            this.coupon = coupon;
            this.useStatus = useStatus;
        }
    }

    /** An exchange order (orderType 3), paid with credit. */
    public static class ExchangeOrder {
        public String orderSn;
        public String mbrId;
        public int goodsId;
        public String sku;
        public String addrId;
        public double payAmount;
        public String createTime;
        public String payTime;
        public boolean paid;
    }

    /** An advert video of the given type (4: watched before an exchange). */
    public static class ExchangeVideo {
        public String vdId;
        public String vdType;
        public String vdName;
        public String vdUrl;
        public String goodsId;

        ExchangeVideo(String vdId, String vdType, String vdName, String goodsId) {
            this.vdId = vdId;
            this.vdType = vdType;
            this.vdName = vdName;
            this.vdUrl = "/video/" + vdId + ".mp4";
            this.goodsId = goodsId;
        }
    }

    /** Pay passwords as the app sends them (MD5 hex), by mbrId. */
    public final Map<String, String> payPasswords = new LinkedHashMap<>();
    /** Real-name checks passed, by mbrId: {name, idNumber}. */
    public final Map<String, String[]> realNames = new LinkedHashMap<>();
    public final Map<String, Wallet> wallets = new LinkedHashMap<>();
    public final List<BankCard> bankCards = new ArrayList<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    public final Map<String, List<MemberCoupon>> memberCoupons = new LinkedHashMap<>();
    /** Goods that credit can buy: goodsId to the credit it costs. */
    public final Map<Integer, Integer> exchangeGoods = new LinkedHashMap<>();
    /** Each member's credit (抵抗力). */
    public final Map<String, Double> credits = new LinkedHashMap<>();
    public final Map<String, ExchangeOrder> exchangeOrders = new LinkedHashMap<>();
    public final List<ExchangeVideo> exchangeVideos = new ArrayList<>();
    public int nextId = 1000;

    private void seedWalletAndExchange() {
        // e10adc... is MD5("123456")
        payPasswords.put("1", "e10adc3949ba59abbe56e057f20f883e");
        realNames.put("1", new String[]{"张三", "110101199001011234"});
        Wallet w1 = new Wallet("A1", 100.0, 20.0);
        w1.bills.add(new Bill("2026-12-01 10:00:00", 1, 100.0, "充值"));
        w1.bills.add(new Bill("2026-12-02 11:00:00", 2, 20.0, "分销佣金"));
        wallets.put("1", w1);
        wallets.put("2", new Wallet("A2", 0, 0));
        BankCard c1 = new BankCard("1", "1", "6222020200112233445", "中国工商银行", "张三");
        c1.isDefault = 1;
        bankCards.add(c1);
        bankCards.add(new BankCard("2", "1", "6217000010001234567", "中国建设银行", "张三"));
        coupons.put("C100", new Coupon("C100", "新人", "0", "100", "10", "2026.01.01", "2027.12.31", 1));
        coupons.put("C200", new Coupon("C200", "生鲜", "1", "200", "30", "2026.01.01", "2027.12.31", 3));
        coupons.put("C300", new Coupon("C300", "粮油", "1", "300", "50", "2026.01.01", "2027.12.31", 2));
        coupons.put("C050", new Coupon("C050", "秋季", "0", "50", "5", "2026.09.01", "2026.10.31", 2));
        coupons.put("C060", new Coupon("C060", "国庆", "0", "60", "6", "2026.10.01", "2026.10.07", 1));
        List<MemberCoupon> mine = new ArrayList<>();
        for (String[] held : new String[][]{{"C200", "0"}, {"C300", "0"}, {"C200", "1"}, {"C300", "1"}, {"C050", "1"}, {"C050", "2"}, {"C060", "2"}}) {
            mine.add(new MemberCoupon(coupons.get(held[0]), Integer.parseInt(held[1])));
        }
        memberCoupons.put("1", mine);
        exchangeGoods.put(101, 2000);
        exchangeGoods.put(201, 5000);
        credits.put("1", 8000.0);
        credits.put("2", 1000.0);
        exchangeVideos.add(new ExchangeVideo("V1", "4", "兑换广告一", ""));
        exchangeVideos.add(new ExchangeVideo("V2", "4", "兑换广告二", ""));
        exchangeOrder("1", 101, 2000, "2026-12-03 09:00:00").paid = true;
        exchangeOrder("1", 201, 5000, "2026-12-04 09:00:00").paid = true;
    }

    /** A new unpaid exchange order. */
    public ExchangeOrder exchangeOrder(String mbrId, int goodsId, double payAmount, String createTime) {
        ExchangeOrder o = new ExchangeOrder();
        o.orderSn = "DH" + (nextId++);
        o.mbrId = mbrId;
        o.goodsId = goodsId;
        o.payAmount = payAmount;
        o.createTime = createTime;
        o.payTime = createTime;
        exchangeOrders.put(o.orderSn, o);
        return o;
    }

    /** The member's wallet bank card: the default one, else the first; null if none. */
    public BankCard defaultCard(String mbrId) {
        BankCard first = null;
        for (BankCard c : bankCards) {
            if (c.mbrId.equals(mbrId)) {
                if (c.isDefault == 1) {
                    return c;
                }
                first = first == null ? c : first;
            }
        }
        return first;
    }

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
        seedWalletAndExchange();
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
