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
    // ---- OrderRoutes: cart, orders, after-sale ----

    /** An order: its lines and where it stands (groupStatus as the app reads it). */
    public static class Order {
        public String orderSn;
        public String mbrId;
        public int orderType;
        public int addrId;
        public List<CartItem> items = new ArrayList<>();
        public double orderSumPrice;
        public double payAmount;
        /** 00000 unpaid, 01000 paid, 01100 shipped, 11110 received (to review), 11111 reviewed (finished), -10000 cancelled. */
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
        /** 0 under review, 1 approved (refunding), 2 refunded, -1 rejected, 3 return approved (the goods go back first), -2 withdrawn. */
        public int auditStatus;
        /** The goods' way back: carrier code, tracking number, sender's phone. */
        public String expName = "";
        public String expNo = "";
        public String sendMobile = "";
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Refund> refunds = new LinkedHashMap<>();
    public final List<String> refundReasons = new ArrayList<>(List.of("缺货", "协商一致退款", "多拍/排错/不想要", "未按约定发货"));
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
        seedHealth();
        seedTeam();
        seedWalletAndExchange();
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

    // ---- Members area (MemberRoutes): sign-up, SMS codes, interest tags ----

    /** An interest tag a member can pick. */
    public static class Interest {
        public String interestId;
        public String interestName;
        public String interestImg;

        Interest(String interestId, String interestName) {
            this.interestId = interestId;
            this.interestName = interestName;
            this.interestImg = "/img/interest/" + interestId + ".png";
        }
    }

    public final Map<String, Interest> interests = new LinkedHashMap<>();
    /** The last SMS code sent to each phone, until it is used. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** New phones whose registration code was verified: phone to referrer phone ("" for none). */
    public final Map<String, String> verifiedPhones = new LinkedHashMap<>();
    private int nextMbrId = 100;

    {
        for (String[] tag : new String[][]{{"1", "健身"}, {"2", "美食"}, {"3", "养生"}, {"4", "跑步"}}) {
            interests.put(tag[0], new Interest(tag[0], tag[1]));
        }
    }

    /** Makes a new member with the next id. */
    public Member addMember(String telephone, String mbrName) {
        Member m = new Member(String.valueOf(nextMbrId++), telephone, mbrName);
        members.put(m.mbrId, m);
        return m;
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
    public static class GoodsComment {
        public String cmtId;
        public int goodsId;
        public String mbrId;
        public String content;
        public String keyName;
        public String createTime;
        /** The review's pictures, comma-separated ("" for none). */
        public String cmtImg = "";

        GoodsComment(String cmtId, int goodsId, String mbrId, String content, String keyName, String createTime) {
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

        public CartItem() {
        }

        CartItem(String cartId, int goodsId, String skuId, String skuName, int num, double price) {
            this.cartId = cartId;
            this.goodsId = goodsId;
            this.skuId = skuId;
            this.skuName = skuName;
            this.num = num;
            this.price = price;
        }
    }

    public final Map<Integer, List<Sku>> skus = new LinkedHashMap<>();
    public final Map<Integer, List<String>> pictures = new LinkedHashMap<>();
    public final List<GoodsComment> comments = new ArrayList<>();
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
        // The goods the promo pages (SpecialActivity, SpecialPageActivity) open by id, plain ones
        for (int id : new int[]{22, 98, 114, 115, 117, 122, 125, 136, 137, 140, 146, 148, 150, 152, 153, 160, 166, 170, 173, 174, 175, 176, 177}) {
            addGoods(new Goods(id, "专题商品" + id, 19.9, 0, 311));
        }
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
            comments.add(new GoodsComment("c" + i, 101, i % 2 == 1 ? "1" : "2", "第" + i + "条评价：很新鲜", "5斤装", "2026-12-" + (i < 10 ? "0" : "") + i + " 10:00:00"));
        }
        comments.add(new GoodsComment("c21", 102, "2", "很甜", "单果装", "2026-12-01 09:00:00"));
        videos.add(new Video("v1", 101, "果园", "果园实拍", true));
        videos.add(new Video("v2", 101, "果园", "采摘过程", false));
        videos.add(new Video("v3", 101, "包装", "分拣包装", false));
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
        public String label;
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
    /** How many files were uploaded, which numbers their names. */
    public int uploads;
    public final Map<String, String> feedbackTypes = new LinkedHashMap<>();
    /** Common questions: id to title. */
    public final Map<String, String> questions = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** The latest release of the app, which the version check reports. */
    public int appVersionCode = 1;
    public String appVersionName = "1.0";
    public String appExplain = "";
    public boolean appForced;

    {
        feedbackTypes.put("1", "功能异常");
        feedbackTypes.put("2", "产品建议");
        feedbackTypes.put("3", "其他问题");
        questions.put("1", "如何修改收货地址？");
        questions.put("2", "如何设置支付密码？");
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

        public Comment(String cmtId, String associateId, String mbrId, String content, String createTime) {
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
    private int healthNextId = 1000;

    /** A fresh id for a post, comment or work. */
    public String newId() {
        return String.valueOf(++healthNextId);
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

    // ---- Home area (HomeRoutes): feed recommendations, adverts, quick-nav, notices and IM signs.

    /** An advert: advType 2 = home carousel, 3 = the special slot, 1 = pop-up. */
    public static class Advert {
        public int advType;
        public String advImg;
        public String linkType;
        public String linkurl;

        public Advert(int advType, String advImg, String linkType, String linkurl) {
            this.advType = advType;
            this.advImg = advImg;
            this.linkType = linkType;
            this.linkurl = linkurl;
        }
    }

    /** A notice / news article. */
    public static class Notice {
        public String noticeId;
        public String noticeTitle;
        public String content;
        public String createTime;
        public String thumbnail;

        public Notice(String noticeId, String noticeTitle, String content, String createTime) {
            this.noticeId = noticeId;
            this.thumbnail = "/img/notice/" + noticeId + ".png";
            this.noticeTitle = noticeTitle;
            this.content = content;
            this.createTime = createTime;
        }
    }

    /** A video of the "light class" (vdType "1"). */
    public static class HomeVideo {
        public String vdId;
        public String vdName;
        public String vdType;
        public String isRecommend;
        public String vdUrl;
        public String coverPic;
        public int watchNum;

        public HomeVideo(String vdId, String vdName, String vdType, String isRecommend) {
            this.vdId = vdId;
            this.vdName = vdName;
            this.vdType = vdType;
            this.isRecommend = isRecommend;
            this.vdUrl = "/video/" + vdId + ".mp4";
            this.coverPic = "/img/video/" + vdId + ".png";
        }
    }

    public final List<HomeVideo> homeVideos = new ArrayList<>();

    /** Goods ids by recommendType ("1": home feed, "2": new-user row, "3": video goods), in feed order. */
    public final Map<String, List<Integer>> recommended = new LinkedHashMap<>();
    public final List<Advert> adverts = new ArrayList<>();
    /** Titles of the home quick-nav grid, in order. */
    public final List<String> navigates = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** The last IM sign issued to each member. */
    public final Map<String, String> imSigns = new LinkedHashMap<>();

    {
        recommended.put("1", new ArrayList<>(List.of(101, 201, 102)));
        recommended.put("2", new ArrayList<>(List.of(102, 301)));
        recommended.put("3", new ArrayList<>(List.of(201, 301)));
        adverts.add(new Advert(2, "/img/adv/1.png", "1", "101"));
        adverts.add(new Advert(2, "/img/adv/2.png", "2", "http://web.example/spring.html"));
        adverts.add(new Advert(3, "/img/adv/3.png", "1", "201"));
        adverts.add(new Advert(4, "/img/adv/4.png", "2", "http://web.example/newcomer.html"));
        navigates.addAll(List.of("轻式课堂", "活动中心", "直播秒杀"));
        notices.add(new Notice("1", "春季上新", "<p>春季新品上架</p>", "2026-03-01 10:00"));
        notices.add(new Notice("2", "五一放假通知", "<p>五一期间照常发货</p>", "2026-04-28 09:00"));
        homeVideos.add(new HomeVideo("1", "五谷杂粮的吃法", "1", "1"));
        homeVideos.add(new HomeVideo("2", "春季养生茶", "1", "1"));
        homeVideos.add(new HomeVideo("3", "家常蒸菜", "1", "0"));
    }

    /** Adds a goods item to the catalogue with the next free id, and returns it. */
    public Goods newGoods(String goodsName, double price, int stock, int cateId) {
        int id = 1;
        for (int k : goods.keySet()) {
            id = Math.max(id, k + 1);
        }
        Goods item = new Goods(id, goodsName, price, stock, cateId);
        addGoods(item);
        return item;
    }

    // ---- Service area (ServiceRoutes): the support servicers.

    /** A support servicer of the IM chat. */
    public static class Servicer {
        public int servId;
        public String nickName;
        public boolean online;

        public Servicer(int servId, String nickName, boolean online) {
            this.servId = servId;
            this.nickName = nickName;
            this.online = online;
        }
    }

    public final Map<Integer, Servicer> servicers = new LinkedHashMap<>();

    {
        servicers.put(7001, new Servicer(7001, "客服小轻", true));
        servicers.put(7002, new Servicer(7002, "客服小健", true));
        servicers.put(7003, new Servicer(7003, "客服小康", false));
    }

    /** A live room: its anchor (a member), title and the goods it sells. */
    public static class LiveRoom {
        public String roomId;
        public String title;
        public String anchorId;
        public boolean showing;
        public int pointNum;
        public final List<Integer> goodsIds = new ArrayList<>();

        public LiveRoom(String roomId, String title, String anchorId, boolean showing) {
            this.roomId = roomId;
            this.title = title;
            this.anchorId = anchorId;
            this.showing = showing;
        }
    }

    public final Map<String, LiveRoom> liveRooms = new LinkedHashMap<>();

    {
        LiveRoom room = new LiveRoom("r1", "春季水果直播", "1", true);
        room.goodsIds.addAll(List.of(101, 102));
        liveRooms.put(room.roomId, room);
        liveRooms.put("r2", new LiveRoom("r2", "养生茶饮", "2", true));
    }

    // ---- Footprints (MemberRoutes): the goods a viewer (the app's openid) looked at ----

    /** One look at a goods item, on a day ("yyyy-MM-dd"). */
    public static class Footprint {
        public String id;
        public int goodsId;
        public String day;

        public Footprint(String id, int goodsId, String day) {
            this.id = id;
            this.goodsId = goodsId;
            this.day = day;
        }
    }

    /** Each viewer's footprints by openid, newest first. */
    public final Map<String, List<Footprint>> footprints = new LinkedHashMap<>();

    /** An anchor: a member (anchorId is the mbrId) who may go live, and the goods bound for the next live. */
    public static class Anchor {
        public String anchorId;
        public String intro;
        public int fans;
        public int pointNum;
        public final List<Integer> goodsIds = new ArrayList<>();

        public Anchor(String anchorId, String intro, int fans) {
            this.anchorId = anchorId;
            this.intro = intro;
            this.fans = fans;
        }
    }

    public final Map<String, Anchor> anchors = new LinkedHashMap<>();
    public int nextRoomNo = 3;

    {
        anchors.put("1", new Anchor("1", "每天分享应季水果", 320));
        anchors.put("2", new Anchor("2", "养生茶饮小课堂", 85));
        anchors.put("3", new Anchor("3", "晨跑好物推荐", 12));
    }
}
