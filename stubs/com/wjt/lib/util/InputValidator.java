// Stand-in for the maker's call SDK (com.wjt; no registry serves it): number checks and number
// attribution (region, area code, carrier) from a small table shipped as res/raw/wjt_number_regions.
package com.wjt.lib.util;

import android.content.Context;
import android.content.Intent;

import com.lanvevio.R;
import com.wjt.lib.contact.NumberUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * init loads the table (region, area code, 7-digit mobile prefixes) and sends
 * "com.wjt.place.init.completed". A mobile number's region comes from its first 7 digits, a
 * landline's (0 + area code + 7-8 digits) from its area code; numbers the table lacks have none.
 */
public final class InputValidator {
    private static final Map<String, String> REGION_OF_PREFIX = new HashMap<>();
    private static final Map<String, String> REGION_OF_AREA_CODE = new HashMap<>();
    private static final Map<String, String> AREA_CODE_OF_REGION = new HashMap<>();

    private InputValidator() {
    }

    /** Loads the attribution table; the screens hear of it by "com.wjt.place.init.completed". */
    public static void init(Context context) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.wjt_number_regions), StandardCharsets.UTF_8))) {
            synchronized (InputValidator.class) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] fields = line.trim().split("\\s+");
                    if (line.startsWith("#") || fields.length < 2) {
                        continue;
                    }
                    AREA_CODE_OF_REGION.put(fields[0], fields[1]);
                    REGION_OF_AREA_CODE.put(fields[1], fields[0]);
                    for (int i = 2; i < fields.length; i++) {
                        REGION_OF_PREFIX.put(fields[i], fields[0]);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("wjt_number_regions", e);
        }
        context.sendBroadcast(new Intent("com.wjt.place.init.completed").setPackage(context.getPackageName()));
    }

    /** The region of a mobile or landline number ("深圳"), or null when the table has none. */
    public static synchronized String getPhoneRegion(String number) {
        String n = NumberUtils.normalize(number);
        if (n.matches("1[3-9]\\d{9}")) {
            return REGION_OF_PREFIX.get(n.substring(0, 7));
        }
        if (n.matches("0\\d{9,11}")) {
            String region = REGION_OF_AREA_CODE.get(n.substring(0, 3));
            return region != null ? region : REGION_OF_AREA_CODE.get(n.substring(0, 4));
        }
        return null;
    }

    /** The area code of a region ("0755" for "深圳"), or null. */
    public static synchronized String getAreaCode(String region) {
        return AREA_CODE_OF_REGION.get(region);
    }

    /** Region and carrier ("深圳 移动"); "特服号码" for service numbers; "" when unknown. */
    public static String getLocation(String number) {
        String n = NumberUtils.normalize(number);
        if (isSpecialNumber(n)) {
            return "特服号码";
        }
        String region = getPhoneRegion(n);
        String carrier = carrier(n);
        if (region == null) {
            return carrier == null ? "" : carrier;
        }
        return carrier == null ? region : region + " " + carrier;
    }

    /**
     * A short or service number that is dialled without an area code: 3 to 6 digits (110,
     * 10086, 12306, 95105), or 95/96 followed by up to 6 more (95105105).
     */
    public static boolean isSpecialNumber(String number) {
        String n = NumberUtils.normalize(number);
        return n.matches("\\d{3,6}") || n.matches("9[56]\\d{3,6}");
    }

    /** Digits only, at least one. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A mainland mobile number or a landline with its area code (0 + 2-3 digits + 7-8 digits). */
    public static boolean isPhoneNumber(String text) {
        String n = NumberUtils.normalize(text);
        return n.matches("1[3-9]\\d{9}") || n.matches("0[1-9]\\d{8,10}");
    }

    private static String carrier(String n) {
        if (!n.matches("1[3-9]\\d{9}")) {
            return null;
        }
        String p = n.substring(0, 3);
        if (p.matches("13[4-9]|147|15[012789]|178|18[23478]|198")) {
            return "移动";
        }
        if (p.matches("13[0-2]|145|15[56]|166|17[56]|18[56]")) {
            return "联通";
        }
        if (p.matches("133|149|153|17[37]|18[019]|199")) {
            return "电信";
        }
        return null;
    }
}
