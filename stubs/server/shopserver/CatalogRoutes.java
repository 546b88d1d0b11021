package shopserver;

/**
 * The catalogue's endpoints: categories and goods.
 */
final class CatalogRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;
        shop.route("GET", "/api/v1/cate/toplist", r -> ShopServer.ok(store.children(0)));
    }
}
