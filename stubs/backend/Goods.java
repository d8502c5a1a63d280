// Part of the stand-in for the app's backend server: the shop-keeper app's goods (module.good,
// module.home.GoodsFragment): the official goods library, and each merchant's shop, its categories
// and the goods it has on sale. Envelope as the merchants' one (Merchants.answer): code 100 success.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Goods {
    /** A category of the goods library. */
    static class LibraryCate {
        String id;
        String name;
    }

    /** A product of the goods library; level 1 hot, 2 everyday, 3 the full range (one-key lists). */
    static class LibraryGood {
        String id;
        String gc_id;
        String goods_name;
        String spec;
        String goods_photo;
        String marketprice;
        int level;
    }

    /** A merchant's own category. */
    static class Cate {
        String id;
        String name;
    }

    /**
     * A good on sale in a shop. type 1 put up by hand (the merchant may edit it), 2 from the
     * library (lib_id); is_stock 1 in stock, 2 out; is_com 1 recommended, 0 not; is_violation 2
     * flagged, 1 not.
     */
    static class Good {
        String gid;
        String gcid;
        String goods_sn;
        String goods_name;
        String spec;
        String goods_photo;
        String price;
        String is_stock = "1";
        String is_com = "0";
        String is_violation = "1";
        String type;
        String sale_num = "0";
        String lib_id;
    }

    /** One merchant's categories and goods, in their order. */
    static class Shop {
        String merchant;
        List<Cate> cates = new ArrayList<>();
        List<Good> goods = new ArrayList<>();
    }

    private static final String UPLOADS = "/uploads/goods/";

    private final Merchants merchants;
    private final Map<String, Request.Part> uploads;
    private final SecureRandom random;
    private final List<LibraryCate> libraryCates;
    private final List<LibraryGood> library;
    private final Map<String, Shop> shops = new HashMap<>();
    private int nextId = 1;

    Goods(JsonObject seed, Merchants merchants, Map<String, Request.Part> uploads, SecureRandom random) {
        this.merchants = merchants;
        this.uploads = uploads;
        this.random = random;
        Gson gson = new Gson();
        JsonObject lib = seed.getAsJsonObject("goods_library");
        libraryCates = gson.fromJson(lib.get("categories"), new TypeToken<ArrayList<LibraryCate>>() {
        }.getType());
        library = gson.fromJson(lib.get("goods"), new TypeToken<ArrayList<LibraryGood>>() {
        }.getType());
        List<Shop> seeded = gson.fromJson(seed.get("shop_goods"), new TypeToken<ArrayList<Shop>>() {
        }.getType());
        for (Shop shop : seeded) {
            shops.put(shop.merchant, shop);
            for (Cate cate : shop.cates) {
                nextId = Math.max(nextId, Integer.parseInt(cate.id) + 1);
            }
            for (Good good : shop.goods) {
                nextId = Math.max(nextId, Integer.parseInt(good.gid) + 1);
            }
        }
    }

    /** A refused request, answered in the merchants' envelope. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private interface Action {
        Object answer(Request request);
    }

    /** Runs an action, answering a refusal as {code, info}. */
    private static Object run(Request request, Action action) {
        try {
            return action.answer(request);
        } catch (Refusal refusal) {
            return Merchants.answer(refusal.code, refusal.getMessage(), null);
        }
    }

    /**
     * The shop of the merchant named by param: with bid or uid the app always adds the merchant's
     * token, which must be that merchant's; with id only the merchant must exist.
     */
    private Shop shop(Request request, String param) {
        String id = request.param(param);
        Merchants.Merchant merchant = merchants.byId(id);
        if (merchant == null) {
            throw new Refusal(101, "商户不存在");
        }
        if (!"id".equals(param)) {
            Merchants.Merchant signedIn = merchants.signedIn(request.param("token"));
            if (signedIn == null || !signedIn.id.equals(id)) {
                throw new Refusal(401, "登录已失效，请重新登录");
            }
        }
        Shop shop = shops.get(id);
        if (shop == null) {
            shop = new Shop();
            shop.merchant = id;
            shops.put(id, shop);
        }
        return shop;
    }

    private static Good good(Shop shop, String gid) {
        for (Good good : shop.goods) {
            if (good.gid.equals(gid)) {
                return good;
            }
        }
        throw new Refusal(101, "商品不存在");
    }

    private static List<Good> goods(Shop shop, String gids) {
        List<Good> list = new ArrayList<>();
        for (String gid : ids(gids)) {
            list.add(good(shop, gid));
        }
        if (list.isEmpty()) {
            throw new Refusal(101, "请选择商品");
        }
        return list;
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static Cate cate(Shop shop, String id) {
        for (Cate cate : shop.cates) {
            if (cate.id.equals(id)) {
                return cate;
            }
        }
        return null;
    }

    private static Cate cateNamed(Shop shop, String name) {
        for (Cate cate : shop.cates) {
            if (cate.name.equals(name)) {
                return cate;
            }
        }
        return null;
    }

    /** A price above 0, kept as the plain decimal sent ("12.50" stays "12.5"). */
    private static String price(String text) {
        try {
            BigDecimal price = new BigDecimal(text.trim());
            if (price.signum() > 0) {
                return price.stripTrailingZeros().toPlainString();
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal(101, "价格需大于0");
    }

    private static Map<String, Object> ok(String info) {
        return Merchants.answer(100, info, null);
    }

    private static boolean onSale(Shop shop, String libId) {
        for (Good good : shop.goods) {
            if (libId.equals(good.lib_id)) {
                return true;
            }
        }
        return false;
    }

    /** Puts a library product on sale at price, in the shop's category of the library's name (made if missing). */
    private void putUp(Shop shop, LibraryGood item, String price) {
        String cateName = item.gc_id;
        for (LibraryCate libraryCate : libraryCates) {
            if (libraryCate.id.equals(item.gc_id)) {
                cateName = libraryCate.name;
            }
        }
        Cate cate = cateNamed(shop, cateName);
        if (cate == null) {
            cate = new Cate();
            cate.id = String.valueOf(nextId++);
            cate.name = cateName;
            shop.cates.add(cate);
        }
        Good good = new Good();
        good.gid = String.valueOf(nextId++);
        good.gcid = cate.id;
        good.goods_name = item.goods_name;
        good.spec = item.spec;
        good.goods_photo = item.goods_photo;
        good.price = price;
        good.type = "2";
        good.lib_id = item.id;
        shop.goods.add(good);
    }

    private LibraryGood libraryGood(String id) {
        for (LibraryGood item : library) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        throw new Refusal(101, "商品不存在");
    }

    private static Map<String, Object> row(Good good) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("gid", good.gid);
        row.put("gcid", good.gcid);
        row.put("goods_name", good.goods_name);
        row.put("spec", good.spec);
        row.put("goods_photo", good.goods_photo);
        row.put("price", good.price);
        row.put("is_stock", good.is_stock);
        row.put("is_com", good.is_com);
        row.put("is_violation", good.is_violation);
        row.put("type", good.type);
        row.put("sale_num", good.sale_num);
        return row;
    }

    private static Map<String, Object> libraryRow(Shop shop, LibraryGood item) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", item.id);
        row.put("gc_id", item.gc_id);
        row.put("goods_name", item.goods_name);
        row.put("spec", item.spec);
        row.put("goods_photo", item.goods_photo);
        row.put("marketprice", item.marketprice);
        row.put("is_sale", onSale(shop, item.id) ? "1" : "2");
        return row;
    }

    // ---- goods on sale ----

    /** getShopsManage {id}: the shop's categories that hold goods, each with its goods, in order. */
    Object getShopsManage(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "id");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Cate cate : shop.cates) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Good good : shop.goods) {
                    if (good.gcid.equals(cate.id)) {
                        rows.add(row(good));
                    }
                }
                if (!rows.isEmpty()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("gcid", cate.id);
                    group.put("name", cate.name);
                    group.put("data", rows);
                    data.add(group);
                }
            }
            return Merchants.answer(100, "获取成功", data);
        });
    }

    /** editGoodsPrice {sale_pric, gid, uid}. */
    Object editGoodsPrice(Request request) {
        return run(request, r -> {
            Good good = good(shop(r, "uid"), r.param("gid"));
            good.price = price(r.param("sale_pric"));
            return ok("修改成功");
        });
    }

    /** delGood {gid, bid}. */
    Object delGood(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            shop.goods.remove(good(shop, r.param("gid")));
            return ok("删除成功");
        });
    }

    /** stock {gid, id, type}: type 1 out of stock, else restocked. */
    Object stock(Request request) {
        return run(request, r -> {
            Good good = good(shop(r, "id"), r.param("gid"));
            good.is_stock = "1".equals(r.param("type")) ? "2" : "1";
            return ok("1".equals(r.param("type")) ? "已设为缺货" : "已补货");
        });
    }

    /** updateRecom {gid, bid}: recommends the good, or takes the recommendation back. */
    Object updateRecom(Request request) {
        return run(request, r -> {
            Good good = good(shop(r, "bid"), r.param("gid"));
            good.is_com = "0".equals(good.is_com) ? "1" : "0";
            return ok("1".equals(good.is_com) ? "推荐成功" : "已取消推荐");
        });
    }

    /** trimGoodsOrd {gids, bid}: these goods take the places they held, in the order given. */
    Object trimGoodsOrd(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<Good> ordered = goods(shop, r.param("gids"));
            List<Integer> places = new ArrayList<>();
            for (Good good : ordered) {
                places.add(shop.goods.indexOf(good));
            }
            places.sort(null);
            for (int i = 0; i < ordered.size(); i++) {
                shop.goods.set(places.get(i), ordered.get(i));
            }
            return ok("排序成功");
        });
    }

    // ---- putting goods up ----

    /** getNumGoods {bid}: how many library products each one-key list holds. */
    Object getNumGoods(Request request) {
        return run(request, r -> {
            shop(r, "bid");
            int[] counts = new int[4];
            for (LibraryGood item : library) {
                for (int level = Math.max(item.level, 1); level <= 3; level++) {
                    counts[level]++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hot", counts[1]);
            data.put("hot_m", counts[2]);
            data.put("hot_h", counts[3]);
            return Merchants.answer(100, "获取成功", data);
        });
    }

    /** goodsGroundingAll {bid}: the whole library on sale at its market prices. */
    Object goodsGroundingAll(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            for (LibraryGood item : library) {
                if (!onSale(shop, item.id)) {
                    putUp(shop, item, item.marketprice);
                }
            }
            return ok("上架成功");
        });
    }

    /** getShopsLibrary {id}: the library by category, is_sale 1 for what this shop has on sale. */
    Object getShopsLibrary(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "id");
            List<Map<String, Object>> data = new ArrayList<>();
            for (LibraryCate libraryCate : libraryCates) {
                List<Map<String, Object>> all = new ArrayList<>();
                for (LibraryGood item : library) {
                    if (item.gc_id.equals(libraryCate.id)) {
                        all.add(libraryRow(shop, item));
                    }
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("name", libraryCate.name);
                group.put("all", all);
                data.add(group);
            }
            return Merchants.answer(100, "获取成功", data);
        });
    }

    /** commoditGoods {sale_pric, gid (library id), gc_id, type 1 up / 2 down, id}. */
    Object commoditGoods(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "id");
            LibraryGood item = libraryGood(r.param("gid"));
            if ("1".equals(r.param("type"))) {
                if (onSale(shop, item.id)) {
                    throw new Refusal(101, "该商品已上架");
                }
                putUp(shop, item, price(r.param("sale_pric")));
                return ok("上架成功");
            }
            if (!shop.goods.removeIf(good -> item.id.equals(good.lib_id))) {
                throw new Refusal(101, "该商品未上架");
            }
            return ok("下架成功");
        });
    }

    /** getHotGoods {bid, type}: the library products of one-key list type (1, 2 or 3), by category. */
    Object getHotGoods(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            int type;
            try {
                type = Integer.parseInt(r.param("type"));
            } catch (RuntimeException e) {
                throw new Refusal(101, "类型错误");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (LibraryCate libraryCate : libraryCates) {
                List<Map<String, Object>> all = new ArrayList<>();
                for (LibraryGood item : library) {
                    if (item.gc_id.equals(libraryCate.id) && item.level <= type) {
                        all.add(libraryRow(shop, item));
                    }
                }
                if (!all.isEmpty()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("item_id", libraryCate.id);
                    group.put("item_name", libraryCate.name);
                    group.put("all", all);
                    data.add(group);
                }
            }
            return Merchants.answer(100, "获取成功", data);
        });
    }

    /** goodsGroundingHot {gids (library ids), bid}: those not yet on sale go up at market price. */
    Object goodsGroundingHot(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<LibraryGood> items = new ArrayList<>();
            for (String id : ids(r.param("gids"))) {
                items.add(libraryGood(id));
            }
            if (items.isEmpty()) {
                throw new Refusal(101, "请勾选商品");
            }
            int count = 0;
            for (LibraryGood item : items) {
                if (!onSale(shop, item.id)) {
                    putUp(shop, item, item.marketprice);
                    count++;
                }
            }
            return ok("成功上架" + count + "件商品");
        });
    }

    /** getCate / getMyCate {bid}: the shop's categories in order. */
    Object getCate(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Cate cate : shop.cates) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", cate.id);
                row.put("name", cate.name);
                data.add(row);
            }
            return Merchants.answer(100, "获取成功", data);
        });
    }

    /** upImg {image} (multipart): keeps the picture under a new path, answered as data. */
    Object upImg(Request request) {
        Request.Part image = request.file("image");
        if (image == null) {
            return Merchants.answer(101, "未选择图片", null);
        }
        String path = UPLOADS + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ".jpg";
        uploads.put(path, image);
        return Merchants.answer(100, "上传成功", path);
    }

    /** handUpGoods {goods_sn, goods_name, spec, sale_pric, goods_photo, gc_id, id}: a good of the merchant's own. */
    Object handUpGoods(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "id");
            Good good = new Good();
            fill(shop, good, r);
            good.goods_sn = r.param("goods_sn");
            good.type = "1";
            good.gid = String.valueOf(nextId++);
            shop.goods.add(good);
            return ok("上架成功");
        });
    }

    /** modifyGood {goods_name, spec, sale_pric, goods_photo, gid, gc_id, bid (or id)}. */
    Object modifyGood(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, r.param("bid") != null ? "bid" : "id");
            fill(shop, good(shop, r.param("gid")), r);
            return ok("修改成功");
        });
    }

    private static void fill(Shop shop, Good good, Request r) {
        String name = r.param("goods_name");
        if (name == null || name.trim().isEmpty()) {
            throw new Refusal(101, "请输入商品名称");
        }
        if (cate(shop, r.param("gc_id")) == null) {
            throw new Refusal(101, "请选择商品分类");
        }
        String price = price(r.param("sale_pric"));
        good.goods_name = name;
        good.spec = r.param("spec");
        good.price = price;
        good.goods_photo = r.param("goods_photo");
        good.gcid = r.param("gc_id");
    }

    // ---- taking goods down, prices of many ----

    /** downGoodsMeny {gids, bid}: takes those goods off sale. */
    Object downGoodsMeny(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<Good> list = goods(shop, r.param("gids"));
            shop.goods.removeAll(list);
            return ok("已下架" + list.size() + "件商品");
        });
    }

    /** showGoodsPric {gids, bid, sale_pric}: one price for all of them. */
    Object showGoodsPric(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<Good> list = goods(shop, r.param("gids"));
            String price = price(r.param("sale_pric"));
            for (Good good : list) {
                good.price = price;
            }
            return ok("修改成功");
        });
    }

    /** trimGoodsPric {gids, bid, sale_pric, type 1 up / 2 down}: each price moved by sale_pric; none may fall to 0. */
    Object trimGoodsPric(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<Good> list = goods(shop, r.param("gids"));
            BigDecimal step = new BigDecimal(price(r.param("sale_pric")));
            if ("2".equals(r.param("type"))) {
                step = step.negate();
            }
            List<String> prices = new ArrayList<>();
            for (Good good : list) {
                BigDecimal moved = new BigDecimal(good.price).add(step);
                if (moved.signum() <= 0) {
                    throw new Refusal(101, "调价后商品价格需大于0");
                }
                prices.add(moved.stripTrailingZeros().toPlainString());
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).price = prices.get(i);
            }
            return ok("调价成功");
        });
    }

    // ---- categories ----

    /** addCate {name, id}: a new category at the end; names are unique in a shop. */
    Object addCate(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "id");
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw new Refusal(101, "请输入分类名称");
            }
            if (cateNamed(shop, name) != null) {
                throw new Refusal(101, "该分类已存在");
            }
            Cate cate = new Cate();
            cate.id = String.valueOf(nextId++);
            cate.name = name;
            shop.cates.add(cate);
            return ok("添加成功");
        });
    }

    /** delCate {name, id}: the category of that name goes, with its goods. */
    Object delCate(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "id");
            Cate cate = cateNamed(shop, r.param("name"));
            if (cate == null) {
                throw new Refusal(101, "分类不存在");
            }
            shop.cates.remove(cate);
            shop.goods.removeIf(good -> good.gcid.equals(cate.id));
            return ok("删除成功");
        });
    }

    /** upCate {cid, cname, bid}: renames a category. */
    Object upCate(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            Cate cate = cate(shop, r.param("cid"));
            if (cate == null) {
                throw new Refusal(101, "分类不存在");
            }
            String name = r.param("cname");
            if (name == null || name.trim().isEmpty()) {
                throw new Refusal(101, "请输入分类名称");
            }
            Cate named = cateNamed(shop, name);
            if (named != null && named != cate) {
                throw new Refusal(101, "该分类已存在");
            }
            cate.name = name;
            return ok("修改成功");
        });
    }

    /** getCount {id (category), bid}: how many goods the category holds. */
    Object getCount(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            Cate cate = cate(shop, r.param("id"));
            if (cate == null) {
                throw new Refusal(101, "分类不存在");
            }
            int count = 0;
            for (Good good : shop.goods) {
                if (good.gcid.equals(cate.id)) {
                    count++;
                }
            }
            return Merchants.answer(100, "获取成功", count);
        });
    }

    /** trimCateOrd {cids, bid}: the categories in the order given; any not named keep theirs after them. */
    Object trimCateOrd(Request request) {
        return run(request, r -> {
            Shop shop = shop(r, "bid");
            List<Cate> ordered = new ArrayList<>();
            for (String cid : ids(r.param("cids"))) {
                Cate cate = cate(shop, cid);
                if (cate == null) {
                    throw new Refusal(101, "分类不存在");
                }
                ordered.add(cate);
            }
            List<Cate> rest = new ArrayList<>(shop.cates);
            rest.removeAll(ordered);
            shop.cates.clear();
            shop.cates.addAll(ordered);
            shop.cates.addAll(rest);
            return ok("排序成功");
        });
    }
}
