// Part of the backend stand-in (see BackendServer): what is not a JSON endpoint: the web pages
// the app and the call app open, the captcha image, image uploads (oss.<host>/bobo/upload) and
// the files it serves.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

final class Pages {
    private Pages() {
    }

    private static final Map<String, String> TITLES = Map.of(
            "regRule", "用户协议与隐私政策",
            "communityRule", "社区规范",
            "question", "常见问题",
            "customerService", "在线客服",
            // the call app's pages: the tariff (wap.app.example) and the mobile data (web.flowpartner.example)
            "explain.html", "资费说明",
            "mobile/b2bflow-MiddleFlow-index.do", "流量充值");

    /** The web pages (the path's name, under any host the proxy setting brings here) and the captcha; false when unknown. */
    static boolean serve(Call c, String name) throws IOException {
        if (name.equals("captcha")) {
            String key = c.str("key");
            String text = Integer.toString(1000 + c.store.random.nextInt(9000));
            synchronized (c.store) {
                c.store.captchas.put(key, text);
            }
            BackendServer.send(c.exchange, 200, "image/png", textImage(text));
            return true;
        }
        String title = TITLES.get(name);
        if (title == null && name.startsWith("page/")) {
            title = name.substring("page/".length());
        }
        if (title == null) {
            return false;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + title + " · lanvevio</p>"
                + "<button onclick=\"android.openService()\">联系客服</button></body></html>";
        BackendServer.send(c.exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** A stored upload, or a plain placeholder image for the seed's image names. */
    static void file(Call c, String name) throws IOException {
        byte[] data;
        synchronized (c.store) {
            data = c.store.files.get(name);
        }
        if (data != null) {
            BackendServer.send(c.exchange, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", data);
            return;
        }
        if (!name.endsWith(".png")) {
            BackendServer.send(c.exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BackendServer.send(c.exchange, 200, "image/png", solidImage(name));
    }

    /** Stores the "file" part of a multipart upload and answers with its URL. */
    static Map<String, Object> upload(Call c) {
        byte[] file = c.parts().get("file");
        if (file == null) {
            return Api.map("code", Api.ERROR, "msg", "没有文件");
        }
        String name;
        synchronized (c.store) {
            name = "upload-" + c.store.newId() + ".jpg";
            c.store.files.put(name, file);
        }
        // UploadHelper reads the address under "url"
        return Api.map("code", Api.OK, "msg", "success", "data", Views.img(c, "/files/" + name), "url", Views.img(c, "/files/" + name));
    }

    private static byte[] textImage(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF3F3F3));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x2F77F1));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(text, 22, 32);
        g.dispose();
        return png(image);
    }

    private static byte[] solidImage(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
