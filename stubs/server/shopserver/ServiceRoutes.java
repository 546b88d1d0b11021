package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service area's endpoints: the support servicers of the IM chat.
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
    }
}
