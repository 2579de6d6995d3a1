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

    /** The share text of the type (1 the app, 2 a lottery win at drawPosition) with the account's link. */
    private static Map<String, Object> shareText(Call c, State s) {
        Account a = signedIn(c, s);
        String template = s.shareTexts.get(c.str("type"));
        if (template == null) {
            throw refuse("没有这种分享");
        }
        return ok("", "text", template.replace("{kcid}", a.account).replace("{position}", c.str("drawPosition")));
    }

    /** The news after msgid, each with its banner image under /files/ of this host. */
    private static Map<String, Object> queryNews(Call c, State s) {
        signedIn(c, s);
        long after = c.num("msgid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : s.news) {
            long id = (long) num(n, "newsId");
            if (id > after) {
                Map<String, Object> item = new LinkedHashMap<>(n);
                item.put("newsId", id);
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
        LocalDate from = a.validUntil.isBefore(LocalDate.now()) ? LocalDate.now() : a.validUntil;
        a.validUntil = from.plusDays(30);
        return ok("充值成功", "account", summary(s, a));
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
