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

    // ---- Home area (HomeRoutes): feed recommendations, adverts, quick-nav, notices, app version,
    // star members and IM signs.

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

    /** The newest app release the server offers. */
    public static class AppVersion {
        public int appVerexp = 1;
        public String appVer = "1.0";
        public String appExplain = "";
        public String appUrl = "";
        public int forcedUpdat;
    }

    /** A video of the "light class" (vdType "1"). */
    public static class Video {
        public String vdId;
        public String vdName;
        public String vdType;
        public String isRecommend;
        public String vdUrl;
        public String coverPic;
        public String watchNum = "0";

        public Video(String vdId, String vdName, String vdType, String isRecommend) {
            this.vdId = vdId;
            this.vdName = vdName;
            this.vdType = vdType;
            this.isRecommend = isRecommend;
            this.vdUrl = "/video/" + vdId + ".mp4";
            this.coverPic = "/img/video/" + vdId + ".png";
        }
    }

    public final List<Video> videos = new ArrayList<>();

    /** Goods ids by recommendType ("1": home feed, "2": new-user row, "3": video goods), in feed order. */
    public final Map<String, List<Integer>> recommended = new LinkedHashMap<>();
    public final List<Advert> adverts = new ArrayList<>();
    /** Titles of the home quick-nav grid, in order. */
    public final List<String> navigates = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final AppVersion appVersion = new AppVersion();
    /** Members who joined the star (step) plan. */
    public final java.util.Set<String> starMembers = new java.util.HashSet<>();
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
        starMembers.add("1");
        videos.add(new Video("1", "五谷杂粮的吃法", "1", "1"));
        videos.add(new Video("2", "春季养生茶", "1", "1"));
        videos.add(new Video("3", "家常蒸菜", "1", "0"));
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
}
