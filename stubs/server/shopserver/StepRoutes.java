package shopserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The step planet's endpoints: step upload, bubbles, collecting, exchange for credit, check-in,
 * steals and boosts, rankings.
 */
final class StepRoutes {
    /** Steps per credit unit (10000 steps give 1.000). */
    static final double STEPS_PER_CREDIT = 10000;
    static final int SIGN_REWARD = 200;
    /** The credit each star level needs. */
    static final double[] LEVELS = {0, 1, 5};
    /** Boost options: itemKey, label, steps given. */
    static final String[][] BOOSTS = {{"1", "助力50步", "50"}, {"2", "助力100步", "100"}, {"3", "助力200步", "200"}};

    static void register(ShopServer shop) {
        Store store = shop.store;

        // MainActivity uploads the step counter's count for today.
        shop.route("PUT", "/api/v1/star/changeNum/{}/{}", r -> {
            if (store.member(r.var(0)) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Store.StepAccount a = store.steps(r.var(0));
            int walked = Integer.parseInt(r.var(1));
            if (walked > a.walked) {
                a.walked = walked;
            }
            int fresh = a.walked - a.bubbled;
            if (fresh > 0) {
                Store.Bubble b = null;
                for (Store.Bubble x : a.bubbles) {
                    if (x.stepType == 2) {
                        b = x;
                    }
                }
                if (b == null) {
                    store.addBubble(r.var(0), fresh, 2);
                } else {
                    b.step += fresh;
                }
                a.bubbled = a.walked;
            }
            return ShopServer.ok(String.valueOf(a.walked));
        });
        shop.route("GET", "/api/v1/star/step", r -> {
            String id = r.param("mbrId");
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            return ShopServer.ok(String.valueOf(store.steps(id).balance));
        });
        shop.route("GET", "/api/v1/star/unreceived", r -> {
            String id = r.param("mbrId");
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            return ShopServer.ok(store.steps(id).bubbles);
        });
        shop.route("POST", "/api/v1/star/gain/batch", r -> {
            String ids = r.param("stepId");
            if (ids == null || ids.isEmpty()) {
                return ShopServer.fail(400, "没有可领取的步数");
            }
            int total = 0;
            for (String id : ids.split(",")) {
                total += collect(store, Integer.parseInt(id.trim()));
            }
            return total == 0 ? ShopServer.fail(400, "步数已领取") : ShopServer.ok(String.valueOf(total));
        });
        shop.route("POST", "/api/v1/star/gain/{}", r -> {
            int step = collect(store, Integer.parseInt(r.var(0)));
            return step == 0 ? ShopServer.fail(400, "步数已领取") : ShopServer.ok(String.valueOf(step));
        });
        shop.route("POST", "/api/v1/star/exchange/{}", r -> {
            String id = r.var(0);
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            if (!store.stars.contains(id)) {
                return ShopServer.fail(403, "升级达人后才能兑换");
            }
            Store.StepAccount a = store.steps(id);
            if (a.balance <= 0) {
                return ShopServer.fail(400, "没有可兑换的步数");
            }
            double gained = a.balance / STEPS_PER_CREDIT;
            a.credit += gained;
            a.exchangedToday += a.balance;
            a.balance = 0;
            return ShopServer.ok(String.format("%.3f", gained));
        });
        shop.route("GET", "/api/v1/star/resistance/balance", r -> {
            Store.Member m = store.member(r.param("mbrId"));
            if (m == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accumulative", String.format("%.3f", store.steps(m.mbrId).credit));
            data.put("avatarUrl", avatar(m));
            data.put("levelId", level(store, m.mbrId));
            return ShopServer.ok(data);
        });
        // The level ladder: a star member climbs with the credit it has earned.
        shop.route("GET", "/api/v1/star/level/bar", r -> {
            List<Object> data = new ArrayList<>();
            for (int i = 0; i < LEVELS.length; i++) {
                Map<String, Object> level = new LinkedHashMap<>();
                level.put("levelId", i + 1);
                level.put("credit", LEVELS[i]);
                data.add(level);
            }
            return ShopServer.ok(data);
        });
        // Old protocol: the level and nickname by phone, as a bare object.
        shop.route("GET", "/index/user/userlevel", r -> {
            Store.Member m = store.memberByPhone(r.param("mobile"));
            if (m == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fashion_level", String.valueOf(Math.max(1, level(store, m.mbrId))));
            data.put("nickname", m.mbrName);
            return data;
        });
        shop.route("GET", "/api/v1/star/dynamic/top", r -> {
            String id = r.param("mbrId");
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Store.StepAccount a = store.steps(id);
            int picked = 0;
            int lost = 0;
            for (Store.Steal s : store.steals) {
                if (s.day.equals(a.day)) {
                    picked += s.thief.equals(id) ? s.step : 0;
                    lost += s.victim.equals(id) ? s.step : 0;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accumulativeExchangeToday", String.valueOf(a.exchangedToday));
            data.put("todaysTotal", String.valueOf(a.walked));
            data.put("pickNum", String.valueOf(picked));
            data.put("byHarvestingNum", String.valueOf(lost));
            return ShopServer.ok(data);
        });
        // The steals the member took part in, by day, newest first.
        shop.route("GET", "/api/v1/star/dynamic/record", r -> {
            String id = r.param("mbrId");
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (int i = store.steals.size() - 1; i >= 0; i--) {
                Store.Steal s = store.steals.get(i);
                if (s.thief.equals(id) || s.victim.equals(id)) {
                    Map<String, Object> log = new LinkedHashMap<>();
                    log.put("pickerId", Integer.parseInt(s.thief));
                    log.put("pickerName", store.member(s.thief).mbrName);
                    log.put("byPickerId", Integer.parseInt(s.victim));
                    log.put("byPickerName", store.member(s.victim).mbrName);
                    log.put("pickNum", String.valueOf(s.step));
                    log.put("createTime", s.time);
                    days.computeIfAbsent(s.day, k -> new ArrayList<>()).add(log);
                }
            }
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : days.entrySet()) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("recordTime", e.getKey());
                day.put("pickerLogViewVoList", e.getValue());
                data.add(day);
            }
            return ShopServer.ok(data);
        });
        shop.route("GET", "/api/v1/star/signIn/record", r -> {
            String id = r.param("mbrId");
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            return ShopServer.ok(signRecord(store.steps(id)));
        });
        shop.route("POST", "/api/v1/star/signIn/immediately/{}", r -> {
            String id = r.var(0);
            if (store.member(id) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            if (!signIn(store, id)) {
                return ShopServer.fail(400, "今天已签到");
            }
            return ShopServer.ok(String.valueOf(SIGN_REWARD));
        });
        // Old protocol, by phone (SignInActivity): "1" before any check-in, else the run's length
        // and the last check-in's time in seconds.
        shop.route("GET", "/index/user/usersign", r -> {
            Store.Member m = store.memberByPhone(r.param("mobile"));
            if (m == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            Store.StepAccount a = store.steps(m.mbrId);
            if (a.signDays.isEmpty()) {
                return "1";
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("allnumber", signRecord(a).get("continuous"));
            data.put("create_time", String.valueOf(LocalDate.parse(a.signDays.last()).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
            return data;
        });
        shop.route("POST", "/index/user/usersign", r -> {
            Store.Member m = store.memberByPhone(r.param("mobile"));
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean signed = m != null && signIn(store, m.mbrId);
            answer.put("status", signed ? "1" : "0");
            answer.put("msg", signed ? "签到成功" : m == null ? "会员不存在" : "今天已签到");
            return answer;
        });
        // Steals a tenth of the friend's balance, once a day; it reaches the thief as a bubble.
        shop.route("POST", "/api/v1/star/steal/{}/{}", r -> {
            String thief = r.var(0);
            String victim = r.var(1);
            if (store.member(thief) == null || store.member(victim) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            if (thief.equals(victim)) {
                return ShopServer.fail(400, "不能偷取自己的步数");
            }
            Store.StepAccount a = store.steps(victim);
            for (Store.Steal s : store.steals) {
                if (s.thief.equals(thief) && s.victim.equals(victim) && s.day.equals(a.day)) {
                    return ShopServer.ok("0");
                }
            }
            int step = a.balance / 10;
            if (step > 0) {
                a.balance -= step;
                store.addBubble(thief, step, 5);
                store.steals.add(new Store.Steal(thief, victim, step, a.day, LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
            }
            return ShopServer.ok(String.valueOf(step));
        });
        shop.route("GET", "/api/v1/star/refuel/reward/option", r -> {
            List<Object> data = new ArrayList<>();
            for (String[] o : BOOSTS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("itemKey", o[0]);
                item.put("itemKeyValue", o[1]);
                data.add(item);
            }
            return ShopServer.ok(data);
        });
        // A boost gives the friend a bubble of the chosen option's steps.
        shop.route("POST", "/api/v1/star/refuel/{}/{}/{}", r -> {
            if (store.member(r.var(0)) == null || store.member(r.var(1)) == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            for (String[] o : BOOSTS) {
                if (o[0].equals(r.var(2))) {
                    store.addBubble(r.var(1), Integer.parseInt(o[2]), 1);
                    return ShopServer.ok(o[2]);
                }
            }
            return ShopServer.fail(400, "助力选项不存在");
        });
        // Old protocol, by phone (a bare list, empty for an unknown phone): the picking feed, one
        // entry a day, newest first; info sums what the member picked (totalstep) and lost
        // (allstep), content lists who picked from it.
        shop.route("GET", "/index/user/todaystep", r -> {
            Store.Member me = store.memberByPhone(r.param("mobile"));
            if (me == null) {
                return new ArrayList<>();
            }
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            for (int i = store.steals.size() - 1; i >= 0; i--) {
                Store.Steal s = store.steals.get(i);
                if (!s.thief.equals(me.mbrId) && !s.victim.equals(me.mbrId)) {
                    continue;
                }
                String seconds = String.valueOf(LocalDateTime.parse(s.time.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
                Map<String, Object> day = days.computeIfAbsent(s.day, k -> {
                    Map<String, Object> d = new LinkedHashMap<>();
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("totalstep", "0");
                    info.put("allstep", "0");
                    info.put("create_time", seconds);
                    d.put("info", info);
                    d.put("content", new ArrayList<>());
                    return d;
                });
                @SuppressWarnings("unchecked")
                Map<String, Object> info = (Map<String, Object>) day.get("info");
                String key = s.thief.equals(me.mbrId) ? "totalstep" : "allstep";
                info.put(key, String.valueOf(Integer.parseInt((String) info.get(key)) + s.step));
                if (s.victim.equals(me.mbrId)) {
                    Store.Member thief = store.member(s.thief);
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("nickname", thief.mbrName);
                    entry.put("head", thief.avatarUrl);
                    entry.put("mobile", thief.telephone);
                    entry.put("step", String.valueOf(s.step));
                    entry.put("totalstep", String.valueOf(s.step));
                    entry.put("allstep", String.valueOf(s.step));
                    entry.put("create_time", seconds);
                    @SuppressWarnings("unchecked")
                    List<Object> content = (List<Object>) day.get("content");
                    content.add(entry);
                }
            }
            return new ArrayList<>(days.values());
        });
        // Team: the member and those it referred.
        shop.route("GET", "/api/v1/star/today/rank/team", r -> {
            Store.Member me = store.member(r.param("mbrId"));
            if (me == null) {
                return ShopServer.fail(404, "会员不存在");
            }
            List<Store.Member> team = store.referred(me);
            team.add(0, me);
            return rank(store, team, r, true);
        });
        shop.route("GET", "/api/v1/star/today/rank", r -> rank(store, new ArrayList<>(store.members.values()), r, false));
    }

    /** Checks the member in for today, with a reward bubble; false when already checked in. */
    private static boolean signIn(Store store, String mbrId) {
        Store.StepAccount a = store.steps(mbrId);
        if (!a.signDays.add(a.day)) {
            return false;
        }
        store.addBubble(mbrId, SIGN_REWARD, 0);
        return true;
    }

    /** The member's level: 0 for a plain member, else the highest rung its credit reaches. */
    static int level(Store store, String mbrId) {
        int level = 0;
        for (int i = 0; i < LEVELS.length && store.stars.contains(mbrId); i++) {
            if (store.steps(mbrId).credit >= LEVELS[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /** The member's avatar, or the default one. */
    static String avatar(Store.Member m) {
        return m.avatarUrl.isEmpty() ? "/img/avatar/default.png" : m.avatarUrl;
    }

    /** Moves a bubble's steps to its owner's balance; 0 when there is no such bubble. */
    private static int collect(Store store, int stepId) {
        for (Store.StepAccount a : store.stepAccounts.values()) {
            for (Iterator<Store.Bubble> it = a.bubbles.iterator(); it.hasNext(); ) {
                Store.Bubble b = it.next();
                if (b.stepId == stepId) {
                    it.remove();
                    a.balance += b.step;
                    return b.step;
                }
            }
        }
        return 0;
    }

    /** The 7-day strip from the start of the current run (today within it), today's state and the run's length. */
    private static Map<String, Object> signRecord(Store.StepAccount a) {
        LocalDate today = LocalDate.parse(a.day);
        int before = 0;
        while (a.signDays.contains(today.minusDays(before + 1).toString())) {
            before++;
        }
        int run = before + (a.signDays.contains(a.day) ? 1 : 0);
        LocalDate first = today.minusDays(Math.min(before, 6));
        List<Object> strip = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = first.plusDays(i);
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("signDate", d.toString());
            day.put("signDays", d.equals(today) ? "今天" : d.format(DateTimeFormatter.ofPattern("MM.dd")));
            day.put("signIn", a.signDays.contains(d.toString()) ? 1 : 0);
            day.put("step", SIGN_REWARD);
            strip.add(day);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("continuous", String.valueOf(run));
        data.put("todaySignIn", a.signDays.contains(a.day) ? 1 : 0);
        data.put("steplogToList", strip);
        return data;
    }

    /** A page of members ordered by today's walk; the rows stand beside code, not in data. */
    private static Map<String, Object> rank(Store store, List<Store.Member> members, ShopServer.Request r, boolean team) {
        members.sort((x, y) -> store.steps(y.mbrId).walked - store.steps(x.mbrId).walked);
        int size = Integer.parseInt(r.param("pageSize") == null ? "10" : r.param("pageSize"));
        int page = Integer.parseInt(r.param("pageNum") == null ? "1" : r.param("pageNum"));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(members.size(), page * size); i++) {
            Store.Member m = members.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mbrId", Integer.parseInt(m.mbrId));
            row.put("nickName", m.mbrName);
            row.put("avatarUrl", avatar(m));
            row.put("step", store.steps(m.mbrId).walked);
            if (team) {
                row.put("whetherPick", store.steps(m.mbrId).balance / 10 > 0 ? 1 : 0);
            }
            rows.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("total", members.size());
        answer.put("rows", rows);
        return answer;
    }
}
