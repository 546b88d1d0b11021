package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service area's endpoints: the support servicers of the IM chat, and the live rooms.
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
    }
}
