// Part of the backend stand-in (see BackendServer): points, rewards, invitations and the wallet:
// the daily tasks and the check-in, the points ledger, the points mall (exchanges paid from the
// balance only), certification claims, the invite code and the users who registered with it, the
// payout accounts (a change needs an SMS code) and the welfare types.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class PointsApi {
    private PointsApi() {
    }

    /** One change of a user's points (budgetType 1 income, 2 spending); total is the balance after it. */
    static final class Record {
        long id;
        long userId;
        int budgetType;
        int integral;
        int total;
        String describe = "";
        long createTime;
    }

    /** A payout account (type 1 bank card, 2 Alipay, 3 WeChat, 4 USDT). */
    static final class Account {
        long id;
        long userId;
        int type;
        String card = "";
        String name = "";
        String address = "";
    }

    /** What this area keeps in the store. */
    static final class State {
        final List<Record> records = new ArrayList<>();
        final Map<Long, String> signDays = new HashMap<>();
        final Map<Long, Integer> stock = new HashMap<>();
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Map<String, Object>> certifications = new ArrayList<>();
        final List<Account> accounts = new ArrayList<>();
        final Set<String> credited = new HashSet<>();

        /** Seed records are "seconds ago"; the goods start with their seed inventory. */
        State(Store.Seed seed, long now) {
            for (Map<String, Object> r : seed.integralRecords) {
                Record record = new Record();
                record.id = records.size() + 1;
                record.userId = num(r, "userId");
                record.budgetType = (int) num(r, "budgetType");
                record.integral = (int) num(r, "integral");
                record.total = (int) num(r, "total");
                record.describe = (String) r.get("describe");
                record.createTime = now - num(r, "createTime");
                records.add(record);
            }
            for (Map<String, Object> g : seed.goods) {
                stock.put(num(g, "goodId"), (int) num(g, "inventory"));
            }
        }
    }

    private static final String[] ACCOUNT_TYPES = {"", "银行卡", "支付宝", "微信钱包", "USDT支付"};

    static void register(Map<String, Api.Route> routes) {
        routes.put("user/task/list", c -> {
            Store.User user = c.login();
            List<Object> tasks = new ArrayList<>();
            for (Map<String, Object> t : c.store.seed.tasks) {
                int type = (int) num(t, "taskType");
                int count = (int) num(t, "count");
                int current = Math.min(count, progress(c.store, user, type));
                tasks.add(Api.map("taskType", type, "taskName", t.get("taskName"), "count", count, "currentCount", current,
                        "addIntegral", (int) num(t, "addIntegral"), "finish", current >= count));
            }
            return Api.map("currentIntegral", String.valueOf(user.integral), "userTaskListVoList", tasks);
        });
        // the check-in: once a day, adds the points of the check-in task
        routes.put("user/task/sign", c -> {
            Store.User user = c.login();
            if (today().equals(c.store.points.signDays.get(user.id))) {
                throw Api.fail("今日已签到");
            }
            Map<String, Object> task = task(c.store, 1);
            int points = task == null ? 0 : (int) num(task, "addIntegral");
            c.store.points.signDays.put(user.id, today());
            change(c.store, user, 1, points, "每日签到");
            return Api.reply(Api.OK, "签到成功，积分+" + points, String.valueOf(user.integral));
        });
        // integral/info answers two beans: IntegralInfoBean (points) and AmountBean (wallet)
        routes.put("integral/info", c -> {
            Store.User user = c.login();
            return Api.map("totalIntegral", user.integral, "totalMoney", money(commission(c.store, user.id, 0)));
        });
        routes.put("integral/record/list", c -> {
            Store.User user = c.login();
            List<Record> list = new ArrayList<>();
            for (Record r : c.store.points.records) {
                if (r.userId == user.id) {
                    list.add(0, r);
                }
            }
            return Api.page(list, c.str("lastId"), c.integer("pageSize"), r -> r.id, r -> Api.map(
                    "budgetType", r.budgetType, "integral", r.integral, "totalIntergral", r.total,
                    "integralChangeDescribe", r.describe, "createTime", r.createTime));
        });
        routes.put("integral/goods/list", c -> {
            c.login();
            return Api.page(c.store.seed.goods, c.str("lastId"), c.integer("pageSize"), g -> num(g, "goodId"), g -> Api.map(
                    "goodId", num(g, "goodId"), "goodName", g.get("goodName"),
                    "goodThumbnail", Views.img(c, (String) g.get("goodThumbnail")), "integral", (int) num(g, "integral"),
                    "inventory", c.store.points.stock.get(num(g, "goodId"))));
        });
        // an exchange is paid from the balance only; nothing is granted when it is short
        routes.put("integral/good/buy", c -> {
            Store.User user = c.login();
            Map<String, Object> good = null;
            for (Map<String, Object> g : c.store.seed.goods) {
                if (num(g, "goodId") == c.num("goodId")) {
                    good = g;
                }
            }
            if (good == null) {
                throw Api.fail("商品不存在");
            }
            long goodId = num(good, "goodId");
            int price = (int) num(good, "integral");
            if (c.store.points.stock.get(goodId) <= 0) {
                throw Api.fail(110001, "商品已兑完");
            }
            if (user.integral < price) {
                throw Api.fail("积分不足");
            }
            c.store.points.stock.put(goodId, c.store.points.stock.get(goodId) - 1);
            change(c.store, user, 2, price, "兑换[" + good.get("goodName") + "]");
            c.store.points.exchanges.add(Api.map("userId", user.id, "goodId", goodId, "integral", price, "createTime", Store.now()));
            return Api.ok("兑换成功");
        });
        routes.put("community/search", c -> {
            String keyword = c.str("keyword").trim().toLowerCase(Locale.ROOT);
            List<Object> list = new ArrayList<>();
            for (Store.Community m : c.store.communities.values()) {
                if (!keyword.isEmpty() && m.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                    list.add(Api.map("communityId", m.id, "gameId", m.gameId, "name", m.name,
                            "avatar", Views.img(c, m.avatar), "description", m.description));
                }
            }
            return list;
        });
        routes.put("certification/gift/add", c -> {
            Store.User user = c.login();
            if (!c.store.communities.containsKey(c.num("communityId"))) {
                throw Api.fail("请选择活动社区");
            }
            if (c.str("contact").trim().isEmpty()) {
                throw Api.fail("请输入联系方式");
            }
            List<?> resources;
            try {
                resources = BackendServer.GSON.fromJson(c.str("resourceList"), List.class);
            } catch (RuntimeException e) {
                resources = null;
            }
            boolean uploaded = resources != null && !resources.isEmpty();
            for (Object r : uploaded ? resources : List.of()) {
                uploaded &= r instanceof Map && ((Map<?, ?>) r).get("url") != null;
            }
            if (!uploaded) {
                throw Api.fail("请上传认证截图");
            }
            c.store.points.certifications.add(Api.map("userId", user.id, "communityId", c.num("communityId"),
                    "contact", c.str("contact").trim(), "resources", resources, "createTime", Store.now()));
            return Api.ok("提交成功");
        });
        routes.put("get/inviteCode", c -> {
            Store.User user = c.login();
            if (user.inviteCode.isEmpty()) {
                user.inviteCode = Long.toString(100000 + user.id * 7919 % 900000, 36).toUpperCase();
            }
            String url = c.url("/appApi/page/invite-" + user.inviteCode);
            return Api.map("inviteCode", user.inviteCode, "inviteCount", String.valueOf(invited(c.store, user).size()),
                    "url", url, "copyText", "邀请码：" + user.inviteCode + "，注册链接：" + url);
        });
        // the users who registered with the account's invite code, newest first, by page number
        routes.put("statistics/userChild", c -> {
            Store.User user = c.login();
            List<Store.User> children = invited(c.store, user);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return Api.map("total", String.valueOf(children.size()), "totalMoney", money(commission(c.store, user.id, 0)),
                    "list", Api.pageNo(children, c.integer("pageNumber"), c.integer("pageSize"), u -> Api.map(
                            "nickname", u.nickname, "createTime", format.format(new Date(u.createTime * 1000)),
                            "money", money(commission(c.store, user.id, u.id)))));
        });
        routes.put("userAccount/list", c -> {
            Store.User user = c.login();
            List<Object> list = new ArrayList<>();
            for (Account a : c.store.points.accounts) {
                if (a.userId == user.id) {
                    list.add(Api.map("type", a.type, "typeName", ACCOUNT_TYPES[a.type], "id", String.valueOf(a.id),
                            "name", a.name, "address", a.address, "card", a.card));
                }
            }
            return Api.map("list", list);
        });
        routes.put("userAccount/add", c -> {
            Store.User user = c.login();
            int type = checkAccount(c);
            if (account(c.store, user, type) != null) {
                throw Api.fail("该类型账户已绑定");
            }
            Account a = new Account();
            a.id = c.store.newId();
            a.userId = user.id;
            fill(a, c, type);
            c.store.points.accounts.add(a);
            return Api.ok("绑定成功");
        });
        // a change of a payout account needs the SMS code of sms/change
        routes.put("userAccount/update", c -> {
            Store.User user = c.login();
            int type = checkAccount(c);
            Account a = account(c.store, user, type);
            if (a == null || !String.valueOf(a.id).equals(c.str("id"))) {
                throw Api.fail("账户不存在");
            }
            if (!c.store.checkSms(user.phoneCode, user.mobile, c.str("code"))) {
                throw Api.fail("验证码错误");
            }
            fill(a, c, type);
            return Api.ok("修改成功");
        });
        routes.put("sms/change", c -> {
            Store.User user = c.login();
            if (user.mobile.isEmpty()) {
                throw Api.fail("请先绑定手机号");
            }
            c.store.sendSms(user.phoneCode, user.mobile);
            return Api.ok("验证码已发送");
        });
        routes.put("welfare/type", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : c.store.seed.welfareTypes) {
                list.add(Api.map("typeId", num(t, "typeId"), "name", t.get("name")));
            }
            return Api.map("guanggao", c.store.seed.settings.get("welfareNotice"), "list", list);
        });
    }

    /**
     * Whether a welfare offer (a seed platform) belongs to the welfare type of a request; an id
     * that names no welfare type (as the platform tabs send) keeps every offer.
     */
    static boolean inWelfareType(Store store, String welfareTypeId, Map<String, Object> offer) {
        for (Map<String, Object> t : store.seed.welfareTypes) {
            if (String.valueOf(num(t, "typeId")).equals(welfareTypeId)) {
                for (Object id : (List<?>) t.get("welfareIds")) {
                    if (((Number) id).longValue() == num(offer, "welfareId")) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    private static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static Map<String, Object> task(Store store, int type) {
        for (Map<String, Object> t : store.seed.tasks) {
            if (num(t, "taskType") == type) {
                return t;
            }
        }
        return null;
    }

    /**
     * Progress of a task from the store: 1 signed today, 4 posts today, 5 posts made 精品, 6 posts
     * liked, 7 communities followed; 2 (minutes browsed) is not tracked by the stand-in.
     */
    private static int progress(Store store, Store.User user, int type) {
        int n = 0;
        String day = today();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        switch (type) {
            case 1:
                return day.equals(store.points.signDays.get(user.id)) ? 1 : 0;
            case 4:
            case 5:
            case 6:
                for (Store.Speak s : store.speaks.values()) {
                    if (s.deleted) {
                        continue;
                    }
                    boolean mine = s.userId == user.id;
                    if (type == 4 && mine && day.equals(format.format(new Date(s.createTime * 1000)))
                            || type == 5 && mine && s.hot == 1 || type == 6 && s.likes.contains(user.id)) {
                        n++;
                    }
                }
                return n;
            case 7:
                for (Store.Community m : store.communities.values()) {
                    if (m.followers.contains(user.id)) {
                        n++;
                    }
                }
                return n;
            default:
                return 0;
        }
    }

    /** The tasks other than the check-in (which books its own points) that the store counts as done. */
    static Set<Integer> done(Store store, Store.User user) {
        Set<Integer> done = new HashSet<>();
        for (Map<String, Object> t : store.seed.tasks) {
            int type = (int) num(t, "taskType");
            if (user != null && type != 1 && progress(store, user, type) >= num(t, "count")) {
                done.add(type);
            }
        }
        return done;
    }

    /**
     * Credits the points of each task the store counts as done, however it was done (by a call or
     * by the operators), once (a day for the posts of the day), with its ledger line; book false
     * marks them credited without points (the seed's tasks done before).
     */
    static void credit(Store store, Store.User user, boolean book) {
        for (int type : done(store, user)) {
            if (store.points.credited.add(user.id + ":" + type + (type == 4 ? ":" + today() : "")) && book) {
                Map<String, Object> task = task(store, type);
                change(store, user, 1, (int) num(task, "addIntegral"), (String) task.get("taskName"));
            }
        }
    }

    /** Books a change of the user's points in the ledger. */
    private static void change(Store store, Store.User user, int budgetType, int points, String describe) {
        user.integral += budgetType == 1 ? points : -points;
        Record r = new Record();
        r.id = store.points.records.size() + 1;
        r.userId = user.id;
        r.budgetType = budgetType;
        r.integral = points;
        r.total = user.integral;
        r.describe = describe;
        r.createTime = Store.now();
        store.points.records.add(r);
    }

    /** Users who registered with the user's invite code, newest first. */
    private static List<Store.User> invited(Store store, Store.User user) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.invitedBy == user.id) {
                list.add(0, u);
            }
        }
        return list;
    }

    /**
     * The commission the store records for a user, from one invited user or (childId 0) from all;
     * no rule for new commission is known to the stand-in, so only the seed's records count.
     */
    private static double commission(Store store, long userId, long childId) {
        double sum = 0;
        for (Map<String, Object> m : store.seed.commissions) {
            if (num(m, "userId") == userId && (childId == 0 || num(m, "childId") == childId)) {
                sum += ((Number) m.get("money")).doubleValue();
            }
        }
        return sum;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static Account account(Store store, Store.User user, int type) {
        for (Account a : store.points.accounts) {
            if (a.userId == user.id && a.type == type) {
                return a;
            }
        }
        return null;
    }

    /** The type and the fields it needs: card and name (and a branch for a bank card), or a USDT address. */
    private static int checkAccount(Call c) {
        int type = c.integer("type");
        if (type < 1 || type > 4) {
            throw Api.fail("账户类型错误");
        }
        if (type == 4 ? c.str("address").trim().isEmpty()
                : c.str("card").trim().isEmpty() || c.str("name").trim().isEmpty() || type == 1 && c.str("address").trim().isEmpty()) {
            throw Api.fail("请填写完整的账户信息");
        }
        return type;
    }

    private static void fill(Account a, Call c, int type) {
        a.type = type;
        a.card = c.str("card").trim();
        a.name = c.str("name").trim();
        a.address = c.str("address").trim();
    }
}
