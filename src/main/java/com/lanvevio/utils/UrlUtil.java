/*
 * Splits a URL string into the part before the first '?' and a map of its query parameters.
 */
package com.lanvevio.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析链接的基础地址和查询参数
 */
public class UrlUtil {
    public static UrlEntity parse(String string){
        UrlEntity entity = new UrlEntity();
        // Null or blank input returns an entity whose baseUrl and params are both null.
        if(string == null) return entity;
        string = string.trim();
        if( string.equals("")) return entity;

        // Example: "a/b?x=1&y&z=2=3" gives baseUrl "a/b" and params {x=1, y="", z="2=3"}. Text
        // after a second '?' is dropped, and a repeated name keeps its last value.
        String url_split[] = string.split("\\?");
        entity.baseUrl = url_split[0];
        // params stays null when there is no query, including for a trailing "?", because split
        // removes the trailing empty part.
        if(url_split.length == 1 ) return entity;

        String params_split[] = url_split[1].split("&");
        entity.params = new HashMap();
        for(String one_param : params_split){
            String kv[] = one_param.split("=", 2);
            entity.params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }

        return  entity;
    }

    public static class UrlEntity{
        public String baseUrl;
        public Map<String, String> params;
    }
}
