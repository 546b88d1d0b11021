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

    public final Map<Integer, Category> categories = new LinkedHashMap<>();

    Store() {
        add(new Category(1, "生鲜", 0));
        add(new Category(2, "粮油", 0));
        add(new Category(3, "保健", 0));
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
