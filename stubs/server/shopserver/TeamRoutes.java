package shopserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The member's team, from the referrer links that registration stored: direct members (referred
 * by the member) and indirect ones (referred by a direct member); the invite code.
 */
final class TeamRoutes {

    static void register(ShopServer shop) {
        Store store = shop.store;

        // The team list, paged: each direct member with their own direct members.
        shop.route("GET", "/api/v1/member/team/list", r -> {
            Store.Member me = store.member(r.param("mbrId"));
            if (me == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Store.Member m : store.referred(me)) {
                Map<String, Object> row = person(m);
                row.put("deadline", today());
                List<Object> vos = new ArrayList<>();
                for (Store.Member sub : store.referred(m)) {
                    vos.add(person(sub));
                }
                row.put("teamVos", vos);
                rows.add(row);
            }
            return HealthRoutes.rows(HealthRoutes.page(rows, r), rows.size());
        });
        // The team header: the member, their referrer and their direct and indirect counts.
        shop.route("GET", "/api/v1/member/team/{}", r -> {
            Store.Member me = store.member(r.var(0));
            if (me == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Store.Member up = store.memberByPhone(me.referrer);
            Map<String, Object> data = person(me);
            data.put("superior", up == null ? "无" : up.mbrName);
            data.put("deadline", today());
            data.put("subordinate", String.valueOf(store.referred(me).size()));
            data.put("above", String.valueOf(indirect(store, me).size()));
            return ShopServer.ok(data);
        });
        // The member's invite code: the address, on this server, of the picture of a QR code for
        // their invite link (their phone is the referrer they give to new members).
        shop.route("GET", "/api/v1/star/referrerCode", r -> {
            Store.Member me = store.member(r.param("mbrId"));
            if (me == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("referrerCode", shop.getUrl() + "/img/qr/" + me.telephone + ".png");
            return ShopServer.ok(data);
        });
        // That picture: a PNG of the QR code of the invite link PosterActivity shares.
        shop.route("GET", "/img/qr/{}.png", r -> {
            Store.Member me = store.memberByPhone(r.var(0));
            if (me == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            BitMatrix code = new QRCodeWriter().encode("http://poster-share.example/#/logina?pid=" + me.telephone, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
        // The team by level, for the member with that phone: all, direct, indirect (a bare list).
        shop.route("POST", "/index/user/myteam", r -> team(store, r.param("mobile"), 0));
        shop.route("POST", "/index/user/pmyteam", r -> team(store, r.param("mobile"), 1));
        shop.route("POST", "/index/user/ppmyteam", r -> team(store, r.param("mobile"), 2));
    }

    private static List<Store.Member> indirect(Store store, Store.Member me) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member m : store.referred(me)) {
            list.addAll(store.referred(m));
        }
        return list;
    }

    private static List<Object> team(Store store, String mobile, int level) {
        List<Object> rows = new ArrayList<>();
        Store.Member me = store.memberByPhone(mobile);
        if (me == null) {
            return rows;
        }
        List<Store.Member> direct = store.referred(me);
        List<Store.Member> indirect = indirect(store, me);
        List<Store.Member> shown = new ArrayList<>();
        if (level != 2) {
            shown.addAll(direct);
        }
        if (level != 1) {
            shown.addAll(indirect);
        }
        for (Store.Member m : shown) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("allnum", String.valueOf(direct.size() + indirect.size()));
            row.put("pidnum", String.valueOf(direct.size()));
            row.put("ppidnum", String.valueOf(indirect.size()));
            row.put("head", m.avatarUrl.isEmpty() ? null : m.avatarUrl);
            row.put("mobile", m.telephone);
            row.put("logintime", String.valueOf(System.currentTimeMillis() / 1000));
            row.put("is_star", "0");
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> person(Store.Member m) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("mbrName", m.mbrName);
        p.put("avatarUrl", m.avatarUrl.isEmpty() ? null : m.avatarUrl);
        return p;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
