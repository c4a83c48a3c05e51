package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer): the wallpaper backend and the font service,
 * answered from stubs/server/data/data.json ("{base}" there is the server's URL). Download and like
 * counts change with addDown/addLike/like; feedback is kept per imei, the data's earlier feedback with
 * what is submitted while the server runs.
 */
final class Backend {
    private final Path dataDir;
    private final String baseUrl;
    private final Map<String, Object> data;
    private final Map<Long, Map<String, Object>> wallpapers = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> wallpaperFonts = new HashMap<>();
    private final Map<Long, Long> likes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    private int feedbackIds;
    /** The screen size ("480x800") that the request being answered asks wallpaper pictures for, if any. */
    private String resolution;
    /** Newest upload time of the data set, in seconds: the "server_last_update_time" of every answer. */
    private final long stamp;

    Backend(Path dataDir, String baseUrl) {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve("data.json")), StandardCharsets.UTF_8);
            data = map(StandInServer.GSON.fromJson(text.replace("{base}", baseUrl), Object.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long newest = 0;
        for (Map<String, Object> w : maps(data.get("wallpapers"))) {
            wallpapers.put(num(w.get("wp_id")), w);
            newest = Math.max(newest, seconds((String) w.get("uploadtime")));
        }
        for (Map<String, Object> f : maps(data.get("wallpaper_fonts"))) {
            wallpaperFonts.put(num(f.get("font_id")), f);
        }
        for (Map.Entry<String, Object> earlier : map(data.get("feedback")).entrySet()) {
            feedback.put(earlier.getKey(), new ArrayList<>(maps(earlier.getValue())));
            for (Map<String, Object> f : maps(earlier.getValue())) {
                feedbackIds = Math.max(feedbackIds, (int) num(f.get("id")));
            }
        }
        stamp = newest;
    }

    /** The JSON answer to a backend path, or null when the path is not the backend's. */
    synchronized Object answer(String path, Map<String, String> p) {
        if (path.startsWith("/wallpaper/self_home/")) {
            path = path.substring("/wallpaper/self_home".length());
        }
        int page = (int) num(p.getOrDefault("pageno", "1"));
        resolution = p.get("resolution");
        switch (path) {
            case "/wallpaperhome/mood":
                return total(page(mood(), page, pageSize("mood")));
            case "/wallpaperhome/info":
                return total(home("2", "info_album"));
            case "/wallpaperhome/mito":
                return total(home("1", "mito_album"));
            case "/wallpaperhome/category":
                return total(page(categories(), page, pageSize("category")));
            case "/wallpaperinfo/more":
                return total(page(wallpaperList(data.get("info_more")), page, pageSize("wallpapers")));
            case "/wallpapermito/more":
                return total(page(wallpaperList(data.get("mito_more")), page, pageSize("wallpapers")));
            case "/wallpaperbanner/list":
                return total(page(bannerMonths(p.get("interfacetype"), p.get("bannertype")), page, pageSize("months")));
            case "/wallpaperbanner/detail":
                return total(page(bannerDetail(p.get("interfacetype"), p.get("bannertype"), p.get("bannerid")), page,
                        pageSize("wallpapers")));
            case "/wallpapercategory/detail":
                return total(page(categoryDetail(p.get("categoryid"), p.get("type"), p.get("filter")), page,
                        pageSize("wallpapers")));
            case "/wallpaperhome/startup":
                return total(startup());
            case "/wallpaperhome/likenum":
                return likeCount(p.get("wpid"), 0);
            case "/wallpaperhome/like":
                return likeCount(p.get("wpid"), "1".equals(p.get("action")) ? 1 : -1);
            case "/wallpaperupdate/number":
                return total(page(numbers(num(p.getOrDefault("server_last_update_time", "0"))), page, pageSize("numbers")));
            case "/wallpaper/Belleslettres":
                return total(obj("expire_time", "" + stamp, "essay", obj("content_data", data.get("essays"))));
            case "/wallpaper/Clientconf":
                return total(clientConf(p.get("channel")));
            case "/wallpaper/wallpaperInfo":
            case "/wallpaper/self_wallpaperInfo":
                return total(obj("wps_data", wallpaperDetails(p.getOrDefault("ids", ""))));
            case "/wallpaper/addDown":
                return addDown(p.get("id"));
            case "/wallpaper/addLike":
                return likeCount(p.get("id"), "1".equals(p.get("islike")) ? 1 : -1);
            case "/wallpaper/upgrade":
                return total(upgrade(p.getOrDefault("version", "")));
            case "/wallpaper/submitfeedback":
                return submitFeedback(p.get("imei"), p.get("title"));
            case "/wallpaper/getfeedback":
                return obj("success", true, "msg", "", "data",
                        new ArrayList<>(feedback.getOrDefault(p.getOrDefault("imei", ""), new ArrayList<>())));
            default:
                return null;
        }
    }

    private Map<String, Object> total(Object payload) {
        return obj("errorCode", 0, "sign", "", "server_last_update_time", stamp, "data", payload);
    }

    private static Map<String, Object> failure(String why) {
        return obj("errorCode", 1, "sign", "", "server_last_update_time", 0, "msg", why, "data", null);
    }

    private Map<String, Object> page(List<?> all, int pageno, int size) {
        int from = (pageno - 1) * size;
        List<?> list = pageno < 1 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return obj("pageno", pageno, "pagesize", size, "list", new ArrayList<>(list));
    }

    private int pageSize(String kind) {
        return (int) num(map(data.get("page_size")).get(kind));
    }

    // ---- lists

    private List<Object> mood() {
        List<Object> days = new ArrayList<>();
        for (Map<String, Object> day : maps(data.get("mood"))) {
            days.add(obj("publish_time", day.get("publish_time"), "wp_ids", ids(day.get("wp_ids")),
                    "wp_ids_detail", wallpaperList(day.get("wp_ids"))));
        }
        return days;
    }

    /** The info (interfacetype 2) or mito (1) home: banners grouped by banner type, then the album. */
    private Map<String, Object> home(String interfaceType, String album) {
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, Object> type : map(data.get("banner_types")).entrySet()) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> b : maps(data.get("banners"))) {
                if (interfaceType.equals(b.get("interfacetype")) && type.getKey().equals("" + b.get("bannertype"))) {
                    list.add(banner(b));
                }
            }
            if (!list.isEmpty()) {
                groups.add(obj("name", type.getValue(), "bannertype", num(type.getKey()), "list", list));
            }
        }
        return obj("banner", groups,
                "album", obj("wp_ids", ids(data.get(album)), "wp_ids_detail", wallpaperList(data.get(album))));
    }

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : maps(data.get("categories"))) {
            list.add(obj("id", c.get("id"), "sequence", c.get("sequence"), "name", c.get("name"),
                    "url_cat_tbn", image(c), "type", c.get("type")));
        }
        return list;
    }

    /** Months, newest first, each with the banners of that interface and banner type. */
    private List<Object> bannerMonths(String interfaceType, String bannerType) {
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Map<String, Object> b : maps(data.get("banners"))) {
            if (matches(b, interfaceType, bannerType)) {
                months.computeIfAbsent((String) b.get("publish_month"), k -> new ArrayList<>()).add(banner(b));
            }
        }
        List<String> keys = new ArrayList<>(months.keySet());
        keys.sort((a, b) -> b.compareTo(a));
        List<Object> list = new ArrayList<>();
        for (String month : keys) {
            list.add(obj("publish_month", month, "album_list", months.get(month)));
        }
        return list;
    }

    private List<Object> bannerDetail(String interfaceType, String bannerType, String bannerId) {
        for (Map<String, Object> b : maps(data.get("banners"))) {
            if (matches(b, interfaceType, bannerType) && ("" + b.get("id")).equals(bannerId)) {
                return wallpaperList(b.get("wp_ids"));
            }
        }
        return new ArrayList<>();
    }

    private static boolean matches(Map<String, Object> banner, String interfaceType, String bannerType) {
        return banner.get("interfacetype").equals(interfaceType) && ("" + banner.get("bannertype")).equals(bannerType);
    }

    /** Wallpapers of the category of that id and type; filter 0 = all, else only those of that kind. */
    private List<Object> categoryDetail(String categoryId, String type, String filter) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : maps(data.get("categories"))) {
            if (("" + c.get("id")).equals(categoryId) && ("" + c.get("type")).equals(type)) {
                long kind = num(filter == null ? "0" : filter);
                for (Map<String, Object> w : wallpapers.values()) {
                    if (num(w.get("cat_id")) == num(c.get("id")) && (kind == 0 || num(w.get("attr_type")) == kind)) {
                        list.add(wallpaper(w));
                    }
                }
            }
        }
        return list;
    }

    /** Per kind of wallpaper (1 mood, 2 mito, 3 info, 4 live): how many came after the caller's time. */
    private List<Object> numbers(long since) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> w : wallpapers.values()) {
            int n = seconds((String) w.get("uploadtime")) > since ? 1 : 0;
            counts.merge(num(w.get("attr_type")), n, Integer::sum);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : counts.entrySet()) {
            list.add(obj("id", e.getKey(), "number", e.getValue()));
        }
        return list;
    }

    private Map<String, Object> startup() {
        Map<String, Object> s = map(data.get("startup"));
        return obj("forward", s.get("forward"), "id", s.get("id"), "support_type", s.get("support_type"),
                "url_image", image(s), "url_link", s.get("url_link"), "url_title", s.get("url_title"));
    }

    private Map<String, Object> clientConf(String channel) {
        Map<String, Object> conf = obj("server_last_update_time", "" + stamp);
        for (Map.Entry<String, Object> group : map(data.get("client_conf")).entrySet()) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> item : maps(group.getValue())) {
                Map<String, Object> copy = obj("channel", channel == null ? "" : channel);
                copy.putAll(item);
                items.add(copy);
            }
            conf.put(group.getKey(), items);
        }
        return conf;
    }

    // ---- wallpapers

    private List<Object> wallpaperList(Object idList) {
        List<Object> list = new ArrayList<>();
        for (Object id : (List<?>) idList) {
            Map<String, Object> w = wallpapers.get(num(id));
            if (w != null) {
                list.add(wallpaper(w));
            }
        }
        return list;
    }

    private Map<String, Object> wallpaper(Map<String, Object> w) {
        List<Object> fonts = new ArrayList<>();
        for (Object id : (List<?>) w.get("fonts")) {
            fonts.add(wallpaperFonts.get(num(id)));
        }
        // Screen-sized JPEGs, as the real backend serves them for the request's resolution.
        String url = resolution != null && resolution.matches("\\d+x\\d+")
                ? baseUrl + "/img/" + resolution + "/" + w.get("image") + ".jpg" : image(w);
        return obj("wp_id", w.get("wp_id"), "name", w.get("name"), "url_tbn", url, "url_pre", url, "url_src", url,
                "size", w.get("size"), "filesize", w.get("filesize"), "cat_id", w.get("cat_id"), "down", w.get("down"),
                "font_ids", w.get("font_ids"), "font_ids_detail", fonts, "author", w.get("author"),
                "uploadtime", w.get("uploadtime"), "forward_url", w.get("forward_url"), "attr_type", w.get("attr_type"));
    }

    /** wallpaperInfo's form: ids, types and font values as strings, no name or forward_url. */
    private List<Object> wallpaperDetails(String ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> w = id.trim().matches("\\d+") ? wallpapers.get(num(id.trim())) : null;
            if (w == null) {
                continue;
            }
            Map<String, Object> d = wallpaper(w);
            d.remove("name");
            d.remove("forward_url");
            for (String key : new String[]{"wp_id", "attr_type", "cat_id"}) {
                d.put(key, "" + d.get(key));
            }
            List<Object> fonts = new ArrayList<>();
            for (Map<String, Object> f : maps(d.get("font_ids_detail"))) {
                Map<String, Object> s = new LinkedHashMap<>();
                for (String key : new String[]{"font_id", "content", "size", "coordinate", "color", "line", "name", "align"}) {
                    s.put(key, "" + f.get(key));
                }
                fonts.add(s);
            }
            d.put("font_ids_detail", fonts);
            list.add(d);
        }
        return list;
    }

    private Map<String, Object> addDown(String id) {
        Map<String, Object> w = id != null && id.matches("\\d+") ? wallpapers.get(num(id)) : null;
        if (w == null) {
            return failure("no wallpaper " + id);
        }
        w.put("down", num(w.get("down")) + 1);
        return total(obj("id", w.get("wp_id"), "down", w.get("down")));
    }

    /** Adds delta (never below 0) to the likes of a wallpaper and answers the count. */
    private Map<String, Object> likeCount(String id, int delta) {
        if (id == null || !id.matches("\\d+") || !wallpapers.containsKey(num(id))) {
            return failure("no wallpaper " + id);
        }
        long count = Math.max(0, likes.getOrDefault(num(id), 0L) + delta);
        likes.put(num(id), count);
        return total(obj("likecount", count));
    }

    // ---- upgrade, feedback

    /** The newer version when the caller's is older, else update_info null. */
    private Map<String, Object> upgrade(String callerVersion) {
        Map<String, Object> u = map(data.get("upgrade"));
        Object info = null;
        if (compareVersions(callerVersion, (String) u.get("version")) < 0) {
            String apk = (String) u.get("apk");
            byte[] bytes = read("apk", apk);
            info = obj("version", u.get("version"), "channel", u.get("channel"), "releaseNotes", u.get("releaseNotes"),
                    "isForced", u.get("isForced"), "versionCode", u.get("versionCode"),
                    "apkInfo", obj("fileName", apk, "md5", md5(bytes), "path", baseUrl + "/apk/" + apk,
                            "size", bytes.length, "patch", false),
                    "imageInfo", obj("img", image(u), "resolution", u.get("resolution")));
        }
        return obj("server_last_update_time", "" + stamp, "update_info", info);
    }

    /** Compares dotted versions number by number ("v1.0.0.0" and "1.0.0" are equal). */
    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long m = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long n = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (m != n) {
                return Long.compare(m, n);
            }
        }
        return 0;
    }

    private Map<String, Object> submitFeedback(String imei, String title) {
        if (imei == null || imei.isEmpty() || title == null || title.isEmpty()) {
            return obj("success", false, "msg", "imei and title are needed", "data", null);
        }
        int id = ++feedbackIds;
        long now = System.currentTimeMillis();
        feedback.computeIfAbsent(imei, k -> new ArrayList<>()).add(obj("id", id, "title", title, "content", "",
                "update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)),
                "is_updated", 0, "submit_time", now));
        return obj("success", true, "msg", "", "data", obj("id", id));
    }

    // ---- fonts (com.telnetia) and the analytics SDK's config

    /** One font by real name, or the fonts of the comma-separated regions (all when none). */
    synchronized Object fontQuery(String realName, String regions) {
        List<String> wanted = regions == null ? null : Arrays.asList(regions.split(","));
        Map<String, Object> body = new LinkedHashMap<>();
        for (Map<String, Object> f : maps(data.get("fonts"))) {
            if (realName != null) {
                if (realName.equals(f.get("real_name"))) {
                    return font(f);
                }
            } else if (wanted == null || wanted.contains(f.get("region"))) {
                body.put("" + body.size(), font(f));
            }
        }
        return realName != null ? null : obj("Response", obj("body", body));
    }

    private Map<String, Object> font(Map<String, Object> f) {
        String name = (String) f.get("file_name");
        byte[] bytes = read("fonts", name);
        return obj("real_name", f.get("real_name"), "file_name", name, "version", f.get("version"),
                "file_path", baseUrl + "/fonts/" + name, "sample_path", baseUrl + "/fonts/sub/" + name,
                "file_md5", md5(bytes), "file_size", "" + bytes.length, "region", f.get("region"));
    }

    Object statsConfig() {
        return data.get("stats_config");
    }

    // ---- helpers

    private String image(Map<String, Object> item) {
        return baseUrl + "/img/" + item.get("image") + ".png";
    }

    private static String ids(Object idList) {
        StringBuilder b = new StringBuilder();
        for (Object id : (List<?>) idList) {
            b.append(b.length() > 0 ? "," : "").append(id);
        }
        return b.toString();
    }

    private Map<String, Object> banner(Map<String, Object> b) {
        return obj("id", b.get("id"), "sequence", b.get("sequence"), "name", b.get("name"),
                "url_banner", image(b), "description", b.get("description"),
                "ad_image", b.getOrDefault("ad_image", ""), "ad_jump_image", b.getOrDefault("ad_jump_image", ""),
                "ad_jump_image_link", b.getOrDefault("ad_jump_image_link", ""), "forward_url", b.getOrDefault("forward_url", ""),
                "filter_version_list", b.get("filter_version_list"), "filter_type", b.get("filter_type"),
                "support_type", b.get("support_type"), "publish_month", b.get("publish_month"));
    }

    private byte[] read(String dir, String name) {
        try {
            return Files.readAllBytes(dataDir.resolve(dir).resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long seconds(String date) {
        return LocalDate.parse(date).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o).trim());
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return (List<Map<String, Object>>) o;
    }
}
