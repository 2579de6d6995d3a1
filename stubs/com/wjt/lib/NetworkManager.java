// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the client of the call
// service (README: "The call service's protocol").
package com.wjt.lib;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls of the call service: request(action, fields) is a synchronous HTTP POST of form fields to
 * http://&lt;server&gt;/&lt;action&gt;, with the account and password given by setAccount and the
 * channel and device id given by init; it answers the JSON reply ({result, msg, ...}; result 0 is
 * success), or null when the network fails. Call it off the UI thread (BackgroundTask, RequestTask).
 * The connection goes through the JVM's proxy setting, like any HttpURLConnection.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private static String server;
    private static String deviceId;
    /** The distribution channel the app gave init. */
    public static String channelId = "";

    private String account;
    private String password;

    /** A client without an account (login, registration); the signed-in one is getInstance(). */
    public NetworkManager() {
    }

    /** Keeps the call service's address (host[:port]), the app's channel and the device id. */
    public static void init(String serverAddress, String channel, String device) {
        server = serverAddress;
        channelId = channel == null ? "" : channel;
        deviceId = device;
    }

    /** The client of the signed-in account (BoBoApplication gives it the account with setAccount). */
    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** The type of the active connection ("WIFI", "MOBILE"...), or null when there is none. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : null;
    }

    /** The body of a plain GET (see HttpUtils.downloadBytes). */
    public static byte[] downloadBytes(String url) throws IOException {
        return HttpUtils.downloadBytes(url);
    }

    /** The account and password sent with each request of this client. */
    public void setAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /** Posts the fields to the action; the reply, or null when the network or the reply fails. */
    public JSONObject request(String action, ContentValues params) {
        StringBuilder form = new StringBuilder();
        append(form, "account", account);
        append(form, "password", password);
        append(form, "channel", channelId);
        append(form, "deviceId", deviceId);
        if (params != null) {
            for (Map.Entry<String, Object> field : params.valueSet()) {
                append(form, field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
            }
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server + "/" + action).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }
            return new JSONObject(new String(HttpUtils.read(connection.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static void append(StringBuilder form, String name, String value) {
        if (value == null) {
            return;
        }
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }
}
