// Part of the backend stand-in (see BackendServer): the call service of the call app (activity/,
// fragment/, service/ on the com.wjt SDK stand-in). BoBoApplication hands the SDK a fixed IP
// (HOST); the JVM's proxy setting brings its requests here, and BackendServer hands every request
// whose Host is that IP (any port) to this class. A request is a form POST to /<action> (the SDK
// adds account, password, channel, deviceId); the reply is {result, msg, ...}, result 0 success.
// Its state (accounts, SMS, news, version) lives in the store (Store.calls) and starts from call.json.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class CallApi {
    private CallApi() {
    }

    /** The call service's address as the app names it. */
    static final String HOST = "203.0.113.1";

    /** Results besides 0 (success): a refusal whose msg tells why, an existing account, wrong credentials. */
    static final int FAILED = -1;
    static final int EXISTS = 1;
    static final int NOT_SIGNED_IN = 2;

    /** One action of the service: the reply's fields besides result and msg come from ok(...). */
    interface Action {
        Map<String, Object> handle(Call c, State s);
    }

    /** A refusal: the reply {result, msg}. */
    static final class Refusal extends RuntimeException {
        final int result;

        Refusal(int result, String msg) {
            super(msg);
            this.result = result;
        }
    }

    static final class Package {
        String name = "";
        int seconds;
        LocalDate expiry;
    }

    static final class Account {
        String account = "";
        String password = "";
        String phone = "";
        long userId;
        String userKey = "";
        String inviteCode = "";
        /** Group B (invites): the mobile numbers this account invited. */
        final java.util.Set<String> invited = new java.util.LinkedHashSet<>();
        /** Yuan: paid and gift money. */
        double balance;
        double gift;
        LocalDate validUntil;
        String vipType = "";
        LocalDate vipUntil;
        /** Caller-ID display: until a date, or without end. */
        LocalDate displayUntil;
        boolean displayUnlimited;
        final List<Package> packages = new ArrayList<>();
        String familyNumber = "";
        // group C: gift and return records and call bills ({name, time, money, detail} and
        // {number, time, seconds, fee}, newest first), caller-ID auto-renewal, the rating reward
        final List<Map<String, Object>> gifts = new ArrayList<>();
        final List<Map<String, Object>> returns = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
        boolean displayAutoRenew;
        boolean commentRewarded;
        /** The day whose first share (share_record) was credited. */
        LocalDate shareRewarded;
        /** The bound phone's code was checked (rebind_old_verify); a new phone may be bound. */
        boolean oldPhoneChecked;
    }

    /** What the call service keeps in the store. */
    static final class State {
        final Map<String, Account> accounts = new LinkedHashMap<>();
        /** The last code sent to a phone (used up by its check). */
        final Map<String, String> codes = new HashMap<>();
        /** Every SMS "sent": {phone, text}. */
        final List<String[]> sms = new ArrayList<>();
        final List<Map<String, Object>> news;
        final Map<String, Object> version;
        final Map<String, String> shareTexts;
        /** The packages on sale (group C): groups {title, list} as res/raw/rechargemeal has them. */
        final List<Map<String, Object>> meal;
        final double rate;
        final double registerGift;
        final int validDays;
        private long nextAccount = 80002000;
        /** Group D: the lottery. */
        final Lottery lottery;

        @SuppressWarnings("unchecked")
        State() {
            Map<String, Object> seed;
            try (Reader in = new InputStreamReader(CallApi.class.getResourceAsStream("/server/call.json"), StandardCharsets.UTF_8)) {
                seed = BackendServer.GSON.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("call.json", e);
            }
            rate = num(seed, "rate");
            registerGift = num(seed, "registerGift");
            validDays = (int) num(seed, "validDays");
            lottery = new Lottery((Map<String, Object>) seed.get("lottery"));
            news = (List<Map<String, Object>>) seed.get("news");
            version = (Map<String, Object>) seed.get("version");
            shareTexts = (Map<String, String>) seed.get("shareTexts");
            meal = (List<Map<String, Object>>) seed.get("meal");
            LocalDate today = LocalDate.now();
            for (Map<String, Object> a : (List<Map<String, Object>>) seed.get("accounts")) {
                Account account = new Account();
                account.account = (String) a.get("account");
                account.password = (String) a.get("password");
                account.phone = (String) a.get("phone");
                account.inviteCode = (String) a.get("inviteCode");
                account.balance = num(a, "balance");
                account.gift = num(a, "gift");
                account.validUntil = today.plusDays((long) num(a, "validDays"));
                account.vipType = (String) a.get("vipType");
                account.vipUntil = today.plusDays((long) num(a, "vipDays"));
                account.displayUntil = today.plusDays((long) num(a, "displayDays"));
                for (Map<String, Object> p : (List<Map<String, Object>>) a.get("packages")) {
                    Package pack = new Package();
                    pack.name = (String) p.get("name");
                    pack.seconds = (int) num(p, "minutes") * 60;
                    pack.expiry = today.plusDays((long) num(p, "days"));
                    account.packages.add(pack);
                }
                seedRecords(this, account, a);
                add(account);
            }
        }

        void add(Account account) {
            account.userId = accounts.size() + 1;
            account.userKey = UUID.randomUUID().toString().replace("-", "");
            accounts.put(account.account, account);
        }

        String newAccountNumber() {
            return String.valueOf(++nextAccount);
        }

        Account byPhone(String phone) {
            for (Account a : accounts.values()) {
                if (a.phone.equals(phone)) {
                    return a;
                }
            }
            return null;
        }

        /** "Sends" an SMS: printed on the console and kept for the check. */
        void sms(String phone, String text) {
            sms.add(new String[]{phone, text});
            System.out.println("[backend stand-in] call service SMS to " + phone + ": " + text);
        }

        /** Sends a 6-digit code to the phone. */
        void sendCode(String phone) {
            String code = String.format(Locale.ROOT, "%06d", (int) (Math.random() * 1_000_000));
            codes.put(phone, code);
            sms(phone, "拨拨提示：您的验证码" + code + "，请在30分钟内输入。");
        }

        /** Checks and uses up the phone's code. */
        boolean checkCode(String phone, String code) {
            if (!code.isEmpty() && code.equals(codes.get(phone))) {
                codes.remove(phone);
                return true;
            }
            return false;
        }

        /** The last SMS sent to the phone, or null. */
        String lastSms(String phone) {
            for (int i = sms.size() - 1; i >= 0; i--) {
                if (sms.get(i)[0].equals(phone)) {
                    return sms.get(i)[1];
                }
            }
            return null;
        }
    }

    private static final Map<String, Action> ACTIONS = new LinkedHashMap<>();

    static {
        // Group B: calls and invites
        ACTIONS.put("call", CallApi::call);
        ACTIONS.put("invite", CallApi::invite);
        ACTIONS.put("get_code", CallApi::getCode);
        ACTIONS.put("register", CallApi::register);
        ACTIONS.put("login", (c, s) -> ok("登录成功", "account", summary(s, signedIn(c, s))));
        ACTIONS.put("find_password", CallApi::findPassword);
        ACTIONS.put("change_password", CallApi::changePassword);
        ACTIONS.put("balance", (c, s) -> ok("", "account", summary(s, signedIn(c, s))));
        ACTIONS.put("rebind_old_code", (c, s) -> {
            s.sendCode(signedIn(c, s).phone);
            return ok("验证码已发送");
        });
        ACTIONS.put("rebind_old_verify", CallApi::rebindOldVerify);
        ACTIONS.put("rebind_new_code", CallApi::rebindNewCode);
        ACTIONS.put("rebind_bind", CallApi::rebindBind);
        ACTIONS.put("share_text", CallApi::shareText);
        ACTIONS.put("Query_News", CallApi::queryNews);
        ACTIONS.put("upgrade", CallApi::upgrade);
        ACTIONS.put("recharge", CallApi::recharge);
        // Group A (shell and account): the ads of the screens (AdLoader)
        ACTIONS.put("QueryAds", CallApi::ads);
        ACTIONS.put("QueryNewsImg", CallApi::ads);
        // group C: records and bills, packages, caller ID, family number, the rating reward
        ACTIONS.put("gift_records", CallApi::giftRecords);
        ACTIONS.put("call_bills", CallApi::callBills);
        ACTIONS.put("recharge_meal", (c, s) -> ok("", "meal", s.meal));
        ACTIONS.put("display_autorenew", CallApi::displayAutoRenew);
        ACTIONS.put("display_renew", CallApi::displayRenew);
        ACTIONS.put("family_query", (c, s) -> family(signedIn(c, s), null));
        ACTIONS.put("family_bind", CallApi::familyBind);
        ACTIONS.put("comment_reward", CallApi::commentReward);
        ACTIONS.put("share_record", CallApi::shareRecord);
        // Group D: the lottery (messages: Query_News, update check: upgrade, share text: share_text)
        ACTIONS.put("lottery_info", CallApi::lotteryInfo);
        ACTIONS.put("lottery_draw", CallApi::lotteryDraw);
        ACTIONS.put("lottery_rate", (c, s) -> ok("", "rate", s.lottery.rate,
                "leftCount", s.lottery.draws(signedIn(c, s)), "account", summary(s, signedIn(c, s))));
        ACTIONS.put("lottery_exchange", CallApi::lotteryExchange);
        ACTIONS.put("lottery_records", (c, s) -> ok("", "records",
                s.lottery.records.getOrDefault(signedIn(c, s).account, List.of())));
        ACTIONS.put("lottery_rule", (c, s) -> ok("", "rule", s.lottery.rule, "ruleVersion", s.lottery.ruleVersion,
                "imageUrl", "http://" + HOST + "/files/" + s.lottery.ruleImage, "imageVersion", s.lottery.ruleVersion));
        ACTIONS.put("lottery_rank", CallApi::lotteryRank);
    }

    /** Whether the Host header names the call service (any port). */
    static boolean serves(String host) {
        return host != null && (host.equals(HOST) || host.startsWith(HOST + ":"));
    }

    /** Answers one request; an unknown action answers 404. */
    static void serve(Call c, String action) throws IOException {
        Action handler = ACTIONS.get(action);
        if (handler == null) {
            System.out.println("[backend stand-in] call service has no action: " + action);
            BackendServer.send(c.exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, Object> reply;
        synchronized (c.store) {
            try {
                reply = handler.handle(c, c.store.calls);
            } catch (Refusal refusal) {
                reply = map("result", refusal.result, "msg", refusal.getMessage());
            }
        }
        BackendServer.send(c.exchange, 200, "application/json;charset=UTF-8",
                BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A success reply: msg and the given key, value pairs. */
    static Map<String, Object> ok(String msg, Object... keyValues) {
        Map<String, Object> reply = map("result", 0, "msg", msg);
        reply.putAll(map(keyValues));
        return reply;
    }

    static Refusal refuse(String msg) {
        return new Refusal(FAILED, msg);
    }

    /** The account of the request's account (its number or phone) and password. */
    static Account signedIn(Call c, State s) {
        String name = c.str("account").isEmpty() ? c.str("uid") : c.str("account");
        Account account = s.accounts.get(name);
        if (account == null) {
            account = s.byPhone(name);
        }
        if (account == null || !account.password.equals(c.str("password"))) {
            throw new Refusal(NOT_SIGNED_IN, "帐号或密码错误");
        }
        return account;
    }

    /** The account as LoginSession.update reads it. */
    static Map<String, Object> summary(State s, Account a) {
        LocalDate today = LocalDate.now();
        double total = a.balance + a.gift;
        int packageSeconds = 0;
        List<Object> packages = new ArrayList<>();
        for (Package p : a.packages) {
            if (!p.expiry.isBefore(today)) {
                packageSeconds += p.seconds;
                packages.add(map("packagename", p.name, "call_time", p.seconds, "exp_time", p.expiry.toString()));
            }
        }
        boolean vip = !a.vipType.isEmpty() && a.vipUntil != null && !a.vipUntil.isBefore(today);
        boolean display = a.displayUnlimited || a.displayUntil != null && !a.displayUntil.isBefore(today);
        Map<String, Object> m = map("account", a.account, "phone", a.phone, "kcid", a.account,
                "userId", String.valueOf(a.userId), "userKey", a.userKey, "inviteCode", a.inviteCode,
                "balance", yuan(total), "minutes", String.valueOf((int) (total / s.rate)),
                "giftBalance", yuan(a.gift), "giftMinutes", String.valueOf((int) (a.gift / s.rate)),
                "callMinutes", String.valueOf(packageSeconds / 60), "mealBalance", yuan(packageSeconds / 60 * s.rate),
                "validDate", a.validUntil.toString(), "validityRecords", List.of(map("exp_time", a.validUntil.toString())),
                "packages", packages);
        m.putAll(map("vipType", vip ? a.vipType : "", "vipInfo", vip ? "有效期至" + a.vipUntil : "",
                "leaveDay", vip ? String.valueOf(ChronoUnit.DAYS.between(today, a.vipUntil)) : "",
                "displayState", a.displayUnlimited ? 2 : display ? 1 : 0,
                "displayDay", a.displayUnlimited ? "不限" : display ? ChronoUnit.DAYS.between(today, a.displayUntil) + "天" : "0天",
                "displayValidity", a.displayUnlimited ? "" : display ? "有效期至" + a.displayUntil : ""));
        return m;
    }

    /** A registration code for a mobile number no account has. */
    private static Map<String, Object> getCode(Call c, State s) {
        String phone = mobile(c);
        if (s.byPhone(phone) != null) {
            throw new Refusal(EXISTS, "该手机号已注册，请直接登录");
        }
        s.sendCode(phone);
        return ok("验证码已发送，请注意查收短信");
    }

    /** A new account for the phone and its code; its number and password also go to the phone by SMS. */
    private static Map<String, Object> register(Call c, State s) {
        String phone = mobile(c);
        if (s.byPhone(phone) != null) {
            throw new Refusal(EXISTS, "该手机号已注册，请直接登录");
        }
        String password = password(c, "password");
        if (!s.checkCode(phone, c.str("code"))) {
            throw refuse("验证码错误");
        }
        Account a = new Account();
        a.account = s.newAccountNumber();
        a.password = password;
        a.phone = phone;
        a.gift = s.registerGift;
        a.validUntil = LocalDate.now().plusDays(s.validDays);
        a.inviteCode = "BB" + a.account.substring(a.account.length() - 4);
        s.add(a);
        record(a.gifts, "注册赠送", s.registerGift, "", LocalDateTime.now());
        s.sms(phone, "拨拨帐户：" + a.account + "，登录密码：" + a.password + "，欢迎使用拨拨网络电话。");
        return ok("注册成功", "account", summary(s, a));
    }

    /** Sends the password of the phone's account to the phone. */
    private static Map<String, Object> findPassword(Call c, State s) {
        Account a = s.byPhone(mobile(c));
        if (a == null) {
            throw refuse("该手机号未注册");
        }
        s.sms(a.phone, "拨拨帐户：" + a.account + "，登录密码：" + a.password + "，请妥善保管。");
        return ok("密码已发送到您的手机");
    }

    private static Map<String, Object> changePassword(Call c, State s) {
        Account a = signedIn(c, s);
        a.password = password(c, "newPassword");
        return ok("密码修改成功");
    }

    private static Map<String, Object> rebindOldVerify(Call c, State s) {
        Account a = signedIn(c, s);
        if (!s.checkCode(a.phone, c.str("code"))) {
            throw refuse("验证码错误");
        }
        a.oldPhoneChecked = true;
        return ok("验证成功");
    }

    private static Map<String, Object> rebindNewCode(Call c, State s) {
        Account a = signedIn(c, s);
        String phone = newPhone(c, s, a);
        s.sendCode(phone);
        return ok("验证码已发送");
    }

    private static Map<String, Object> rebindBind(Call c, State s) {
        Account a = signedIn(c, s);
        String phone = newPhone(c, s, a);
        if (!s.checkCode(phone, c.str("code"))) {
            throw refuse("验证码错误");
        }
        a.phone = phone;
        a.oldPhoneChecked = false;
        return ok("绑定成功", "account", summary(s, a));
    }

    /** The new phone of a rebind: the old one checked first, and no other account has it. */
    private static String newPhone(Call c, State s, Account a) {
        if (!a.oldPhoneChecked) {
            throw refuse("请先验证原手机号");
        }
        String phone = mobile(c);
        Account owner = s.byPhone(phone);
        if (owner != null) {
            throw refuse(owner == a ? "新手机号与原手机号相同" : "该手机号已绑定其他帐号");
        }
        return phone;
    }

    /**
     * The share text of the type (1 the app, 2 the lottery: the prize won at the cell drawPosition, or
     * the lottery's invitation when that cell won nothing or there is none) with the account's link.
     */
    private static Map<String, Object> shareText(Call c, State s) {
        Account a = signedIn(c, s);
        String type = c.str("type");
        long cell = c.num("drawPosition");
        Lottery.Prize prize = cell >= 1 && cell <= s.lottery.prizes.size() ? s.lottery.prizes.get((int) cell - 1) : null;
        String template = s.shareTexts.get("2".equals(type) && (prize == null || prize.money <= 0) ? "lottery" : type);
        if (template == null) {
            throw refuse("没有这种分享");
        }
        return ok("", "text", template.replace("{kcid}", a.account).replace("{prize}", prize == null ? "" : prize.name));
    }

    /** The news after msgid, each with the screen it leads to (action) and its banner image under /files/ of this host. */
    private static Map<String, Object> queryNews(Call c, State s) {
        signedIn(c, s);
        long after = c.num("msgid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : s.news) {
            long id = (long) num(n, "newsId");
            if (id > after) {
                Map<String, Object> item = new LinkedHashMap<>(n);
                item.put("newsId", id);
                item.put("action", item.remove("activity"));
                item.put("bannerUrl", "http://" + HOST + "/files/news_" + id + ".png");
                list.add(item);
            }
        }
        return ok("", "news", list);
    }

    /** The current version: {version, downUrl, description, must ("" when optional)}. */
    private static Map<String, Object> upgrade(Call c, State s) {
        return ok("", "version", (long) num(s.version, "version"), "downUrl", "http://" + HOST + "/files/" + s.version.get("file"),
                "description", s.version.get("description"), "must", s.version.get("must"));
    }

    /** A paid payment (the payment clients' stand-in in paid mode): the price goes to the balance, the validity grows 30 days. */
    private static Map<String, Object> recharge(Call c, State s) {
        Account a = signedIn(c, s);
        if (!a.userKey.equals(c.str("userKey"))) {
            throw refuse("支付凭证无效");
        }
        double price;
        try {
            price = Double.parseDouble(c.str("price"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) {
            throw refuse("金额无效");
        }
        a.balance += price;
        grantMeal(s, a, c.str("goodsId"));
        LocalDate from = a.validUntil.isBefore(LocalDate.now()) ? LocalDate.now() : a.validUntil;
        a.validUntil = from.plusDays(30);
        return ok("充值成功", "account", summary(s, a));
    }

    // ---- Group A (shell and account) ----

    /**
     * The ads of AdLoader's banners and text links (every page, the field page, shows the same):
     * the service's news, each with its title, the screen it opens and its picture under /files/.
     */
    private static Map<String, Object> ads(Call c, State s) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : s.news) {
            long id = (long) num(n, "newsId");
            list.add(map("title", n.get("title"), "link", n.get("activity"),
                    "imgUrl", "http://" + HOST + "/files/news_" + id + ".png"));
        }
        return ok("", "ads", list);
    }

    // ---- group C: balance records, call bills, packages, caller ID, family number ----

    /** Records and bills in one page. */
    static final int RECORDS_PAGE = 10;
    /** Caller-ID display: the fee (yuan, from the paid balance) and the days it adds. */
    static final double DISPLAY_FEE = 8;
    static final int DISPLAY_DAYS = 30;
    /** Free minutes a month to the family number. */
    static final int FAMILY_MINUTES = 30;
    /** The gift for rating the app (once per account). */
    static final double COMMENT_REWARD = 1;
    /** The gift for the first share of a day. */
    static final double SHARE_REWARD = 0.5;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * The seed's records of an account: gifts and returns {name, money, detail, daysAgo}, bills
     * {number, seconds, monthsAgo, day, at (HH:mm)}.
     */
    @SuppressWarnings("unchecked")
    private static void seedRecords(State s, Account account, Map<String, Object> seed) {
        LocalDateTime now = LocalDateTime.now();
        for (String kind : new String[]{"gifts", "returns"}) {
            for (Map<String, Object> r : (List<Map<String, Object>>) seed.getOrDefault(kind, List.of())) {
                record(kind.equals("gifts") ? account.gifts : account.returns, (String) r.get("name"), num(r, "money"),
                        (String) r.get("detail"), now.minusDays((long) num(r, "daysAgo")));
            }
        }
        for (Map<String, Object> b : (List<Map<String, Object>>) seed.getOrDefault("bills", List.of())) {
            LocalDate day = YearMonth.now().minusMonths((long) num(b, "monthsAgo")).atDay((int) num(b, "day"));
            String time = day + " " + b.get("at");
            int seconds = (int) num(b, "seconds");
            newestFirst(account.bills, map("number", b.get("number"), "time", time, "seconds", seconds,
                    "fee", yuan(Math.ceil(seconds / 60.0) * s.rate)));
        }
    }

    /** Puts a gift or return record among the others, newest first. */
    static void record(List<Map<String, Object>> records, String name, double money, String detail, LocalDateTime time) {
        newestFirst(records, map("name", name, "time", time.format(MINUTE), "money", yuan(money), "detail", detail));
    }

    private static void newestFirst(List<Map<String, Object>> items, Map<String, Object> item) {
        int at = 0;
        while (at < items.size() && ((String) items.get(at).get("time")).compareTo((String) item.get("time")) >= 0) {
            at++;
        }
        items.add(at, item);
    }

    /** One page (from 1) of the items as {key: items, more}. */
    private static Map<String, Object> page(List<Map<String, Object>> items, long page, String key) {
        int from = (int) Math.min(items.size(), (Math.max(page, 1) - 1) * RECORDS_PAGE);
        int to = Math.min(items.size(), from + RECORDS_PAGE);
        return ok("", key, new ArrayList<>(items.subList(from, to)), "more", to < items.size());
    }

    /** Gift (type 1) or return (type 2) records, page by page: {records, more}. */
    private static Map<String, Object> giftRecords(Call c, State s) {
        Account a = signedIn(c, s);
        int type = c.integer("type");
        if (type != 1 && type != 2) {
            throw refuse("没有这种记录");
        }
        return page(type == 1 ? a.gifts : a.returns, c.num("page"), "records");
    }

    /** The bills of a month (yyyy-MM; this one or the two before), page by page: {bills, more, total}. */
    private static Map<String, Object> callBills(Call c, State s) {
        Account a = signedIn(c, s);
        String month = c.str("month");
        YearMonth now = YearMonth.now();
        if (!month.matches("\\d{4}-\\d{2}") || YearMonth.parse(month).isAfter(now)
                || YearMonth.parse(month).isBefore(now.minusMonths(2))) {
            throw refuse("只能查询本月及前两个月的话单");
        }
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, Object> b : a.bills) {
            if (((String) b.get("time")).startsWith(month)) {
                bills.add(b);
            }
        }
        Map<String, Object> reply = page(bills, c.num("page"), "bills");
        reply.put("total", bills.size());
        return reply;
    }

    /** What a paid package gives besides its price: bonus money (a return record), package minutes, VIP days. */
    @SuppressWarnings("unchecked")
    private static void grantMeal(State s, Account a, String goodsId) {
        for (Map<String, Object> group : s.meal) {
            for (Object o : (List<?>) group.get("list")) {
                Map<String, Object> item = (Map<String, Object>) o;
                if (!goodsId.equals(item.get("goodsId"))) {
                    continue;
                }
                LocalDate today = LocalDate.now();
                double gift = num(item, "gift");
                if (gift > 0) {
                    a.gift += gift;
                    record(a.returns, "充值返还", gift, (String) item.get("title"), LocalDateTime.now());
                }
                if (num(item, "minutes") > 0) {
                    Package pack = new Package();
                    pack.name = "[回拨]" + item.get("title");
                    pack.seconds = (int) num(item, "minutes") * 60;
                    pack.expiry = today.plusDays(30);
                    a.packages.add(pack);
                }
                if (num(item, "vipDays") > 0) {
                    a.vipUntil = (vip(a) ? a.vipUntil : today).plusDays((long) num(item, "vipDays"));
                    a.vipType = a.vipType.isEmpty() ? "VIP" : a.vipType;
                }
                return;
            }
        }
    }

    private static boolean vip(Account a) {
        return !a.vipType.isEmpty() && a.vipUntil != null && !a.vipUntil.isBefore(LocalDate.now());
    }

    /** Caller-ID auto-renewal on or off (state on|off): account. */
    private static Map<String, Object> displayAutoRenew(Call c, State s) {
        Account a = signedIn(c, s);
        String state = c.str("state");
        if (!state.equals("on") && !state.equals("off")) {
            throw refuse("参数错误");
        }
        a.displayAutoRenew = state.equals("on");
        return ok(a.displayAutoRenew ? "已开启自动续费" : "已关闭自动续费", "account", summary(s, a));
    }

    /** Caller ID for 30 more days (from its end, or today); the fee comes from the paid balance: account. */
    private static Map<String, Object> displayRenew(Call c, State s) {
        Account a = signedIn(c, s);
        if (a.displayUnlimited) {
            throw refuse("您的去电显号长期有效，无需续费");
        }
        if (a.balance < DISPLAY_FEE) {
            throw refuse("帐户余额不足" + (int) DISPLAY_FEE + "元（赠送话费仅限通话），请先充值");
        }
        a.balance -= DISPLAY_FEE;
        LocalDate today = LocalDate.now();
        boolean running = a.displayUntil != null && !a.displayUntil.isBefore(today);
        a.displayUntil = (running ? a.displayUntil : today).plusDays(DISPLAY_DAYS);
        return ok("续费成功，去电显号有效期至" + a.displayUntil, "account", summary(s, a));
    }

    /**
     * The family-number state as FamilyPhoneActivity shows it: status 1 no VIP (the number is a VIP
     * right), 2 none set, 3 set and the VIP ends within 7 days, 4 set. Its msg is the page's text
     * unless a notice is given.
     */
    private static Map<String, Object> family(Account a, String notice) {
        boolean vip = vip(a);
        int status = !vip ? 1 : a.familyNumber.isEmpty() ? 2
                : a.vipUntil.isBefore(LocalDate.now().plusDays(7)) ? 3 : 4;
        String free = "<font color=\"#f27272\">" + FAMILY_MINUTES + "</font>分钟";
        String text = status == 1 ? "开通VIP会员即可设置一个亲情号码，每月免费通话" + free + "。"
                : "请输入您要设置的亲情号码（手机号码），设置后不可更改。";
        return ok(notice == null ? text : notice, "status", status, "title", "亲情号码",
                "subtitle", vip ? "VIP会员专享，有效期至" + a.vipUntil : "VIP会员专享",
                "prompt", "拨打亲情号码每月免费" + free + "，超出部分按正常资费计费。",
                "freetime", FAMILY_MINUTES, "bindNumber", a.familyNumber,
                "validtime", vip ? "有效期至" + a.vipUntil : "", "enable", true);
    }

    /** Sets the family number (phone: a mobile number, not the account's own): the new state. */
    private static Map<String, Object> familyBind(Call c, State s) {
        Account a = signedIn(c, s);
        if (!vip(a)) {
            throw refuse("开通VIP会员后才能设置亲情号码");
        }
        if (!a.familyNumber.isEmpty()) {
            throw refuse("您已设置亲情号码，不能更改");
        }
        String phone = c.str("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw refuse("亲情号码须为手机号码");
        }
        if (phone.equals(a.phone)) {
            throw refuse("亲情号码不能是您自己的手机号码");
        }
        a.familyNumber = phone;
        return family(a, "亲情号码设置成功");
    }

    /** The gift for rating the app, once per account: account. */
    private static Map<String, Object> commentReward(Call c, State s) {
        Account a = signedIn(c, s);
        if (a.commentRewarded) {
            throw refuse("您已领取过好评奖励");
        }
        a.commentRewarded = true;
        a.gift += COMMENT_REWARD;
        record(a.gifts, "好评赠送", COMMENT_REWARD, "", LocalDateTime.now());
        return ok("感谢您的好评，已赠送" + yuan(COMMENT_REWARD) + "元话费", "account", summary(s, a));
    }

    /** A share that went out on a platform: the day's first is credited to the gift money; account. */
    private static Map<String, Object> shareRecord(Call c, State s) {
        Account a = signedIn(c, s);
        if (!LocalDate.now().equals(a.shareRewarded)) {
            a.shareRewarded = LocalDate.now();
            a.gift += SHARE_REWARD;
            record(a.gifts, "分享赠送", SHARE_REWARD, "", LocalDateTime.now());
        }
        return ok("", "account", summary(s, a));
    }

    private static String mobile(Call c) {
        String phone = c.str("phone").trim();
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw refuse("请输入正确的手机号码");
        }
        return phone;
    }

    private static String password(Call c, String field) {
        String password = c.str(field);
        if (!password.matches("[A-Za-z0-9]{6,16}")) {
            throw refuse("密码为6-16位字母或数字");
        }
        return password;
    }

    // ---- Group B: calls and invites ----

    /** With fewer minutes left than this, a connected call comes with a notice (-6). */
    static final int FEW_MINUTES = 10;
    static final int EMPTY_NUMBER = -3;
    static final int CONNECTED_WITH_NOTICE = -6;

    /**
     * A call-back call to phone: refused for a 400 or empty (impossible) number (-3) and without
     * money or package minutes for a minute (-1); connected (0), or connected with a notice when
     * few minutes are left (-6). The call is placed by the exchange; nothing is kept here.
     */
    private static Map<String, Object> call(Call c, State s) {
        Account a = signedIn(c, s);
        String phone = c.str("phone").trim();
        if (phone.startsWith("400")) {
            throw new Refusal(EMPTY_NUMBER, "暂不支持拨打400电话");
        }
        if (!phone.matches("1[3-9]\\d{9}|0[1-9]\\d{8,10}|\\d{3,6}|9[56]\\d{3,6}")) {
            throw new Refusal(EMPTY_NUMBER, "您拨打的号码为空号");
        }
        int packageSeconds = 0;
        for (Package p : a.packages) {
            if (!p.expiry.isBefore(LocalDate.now())) {
                packageSeconds += p.seconds;
            }
        }
        int minutes = (int) ((a.balance + a.gift) / s.rate) + packageSeconds / 60;
        if (minutes < 1) {
            throw refuse("您账号的余额不足, 请及时充值!");
        }
        if (minutes < FEW_MINUTES) {
            return map("result", CONNECTED_WITH_NOTICE, "msg", "呼叫成功，请注意接听来电。您的余额仅够通话" + minutes + "分钟，请及时充值");
        }
        return ok("呼叫成功，请注意接听来电");
    }

    /**
     * Invited friends (phones: mobile numbers, comma-separated) are kept for the account; numbers
     * that already have an account, and the account's own, are left out. The app sends the invite
     * SMS with the account's invite code itself.
     */
    private static Map<String, Object> invite(Call c, State s) {
        Account a = signedIn(c, s);
        List<String> friends = new ArrayList<>();
        for (String phone : c.str("phones").split(",")) {
            phone = phone.trim();
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw refuse("请输入正确的手机号码：" + phone);
            }
            if (s.byPhone(phone) == null && !friends.contains(phone)) {
                friends.add(phone);
            }
        }
        if (friends.isEmpty()) {
            throw refuse("您邀请的好友已是拨拨用户");
        }
        a.invited.addAll(friends);
        return ok("已邀请" + friends.size() + "位好友，好友注册成功后您将获得赠送话费");
    }

    private static String yuan(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static double num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static Map<String, Object> map(Object... keyValues) {
        return Api.map(keyValues);
    }

    // ---- Group D: the lottery ----

    /** The refusal of a draw without draws left. */
    static final int NO_DRAWS = -2;
    /** Entries of the hit list and places of the ranking shown. */
    static final int SHOWN = 10;

    /**
     * The lottery (seed "lottery"): nine prizes with what is left of each and their chances, the
     * price of a draw (yuan), its days, the wheel's picture and the rules; each account's draws
     * left, its records {time, prize} and prize money; the hit list, newest first.
     */
    static final class Lottery {
        static final class Prize {
            String name;
            double money;
            /** What is left; -1 without end. */
            int left;
            int weight;
        }

        final List<Prize> prizes = new ArrayList<>();
        final double rate;
        final LocalDate start;
        final LocalDate end;
        final String image;
        final String imageVersion;
        final String rule;
        final String ruleImage;
        final String ruleVersion;
        final Map<String, Integer> draws = new HashMap<>();
        final Map<String, List<Map<String, Object>>> records = new HashMap<>();
        final Map<String, Double> won = new HashMap<>();
        final List<String> hits = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Lottery(Map<String, Object> seed) {
            rate = num(seed, "rate");
            start = LocalDate.now().plusDays((long) num(seed, "startDays"));
            end = LocalDate.now().plusDays((long) num(seed, "endDays"));
            image = (String) seed.get("image");
            imageVersion = (String) seed.get("imageVersion");
            rule = (String) seed.get("rule");
            ruleImage = (String) seed.get("ruleImage");
            ruleVersion = (String) seed.get("ruleVersion");
            for (Map<String, Object> p : (List<Map<String, Object>>) seed.get("prizes")) {
                Prize prize = new Prize();
                prize.name = (String) p.get("name");
                prize.money = num(p, "money");
                prize.left = (int) num(p, "left");
                prize.weight = (int) num(p, "weight");
                prizes.add(prize);
            }
            for (Map.Entry<String, Object> d : ((Map<String, Object>) seed.get("draws")).entrySet()) {
                draws.put(d.getKey(), ((Number) d.getValue()).intValue());
            }
            for (Map<String, Object> w : (List<Map<String, Object>>) seed.get("wins")) {
                win((String) w.get("account"), prizes.get((int) num(w, "cell") - 1),
                        java.time.LocalDateTime.now().minusDays((long) num(w, "daysAgo")));
            }
        }

        int draws(Account a) {
            return draws.getOrDefault(a.account, 0);
        }

        /** A draw's prize for the account: its record, its money, the hit list when it is worth any. */
        void win(String account, Prize prize, java.time.LocalDateTime time) {
            records.computeIfAbsent(account, k -> new ArrayList<>()).add(0, map("time",
                    time.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "prize", prize.name));
            if (prize.money > 0) {
                won.merge(account, prize.money, Double::sum);
                hits.add(0, masked(account) + " 抽中 " + prize.name);
            }
        }

        /** What is left of each prize (-1: without end). */
        List<Integer> counts() {
            List<Integer> counts = new ArrayList<>();
            for (Prize p : prizes) {
                counts.add(p.left);
            }
            return counts;
        }

        List<String> shownHits() {
            return hits.subList(0, Math.min(SHOWN, hits.size()));
        }
    }

    /** An account as others see it: "800**001". */
    static String masked(String account) {
        return account.length() < 6 ? account : account.substring(0, 3) + "**" + account.substring(account.length() - 3);
    }

    /** The account's draws left, what is left of each prize, the wheel's picture, the days of the lottery, the hit list. */
    private static Map<String, Object> lotteryInfo(Call c, State s) {
        Account a = signedIn(c, s);
        Lottery l = s.lottery;
        return ok("", "leftCount", l.draws(a), "counts", l.counts(), "imageUrl", "http://" + HOST + "/files/" + l.image,
                "imageVersion", l.imageVersion, "startTime", l.start.toString(), "endTime", l.end.toString(),
                "hitList", l.shownHits());
    }

    /**
     * A draw: within the lottery's days and with a draw left, a prize that is not gone is picked by
     * its chance; its money goes to the account's gift money. The reply has its cell (1-9).
     */
    private static Map<String, Object> lotteryDraw(Call c, State s) {
        Account a = signedIn(c, s);
        Lottery l = s.lottery;
        LocalDate today = LocalDate.now();
        if (today.isBefore(l.start)) {
            throw refuse("抽奖活动尚未开始");
        }
        if (today.isAfter(l.end)) {
            throw refuse("抽奖活动已结束");
        }
        if (l.draws(a) <= 0) {
            throw new Refusal(NO_DRAWS, "您现在没有抽奖机会");
        }
        int total = 0;
        for (Lottery.Prize p : l.prizes) {
            total += p.left != 0 ? p.weight : 0;
        }
        int pick = (int) (Math.random() * total);
        int cell = 0;
        while (l.prizes.get(cell).left == 0 || (pick -= l.prizes.get(cell).weight) >= 0) {
            cell++;
        }
        Lottery.Prize prize = l.prizes.get(cell);
        if (prize.left > 0) {
            prize.left--;
        }
        l.draws.put(a.account, l.draws(a) - 1);
        a.gift += prize.money;
        l.win(a.account, prize, java.time.LocalDateTime.now());
        String msg = prize.money > 0 ? "恭喜您抽中" + prize.name + "，话费已计入您的赠送余额！" : "很遗憾，这次没有抽中，再接再厉！";
        return ok(msg, "position", cell + 1, "prize", prize.name, "leftCount", l.draws(a), "counts", l.counts(),
                "hitList", l.shownHits(), "account", summary(s, a));
    }

    /** Draws bought with the balance (count of them at the rate each): paid money first, then gift money. */
    private static Map<String, Object> lotteryExchange(Call c, State s) {
        Account a = signedIn(c, s);
        Lottery l = s.lottery;
        long count = c.num("count");
        if (count <= 0) {
            throw refuse("请输入正确的兑换次数");
        }
        double cost = count * l.rate;
        if (a.balance + a.gift < cost - 0.001) {
            throw refuse("您的话费余额不足，请充值后再兑换");
        }
        double fromBalance = Math.min(a.balance, cost);
        a.balance -= fromBalance;
        a.gift -= cost - fromBalance;
        l.draws.put(a.account, l.draws(a) + (int) count);
        return ok("兑换成功，您现在有" + l.draws(a) + "次抽奖机会", "leftCount", l.draws(a), "account", summary(s, a));
    }

    /** The accounts with the most prize money (masked), the account's own place (0: none) and money. */
    private static Map<String, Object> lotteryRank(Call c, State s) {
        Account a = signedIn(c, s);
        List<Map.Entry<String, Double>> ranking = new ArrayList<>(s.lottery.won.entrySet());
        ranking.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
        List<Object> list = new ArrayList<>();
        int rank = 0;
        for (int i = 0; i < ranking.size(); i++) {
            if (i < SHOWN) {
                list.add(map("account", masked(ranking.get(i).getKey()), "money", yuan(ranking.get(i).getValue())));
            }
            if (ranking.get(i).getKey().equals(a.account)) {
                rank = i + 1;
            }
        }
        return ok("", "list", list, "rank", rank, "money", yuan(s.lottery.won.getOrDefault(a.account, 0.0)));
    }
}
