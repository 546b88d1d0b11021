package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service area's endpoints: the support servicers of the IM chat, and the live rooms and their anchors.
 */
final class ServiceRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;
        shop.route("GET", "/api/v1/tim/servicer/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Servicer s : store.servicers.values()) {
                if (!"1".equals(r.param("online")) || s.online) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("servId", s.servId);
                    item.put("nickName", s.nickName);
                    list.add(item);
                }
            }
            return ShopServer.ok(list);
        });
        shop.route("GET", "/api/v1/tim/servicer/{}", r -> {
            Store.Servicer s = store.servicers.get(Integer.valueOf(r.var(0)));
            return s == null ? ShopServer.fail(404, "客服不存在") : ShopServer.ok(s);
        });
        shop.route("GET", "/api/v1/live/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.LiveRoom room : store.liveRooms.values()) {
                Store.Member anchor = store.member(room.anchorId);
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("nickName", anchor.mbrName);
                a.put("avatar", anchor.avatarUrl);
                List<Map<String, Object>> goods = new ArrayList<>();
                for (int id : room.goodsIds) {
                    Store.Goods g = store.goods.get(id);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("goodsId", String.valueOf(g.goodsId));
                    item.put("salePrice", String.valueOf(g.price));
                    item.put("thumbnail", g.pic);
                    goods.add(item);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("roomId", room.roomId);
                item.put("roomNo", room.roomId);
                item.put("title", room.title);
                item.put("showing", room.showing ? "1" : "0");
                item.put("pointNum", String.valueOf(room.pointNum));
                item.put("pullRtmpUrl", "rtmp://live.example/" + room.roomId);
                item.put("anchor", a);
                item.put("goodsList", goods);
                list.add(item);
            }
            return ShopServer.ok(list);
        });
        // ANCHORGETINFO: the member's anchor profile; a member who is no anchor gets one without anchorId.
        shop.route("GET", "/api/v1/live/anchor/getInfo", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(500, "用户不存在");
            }
            Store.Anchor anchor = store.anchors.get(m.mbrId);
            Map<String, Object> data = new LinkedHashMap<>();
            if (anchor != null) {
                data.put("anchorId", anchor.anchorId);
                data.put("nickName", m.mbrName);
                data.put("avatar", m.avatarUrl.isEmpty() ? null : m.avatarUrl);
                data.put("pointNum", String.valueOf(anchor.pointNum));
                data.put("fans", String.valueOf(anchor.fans));
                data.put("intro", anchor.intro);
            }
            return ShopServer.ok(data);
        });
        // ANCHORBINDGOODS: the goods (ids "a,b") the anchor sells in the next live.
        shop.route("GET", "/api/v1/live/anchor/bindgoods", r -> {
            Store.Anchor anchor = store.anchors.get(r.param("anchorId"));
            if (anchor == null) {
                return ShopServer.fail(404, "主播不存在");
            }
            List<Integer> ids = new ArrayList<>();
            for (String id : r.param("goodsIds").split(",")) {
                if (!store.goods.containsKey(Integer.valueOf(id))) {
                    return ShopServer.fail(404, "商品不存在");
                }
                ids.add(Integer.valueOf(id));
            }
            anchor.goodsIds.clear();
            anchor.goodsIds.addAll(ids);
            return ShopServer.ok(null);
        });
        // LIVEOPEN: a new showing room of the anchor, selling the bound goods; it ends the anchor's earlier live.
        shop.route("GET", "/api/v1/live/open", r -> {
            Store.Anchor anchor = store.anchors.get(r.param("anchorId"));
            if (anchor == null) {
                return ShopServer.fail(404, "主播不存在");
            }
            if (anchor.goodsIds.isEmpty()) {
                return ShopServer.fail(500, "请先绑定直播商品");
            }
            store.liveRooms.values().removeIf(room -> room.anchorId.equals(anchor.anchorId));
            Store.LiveRoom room = new Store.LiveRoom("r" + store.nextRoomNo++, r.param("title"), anchor.anchorId, true);
            room.goodsIds.addAll(anchor.goodsIds);
            store.liveRooms.put(room.roomId, room);
            return ShopServer.ok(room.roomId);
        });
        // LIVECLOSE: ends the anchor's live; its room leaves the live list.
        shop.route("GET", "/api/v1/live/close", r -> {
            String anchorId = r.param("anchorId");
            if (!store.liveRooms.values().removeIf(room -> room.anchorId.equals(anchorId))) {
                return ShopServer.fail(404, "直播不存在");
            }
            return ShopServer.ok(null);
        });
    }
}
