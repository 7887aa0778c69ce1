package com.qiyukf.unicorn.ysfkit.unicorn.util.string;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/** Stand-in for the customer-service kit's link finder: web addresses in a text and where they are. */
public class LinkifyUtil {

    /** With addScheme, an address written without one gets "http://". */
    public static List<LinkSpec> extractWebUrls(String text, boolean addScheme) {
        List<LinkSpec> specs = new ArrayList<>();
        if (text == null) {
            return specs;
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            LinkSpec spec = new LinkSpec();
            spec.start = m.start();
            spec.end = m.end();
            spec.url = m.group();
            String lower = spec.url.toLowerCase(Locale.US);
            if (addScheme && !lower.startsWith("http://") && !lower.startsWith("https://") && !lower.startsWith("rtsp://")) {
                spec.url = "http://" + spec.url;
            }
            specs.add(spec);
        }
        return specs;
    }

    public static class LinkSpec {
        public String url;
        public int start;
        public int end;
    }
}
