/*
 * Part of the back-end stand-in (see BackendStandIn): the route table. It stands in for the
 * back-end's own routing; the routes are read, at start, from the app's Retrofit interfaces (the
 * contract the app calls), so that each call is matched to its path template, its path parameters
 * are named, and its answer is shaped as the type the app parses.
 */
package com.syralia.backend;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Routes {

    /** The app's Retrofit interfaces; those not compiled (yet) are skipped. */
    static final String[] INTERFACES = {
            "com.syralia.cca.module.biz.api.CcaApi",
            "com.syralia.cca.module.message.api.MessageApi",
            "com.syralia.cca.module.message.api.MessageCoroutineApi",
            "com.syralia.cca.module.people.network.PeopleService",
            "com.syralia.cca.module.mine.api.MineApi",
            "com.syralia.cca.module.mine.api.EnterpriseApi",
            "com.syralia.cca.module.community.api.CommunityApi",
            "com.syralia.cca.module.base.network.ApiService",
            "com.syralia.cca.module.base.network.CoroutineApiService",
            "com.syralia.cca.module.base.repository.ListApi",
            "com.syralia.cca.module.base.util.user_update.UserAPI",
            "com.syralia.cca.module.login.api2.LoginApi",
            "com.syralia.cca.module.login.api2.LoginCoroutineApi",
            "com.syralia.cca.module.login.openapi.AuthUrlApi",
            "com.syralia.cca.module.moment.api.MomentApi",
            "com.syralia.cca.module.moment.api.TopicApi",
            "com.syralia.cca.module.web.api.BrowserApi",
            "com.syralia.cca.comp.remote.api.ServerAddressApi",
            "com.syralia.cca.module.webrtc.api.WebRtcApiService$Api",
            "com.syralia.cca.network.mediaeditor.MediaEditorApi",
    };

    static final Set<String> CREATE = words("create publish add apply commit handshake register reply import assign send request open");
    static final Set<String> UPDATE = words("update edit mark set config use top transfer settings setting nickname confirm cancel operation close resetpwd");
    static final Set<String> DELETE = words("delete remove quit clear exit logout");
    static final Set<String> LIST = words("list page search sync read recommend followeds square all bytag articles");
    static final Set<String> GET = words("get detail data");
    /** Words that name no collection. */
    static final Set<String> FILLER = words("v1 v1.3 external my ta main batch");
    /** Parameters that page or locate a list rather than name a record. */
    static final Set<String> PAGING = words("offset offsetid limit pagesize size version nextid page pagenum longitude latitude lat lng radius count timestamp lang pagetoken");
    /** Collections that several path families share. */
    static final Map<String, String> ALIASES = new LinkedHashMap<>();

    static {
        ALIASES.put("rooms", "room");
        ALIASES.put("rooms/info", "room/info");
        ALIASES.put("room/info", "room");
        ALIASES.put("rooms/members", "room/members");
        ALIASES.put("moments", "community/article");
        ALIASES.put("moments/moment", "community/article");
        ALIASES.put("moments/timeline", "community/article");
        ALIASES.put("moments/privacy", "community/article");
        ALIASES.put("bo/comment", "comment");
        ALIASES.put("moments/user/comment", "comment");
        ALIASES.put("moments/comment", "comment");
        ALIASES.put("community/article/comment", "comment");
        ALIASES.put("community/article/newdetail", "community/article");
        ALIASES.put("community/article/visitbility", "community/article");
        ALIASES.put("community/article/follow", "community/article");
        ALIASES.put("cc/activity/ccactivity", "cc/activity");
        ALIASES.put("cc/news/approvalagree", "cc/news");
        ALIASES.put("schedule/schedulepart", "schedule/part");
        ALIASES.put("bo/cc", "bo");
        ALIASES.put("bo/find/platform/bolist", "bo");
        ALIASES.put("bo/find/platform/recommendbo", "bo");
        ALIASES.put("popular/activity", "cc/activity");
        ALIASES.put("popular/news", "cc/news");
        ALIASES.put("bo/findpagebyuserid", "bo");
        ALIASES.put("room/nickname", "room/members");
        ALIASES.put("user/info/userinfo", "user/info");
    }

    /** One endpoint: method, path template and the type the app reads from the answer. */
    static final class Route {
        final String method;
        final String[] segs;
        /** T of QueryResult<T>; null for QueryCode; the return type itself when not enveloped. */
        final Type result;
        final boolean envelope;
        final List<String> words = new ArrayList<>();
        final String op;
        final String collection;

        Route(String method, String path, Type result, boolean envelope) {
            this.method = method;
            this.segs = path.split("/", -1);
            this.result = result;
            this.envelope = envelope;
            for (String s : segs) {
                if (s.isEmpty() || s.startsWith("{")) {
                    continue;
                }
                // updateMember = update + member; findXList is read by normalize.
                java.util.regex.Matcher verb = java.util.regex.Pattern.compile("^(update|delete|set|create|save|get|check|add|remove)([A-Z].*)$").matcher(s);
                for (String w : verb.matches() ? new String[]{verb.group(1), verb.group(2)} : new String[]{s}) {
                    String n = normalize(w);
                    if (!words.contains(n)) {
                        words.add(n);
                    }
                }
            }
            this.op = inferOp();
            this.collection = inferCollection();
        }

        boolean has(Set<String> set) {
            for (String w : words) {
                if (set.contains(w)) {
                    return true;
                }
            }
            return false;
        }

        boolean hasWord(String w) {
            return words.contains(w);
        }

        boolean hasIdParam() {
            for (String s : segs) {
                if (s.startsWith("{") && !PAGING.contains(key(s.substring(1, s.length() - 1)))) {
                    return true;
                }
            }
            return false;
        }

        private String inferOp() {
            if (method.equals("DELETE") || has(DELETE)) {
                return "delete";
            }
            if (method.equals("GET") && has(GET)) {
                return "get";
            }
            if (has(LIST)) {
                return "list";
            }
            if (!method.equals("GET") && (has(UPDATE) || (method.equals("PUT") && hasIdParam()))) {
                return "update";
            }
            if (!method.equals("PUT") && !has(CREATE) && Shapes.isListType(result)
                    && (Shapes.isCollection(result) || method.equals("POST") || !hasIdParam())) {
                return "list";
            }
            if (method.equals("POST") || has(CREATE)) {
                return "create";
            }
            return method.equals("PUT") ? "update" : "get";
        }

        private String inferCollection() {
            StringBuilder sb = new StringBuilder();
            for (String w : words) {
                if (FILLER.contains(w) || CREATE.contains(w) || UPDATE.contains(w) || DELETE.contains(w)
                        || LIST.contains(w) || GET.contains(w)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(w);
            }
            String c = sb.toString();
            for (int i = 0; i < 3 && ALIASES.containsKey(c); i++) {
                c = ALIASES.get(c);
            }
            // Word-wise aliases for a leading word (rooms/... -> room/...).
            int slash = c.indexOf('/');
            String head = slash < 0 ? c : c.substring(0, slash);
            if (ALIASES.containsKey(head) && slash > 0) {
                c = ALIASES.get(head) + c.substring(slash);
                if (ALIASES.containsKey(c)) {
                    c = ALIASES.get(c);
                }
            }
            return c;
        }

        /** Path parameters by name when the path fits this template, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segs.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                String s = segs[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        int staticCount() {
            int n = 0;
            for (String s : segs) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            return n;
        }

        @Override
        public String toString() {
            return method + " " + String.join("/", segs) + " -> " + op + " " + collection;
        }
    }

    /** Endpoints the app calls through a @Url method: method, path, interface, its method. */
    static final String[][] URL_ROUTES = {
            {"PUT", "/v1/attachments/allocateUploadUrlByScene", "com.syralia.cca.module.base.network.CoroutineApiService", "getUploadUrls"},
    };

    final List<Route> routes = new ArrayList<>();

    Routes(ClassLoader loader) {
        Set<String> seen = new HashSet<>();
        for (String name : INTERFACES) {
            Method[] methods;
            try {
                methods = Class.forName(name, false, loader).getDeclaredMethods();
            } catch (ClassNotFoundException | LinkageError notCompiled) {
                continue;
            }
            for (Method m : methods) {
                String[] mp = methodAndPath(m);
                for (String[] u : URL_ROUTES) {
                    mp = u[2].equals(name) && u[3].equals(m.getName()) ? new String[]{u[0], u[1]} : mp;
                }
                if (mp == null || !mp[1].startsWith("/") || !seen.add(mp[0] + " " + mp[1])) {
                    continue;
                }
                Type t = answerType(m);
                Class<?> raw = Shapes.raw(t);
                String rawName = raw == null ? "" : raw.getSimpleName();
                if (rawName.equals("QueryResult")) {
                    Type data = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
                    routes.add(new Route(mp[0], mp[1], data, true));
                } else if (rawName.equals("QueryCode")) {
                    routes.add(new Route(mp[0], mp[1], null, true));
                } else {
                    routes.add(new Route(mp[0], mp[1], t, false));
                }
            }
        }
    }

    /** The best-fitting route (most fixed segments) and its path parameters. */
    Map.Entry<Route, Map<String, String>> find(String method, String path) {
        String[] parts = path.split("/", -1);
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route r : routes) {
            if (!r.method.equals(method)) {
                continue;
            }
            Map<String, String> p = r.match(parts);
            if (p != null && (best == null || r.staticCount() > best.staticCount())) {
                best = r;
                bestParams = p;
            }
        }
        return best == null ? null : new java.util.AbstractMap.SimpleEntry<>(best, bestParams);
    }

    /** Retrofit's method annotation: GET/POST/PUT/DELETE/PATCH, HTTP(method, path); any other one-string annotation is read as GET. */
    private static String[] methodAndPath(Method m) {
        for (Annotation a : m.getAnnotations()) {
            String type = a.annotationType().getSimpleName();
            try {
                if (type.equals("HTTP")) {
                    Method mm = a.annotationType().getMethod("method");
                    Method pm = a.annotationType().getMethod("path");
                    return new String[]{((String) mm.invoke(a)).toUpperCase(Locale.ROOT), (String) pm.invoke(a)};
                }
                Method value = a.annotationType().getMethod("value");
                if (value.getReturnType() != String.class) {
                    continue;
                }
                String path = (String) value.invoke(a);
                if (Arrays.asList("GET", "POST", "PUT", "DELETE", "PATCH").contains(type)) {
                    return new String[]{type, path};
                }
                if (path.startsWith("/v1")) {
                    return new String[]{"GET", path};
                }
            } catch (ReflectiveOperationException ignored) {
                // not a path annotation
            }
        }
        return null;
    }

    /** Observable<X>/Call<X> give X; a suspend function gives the X of its Continuation<? super X>. */
    private static Type answerType(Method m) {
        Type[] ps = m.getGenericParameterTypes();
        if (ps.length > 0 && Shapes.raw(ps[ps.length - 1]) != null
                && Shapes.raw(ps[ps.length - 1]).getName().equals("kotlin.coroutines.Continuation")
                && ps[ps.length - 1] instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) ps[ps.length - 1]).getActualTypeArguments()[0];
            if (arg instanceof WildcardType) {
                Type[] lower = ((WildcardType) arg).getLowerBounds();
                return lower.length > 0 ? lower[0] : ((WildcardType) arg).getUpperBounds()[0];
            }
            return arg;
        }
        Type r = m.getGenericReturnType();
        if (r instanceof ParameterizedType) {
            return ((ParameterizedType) r).getActualTypeArguments()[0];
        }
        return r;
    }

    static String normalize(String word) {
        String w = word.toLowerCase(Locale.ROOT);
        if (w.startsWith("find") && w.length() > 4) {
            w = w.substring(4).replaceAll("by.*$", "").replaceAll("(users|list)$", "");
            if (w.isEmpty()) {
                w = "list";
            }
        }
        if (w.startsWith("un") && (w.equals("unblock") || w.equals("undnd") || w.equals("unfavor"))) {
            w = w.substring(2);
        }
        if (w.equals("likes")) {
            w = "like";
        }
        if (w.equals("blocked")) {
            w = "block";
        }
        return w;
    }

    /** A name compared loosely: lower case, no underscores (verify_code = verifyCode). */
    static String key(String name) {
        return name.toLowerCase(Locale.ROOT).replace("_", "");
    }

    private static Set<String> words(String s) {
        return new HashSet<>(Arrays.asList(s.split(" ")));
    }
}
