// Part of the backend stand-in (see BackendServer): the partner platforms' favourites and bonus
// image (their play records are HomeApi's playHistory/create), applications for a new community,
// the app's download address and package, and the support contacts (official group, housekeeper).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PlatformApi {
    private PlatformApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        // status 0 adds the platform to the user's favourites, 1 takes it out
        routes.put("hotWelfareLike/update", c -> {
            Store.User user = c.login();
            long id = c.num("welfareId");
            if (platform(c.store, id) == null) {
                throw Api.fail("平台不存在");
            }
            if (c.integer("status") == 0) {
                user.favorites.add(id);
                return Api.ok("收藏成功");
            }
            user.favorites.remove(id);
            return Api.ok("已取消收藏");
        });
        routes.put("hotWelfareLike/list", c -> {
            Store.User user = c.login();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Long id : user.favorites) {
                Map<String, Object> p = platform(c.store, id);
                if (p != null) {
                    list.add(p);
                }
            }
            Map<String, Object> page = Api.page(list, c.str("lastId"), c.integer("pageSize"),
                    p -> ((Number) p.get("welfareId")).longValue(), p -> FeedApi.platform(c, p, user));
            page.put("lastId", "".equals(page.get("lastId")) ? 0 : page.get("lastId"));
            return page;
        });
        routes.put("hotWelfare/jump", c -> {
            long id = c.num("welfareId");
            Map<String, Object> p = platform(c.store, id);
            if (p == null) {
                throw Api.fail("平台不存在");
            }
            String service = (String) c.store.seed.settings.get("customerService");
            return Api.map("hotWelfareVo", Api.map("caijinUrl", Views.img(c, "/files/caijin-" + id + ".png"),
                    "huodongUrl", Views.img(c, (String) p.get("hdJump")), "jumpUrl", Views.img(c, (String) p.get("jumpUrl")),
                    "kefuJump", Views.img(c, service) + "?welfareId=" + id));
        });
        routes.put("communityApply/conditionList", c -> {
            Store.User user = c.login();
            int days = (int) ((Store.now() - user.createTime) / 86400);
            int posts = 0;
            for (Store.Speak s : c.store.speaks.values()) {
                posts += s.userId == user.id && !s.deleted ? 1 : 0;
            }
            int comments = 0;
            for (Store.Comment m : c.store.comments.values()) {
                comments += m.userId == user.id && !m.deleted ? 1 : 0;
            }
            return Api.map("list", List.of(condition("注册天数", 7, "天", days), condition("发布数", 1, "条", posts),
                    condition("评论数", 1, "条", comments)));
        });
        // recorded for review; a name taken by a community or by another application is refused
        routes.put("community/apply", c -> {
            Store.User user = c.login();
            String name = c.str("name").trim();
            if (name.isEmpty() || c.str("avatar").isEmpty() || c.str("description").trim().isEmpty()
                    || c.str("applyReason").trim().isEmpty()) {
                throw Api.fail("请完整填写申请信息");
            }
            for (Store.Community m : c.store.communities.values()) {
                if (m.name.equals(name)) {
                    throw Api.fail("社区名称已存在");
                }
            }
            for (Map<String, Object> a : c.store.communityApplies) {
                if (name.equals(a.get("name"))) {
                    throw Api.fail("社区名称已存在");
                }
            }
            c.store.communityApplies.add(Api.map("userId", user.id, "name", name, "avatar", c.str("avatar"),
                    "description", c.str("description").trim(), "applyReason", c.str("applyReason").trim(),
                    "createTime", Store.now()));
            return Api.ok("申请已提交，请等待审核");
        });
        routes.put("get/appUrl", c -> {
            Store.User user = c.user();
            return Api.map("url", c.url("/appApi/page/download"), "inviteCode", user == null ? "" : user.inviteCode);
        });
        routes.put("systemSetting/getGroupList", c -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : c.store.seed.groups) {
                list.add(Api.map("content", Views.img(c, (String) g.get("content")), "image", Views.img(c, (String) g.get("image"))));
            }
            return list;
        });
        routes.put("housekeeper/info", c -> {
            Map<String, Object> h = c.store.seed.housekeeper;
            return Api.map("wechatNo", h.get("wechatNo"), "wechatCode", Views.img(c, (String) h.get("wechatCode")),
                    "wechatMsg", h.get("wechatMsg"), "qqNo", h.get("qqNo"), "qqCode", Views.img(c, (String) h.get("qqCode")),
                    "qqMsg", h.get("qqMsg"));
        });
    }

    private static Map<String, Object> platform(Store store, long welfareId) {
        for (Map<String, Object> p : store.seed.platforms) {
            if (((Number) p.get("welfareId")).longValue() == welfareId) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> condition(String label, int value, String unit, int have) {
        return Api.map("label", label, "value", value, "unit", unit, "status", have >= value ? 1 : 0);
    }

    /**
     * The package that version/info offers: an archive shaped like an APK, but not this app's
     * signed package (the app's own check refuses to install it).
     */
    static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.lanvevio\"/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[2048]);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
