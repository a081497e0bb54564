package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (the {@code *.example} hosts: the api_v6 gateway
 * {@code core.apigateway.example} behind ConfigConstants.apiBaseUrl / the "ct_web_url_v6" config,
 * the service host "ct_web_url", zone, pass and pay hosts), none of which exists on this machine.
 * A plain HTTP server on loopback (JDK com.sun.net.httpserver), and the same over TLS with a
 * self-signed certificate for what the app asks under "https:" (the captcha images), that answers the endpoints the jobs
 * call with the JSON shapes the app parses ({@code BaseResponseData}: status/message/time/data and
 * the VOs under data), built from the request (path ids, query and form parameters, the
 * {@code access_token} header). An endpoint it doesn't know answers 404 with status 404 in the
 * envelope, so a missing one shows up as an error, never as made-up data.
 * <p>
 * {@link StandIn#start} starts it and points the app at it through the app's own environment
 * switch ({@link AppManagerProvider}).
 */
public final class StandInServer {

    /** The app's configuration list, with the "maintaining" switch (ConfigurationProxyImpl). */
    private static final Pattern APP_CONFIG = Pattern.compile("/basic/v1\\.1/appconfig/list");
    /** The api_v6 remind settings of the signed-in user (SettingActivity). */
    private static final Pattern REMIND_INFO = Pattern.compile("/sns/v1\\.1/user/me/remind_info");
    private static final Pattern REMIND = Pattern.compile("/sns/v1\\.1/user/(\\d+)/remind");
    /** Course browse records uploaded in batches by the content module's start task (ContentInitTask). */
    private static final Pattern BROWSE_BATCH_ADD = Pattern.compile("/im/v1\\.1/study/browse/batch_add");
    /** Live check-in data of a group (DakaInfoApi). */
    private static final Pattern DAKA_INFO = Pattern.compile("/zone/v1\\.1/data/info");
    /** discover: the like tags (interest categories) the server offers (CategoryApi). */
    private static final Pattern LIKE_TAGS = Pattern.compile("/find/v1\\.1/like_tags");
    /** discover: the like tags the signed-in user picked; GET reads, POST saves (CategoryApi). */
    private static final Pattern USER_LIKE_TAG = Pattern.compile("/find/v1\\.1/user/like_tag");
    /** discover: the channel tabs of the discover home (ChannelUrls/TOP_NAV_URL). */
    private static final Pattern CHANNEL_TOPNAV = Pattern.compile("/content/v1\\.1/discover/channel_topnav");

    /** discover: the categories (roles) and their tags added: {categoryId, categoryName, tagId, parentId, children}. */
    private final JsonArray likeTagTree = new JsonArray();
    /** A group's shared files, searched by keyword and paged (GroupFileApi.searchFiles). */
    private static final Pattern GROUP_FILE_LIST = Pattern.compile("/?im/v1\\.1/group/(\\d+)/file_share/list");
    /** One shared file of a group (GroupFileApi.fetchFileInfo). */
    private static final Pattern GROUP_FILE_INFO = Pattern.compile("/?im/v1\\.1/group/(\\d+)/file_info");
    /**
     * A file on the media/CDN hosts (downloads): what was put there (addFile), else 404;
     * "Range: bytes=N-" gets the rest from N (206), as a resumed download asks.
     */
    private static final Pattern FILE = Pattern.compile("/files/.+");
    /** screens: the paid groups a user may run a fission campaign for, paged (FissionRemote). */
    private static final Pattern CHARGE_GROUPS = Pattern.compile("/?operate/v1\\.1/fission/charge_groups");
    /** screens: the page that explains the fission campaign and makes the user's card. */
    private static final Pattern FISSION_SHARE_URL = Pattern.compile("/?operate/v1\\.1/fission/share_url");
    /** account: the schools (companies) the user joined, the school edition's login step. */
    private static final Pattern JOIN_COMPANY_LIST = Pattern.compile("/?trade/v1\\.1/company/user/join_company_list");
    /** content: sets one field (name, description, cover) of a programme (ProgrammeApi). */
    private static final Pattern SERIES_UPDATE = Pattern.compile("/?content/v1\\.1/series/update");

    /**
     * The remind items the server offers (remindStruct): item 1 is the WeChat reminder switch, its
     * sub items the kinds of reminder. The user's choices (remindValues) are kept per user.
     */
    private static final String REMIND_STRUCT = "[{\"id\":1,\"title\":\"WeChat reminders\",\"sub\":["
            + "{\"id\":101,\"title\":\"Live class starts\"},"
            + "{\"id\":102,\"title\":\"New assignment\"},"
            + "{\"id\":103,\"title\":\"Assignment corrected\"}]}]";

    private final HttpServer server;
    /** Whether the servers are down for maintenance; the config list tells the app. */
    private volatile boolean maintaining;
    private final Gson gson = new Gson();
    private final long started = System.currentTimeMillis();
    /** remindValues per user, keyed by the access token the app sends (or the user id). */
    private final Map<String, String> remindValues = new ConcurrentHashMap<>();
    /** discover: the like tags each user saved, keyed like remindValues. */
    private final Map<String, JsonArray> userLikeTags = new ConcurrentHashMap<>();
    /** The files shared in each group, in upload order (GroupFileItemVO fields). */
    private final Map<Long, List<JsonObject>> groupFiles = new ConcurrentHashMap<>();
    /** screens: each user's paid groups (ChargeGroupVo fields), keyed like remindValues. */
    private final Map<String, List<JsonObject>> chargeGroups = new ConcurrentHashMap<>();
    /** account: each user's schools (OptionalInfo fields), keyed like remindValues. */
    private final Map<String, List<JsonObject>> schools = new ConcurrentHashMap<>();
    /** content: the fields set on each programme, by programme id. */
    private final Map<Long, Map<String, String>> seriesFields = new ConcurrentHashMap<>();


    /** The same answers over TLS (the captcha images, which the app asks for under "https:"). */
    private com.sun.net.httpserver.HttpsServer tls;
    /** The self-signed certificate of the TLS port, made at start; a test device trusts it. */
    private java.security.cert.Certificate certificate;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at a free port, and the same over TLS at another. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StandInServer standIn = new StandInServer(http);
        // each connection is read on a thread of its own, so a slow one holds no other request;
        // requests are still answered one at a time
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        com.sun.net.httpserver.HttpHandler handler = exchange -> {
            // no connection is kept open after its answer: each test's clients hold none (nor a pool's thread) after its end
            exchange.getResponseHeaders().set("Connection", "close");
            synchronized (standIn) {
                standIn.handle(exchange);
            }
        };
        http.createContext("/", handler);
        http.start();
        try {
            java.security.KeyStore keys = selfSigned();
            standIn.certificate = keys.getCertificate("stand-in");
            javax.net.ssl.KeyManagerFactory keyManagers = javax.net.ssl.KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, "stand-in".toCharArray());
            // the JDK's own TLS (SunJSSE); the engine made here sets up its TLS tables while Robolectric's
            // Conscrypt provider is not first yet (it is put first at each test's start, after this, and the
            // JDK's TLS groups can't be made with its EC parameters)
            javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keyManagers.getKeyManagers(), null, null);
            context.createSSLEngine();
            standIn.tls = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            standIn.tls.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(context));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("no TLS for the stand-in", e);
        }
        standIn.tls.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        standIn.tls.createContext("/", handler);
        standIn.tls.start();
        return standIn;
    }

    /**
     * A key and a self-signed certificate for 127.0.0.1 (valid two days), made by the JDK's keytool
     * into a temporary PKCS12 store, under the alias and password "stand-in".
     */
    private static java.security.KeyStore selfSigned() throws IOException, java.security.GeneralSecurityException {
        java.io.File file = java.io.File.createTempFile("stand-in", ".p12");
        file.delete();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "stand-in")
                    .redirectErrorStream(true).start();
            while (keytool.getInputStream().read() >= 0) {
                // what it says is of no use here
            }
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.FileInputStream(file)) {
                keys.load(in, "stand-in".toCharArray());
            }
            return keys;
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /** The certificate the TLS port shows: what a device trusts once the test CA is installed. */
    public java.security.cert.Certificate certificate() {
        return certificate;
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
    }

    /** Forgets what earlier tests saved, so each test starts from an empty server. */
    public void reset() {
        maintaining = false;
        remindValues.clear();
        userLikeTags.clear();
        groupFiles.clear();
        chargeGroups.clear();
        schools.clear();
        seriesFields.clear();
        evaluatedLessons.clear();
        courses.clear();
        groups.clear();
        subscriptions.clear();
        boards.clear();
        rankedContents.clear();
        weikeListCourses.clear();
        weikeCategories = new JsonArray();
        chargePermissions.clear();
        privateWhitelist.clear();
        createdGroups.clear();
        groupCreators.clear();
        subscribedCourses.clear();
        socialReset();
        myAssignments.clear();
        managedGroups.clear();
        postedAssignments.clear();
        discoverChannels.clear();
        synchronized (this) {
            while (likeTagTree.size() > 0) {
                likeTagTree.remove(0);
            }
        }
        programs.clear();
        recommendBanners.clear();
        recommendFloors.clear();
        groupSeries.clear();
        seriesVideos.clear();
        groupCategories = new JsonArray();
        studyRecords.clear();
        weikeAuthored.clear();
        smsCodes.clear();
        boundMobiles.clear();
        deactivated.clear();
        guests.clear();
        passwords.clear();
        accountsReset();
        groupProperties.clear();
        downloadCourses.clear();
        downloadSigns.clear();
        programmes.clear();
        giftOffer = null;
        clearCategoryQuals();
        payChannels.clear();
        payOrders.clear();
        payBalances.clear();
        dspAds.clear();
        dspRequests.clear();
        adJournals.clear();
        files.clear();
        journals.clear();
        discoverCategories.clear();
        comments.clear();
        commentReplies.clear();
        floorContents.clear();
        promoters.clear();
        posters.clear();
        promoteProducts.clear();
        appConfigs.clear();
        promoterApplications.clear();
        shareInfos.clear();
        resourcePackages.clear();
        captchaCodes.clear();
        widgets.clear();
        mediaLogs.clear();
        watermarks.clear();
        richTextImages.clear();
        pushReports.clear();
        scheduleAlertAsks.set(0);
        hotWordList.clear();
        faqPages.clear();
        feedbackThreads.clear();
        reservations.clear();
        giftReminders.clear();
        fileDownloads.clear();
        videoRatingTags.clear();
        promotePowers.clear();
        adEntry = null;
        searchScenes.clear();
    }

    /** Makes the user of this access token a member of a school (what joining one on the web does). */
    public void addSchool(String token, long companyId, String name, boolean active) {
        JsonObject school = new JsonObject();
        school.addProperty("companyId", companyId);
        school.addProperty("companyName", name);
        school.addProperty("isActive", active);
        school.addProperty("homepage", baseUrl() + "school/" + companyId); // the school's home page (home's first tab)
        schools.computeIfAbsent(key(token, null), k -> new ArrayList<>()).add(school);
    }

    /** Gives the user of this access token a paid group (what creating one on the web does). */
    public void addChargeGroup(String token, int groupId, String name, double price) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("name", name);
        group.addProperty("price", price);
        group.addProperty("memberCount", 0);
        group.addProperty("pageUrl", groupPageUrl(groupId));
        group.addProperty("isCanSet", true); // the owner may run a fission campaign for it
        chargeGroups.computeIfAbsent(key(token, null), k -> new ArrayList<>()).add(group);
    }

    /** Takes the servers into or out of maintenance (what the operators' switch does). */
    public void setMaintaining(boolean maintaining) {
        this.maintaining = maintaining;
    }

    /** A field of a programme as the app last set it, or null. */
    public String seriesField(long seriesId, String field) {
        Map<String, String> fields = seriesFields.get(seriesId);
        return fields == null ? null : fields.get(field);
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        String user = exchange.getRequestHeaders().getFirst("access_token");
        JsonElement data;
        Matcher m;
        if (FILE.matcher(path).matches()) {
            serveFile(exchange, path);
            return;
        }
        if (APP_CONFIG.matcher(path).matches()) {
            data = appConfigList();
        } else if (REMIND_INFO.matcher(path).matches()) {
            data = remindInfo(key(user, null));
        } else if ((m = REMIND.matcher(path)).matches()) {
            String values = params.get("remindValues");
            if (values == null) {
                reply(exchange, 400, envelope(400, "remindValues is missing", null));
                return;
            }
            remindValues.put(key(user, m.group(1)), values);
            data = remindInfo(key(user, m.group(1)));
        } else if (BROWSE_BATCH_ADD.matcher(path).matches()) {
            data = addBrowseRecords(readAll(exchange.getRequestBody()));
        } else if (DAKA_INFO.matcher(path).matches()) {
            data = dakaInfo(params);
            if (data == null) {
                reply(exchange, 400, envelope(400, "groupId is missing", null));
                return;
            }
        } else if (LIKE_TAGS.matcher(path).matches()) {
            data = items(likeTagTree());
        } else if (USER_LIKE_TAG.matcher(path).matches()) {
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonArray saved = likeTagsOf(readAll(exchange.getRequestBody()));
                if (saved == null) {
                    reply(exchange, 400, envelope(400, "userLikeTagList names no offered tag", null));
                    return;
                }
                userLikeTags.put(key(user, null), saved);
                data = null;
            } else {
                JsonArray saved = userLikeTags.get(key(user, null));
                data = items(saved == null ? new JsonArray() : saved);
            }
        } else if (CHANNEL_TOPNAV.matcher(path).matches()) {
            data = topNav();
        } else if ((m = GROUP_FILE_LIST.matcher(path)).matches()) {
            data = groupFileList(Long.parseLong(m.group(1)), params);
        } else if ((m = GROUP_FILE_INFO.matcher(path)).matches()) {
            data = groupFileInfo(Long.parseLong(m.group(1)), parseLong(params.get("id")));
            if (data == null) {
                reply(exchange, 200, envelope(404, "no such file", null));
                return;
            }
        } else if (CHARGE_GROUPS.matcher(path).matches()) {
            data = chargeGroupPage(chargeGroups.getOrDefault(key(user, null), new ArrayList<>()), params);
        } else if (FISSION_SHARE_URL.matcher(path).matches()) {
            data = new com.google.gson.JsonPrimitive(baseUrl() + "fission/card?userId=" + params.get("userId"));
        } else if (JOIN_COMPANY_LIST.matcher(path).matches()) {
            JsonArray joined = new JsonArray();
            schools.getOrDefault(key(schoolsUser(user), null), new ArrayList<>()).forEach(joined::add);
            data = items(joined);
        } else if (SERIES_UPDATE.matcher(path).matches()) {
            String field = params.get("field");
            if (parseLong(params.get("seriesId")) <= 0 || !("seriesName".equals(field) || "seriesDesc".equals(field) || "coverUrl".equals(field))) {
                reply(exchange, 400, envelope(400, "seriesId or field is missing", null));
                return;
            }
            seriesFields.computeIfAbsent(parseLong(params.get("seriesId")), k -> new ConcurrentHashMap<>()).put(field, params.getOrDefault("value", ""));
            data = new com.google.gson.JsonPrimitive(true);
        } else if (CHECK_BIND_WECHAT.matcher(path).matches()) {
            data = gson.fromJson("{\"bind\":false,\"followed\":false}", JsonObject.class);
        } else if (SCHEDULE_CONTENT_LIST.matcher(path).matches()) {
            data = scheduleContentList(courses.getOrDefault(key(user, null), new ArrayList<>()), readAll(exchange.getRequestBody()));
        } else if (SCHEDULE_CONTENT_MARK.matcher(path).matches()) {
            data = scheduleContentMark(courses.getOrDefault(key(user, null), new ArrayList<>()), readAll(exchange.getRequestBody()));
        } else if (SCHEDULE_RED_DOT_READ.matcher(path).matches()) {
            data = gson.fromJson("{\"result\":true}", JsonObject.class);
        } else if (HOT_WORDS.matcher(path).matches()) {
            data = hotWords();
        } else if ((m = GROUP_INFO.matcher(path)).matches()) {
            String name = groups.get(parseLong(m.group(1)));
            if (name == null) {
                reply(exchange, 200, envelope(404, "no such group", null));
                return;
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", parseLong(m.group(1)));
            group.addProperty("groupName", name);
            group.addProperty("avatar", "");
            data = group;
        } else if (GIFT_RECOMMEND.matcher(path).matches()) {
            data = giftOfferFor(user);
        } else if (GIFT_RECEIVE.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject result = new JsonObject();
            result.addProperty("receiveResult", claimGift(body.get("itemId").getAsLong()));
            data = result;
        } else if (FOLLOW_SET_REMARK.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null || !body.has("toUserId") || !body.has("remark")) {
                reply(exchange, 400, envelope(400, "toUserId or remark is missing", null));
                return;
            }
            remarks.put(body.get("toUserId").getAsLong(), body.get("remark").getAsString());
            data = null;
        } else if ((m = PROGRAM_SUBSCRIBE.matcher(path)).matches()) {
            List<Long> subscribed = subscriptions.computeIfAbsent(key(user, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            subscribed.remove(Long.valueOf(m.group(1)));
            if (m.group(2) == null) { // an unsubscribe only takes it out
                subscribed.add(0, Long.parseLong(m.group(1)));
            }
            data = gson.fromJson("{\"result\":true}", JsonObject.class);
        } else if ((m = SERIES_SUBSCRIBE_LIST.matcher(path)).matches()) {
            data = subscribedPage(subscriptions.getOrDefault(key(user, null), new ArrayList<>()), params);
        } else if (BOARD_ADD.matcher(path).matches()) {
            JsonObject request = gson.fromJson(new String(readAll(exchange.getRequestBody()), "UTF-8"), JsonObject.class);
            reply(exchange, 200, addToBoard(request));
            return;
        } else if (BOARD_DELETE.matcher(path).matches()) {
            JsonObject request = gson.fromJson(new String(readAll(exchange.getRequestBody()), "UTF-8"), JsonObject.class);
            data = new com.google.gson.JsonPrimitive(boardOf(request).removeIf(c -> sameContent(c, request, "contentId", "contentType")));
        } else if ((m = COURSE_SUBSCRIBE_LIST.matcher(path)).matches()) {
            data = subscribedCoursePage(subscribedCourses.getOrDefault(key(user, null), new ArrayList<>()), params);
        } else if (RANK_LIST.matcher(path).matches()) {
            data = rankPage(params);
        } else if (WEIKE_LIST.matcher(path).matches()) {
            data = weikePage(params);
        } else if (WEIKE_CATEGORIES.matcher(path).matches()) {
            data = weikeCategories;
        } else if ((m = CHANNEL_FLOOR.matcher(path)).matches() || (m = CHANNEL_CONTENT_LIST.matcher(path)).matches()
                || (m = CHANNEL_OFFICE_LIST.matcher(path)).matches()) {
            data = reservedFor(user, channelPage(m, params));
        } else if (groupSetup(exchange, path, user)) {
            return;
        } else if (groupSettings(exchange, path, user)) {
            return;
        } else if (USER_RED_DOT.matcher(path).matches()) {
            data = new com.google.gson.JsonPrimitive(hasUpdates(user, parseLong(params.get("businessType")), -1));
        } else if (REPORT_READ_TIME.matcher(path).matches() || COURSE_READ.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null || !(body.has("businessType") || body.has("courseId"))) {
                reply(exchange, 400, envelope(400, "businessType or courseId is missing", null));
                return;
            }
            markSeen(user, body.has("businessType") ? body.get("businessType").getAsLong() : -1, body.has("courseId") ? body.get("courseId").getAsLong() : -1);
            data = new com.google.gson.JsonPrimitive(true);
        } else if (ocsDownloadCatalogue(exchange, path, user)) {
            return;
        } else if (programmeDownload(exchange, path, user, params)) {
            return;
        } else if (weike(exchange, path, user, params)) {
            return;
        } else if (weikeAuthor(exchange, path, user, params)) {
            return;
        } else if (social(exchange, path, user, params)) {
            return;
        } else if (fileUpload(exchange, path)) {
            return;
        } else if (zoneImageUpload(exchange, path)) {
            return;
        } else if (pictureUpload(exchange)) {
            return;
        } else if (isGroupSpace(path)) {
            data = groupSpace(path, params, user);
        } else if (isGroupZone(path)) {
            data = groupZone(path, params);
        } else if (ocsUserSign(exchange, path, user, params)) {
            return;
        } else if (ocsSliceList(exchange, path)) {
            return;
        } else if (COMMENT_ADD.matcher(path).matches()) {
            long author = userIdOf(user);
            data = addComment(params, exchange.getRequestHeaders().getFirst("businessType"), author, nickNameOf(author));
            // an answer to one of the user's assignments hands it in
            handInAssignment(user, parseLong(params.get("objectId")), data.getAsJsonObject().get("id").getAsLong());
        } else if (groupNotice(exchange, path, user, params)) {
            return;
        } else if (NOTICE_CREATE.matcher(path).matches()) {
            JsonObject notice = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            long author = userIdOf(user); // the list shows who published it, and when
            notice.addProperty("createUserId", author);
            notice.addProperty("createUserName", nickNameOf(author));
            notice.addProperty("updatedTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
            data = createNotice(notice);
        } else if (programDetail(exchange, path, params)) {
            return;
        } else if (relationHomepageLiveClassAndGroups(exchange, path, user, params)) {
            return;
        } else if (groupStatBaseInfo(exchange, path, user)) {
            return;
        } else if (AUTO_COMPLETE.matcher(path).matches()) {
            data = autoComplete(params.getOrDefault("keyword", ""), user);
        } else if ((m = RECOMMEND_FEED.matcher(path)).matches()) {
            data = recommendPage(m.group(1), params);
        } else if ((m = GROUP_SERIES.matcher(path)).matches()) {
            data = groupSeriesPage(Long.parseLong(m.group(1)), gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class), user);
        } else if ((m = MY_GROUP_SERIES.matcher(path)).matches()) {
            data = myGroupSeries(Long.parseLong(m.group(1)));
        } else if (NEAR_VIDEO.matcher(path).matches()) {
            data = nearVideos(parseLong(params.get("seriesId")));
        } else if (GROUP_CATEGORY.matcher(path).matches()) {
            data = new JsonObject();
            ((JsonObject) data).add("categoryList", groupCategories);
        } else if (ocsCoursewareContents(exchange, path, params)) {
            return;
        } else if (studyRecords(exchange, path, user, params)) {
            return;
        } else if (contentReports(exchange, path)) {
            return;
        } else if (commentLists(exchange, path, user, params)) {
            return;
        } else if (account(exchange, path, params)) {
            return;
        } else if (programme(exchange, path, params)) {
            return;
        } else if (groupContent(exchange, path)) {
            return;
        } else if (taskLeaderBoard(exchange, path, params)) {
            return;
        } else if (topicDetail(exchange, path, user, params)) {
            return;
        } else if (assignmentDetail(exchange, path, user, params)) {
            return;
        } else if (commentDelete(exchange, path, params)) {
            return;
        } else if (commentTop(exchange, path, params)) {
            return;
        } else if (topicAdd(exchange, path, user, params)) {
            return;
        } else if (categoryQual(exchange, path, params)) {
            return;
        } else if (liveSale(exchange, path, params)) {
            return;
        } else if (satisfactionCheck(exchange, path)) {
            return;
        } else if (billing(exchange, path, params)) {
            return;
        } else if (coursePay(exchange, path)) {
            return;
        } else if (dspAd(exchange, path) || dspFullScreen(exchange, path) || adJournal(exchange, path)) {
            return;
        } else if (journalUpload(exchange, path, params)) {
            return;
        } else if (ratings(exchange, path, user, params)) {
            return;
        } else if (videoRatings(exchange, path, user, params)) {
            return;
        } else if (recommendList(exchange, path, params)) {
            return;
        } else if (floorContentList(exchange, path, user, params)) {
            return;
        } else if (webPages(exchange, path, params)) {
            return;
        } else if (feedback(exchange, path, params)) {
            return;
        } else if (categoriesAndUserInfo(exchange, path, user, params)) {
            return;
        } else if (reserveGiftRemindAndFileDownload(exchange, path, user, params)) {
            return;
        } else if (distributionAndPosters(exchange, path, user, params)) {
            return;
        } else if (promoteListsAndShareInfo(exchange, path, user, params)) {
            return;
        } else if (ratingTagsPromotePowerAdAndScene(exchange, path, user, params)) {
            return;
        } else if (resourcePackages(exchange, path, params)) {
            return;
        } else if (captcha(exchange, path, params)) {
            return;
        } else if (widgetStore(exchange, path, params)) {
            return;
        } else if (mediaLogUpload(exchange, path)) {
            return;
        } else if (watermark(exchange, path)) {
            return;
        } else if (richTextUpload(exchange, path)) {
            return;
        } else if (pushReport(exchange, path)) {
            return;
        } else if (scheduleAlert(exchange, path, user)) {
            return;
        } else {
            System.err.println("StandInServer: no such endpoint: " + exchange.getRequestMethod() + " " + path);
            reply(exchange, 404, envelope(404, "no such endpoint: " + exchange.getRequestMethod() + " " + path, null));
            return;
        }
        reply(exchange, 200, envelope(0, "", data));
    }

    private JsonElement appConfigList() {
        JsonObject item = new JsonObject();
        item.addProperty("configId", 1);
        item.addProperty("configKey", "maintaining");
        item.addProperty("configValue", maintaining ? "1" : "0");
        item.addProperty("dateAdded", String.valueOf(started));
        JsonArray list = new JsonArray();
        list.add(item);
        // the entries the operators published (e.g. "APPPositive", the rate-app prompt's JSON)
        appConfigs.forEach((key, value) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("configId", list.size() + 1);
            entry.addProperty("configKey", key);
            entry.addProperty("configValue", value);
            entry.addProperty("dateAdded", String.valueOf(started));
            list.add(entry);
        });
        return list;
    }

    /** The app config entries published besides "maintaining", in the order published. */
    private final Map<String, String> appConfigs = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** Publishes an app config entry (what the operators' config console does). */
    public void setAppConfig(String key, String value) {
        appConfigs.put(key, value);
    }

    /** A user is known by the token the app sends; without one, by the user id in the path. */
    private static String key(String token, String userId) {
        if (token != null && !token.isEmpty()) {
            return "token:" + token;
        }
        return "uid:" + (userId == null ? "me" : userId);
    }

    private JsonElement remindInfo(String user) {
        JsonObject vo = new JsonObject();
        vo.addProperty("remindStruct", REMIND_STRUCT);
        String values = remindValues.get(user);
        vo.addProperty("remindValues", values == null ? "[]" : values);
        return vo;
    }

    /**
     * Body {"recordList":[{groupId, browseTime, price}...]}: the batch is accepted only when every record
     * names a group and a browse time; data.isSuccess tells the app whether to drop it from its cache.
     */
    private JsonElement addBrowseRecords(byte[] body) {
        boolean accepted = false;
        try {
            JsonArray records = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)
                    .getAsJsonArray("recordList");
            accepted = records != null && records.size() > 0;
            for (int i = 0; accepted && i < records.size(); i++) {
                JsonObject record = records.get(i).getAsJsonObject();
                accepted = record.has("groupId") && record.get("groupId").getAsLong() > 0
                        && record.has("browseTime") && !record.get("browseTime").getAsString().isEmpty();
            }
        } catch (RuntimeException malformed) {
            accepted = false;
        }
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", accepted);
        return result;
    }

    /** No check-in has been recorded on this server, so the pack carries no dakaInfo. */
    private JsonElement dakaInfo(Map<String, String> params) {
        if (parseLong(params.get("groupId")) <= 0) {
            return null;
        }
        JsonObject vo = new JsonObject();
        vo.add("dataPack", new JsonObject());
        return vo;
    }

    /** discover: {"items": [...]}, the data of BaseResponseItemListData. */
    private static JsonObject items(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("items", list);
        return data;
    }

    /**
     * discover: body {"userLikeTagList":[{tagId, categoryId}...]}; each pair must name an offered
     * tag, and the saved list holds those categories. Null when the body names none or another one.
     */
    private JsonArray likeTagsOf(byte[] body) {
        Map<String, JsonObject> offered = new HashMap<>();
        for (JsonElement role : likeTagTree()) {
            offered.put(role.getAsJsonObject().get("categoryId").getAsString(), role.getAsJsonObject());
            for (JsonElement tag : role.getAsJsonObject().getAsJsonArray("children")) {
                offered.put(tag.getAsJsonObject().get("categoryId").getAsString(), tag.getAsJsonObject());
            }
        }
        JsonArray saved = new JsonArray();
        try {
            for (JsonElement pair : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)
                    .getAsJsonArray("userLikeTagList")) {
                JsonObject category = offered.get(pair.getAsJsonObject().get("categoryId").getAsString());
                if (category == null || category.get("tagId").getAsInt() != pair.getAsJsonObject().get("tagId").getAsInt()) {
                    return null;
                }
                saved.add(category);
            }
        } catch (RuntimeException malformed) {
            return null;
        }
        return saved.size() == 0 ? null : saved;
    }

    /** Offers a role (parentId 0) or one of its tags in the interest guide (what the operators do). */
    public synchronized void addLikeCategory(int categoryId, String name, int tagId, int parentId) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("categoryName", name);
        category.addProperty("tagId", tagId);
        category.addProperty("parentId", parentId);
        if (parentId == 0) {
            category.add("children", new JsonArray());
            likeTagTree.add(category);
        }
        for (JsonElement role : likeTagTree) {
            if (parentId != 0 && role.getAsJsonObject().get("categoryId").getAsInt() == parentId) {
                role.getAsJsonObject().getAsJsonArray("children").add(category);
            }
        }
    }

    /**
     * The ids (categoryId) of the like tags this user saved last, in the order sent: under the
     * user's access token or the session token the app signs in with ("stand-in-" + it).
     */
    public List<Integer> likeTagsSavedBy(long userId) {
        String token = tokenOf(userId);
        List<Integer> ids = new ArrayList<>();
        for (JsonElement tag : userLikeTags.getOrDefault(key("stand-in-" + token, null), userLikeTags.getOrDefault(key(token, null), new JsonArray()))) {
            ids.add(tag.getAsJsonObject().get("categoryId").getAsInt());
        }
        return ids;
    }

    private synchronized JsonArray likeTagTree() {
        return likeTagTree.deepCopy();
    }

    /** discover: TopNavVO, the channel tabs: the channels added, in order; the first tab is the recommend page. */
    private JsonObject topNav() {
        JsonArray list = new JsonArray();
        List<JsonObject> channels;
        synchronized (discoverChannels) {
            channels = new ArrayList<>(discoverChannels.values());
        }
        for (int i = 0; i < channels.size(); i++) {
            JsonObject info = channels.get(i).getAsJsonObject("channelBasicInfo");
            JsonObject item = new JsonObject();
            item.addProperty("channelId", info.get("id").getAsLong());
            item.addProperty("topIndex", i);
            item.addProperty("channelName", info.get("name").getAsString());
            item.addProperty("httpUrl", "");
            list.add(item);
        }
        JsonObject vo = new JsonObject();
        vo.add("topChannelList", list);
        vo.addProperty("hidden", false);
        return vo;
    }

    /** Shares a file in a group (what a member's upload does); returns its id. */
    public synchronized int shareGroupFile(long groupId, String fileName, long fileSize, int userId, String userName) {
        List<JsonObject> files = groupFiles.computeIfAbsent(groupId, g -> new ArrayList<>());
        JsonObject file = new JsonObject();
        int id = files.size() + 1;
        file.addProperty("id", id);
        file.addProperty("groupId", groupId);
        file.addProperty("fileName", fileName);
        file.addProperty("fileSize", fileSize);
        file.addProperty("filePath", addFile(groupId + "/" + id + "/" + fileName, new byte[(int) fileSize])); // the uploaded file, on the file host
        file.addProperty("uploadTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        file.addProperty("userId", userId);
        file.addProperty("userName", userName);
        file.addProperty("downLoadCount", 0);
        files.add(file);
        return id;
    }

    /** Files whose name holds the keyword, newest first, from "start", "limit" of them. */
    private JsonElement groupFileList(long groupId, Map<String, String> params) {
        String keyword = params.get("keyword") == null ? "" : params.get("keyword");
        int start = (int) parseLong(params.get("start"));
        long limitParam = parseLong(params.get("limit"));
        int limit = limitParam > 0 ? (int) limitParam : 20;
        List<JsonObject> matching = new ArrayList<>();
        List<JsonObject> files = groupFiles.getOrDefault(groupId, new ArrayList<>());
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).get("fileName").getAsString().contains(keyword)) {
                matching.add(files.get(i));
            }
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < matching.size() && i < start + limit; i++) {
            items.add(matching.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("nextPage", start + limit < matching.size());
        page.addProperty("timeline", System.currentTimeMillis());
        page.addProperty("total", matching.size());
        return page;
    }

    /** offset/pageSize over the user's groups; the timeline is the one asked for, or now on the first page. */
    private static JsonElement chargeGroupPage(List<JsonObject> groups, Map<String, String> params) {
        int offset = (int) parseLong(params.get("offset"));
        long sizeParam = parseLong(params.get("pageSize"));
        int pageSize = sizeParam > 0 ? (int) sizeParam : 20;
        long timeline = parseLong(params.get("timeline"));
        JsonArray items = new JsonArray();
        for (int i = offset; i < groups.size() && i < offset + pageSize; i++) {
            items.add(groups.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("nextPage", offset + pageSize < groups.size());
        page.addProperty("timeline", timeline > 0 ? timeline : System.currentTimeMillis());
        return page;
    }

    private JsonElement groupFileInfo(long groupId, long fileId) {
        List<JsonObject> files = groupFiles.getOrDefault(groupId, new ArrayList<>());
        if (fileId <= 0 || fileId > files.size()) {
            return null;
        }
        JsonObject file = files.get((int) fileId - 1);
        JsonObject info = new JsonObject();
        info.addProperty("fileId", fileId);
        info.addProperty("groupId", groupId);
        info.addProperty("fileName", file.get("fileName").getAsString());
        info.addProperty("filePath", file.get("filePath").getAsString());
        info.addProperty("fileSize", file.get("fileSize").getAsLong());
        info.addProperty("createTime", file.get("uploadTime").getAsString());
        info.addProperty("createUser", file.get("userId").getAsInt());
        info.addProperty("downCount", file.get("downLoadCount").getAsInt());
        return info;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String envelope(int status, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.addProperty("time", String.valueOf(System.currentTimeMillis()));
        if (data != null) {
            body.add("data", data);
        }
        return gson.toJson(body);
    }

    /**
     * The form bodies params() read, per exchange. Not exchange attributes: the JDK server keeps those in
     * its context, shared by all exchanges, so a later JSON post was read as an earlier form's body.
     */
    private static final Map<HttpExchange, byte[]> RAW_BODIES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The request's body, also when params() already read it as a form. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        byte[] read = RAW_BODIES.get(exchange);
        return read != null ? read : readAll(exchange.getRequestBody());
    }

    /** Query parameters, then form parameters of the body (application/x-www-form-urlencoded). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            byte[] body = readAll(exchange.getRequestBody());
            // kept for the handlers whose callers send JSON under Volley's default form type
            RAW_BODIES.put(exchange, body);
            try {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } catch (IllegalArgumentException notAForm) {
                // a JSON body: read whole through body()
            }
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The files put on the file host, by path ("/files/..."). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Puts a file on the file host (what an upload by its owner does); returns its address. */
    public String addFile(String name, byte[] content) {
        files.put("/files/" + name, content);
        return baseUrl() + "files/" + name;
    }

    /** The file part of a multipart upload (its filename="..."), which the file host keeps under /files/ plus its name. */
    private Matcher upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(text);
        if (name.find()) {
            int from = text.indexOf("\r\n\r\n", name.end()) + 4;
            int to = text.indexOf("\r\n--", from);
            files.put("/files/" + name.group(1), text.substring(from, to < 0 ? text.length() : to).getBytes(StandardCharsets.ISO_8859_1));
            name.reset();
        }
        return name;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] content = files.get(path);
        if (content == null) {
            System.out.println("StandInServer: no such file: " + path);
            reply(exchange, 404, envelope(404, "no such file", null));
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Math.min(content.length, Integer.parseInt(range.substring(6, range.length() - 1)));
        }
        int length = content.length - from;
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content, from, length);
        }
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** commerce: whether a user bound WeChat and follows the official account (WechatApi); nobody has. */
    private static final Pattern CHECK_BIND_WECHAT = Pattern.compile("/?sns/v1\\.1/user/(\\d+)/check_bind_wechat");

    /** core: the signed-in user's timetable, paged forward from a date or back before it (TimetableApi). */
    private static final Pattern SCHEDULE_CONTENT_LIST = Pattern.compile("/?find/v1\\.1/schedule/content_list");
    /** core: how many lessons each day of a date range holds, for the calendar's marks. */
    private static final Pattern SCHEDULE_CONTENT_MARK = Pattern.compile("/?find/v1\\.1/schedule/content_mark");
    /** core: the timetable's red dot was seen. */
    private static final Pattern SCHEDULE_RED_DOT_READ = Pattern.compile("/?find/v1\\.1/schedule/red_dot_read");
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ssZ";
    /** core: each user's lessons (CourseInfoVO.CourseItem fields), in start order, keyed like remindValues. */
    private final Map<String, List<JsonObject>> courses = new ConcurrentHashMap<>();

    /** Puts a live lesson of a group on the timetable of the user of this access token (what joining the group does). */
    public synchronized void addCourse(String token, long contentId, String name, long startMillis, long endMillis, int videoStatus) {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat(ISO);
        JsonObject course = new JsonObject();
        course.addProperty("contentId", contentId);
        course.addProperty("contentName", name);
        course.addProperty("startDate", iso.format(new java.util.Date(startMillis)));
        course.addProperty("endDate", iso.format(new java.util.Date(endMillis)));
        course.addProperty("axisDate", iso.format(new java.util.Date(startMillis)));
        course.addProperty("contentType", 2);
        course.addProperty("deleteStatus", 0);
        JsonObject video = new JsonObject();
        video.addProperty("videoStatus", videoStatus);
        video.addProperty("groupId", contentId);
        video.addProperty("groupName", "Group of " + name);
        course.add("videoInfo", video);
        List<JsonObject> list = courses.computeIfAbsent(key(token, null), k -> new ArrayList<>());
        list.add(course);
        list.sort((x, y) -> Long.compare(millis(x.get("startDate").getAsString()), millis(y.get("startDate").getAsString())));
        addProgram(contentId, name, 0, true); // its content page (video/detail), announced, live or a replay
        programs.get(contentId).addProperty("liveStatus", videoStatus == 1 ? 0 : videoStatus == 2 ? 10 : 11);
    }

    /**
     * Body CourseVO {date, isNext, limit, start, locationTime}: the lessons from the day of date
     * (today without one) on, or with isNext false those before it, latest last; start skips that
     * many in the direction asked. prevPage/nextPage tell whether more lie that way.
     */
    private JsonElement scheduleContentList(List<JsonObject> all, byte[] body) {
        JsonObject query = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        java.util.Calendar day = java.util.Calendar.getInstance();
        if (query != null && query.has("date") && !query.get("date").isJsonNull()) {
            day.setTimeInMillis(millis(query.get("date").getAsString()));
        }
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        long anchor = day.getTimeInMillis();
        int limit = query != null && query.has("limit") ? query.get("limit").getAsInt() : 20;
        int start = query != null && query.has("start") ? query.get("start").getAsInt() : 0;
        boolean next = query == null || !query.has("isNext") || query.get("isNext").getAsBoolean();
        List<JsonObject> before = new ArrayList<>();
        List<JsonObject> after = new ArrayList<>();
        synchronized (this) {
            for (JsonObject course : all) {
                (millis(course.get("startDate").getAsString()) < anchor ? before : after).add(course);
            }
        }
        JsonArray items = new JsonArray();
        JsonObject info = new JsonObject();
        if (next) {
            after.subList(Math.min(start, after.size()), Math.min(start + limit, after.size())).forEach(items::add);
            info.addProperty("nextPage", start + limit < after.size());
            info.addProperty("prevPage", !before.isEmpty());
        } else {
            int end = Math.max(0, before.size() - start);
            before.subList(Math.max(0, end - limit), end).forEach(items::add);
            info.addProperty("nextPage", !after.isEmpty());
            info.addProperty("prevPage", end - limit > 0);
        }
        info.add("items", items);
        info.addProperty("locationTime", anchor);
        return info;
    }

    /** Body {startTime, endTime} (yyyy-MM-dd): per day of the range, the number of lessons starting on it. */
    private JsonElement scheduleContentMark(List<JsonObject> all, byte[] body) {
        JsonObject range = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        java.text.SimpleDateFormat ymd = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Map<String, Integer> counts = new java.util.TreeMap<>();
        synchronized (this) {
            for (JsonObject course : all) {
                String date = ymd.format(new java.util.Date(millis(course.get("startDate").getAsString())));
                if (range != null && date.compareTo(range.get("startTime").getAsString()) >= 0
                        && date.compareTo(range.get("endTime").getAsString()) <= 0) {
                    counts.merge(date, 1, Integer::sum);
                }
            }
        }
        JsonArray marks = new JsonArray();
        counts.forEach((date, count) -> {
            JsonObject mark = new JsonObject();
            mark.addProperty("date", date);
            mark.addProperty("contentNum", count);
            marks.add(mark);
        });
        return items(marks);
    }

    private static long millis(String isoDate) {
        try {
            return new java.text.SimpleDateFormat(ISO).parse(isoDate).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** discover: the hot words the search screens offer (SearchApi2.getHotWords). */
    private static final Pattern HOT_WORDS = Pattern.compile("/+search/v1\\.1/hot_word");
    /** The hot words the operators added, in order. */
    private final List<String> hotWordList = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a hot word to the search screens' list (what the operators do). */
    public void addHotWord(String word) {
        hotWordList.add(word);
    }

    private JsonElement hotWords() {
        JsonArray words = new JsonArray();
        for (String word : hotWordList) {
            JsonObject info = new JsonObject();
            info.addProperty("hotWord", word);
            words.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("hotWords", words);
        return data;
    }

    /** content: a group's base info by id (CourseApi2.groupInfo, the micro-lesson's recommended group). */
    private static final Pattern GROUP_INFO = Pattern.compile("/?im/v1\\.1/group/(\\d+)/info");
    /** content: the groups that exist, by id. */
    private final Map<Long, String> groups = new ConcurrentHashMap<>();

    /** Makes a group with this id and name exist (what creating one in the app does). */
    public void addGroup(long groupId, String name) {
        groups.put(groupId, name);
    }

    /** The groups it holds, by id, with their names (the IM stand-in knows each one too). */
    public Map<Long, String> groups() {
        return groups;
    }

    /** discover: the course gifts offered to the user, with the panel's theme (ContentGiftApi.getRecommendGift). */
    private static final Pattern GIFT_RECOMMEND = Pattern.compile("/+content/v1\\.2/gift/load/recommend");
    /** discover: claiming a gift: 1 while some are left, -1 when sold out (ContentGiftApi.receiveGift). */
    private static final Pattern GIFT_RECEIVE = Pattern.compile("/+content/v1\\.1/gift/receive");
    /** discover: the gift offer (ContentGiftVO's shape), as the operators publish it. */
    private volatile JsonObject giftOffer;

    /** Publishes the gift offer (theme, marquee and itemList with the quantities left). */
    public void offerGifts(String offerJson) {
        giftOffer = gson.fromJson(offerJson, JsonObject.class);
    }

    private synchronized int claimGift(long itemId) {
        for (JsonElement item : giftOffer.getAsJsonArray("itemList")) {
            JsonObject gift = item.getAsJsonObject();
            if (gift.get("itemId").getAsLong() == itemId) {
                int left = gift.get("remainQuantity").getAsInt();
                if (left <= 0) {
                    return -1;
                }
                gift.addProperty("remainQuantity", left - 1);
                return 1;
            }
        }
        return -1;
    }

    /** social: sets the remark the signed-in user gives a followed user (UserFollowApiImpl, RemarkEditActivity). */
    private static final Pattern FOLLOW_SET_REMARK = Pattern.compile("/?sns/v1\\.1/follow/set-remark");
    /** social: the remarks set, by followed user id. */
    private final Map<Long, String> remarks = new ConcurrentHashMap<>();

    /** The remark last set for this user, or null. */
    public String remark(long userId) {
        return remarks.get(userId);
    }

    /** content: subscribing to a programme and the user's subscribed programmes, newest first (ProgrammeApi.getSubscribedProgrammes). */
    private static final Pattern PROGRAM_SUBSCRIBE = Pattern.compile("/?content/v1\\.1/program/(\\d+)/(un)?subscribe");
    private static final Pattern SERIES_SUBSCRIBE_LIST = Pattern.compile("/?content/v1\\.1/user/(\\d+)/series_subscribe_list");
    /** content: the programme ids each user subscribed to, newest first. */
    private final Map<String, List<Long>> subscriptions = new ConcurrentHashMap<>();

    /** Subscribes the user of this access token to a programme (what its subscribe button does). */
    public void addSubscribedProgramme(String token, long programmeId) {
        subscriptions.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, programmeId);
    }

    private JsonElement subscribedPage(List<Long> subscribed, Map<String, String> params) {
        int start = (int) Math.min(parseLong(params.get("start")), subscribed.size());
        int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 0), subscribed.size());
        JsonArray list = new JsonArray();
        for (long id : subscribed.subList(start, end)) {
            JsonObject programme = new JsonObject();
            programme.addProperty("programmeId", id);
            programme.addProperty("programmeName", seriesName(id));
            list.add(programme);
        }
        JsonObject data = new JsonObject();
        data.add("programmeList", list);
        data.addProperty("remainCount", subscribed.size() - end);
        data.addProperty("lastTimeline", 0);
        return data;
    }

    private static final Pattern BOARD_ADD = Pattern.compile("/?im/v1\\.1/board/add_or_replace");
    private static final Pattern BOARD_DELETE = Pattern.compile("/?im/v1\\.1/board/delete");
    /** group: how many contents a group's study board holds (this stand-in's own number). */
    private static final int BOARD_SIZE = 3;
    /** group: each group's study board (BoardVo fields), in the order the contents were added. */
    private final Map<Long, List<JsonObject>> boards = new ConcurrentHashMap<>();

    /** The names of the contents on a group's study board, in the order they were added. */
    public List<String> boardContents(long groupId) {
        List<String> names = new ArrayList<>();
        boards.getOrDefault(groupId, new ArrayList<>()).forEach(c -> names.add(c.get("contentName").getAsString()));
        return names;
    }

    /** Puts a content on a group's study board (what a manager does on the web). */
    public void addBoardContent(long groupId, String contentId, int contentType, String contentName) {
        JsonObject content = new JsonObject();
        content.addProperty("contentId", contentId);
        content.addProperty("contentType", contentType);
        content.addProperty("contentName", contentName);
        content.addProperty("groupId", groupId);
        boards.computeIfAbsent(groupId, k -> new ArrayList<>()).add(content);
    }

    private List<JsonObject> boardOf(JsonObject request) {
        return boards.computeIfAbsent(request.get("groupId").getAsLong(), k -> new ArrayList<>());
    }

    private static boolean sameContent(JsonObject content, JsonObject request, String idKey, String typeKey) {
        return request.has(idKey) && content.get("contentId").getAsString().equals(request.get(idKey).getAsString())
                && content.get("contentType").getAsInt() == request.get(typeKey).getAsInt();
    }

    /**
     * A content already on the board stays; a full board takes a new one only in place of the
     * content the request names to replace, else it answers -3410002 with its contents to pick
     * from. The app does not send the new content's name, so the board keeps its id as the name.
     */
    private String addToBoard(JsonObject request) {
        List<JsonObject> board = boardOf(request);
        if (board.stream().anyMatch(c -> sameContent(c, request, "contentId", "contentType"))) {
            return envelope(0, "", new JsonObject());
        }
        if (board.size() >= BOARD_SIZE && !board.removeIf(c -> sameContent(c, request, "replaceContentId", "replaceContentType"))) {
            JsonArray list = new JsonArray();
            board.forEach(list::add);
            JsonObject full = new JsonObject();
            full.add("boardList", list);
            return envelope(-3410002, "the study board is full", full);
        }
        addBoardContent(request.get("groupId").getAsLong(), request.get("contentId").getAsString(),
                request.get("contentType").getAsInt(), request.get("contentId").getAsString());
        return envelope(0, "", new JsonObject());
    }

    /** content: the user's subscribed courses of one course type, paged by timeline (SubscribeApi.fetchSubscribeCourses). */
    private static final Pattern COURSE_SUBSCRIBE_LIST = Pattern.compile("/?content/v1\\.1/user/(\\d+)/course_subscribe_list");
    /** content: each user's subscribed courses (CourseInfo fields and their courseType), newest first. */
    private final Map<String, List<JsonObject>> subscribedCourses = new ConcurrentHashMap<>();

    /** Subscribes the user of this access token to a course of courseType (what buying or joining it does). */
    public void addSubscribedCourse(String token, long courseId, String name, int courseType) {
        JsonObject course = new JsonObject();
        course.addProperty("id", courseId);
        course.addProperty("name", name);
        course.addProperty("courseType", courseType);
        course.addProperty("subscribed", true);
        subscribedCourses.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, course);
    }

    private JsonElement subscribedCoursePage(List<JsonObject> subscribed, Map<String, String> params) {
        List<JsonObject> ofType = new ArrayList<>();
        subscribed.stream().filter(c -> c.get("courseType").getAsLong() == parseLong(params.get("courseType"))).forEach(ofType::add);
        int start = (int) Math.min(parseLong(params.get("timeline")), ofType.size());
        int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 0), ofType.size());
        JsonArray list = new JsonArray();
        ofType.subList(start, end).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasMore", end < ofType.size());
        data.addProperty("offset", end);
        return data;
    }

    /** discover: a page of the free (rankType 0, by plays) or paid (1, by purchases) rank list (NavRepository.getRankList). */
    private static final Pattern RANK_LIST = Pattern.compile("/?content/v1\\.1/discover/ranklist/?");
    /** discover: the contents the rank lists are built from (RankItemVO fields). */
    private final List<JsonObject> rankedContents = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Publishes a content; a price of 0 puts it on the free list, another on the paid list. */
    public void addRankedContent(long contentId, String title, long playCount, long buyCount, double price) {
        JsonObject extend = new JsonObject();
        extend.addProperty("playCount", playCount);
        extend.addProperty("buyCount", buyCount);
        extend.addProperty("price", price);
        extend.addProperty("starNum", 0);
        extend.addProperty("author", "");
        JsonObject content = new JsonObject();
        content.addProperty("contentId", contentId);
        content.addProperty("title", title);
        content.addProperty("coverUrl", "");
        content.add("extend", extend);
        rankedContents.add(content);
        addProgram(contentId, title, 0, true); // its page opens from the ranking; a paid one plays once bought
        programs.get(contentId).addProperty("playPermission", price == 0 ? 1 : 0);
    }

    private JsonElement rankPage(Map<String, String> params) {
        boolean free = parseLong(params.get("rankType")) == 0;
        String by = free ? "playCount" : "buyCount";
        List<JsonObject> ranked = new ArrayList<>();
        rankedContents.stream()
                .filter(c -> (c.getAsJsonObject("extend").get("price").getAsDouble() == 0) == free)
                .sorted((x, y) -> Long.compare(y.getAsJsonObject("extend").get(by).getAsLong(), x.getAsJsonObject("extend").get(by).getAsLong()))
                .forEach(ranked::add);
        long limit = Math.max(parseLong(params.get("limit")), 1);
        int start = (int) Math.min((Math.max(parseLong(params.get("page")), 1) - 1) * limit, ranked.size());
        int end = (int) Math.min(start + limit, ranked.size());
        JsonArray list = new JsonArray();
        ranked.subList(start, end).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("items", list);
        data.addProperty("morePage", end < ranked.size());
        return data;
    }

    /** group: the user's permission to create paid groups (GroupManager.getChargePermission). */
    private static final Pattern CHARGE_PERMISSION = Pattern.compile("/?im/v1\\.2/group/charge_permission");
    /** group: whether a user may create private groups (WhitelistApi.isWhitelisted). */
    private static final Pattern IS_WHITELIST = Pattern.compile("/?im/v1\\.1/users/(\\d+)/is_whitelist");
    /** group: a new group (CreateEditGroupActivity through GroupRemoteApi.updateGroup). */
    private static final Pattern GROUP_CREATE = Pattern.compile("/?im/v1\\.4/group/create");
    /** group: a group's name, category and intro (GroupRemoteApi.createGroup). */
    private static final Pattern GROUP_MODIFY_BASEINFO = Pattern.compile("/?im/v1\\.3/group/modify_baseinfo");
    /** group: a created group's base info (GroupRemoteApi.setGroupEnabled: GroupVo, e.g. the welcome message of a new group). */
    private static final Pattern GROUP_BASE_INFO = Pattern.compile("/?im/v1\\.1/group/(\\d+)/baseinfo");
    /** group: a user's seller state (SellerSignInfoDataVo: settled in once setChargePermission signed them up; the group price edit). */
    private static final Pattern CHECK_IS_SELLER = Pattern.compile("/?trade/v1\\.1/user/(\\d+)/check_isseller");
    /** group: each user's charge permission (GroupChargePermissionDetailVo fields), keyed like remindValues. */
    private final Map<String, JsonObject> chargePermissions = new ConcurrentHashMap<>();
    /** group: the users who may create private groups; while empty, the whitelist is off. */
    private final java.util.Set<Long> privateWhitelist = ConcurrentHashMap.newKeySet();
    /** group: the groups created through the app, as their create request had them. */
    private final Map<Long, JsonObject> createdGroups = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong nextGroupId = new java.util.concurrent.atomic.AtomicLong(50000);

    /** Lets the user of this access token run paid groups up to maxPrice (what the seller sign-up does). */
    public void setChargePermission(String token, int maxPrice, boolean frozen) {
        JsonObject permission = new JsonObject();
        permission.addProperty("chargeType", 1);
        permission.addProperty("maxPrice", maxPrice);
        permission.addProperty("frozen", frozen);
        chargePermissions.put(key(token, null), permission);
    }

    /** Turns the private-group whitelist on with this user on it. */
    public void addPrivateGroupWhitelist(long userId) {
        privateWhitelist.add(userId);
    }

    /** group: each group created through the app and the user who created it. */
    private final Map<Long, Long> groupCreators = new ConcurrentHashMap<>();

    /** The groups created through the app with their creators (the IM stand-in makes each one its creator's group). */
    public Map<Long, Long> groupCreators() {
        return groupCreators;
    }

    /** A group the app created or edited, its fields as last sent, or null. */
    public JsonObject createdGroup(long groupId) {
        return createdGroups.get(groupId);
    }

    private boolean groupSetup(HttpExchange exchange, String path, String user) throws IOException {
        Matcher m;
        JsonElement data;
        if (CHARGE_PERMISSION.matcher(path).matches()) {
            JsonObject none = new JsonObject();
            none.addProperty("chargeType", 0);
            none.addProperty("maxPrice", 0);
            none.addProperty("frozen", false);
            data = chargePermissions.getOrDefault(key(user, null), none);
        } else if ((m = IS_WHITELIST.matcher(path)).matches()) {
            JsonObject vo = new JsonObject();
            vo.addProperty("userId", parseLong(m.group(1)));
            vo.addProperty("switchStatus", !privateWhitelist.isEmpty());
            vo.addProperty("isInWhitelist", privateWhitelist.contains(parseLong(m.group(1))));
            data = vo;
        } else if ((m = CHECK_IS_SELLER.matcher(path)).matches()) {
            long userId = Long.parseLong(m.group(1));
            JsonObject permission = chargePermissions.entrySet().stream()
                    .filter(e -> e.getKey().startsWith("token:") && userIdOf(e.getKey().substring(6)) == userId)
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            JsonObject seller = new JsonObject();
            seller.addProperty("businessType", permission == null ? 0 : permission.get("chargeType").getAsInt());
            // 5: settled in, -5: frozen seller, 0: none
            seller.addProperty("sellerStatus", permission == null ? 0 : permission.get("frozen").getAsBoolean() ? -5 : 5);
            seller.addProperty("isAuth", permission != null);
            seller.addProperty("isSign", false);
            data = seller;
        } else if ((m = GROUP_BASE_INFO.matcher(path)).matches()) {
            long groupId = Long.parseLong(m.group(1));
            JsonObject created = createdGroups.get(groupId);
            JsonObject property = groupProperties.get(groupId); // its charge, price and verify type as its managers set them
            if (created == null && !groups.containsKey(groupId)) {
                reply(exchange, 200, envelope(404, "no such group", null));
                return true;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("groupId", groupId);
            vo.addProperty("showid", groupId); // the id the group's settings show
            if (created != null) {
                vo.add("name", created.get("groupName"));
                vo.addProperty("is_charge", created.has("IsCharge") ? created.get("IsCharge").getAsInt() : property == null ? 0 : property.get("isCharge").getAsInt()); // an edit sends no charge
                vo.add("open_type", created.get("openType"));
                vo.add("intro", created.get("intro"));
            } else {
                vo.addProperty("name", groups.get(groupId));
                vo.addProperty("is_charge", property == null ? 0 : property.get("isCharge").getAsInt());
            }
            // the same under GroupBaseInfo's names (the join dialogs of a file, topic or homework), with its price ("price", GroupVo's too)
            vo.add("groupName", vo.get("name"));
            vo.add("isCharge", vo.get("is_charge"));
            vo.addProperty("verifyType", property == null ? 0 : property.get("verifyType").getAsInt());
            vo.addProperty("price", String.format(java.util.Locale.US, "%.2f", property != null ? property.get("price").getAsDouble()
                    : created != null && created.has("price") ? created.get("price").getAsDouble() : 0));
            data = vo;
        } else if (GROUP_CREATE.matcher(path).matches() || GROUP_MODIFY_BASEINFO.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null || !body.has("groupName") || body.get("groupName").getAsString().trim().isEmpty()) {
                reply(exchange, 200, envelope(400, "groupName is missing", null));
                return true;
            }
            long groupId;
            if (GROUP_CREATE.matcher(path).matches()) {
                groupId = nextGroupId.incrementAndGet();
            } else {
                groupId = body.has("groupId") ? body.get("groupId").getAsLong() : 0;
                if (!groups.containsKey(groupId)) {
                    reply(exchange, 200, envelope(404, "no such group", null));
                    return true;
                }
            }
            body.addProperty("groupId", groupId);
            createdGroups.merge(groupId, body, (old, now) -> { now.entrySet().forEach(e -> old.add(e.getKey(), e.getValue())); return old; });
            groups.put(groupId, body.get("groupName").getAsString());
            if (GROUP_CREATE.matcher(path).matches()) {
                groupCreators.put(groupId, userIdOf(user));
            }
            JsonObject created = new JsonObject();
            created.addProperty("groupId", groupId);
            data = created;
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** content: the red dot of a business type (1: micro-lessons) in "my subscriptions" (SubscribeApi.queryRedDot). */
    private static final Pattern USER_RED_DOT = Pattern.compile("/?content/v1\\.1/user/(\\d+)/get_red_dot");
    /** content: the user saw a business type's updates (SubscribeApi.markRedDotRead). */
    private static final Pattern REPORT_READ_TIME = Pattern.compile("/?content/v1\\.1/user/(\\d+)/report_read_time");
    /** content: the user opened one subscribed course (SubscribeApi.queryIsSubscribed). */
    private static final Pattern COURSE_READ = Pattern.compile("/?content/v1\\.1/user/(\\d+)/course_read");

    /** Whether a subscribed course of this type (or with this id) has updates the user has not seen ("subscribed"). */
    public boolean hasUpdates(String token, long courseType, long courseId) {
        return subscribedCourses.getOrDefault(key(token, null), new ArrayList<>()).stream()
                .anyMatch(c -> (c.get("courseType").getAsLong() == courseType || c.get("id").getAsLong() == courseId) && c.get("subscribed").getAsBoolean());
    }

    private void markSeen(String token, long courseType, long courseId) {
        subscribedCourses.getOrDefault(key(token, null), new ArrayList<>()).stream()
                .filter(c -> c.get("courseType").getAsLong() == courseType || c.get("id").getAsLong() == courseId)
                .forEach(c -> c.addProperty("subscribed", false));
    }

    // ---- social: person cards, follow and fans ----
    private static final Pattern PERSON_CARD = Pattern.compile("/?sns/v1\\.1/card/(\\d+)");
    private static final Pattern FOLLOW_SET = Pattern.compile("/?sns/v1\\.1/follow/set");
    private static final Pattern FOLLOW_CANCEL = Pattern.compile("/?sns/v1\\.1/follow/cancel");
    private static final Pattern FOLLOW_LIST = Pattern.compile("/?sns/v1\\.1/follow/(\\d+)/(following|followers)");
    private static final Pattern FOLLOW_COUNT = Pattern.compile("/?sns/v1\\.1/follow/(\\d+)/reddot");
    /** The fans of a user whose nickname or account name holds the keyword, paged by pageId/pageSize (the fans search). */
    private static final Pattern FOLLOW_SEARCH_FANS = Pattern.compile("/?sns/v1\\.1/follow/(\\d+)/search_fans");
    /** social: the users the server knows (nickName), by user id. */
    private final Map<Integer, String> persons = new ConcurrentHashMap<>();
    /** social: the user each access token signs in. */
    private final Map<String, Integer> tokenUsers = new ConcurrentHashMap<>();
    /** social: who follows whom, in follow order ("follower>followed" -> order number). */
    private final Map<String, Long> follows = new java.util.concurrent.ConcurrentSkipListMap<>();
    private final java.util.concurrent.atomic.AtomicLong followOrder = new java.util.concurrent.atomic.AtomicLong();

    /** Registers a user (what signing up does); token, if not null, signs this user in. */
    public void addPerson(int userId, String nickName, String token) {
        persons.put(userId, nickName);
        if (token != null) {
            tokenUsers.put(token, userId);
        }
    }

    /** Makes one user follow another (what following on the web does). */
    public void addFollow(int followerId, int userId) {
        follows.put(followerId + ">" + userId, followOrder.incrementAndGet());
    }

    /** Whether followerId follows userId now. */
    public boolean isFollowing(int followerId, int userId) {
        return follows.containsKey(followerId + ">" + userId);
    }

    private void socialReset() {
        persons.clear();
        tokenUsers.clear();
        follows.clear();
        programmeRatings.clear();
    }

    private boolean social(HttpExchange exchange, String path, String token, Map<String, String> params) throws IOException {
        Matcher m;
        if (rateProgramme(exchange, path, token)) {
            return true;
        }
        Integer viewer = userIdOf(token) == 0 ? null : (int) userIdOf(token);
        if ((m = PERSON_CARD.matcher(path)).matches()) {
            int userId = Integer.parseInt(m.group(1));
            if (!persons.containsKey(userId) && !accounts.containsKey((long) userId)) { // a registered person or an account
                reply(exchange, 200, envelope(-40402, "the user does not exist", null));
                return true;
            }
            JsonObject card = person(userId);
            card.addProperty("meFollowedCount", followList(userId, true).size());
            card.addProperty("followedMeCount", followList(userId, false).size());
            card.addProperty("relationStatus", relation(viewer, userId));
            reply(exchange, 200, envelope(0, "", card));
        } else if (FOLLOW_SET.matcher(path).matches() || FOLLOW_CANCEL.matcher(path).matches()) {
            boolean follow = FOLLOW_SET.matcher(path).matches();
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            String idKey = follow ? "toUserId" : "touserid";
            if (body == null || !body.has(idKey)) {
                reply(exchange, 400, envelope(400, idKey + " is missing", null));
                return true;
            }
            int userId = body.get(idKey).getAsInt();
            if (viewer == null) {
                reply(exchange, 200, envelope(401, "not signed in", null));
            } else if (!persons.containsKey(userId) && !accounts.containsKey((long) userId)) {
                reply(exchange, 200, envelope(-40402, "the user does not exist", null));
            } else {
                if (follow) {
                    follows.putIfAbsent(viewer + ">" + userId, followOrder.incrementAndGet());
                } else {
                    follows.remove(viewer + ">" + userId);
                }
                JsonObject result = new JsonObject();
                result.addProperty("isSuccess", true);
                result.addProperty("relationStatus", relation(viewer, userId));
                reply(exchange, 200, envelope(0, "", result));
            }
        } else if ((m = FOLLOW_LIST.matcher(path)).matches()) {
            List<Map.Entry<Integer, Long>> all = followList(Integer.parseInt(m.group(1)), "following".equals(m.group(2)));
            long after = parseLong(params.get("lastTimeline"));
            long size = Math.max(parseLong(params.get("pageSize")), 1);
            JsonArray list = new JsonArray();
            long last = after;
            int remain = 0;
            for (Map.Entry<Integer, Long> e : all) {
                if (e.getValue() <= after) {
                    continue;
                }
                if (list.size() < size) {
                    JsonObject user = person(e.getKey());
                    user.addProperty("createTimeline", String.valueOf(e.getValue()));
                    user.addProperty("relationState", isFollowing(Integer.parseInt(m.group(1)), e.getKey()) && isFollowing(e.getKey(), Integer.parseInt(m.group(1))) ? 2 : 1); // 2: both ways
                    list.add(user);
                    last = e.getValue();
                } else {
                    remain++;
                }
            }
            JsonObject data = new JsonObject();
            data.add("userInfoList", list);
            data.addProperty("lastTimeline", String.valueOf(last));
            data.addProperty("remainCount", remain);
            reply(exchange, 200, envelope(0, "", data));
        } else if ((m = FOLLOW_SEARCH_FANS.matcher(path)).matches()) {
            if (maintaining) { // the servers are down
                reply(exchange, 503, envelope(503, "under maintenance", null));
                return true;
            }
            String keyword = params.getOrDefault("keyword", "").toLowerCase(java.util.Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : followList(Integer.parseInt(m.group(1)), false)) {
                JsonObject fan = person(e.getKey());
                if (fan.get("nickName").getAsString().toLowerCase(java.util.Locale.ROOT).contains(keyword)
                        || fan.get("userName").getAsString().toLowerCase(java.util.Locale.ROOT).contains(keyword)) {
                    found.add(fan);
                }
            }
            long size = Math.max(parseLong(params.get("pageSize")), 1);
            int from = (int) Math.min((Math.max(parseLong(params.get("pageId")), 1) - 1) * size, found.size());
            JsonArray list = new JsonArray();
            found.subList(from, (int) Math.min(from + size, found.size())).forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", found.size());
            data.add("userInfoList", list);
            reply(exchange, 200, envelope(0, "", data));
        } else if ((m = FOLLOW_COUNT.matcher(path)).matches()) {
            int userId = Integer.parseInt(m.group(1));
            JsonObject data = new JsonObject();
            data.addProperty("userId", userId);
            data.addProperty("meFollowedCount", followList(userId, true).size());
            data.addProperty("followedMeCount", followList(userId, false).size());
            reply(exchange, 200, envelope(0, "", data));
        } else {
            return false;
        }
        return true;
    }

    private JsonObject person(int userId) {
        JsonObject person = new JsonObject();
        person.addProperty("userId", userId);
        person.addProperty("userName", "user" + userId);
        person.addProperty("nickName", nickNameOf(userId));
        person.addProperty("avatar", "");
        return person;
    }

    /** The users userId follows (following) or who follow userId, in follow order. */
    private List<Map.Entry<Integer, Long>> followList(int userId, boolean following) {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : follows.entrySet()) {
            String[] pair = e.getKey().split(">");
            if (Integer.parseInt(pair[following ? 0 : 1]) == userId) {
                list.add(new java.util.AbstractMap.SimpleEntry<>(Integer.parseInt(pair[following ? 1 : 0]), e.getValue()));
            }
        }
        list.sort(Map.Entry.comparingByValue());
        return list;
    }

    /** 0 none, 1 the viewer follows userId, 2 userId follows the viewer, 3 both. */
    private int relation(Integer viewer, int userId) {
        if (viewer == null) {
            return 0;
        }
        return (isFollowing(viewer, userId) ? 1 : 0) + (isFollowing(userId, viewer) ? 2 : 0);
    }

    // ---- group space: a student's assignments, the groups a user publishes in ----

    /** A student's open assignments grouped by group, paged by timeline (AssignmentApi.getBusinessTaskList). */
    private static final Pattern MY_TASK_GROUPS = Pattern.compile("/?zone/v1/me/task/business/list");
    /** A student's assignments of one group (businessId, 0 for all), by hand-in status (AssignmentApi.getStuTaskList). */
    private static final Pattern MY_TASKS = Pattern.compile("/?zone/v1\\.1/me/task/list");
    /** A student hides an assignment not handed in yet (AssignmentApi.ignoreTask). */
    private static final Pattern MY_TASK_IGNORE = Pattern.compile("/?zone/v1/me/task/(\\d+)/ignore");
    /** The groups a user manages, paged by start/limit (GroupRemoteApi3.searchMyGroups). */
    private static final Pattern MY_GROUP_SEARCH = Pattern.compile("/?im/v1\\.1/group/search-my-group");
    /** Each student's assignments (StuAssignmentItemVO fields and their group), newest first. */
    private final Map<String, List<JsonObject>> myAssignments = new ConcurrentHashMap<>();
    /** The groups each user manages (GroupVO fields), in the order they were created. */
    private final Map<String, List<JsonObject>> managedGroups = new ConcurrentHashMap<>();

    /** Publishes an assignment (type 2 short answer, 3 test paper) in a group of the user of this token. */
    public void addAssignment(String token, long groupId, String groupName, long taskId, String title, int type) {
        JsonObject task = new JsonObject();
        task.addProperty("businessId", groupId);
        task.addProperty("groupName", groupName);
        task.addProperty("taskId", taskId);
        task.addProperty("taskTitle", title);
        task.addProperty("type", type);
        task.addProperty("publishTime", "2026-01-05T08:00:00+0000"); // the ISO form the app parses (DateTimeUtils)
        task.addProperty("finishCommentId", 0);
        task.addProperty("evaluateStatus", 0);
        myAssignments.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, task);
        assignmentThread(groupId, taskId, title, type, 0);
    }

    /** Gives a test paper assignment (addAssignment type 3) the page where its paper is answered. */
    public void addPaper(long groupId, long taskId, String answerUrl) {
        JsonObject paper = new JsonObject();
        paper.addProperty("answerUrlForMobile", answerUrl);
        paper.addProperty("questionNum", 1);
        JsonObject extend = new JsonObject();
        extend.add("paperWorkExtend", paper);
        zoneTopics.get(groupId).stream().filter(t -> t.get("id").getAsLong() == taskId).forEach(t -> t.add("extend", extend));
    }

    /** Hands in the user's answer (comment) to an assignment (what submitting it in the app does). */
    public void handInAssignment(String token, long taskId, long commentId) {
        myAssignments.getOrDefault(key(token, null), new ArrayList<>()).stream()
                .filter(t -> t.get("taskId").getAsLong() == taskId)
                .forEach(t -> t.addProperty("finishCommentId", commentId));
    }

    /** Makes the user of this token a manager of a group (openType 1 private; isCharge 1 paid). */
    public void addManagedGroup(String token, long groupId, String groupName, int openType, int isCharge) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("groupName", groupName);
        group.addProperty("avatar", "");
        group.addProperty("openType", openType);
        group.addProperty("isCharge", isCharge);
        managedGroups.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(group);
    }

    private static boolean isGroupSpace(String path) {
        return MY_TASK_GROUPS.matcher(path).matches() || MY_TASKS.matcher(path).matches()
                || MY_TASK_IGNORE.matcher(path).matches() || MY_GROUP_SEARCH.matcher(path).matches()
                || POSTED_TASK_GROUPS.matcher(path).matches() || POSTED_TASKS.matcher(path).matches()
                || MY_THREADS.matcher(path).matches() || MY_REPLIES.matcher(path).matches();
    }

    private JsonElement groupSpace(String path, Map<String, String> params, String user) {
        List<JsonObject> tasks = myAssignments.getOrDefault(key(user, null), new ArrayList<>());
        Matcher m;
        if ((m = MY_TASK_IGNORE.matcher(path)).matches()) {
            long taskId = Long.parseLong(m.group(1));
            // Only an assignment not handed in yet can be hidden.
            boolean removed = tasks.removeIf(t -> t.get("taskId").getAsLong() == taskId && t.get("finishCommentId").getAsLong() == 0);
            JsonObject result = new JsonObject();
            result.addProperty("isSuccess", removed);
            return result;
        }
        if (MY_GROUP_SEARCH.matcher(path).matches()) {
            List<JsonObject> groups = managedGroups.getOrDefault(key(user, null), new ArrayList<>());
            int start = (int) Math.min(parseLong(params.get("start")), groups.size());
            int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 0), groups.size());
            JsonArray list = new JsonArray();
            groups.subList(start, end).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("items", list);
            data.addProperty("nextPage", end < groups.size());
            return data;
        }
        List<JsonObject> rows = new ArrayList<>();
        if (POSTED_TASKS.matcher(path).matches() || POSTED_TASK_GROUPS.matcher(path).matches()) {
            rows = postedRows(POSTED_TASKS.matcher(path).matches(), parseLong(params.get("businessId")), user);
        } else if (MY_THREADS.matcher(path).matches() || MY_REPLIES.matcher(path).matches()) {
            rows = new ArrayList<>((MY_THREADS.matcher(path).matches() ? myThreads : myReplies).getOrDefault(key(user, null), new ArrayList<>()));
        } else if (MY_TASKS.matcher(path).matches()) {
            long status = parseLong(params.get("status"));
            for (JsonObject t : tasks) {
                boolean handedIn = t.get("finishCommentId").getAsLong() != 0;
                boolean marked = t.get("evaluateStatus").getAsInt() == 1;
                long groupId = parseLong(params.get("businessId")); // 0: the assignments of all groups
                if ((groupId == 0 || t.get("businessId").getAsLong() == groupId)
                        && (status == 0 || (status == 1 && !handedIn) || (status == 2 && handedIn) || (status == 3 && marked))) {
                    rows.add(t);
                }
            }
        } else {
            Map<Long, JsonObject> byGroup = new java.util.LinkedHashMap<>();
            for (JsonObject t : tasks) {
                JsonObject row = byGroup.computeIfAbsent(t.get("businessId").getAsLong(), id -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("businessId", id);
                    JsonObject info = new JsonObject();
                    info.addProperty("groupName", t.get("groupName").getAsString());
                    info.addProperty("avatar", "");
                    info.addProperty("openType", "0");
                    info.addProperty("isCharge", 0);
                    g.add("businessInfo", info);
                    g.addProperty("finishCount", 0);
                    g.addProperty("unfinishCount", 0);
                    g.add("taskList", new JsonArray());
                    return g;
                });
                boolean handedIn = t.get("finishCommentId").getAsLong() != 0;
                String count = handedIn ? "finishCount" : "unfinishCount";
                row.addProperty(count, row.get(count).getAsInt() + 1);
                if (!handedIn) {
                    row.getAsJsonArray("taskList").add(t);
                }
            }
            rows.addAll(byGroup.values());
        }
        int start = (int) Math.min(parseLong(params.get("timeline")), rows.size());
        long limit = parseLong(params.get("limit"));
        int end = (int) Math.min(start + (limit > 0 ? limit : 20), rows.size());
        JsonArray items = new JsonArray();
        rows.subList(start, end).forEach(items::add);
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("nextPage", end < rows.size());
        page.addProperty("timeline", end);
        return page;
    }

    // ---- group space: the assignments a teacher published ----

    /** A teacher's published assignments counted by group (AssignmentApi.getPostBusinessList). */
    private static final Pattern POSTED_TASK_GROUPS = Pattern.compile("/?zone/v1/me/task/post/business/list");
    /** A teacher's published assignments, of one group or (businessId 0) of all (AssignmentApi.getPostTaskList). */
    private static final Pattern POSTED_TASKS = Pattern.compile("/?zone/v1/me/task/post/list");
    /** The assignments each teacher published, newest first. */
    private final Map<String, List<JsonObject>> postedAssignments = new ConcurrentHashMap<>();

    /** The user of this token publishes an assignment in a group (handed in by finishCount of joinCount members). */
    public void addPublishedAssignment(String token, long groupId, String groupName, long taskId, String title, int joinCount, int finishCount) {
        JsonObject task = new JsonObject();
        task.addProperty("businessId", groupId);
        task.addProperty("businessType", 1);
        JsonObject info = new JsonObject();
        info.addProperty("groupId", groupId);
        info.addProperty("groupName", groupName);
        info.addProperty("avatar", "");
        task.add("businessInfo", info);
        task.addProperty("taskId", taskId);
        task.addProperty("taskTitle", title);
        task.addProperty("taskType", 1);
        task.addProperty("publishStatus", 1);
        task.addProperty("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        task.addProperty("initJoinCount", joinCount);
        task.addProperty("currentJoinCount", joinCount);
        task.addProperty("finishCount", finishCount);
        postedAssignments.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, task);
        assignmentThread(groupId, taskId, title, 2, userIdOf(token));
    }

    private List<JsonObject> postedRows(boolean tasks, long groupId, String user) {
        List<JsonObject> posted = postedAssignments.getOrDefault(key(user, null), new ArrayList<>());
        if (tasks) {
            List<JsonObject> rows = new ArrayList<>();
            posted.stream().filter(t -> groupId == 0 || t.get("businessId").getAsLong() == groupId).forEach(rows::add);
            return rows;
        }
        Map<Long, JsonObject> byGroup = new java.util.LinkedHashMap<>();
        for (JsonObject t : posted) {
            JsonObject row = byGroup.computeIfAbsent(t.get("businessId").getAsLong(), id -> {
                JsonObject g = new JsonObject();
                g.addProperty("businessId", id);
                g.addProperty("businessType", 1);
                g.add("businessInfo", t.get("businessInfo"));
                g.addProperty("totalCount", 0);
                return g;
            });
            row.addProperty("totalCount", row.get("totalCount").getAsInt() + 1);
        }
        return new ArrayList<>(byGroup.values());
    }

    // ---- weike (micro-lessons): a student's course page and its study cards (CourseApi2) ----
    private static final Pattern WEIKE_COURSE_DETAIL = Pattern.compile("/?content/v1\\.1/course/(\\d+)/course_detail");
    private static final Pattern WEIKE_COURSE_STRUCTS = Pattern.compile("/?content/v1\\.1/course/(\\d+)/course_structs");
    private static final Pattern WEIKE_BATCH_QUERY_LESSON = Pattern.compile("/?content/v1\\.1/course/(\\d+)/batch_query_lesson");
    private static final Pattern WEIKE_NEXT_LESSON = Pattern.compile("/?content/v1\\.1/course/(\\d+)/next_lesson");
    private static final Pattern WEIKE_FINISH_COUNT = Pattern.compile("/?content/v1\\.1/course/(\\d+)/finish_lesson_count");
    private static final Pattern WEIKE_SUBSCRIBE = Pattern.compile("/?content/v1\\.1/course/(\\d+)/(un)?subscribe");
    private static final Pattern WEIKE_USER_CARD = Pattern.compile("/?sns/v1\\.1/user/(\\d+)/user_card");
    private static final Pattern WEIKE_BATCH_QUERY_CARD = Pattern.compile("/?content/v1\\.1/weike/batch_query_card");
    private static final Pattern WEIKE_LESSON_INFO = Pattern.compile("/?content/v1\\.1/course/get_lesson_info");
    private static final Pattern WEIKE_FINISH_LESSON = Pattern.compile("/?content/v1\\.1/course/finish_lesson");
    private static final Pattern WEIKE_UV = Pattern.compile("/?content/v1\\.1/course/uv_statistics");
    /** A learner's rating of a lesson's goal (CourseApi2.submitTarget, {recordList: [{courseId, lessonId, usefulness}]}), kept per user. */
    private static final Pattern WEIKE_SUBMIT_TARGET = Pattern.compile("/?content/v1\\.1/course/submit_target");
    private final Map<String, Map<Long, Integer>> weikeTargets = new ConcurrentHashMap<>();

    /** courseId to {courseId, courseName, createUserId, teacherName, lessons: [{lessonId, lessonName, cards: [text...]}]}. */
    private final Map<Long, JsonObject> weikeCourses = new ConcurrentHashMap<>();
    /** user key to the lesson ids that user finished. */
    private final Map<String, List<Long>> weikeFinished = new ConcurrentHashMap<>();
    private final Map<String, List<Long>> weikeSubscribed = new ConcurrentHashMap<>();

    /** The learner's rating of a lesson's goal as the server keeps it (1 reached, 0 not), or null. */
    public Integer weikeTarget(String token, long lessonId) {
        return weikeTargets.getOrDefault(key(token, null), new HashMap<>()).get(lessonId);
    }

    /** A published micro-lesson course: lesson i (from 1) has id courseId * 100 + i and one text card per line of its text. */
    public void addWeikeCourse(long courseId, String courseName, int teacherId, String teacherName, String... lessons) {
        JsonObject course = new JsonObject();
        course.addProperty("courseId", courseId);
        course.addProperty("courseName", courseName);
        course.addProperty("createUserId", teacherId);
        course.addProperty("teacherName", teacherName);
        JsonArray list = new JsonArray();
        for (int i = 0; i < lessons.length; i++) {
            String[] lines = lessons[i].split("\n");
            JsonObject lesson = new JsonObject();
            lesson.addProperty("lessonId", courseId * 100 + i + 1);
            lesson.addProperty("lessonName", lines[0]);
            JsonArray cards = new JsonArray();
            for (int c = 1; c < lines.length; c++) {
                cards.add(lines[c]);
            }
            lesson.add("cards", cards);
            list.add(lesson);
        }
        course.add("lessons", list);
        weikeCourses.put(courseId, course);
    }

    /** The lesson ids the user of this token reported finished (finish_lesson). */
    public List<Long> weikeFinishedLessons(String token) {
        return weikeFinished.getOrDefault(key(token, null), new ArrayList<>());
    }

    private JsonObject weikeLesson(long lessonId) {
        JsonObject course = weikeCourses.get(lessonId / 100);
        if (course != null) {
            for (JsonElement lesson : course.getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("lessonId").getAsLong() == lessonId) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject weikeLessonVo(JsonObject lesson, String user) {
        JsonObject vo = new JsonObject();
        vo.addProperty("lessonId", lesson.get("lessonId").getAsLong());
        vo.addProperty("lessonName", lesson.get("lessonName").getAsString());
        vo.addProperty("unitId", 0);
        vo.addProperty("hasLearned", weikeFinished.getOrDefault(key(user, null), new ArrayList<>()).contains(lesson.get("lessonId").getAsLong()));
        vo.addProperty("lessonTarget", lesson.has("lessonTarget") ? lesson.get("lessonTarget").getAsString() : "");
        Integer target = weikeTargets.getOrDefault(key(user, null), new HashMap<>()).get(lesson.get("lessonId").getAsLong());
        vo.addProperty("achievementStatus", target == null ? 0 : target == 1 ? 1 : 2); // 0 not answered, 1 reached, 2 answered not reached
        return vo;
    }

    private JsonObject weikeCourseVo(JsonObject course, String user) {
        long courseId = course.get("courseId").getAsLong();
        JsonObject vo = new JsonObject();
        vo.addProperty("courseId", courseId);
        vo.addProperty("courseName", course.get("courseName").getAsString());
        vo.addProperty("coverUrl", "");
        vo.addProperty("courseStatus", 10);
        vo.addProperty("createUserId", course.get("createUserId").getAsInt());
        vo.addProperty("lessonCount", course.getAsJsonArray("lessons").size());
        vo.addProperty("uvCount", 0);
        vo.addProperty("courseProgress", 0);
        vo.addProperty("hasSubscribe", weikeSubscribed.getOrDefault(key(user, null), new ArrayList<>()).contains(courseId));
        saleFields(course, vo);
        vo.addProperty("courseIntro", course.has("intro") ? course.get("intro").getAsString() : ""); // set by setCourseIntro
        return vo;
    }

    private boolean weike(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        if ((m = WEIKE_COURSE_DETAIL.matcher(path)).matches() || (m = WEIKE_COURSE_STRUCTS.matcher(path)).matches()
                || (m = WEIKE_NEXT_LESSON.matcher(path)).matches() || (m = WEIKE_FINISH_COUNT.matcher(path)).matches()
                || (m = WEIKE_BATCH_QUERY_LESSON.matcher(path)).matches() || (m = WEIKE_SUBSCRIBE.matcher(path)).matches()) {
            JsonObject course = weikeCourses.get(parseLong(m.group(1)));
            if (course == null) {
                reply(exchange, 200, envelope(-3150067, "no such course", null));
                return true;
            }
            List<Long> finished = weikeFinished.getOrDefault(key(user, null), new ArrayList<>());
            JsonArray lessons = course.getAsJsonArray("lessons");
            if (m.pattern() == WEIKE_COURSE_DETAIL) {
                data = weikeCourseVo(course, user);
            } else if (m.pattern() == WEIKE_COURSE_STRUCTS) {
                JsonArray ids = new JsonArray();
                lessons.forEach(l -> ids.add(l.getAsJsonObject().get("lessonId")));
                JsonObject unit = new JsonObject();
                unit.addProperty("unitId", 0);
                unit.add("lessonIdList", ids);
                JsonArray units = new JsonArray();
                units.add(unit);
                JsonObject vo = new JsonObject();
                vo.addProperty("courseId", course.get("courseId").getAsLong());
                vo.add("unitList", units);
                data = vo;
            } else if (m.pattern() == WEIKE_NEXT_LESSON) {
                JsonObject next = lessons.size() > 0 ? lessons.get(0).getAsJsonObject() : null;
                for (JsonElement l : lessons) {
                    if (!finished.contains(l.getAsJsonObject().get("lessonId").getAsLong())) {
                        next = l.getAsJsonObject();
                        break;
                    }
                }
                data = next == null ? null : weikeLessonVo(next, user);
            } else if (m.pattern() == WEIKE_FINISH_COUNT) {
                int count = 0;
                for (JsonElement l : lessons) {
                    count += finished.contains(l.getAsJsonObject().get("lessonId").getAsLong()) ? 1 : 0;
                }
                JsonObject vo = new JsonObject();
                vo.addProperty("finishCount", count);
                data = vo;
            } else if (m.pattern() == WEIKE_BATCH_QUERY_LESSON) {
                JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
                JsonArray items = new JsonArray();
                for (JsonElement unit : body == null || !body.has("unitList") ? new JsonArray() : body.getAsJsonArray("unitList")) {
                    for (JsonElement id : unit.getAsJsonObject().getAsJsonArray("lessonIdList")) {
                        JsonObject lesson = weikeLesson(id.getAsLong());
                        if (lesson != null) {
                            items.add(weikeLessonVo(lesson, user));
                        }
                    }
                }
                data = items(items);
            } else {
                List<Long> subscribed = weikeSubscribed.computeIfAbsent(key(user, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                subscribed.remove(Long.valueOf(m.group(1)));
                if (m.group(2) == null) {
                    subscribed.add(Long.parseLong(m.group(1)));
                }
                data = gson.fromJson("{\"result\":true}", JsonObject.class);
            }
        } else if ((m = WEIKE_USER_CARD.matcher(path)).matches()) {
            JsonObject teacher = null;
            for (JsonObject course : weikeCourses.values()) {
                if (course.get("createUserId").getAsLong() == parseLong(m.group(1))) {
                    teacher = new JsonObject();
                    teacher.addProperty("userId", parseLong(m.group(1)));
                    String nickName = nickNameOf(parseLong(m.group(1))); // a person or account by his nickname, else the course's teacher name
                    teacher.addProperty("nickName", nickName.isEmpty() ? course.get("teacherName").getAsString() : nickName);
                    teacher.addProperty("avatar", "");
                    teacher.addProperty("relationStatus", relation(userIdOf(user) == 0 ? null : (int) userIdOf(user), (int) parseLong(m.group(1))));
                    teacher.addProperty("followedMeCount", followList((int) parseLong(m.group(1)), false).size());
                }
            }
            if (teacher == null) {
                reply(exchange, 200, envelope(404, "no such user", null));
                return true;
            }
            data = teacher;
        } else if (WEIKE_BATCH_QUERY_CARD.matcher(path).matches() || WEIKE_LESSON_INFO.matcher(path).matches()) {
            JsonObject lesson = weikeLesson(parseLong(params.get("lessonId")));
            if (lesson == null) {
                reply(exchange, 200, envelope(-3150070, "no such lesson", null));
                return true;
            }
            if (WEIKE_LESSON_INFO.matcher(path).matches()) {
                JsonObject vo = weikeLessonVo(lesson, user);
                JsonObject course = weikeCourses.get(lesson.get("lessonId").getAsLong() / 100);
                vo.addProperty("courseId", course.get("courseId").getAsLong());
                vo.addProperty("createUserId", course.get("createUserId").getAsLong());
                if (parseLong(params.get("withCourse")) == 1) {
                    vo.add("courseInfo", weikeCourseVo(course, user));
                }
                if (course.has("sale")) {
                    // a sold course's lesson plays only for a user who may study it (bought, not expired).
                    if (weikeCourseVo(course, user).get("userCourseStatus").getAsInt() != 1) {
                        reply(exchange, 200, envelope(-3150079, "the course is not bought", null));
                        return true;
                    }
                    long ocsId = lesson.get("lessonId").getAsLong();
                    String sign = "lesson-sign-" + user + "-" + ocsId + "-" + ocsSigns.size();
                    ocsSigns.put(sign, ocsId);
                    vo.addProperty("ocsId", String.valueOf(ocsId));
                    vo.addProperty("coursewareId", ocsId);
                    vo.addProperty("userSign", sign);
                    vo.addProperty("tenantId", 1);
                    vo.addProperty("hlsUrl", baseUrl() + "files/ocs/" + ocsId + ".m3u8");
                    vo.addProperty("enableCache", downloadCourses.contains(course.get("courseId").getAsLong()) ? 1 : 0);
                }
                data = vo;
            } else {
                JsonArray cards = new JsonArray();
                JsonArray texts = lesson.getAsJsonArray("cards");
                long start = parseLong(params.get("start"));
                long limit = parseLong(params.get("limit"));
                for (int i = (int) start; i < texts.size() && (limit <= 0 || i < start + limit); i++) {
                    cards.add(weikeCard(lesson.get("lessonId").getAsLong() * 100 + i + 1, texts.get(i).getAsString(), texts.get(i).getAsString(), 2));
                }
                data = items(cards);
            }
        } else if (WEIKE_FINISH_LESSON.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null || !body.has("recordList")) {
                reply(exchange, 400, envelope(400, "recordList is missing", null));
                return true;
            }
            List<Long> finished = weikeFinished.computeIfAbsent(key(user, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            for (JsonElement record : body.getAsJsonArray("recordList")) {
                long lessonId = record.getAsJsonObject().get("lessonId").getAsLong();
                if (weikeLesson(lessonId) != null && !finished.contains(lessonId)) {
                    finished.add(lessonId);
                }
            }
            data = gson.fromJson("{\"result\":true}", JsonObject.class);
        } else if (WEIKE_UV.matcher(path).matches()) {
            data = gson.fromJson("{\"result\":true}", JsonObject.class);
        } else if (WEIKE_SUBMIT_TARGET.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null || !body.has("recordList")) {
                reply(exchange, 400, envelope(400, "recordList is missing", null));
                return true;
            }
            for (JsonElement record : body.getAsJsonArray("recordList")) {
                long lessonId = record.getAsJsonObject().get("lessonId").getAsLong();
                if (weikeLesson(lessonId) == null) {
                    reply(exchange, 200, envelope(-3150070, "no such lesson", null));
                    return true;
                }
                weikeTargets.computeIfAbsent(key(user, null), k -> new ConcurrentHashMap<>()).put(lessonId, record.getAsJsonObject().get("usefulness").getAsInt());
            }
            data = gson.fromJson("{\"result\":true}", JsonObject.class);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** discover: a channel's head (ChannelUrls.requestChannel): its name, no floors or banners. */
    private static final Pattern CHANNEL_FLOOR = Pattern.compile("/?content/v1\\.1/discover/([^/]+)/floor/?");
    /** discover: a page of a channel's content list (ChannelUrls.requestContentList), from the timeline on. */
    private static final Pattern CHANNEL_CONTENT_LIST = Pattern.compile("/?content/v1\\.1/discover/([^/]+)/contentlist/?");
    /** discover: the channels (ChannelBasicInfoEntity) and their contents (ContentListEntity), by channel id. */
    private final Map<String, JsonObject> discoverChannels = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** Publishes a channel with a name and no contents yet. */
    public void addChannel(String channelId, String name) {
        JsonObject info = new JsonObject();
        info.addProperty("id", channelId);
        info.addProperty("name", name);
        info.addProperty("iconShowType", 3);
        JsonObject channel = new JsonObject();
        channel.add("channelBasicInfo", info);
        channel.add("items", new JsonArray());
        discoverChannels.put(channelId, channel);
    }

    /** Adds a programme to a channel: liveStatus 10 on air, 0 announced (a trailer), 11 a replay. */
    public void addChannelProgram(String channelId, long videoId, String title, int liveStatus, long count) {
        addChannelProgram(channelId, videoId, title, liveStatus, count, 0);
    }

    /** The same, for a programme this user (an account or person added) published: the card names its author. */
    public void addChannelProgram(String channelId, long videoId, String title, int liveStatus, long count, long authorId) {
        addChannelProgram(channelId, videoId, title, liveStatus, count, authorId, 0, 0);
    }

    /**
     * The same, for a trailer with its forecast start and end (0: none), sent as "yyyy-MM-dd'T'HH:mm:ssZ",
     * the form DateFormatUtils.formatPublishTime reads (the trailer rows' time).
     */
    public void addChannelProgram(String channelId, long videoId, String title, int liveStatus, long count, long authorId,
                                  long forecastStartMillis, long forecastEndMillis) {
        JsonObject sub = new JsonObject();
        sub.addProperty("videoId", videoId);
        sub.addProperty("title", title);
        sub.addProperty("liveStatus", liveStatus);
        sub.addProperty("liveCount", count);
        sub.addProperty("reserveCount", count);
        sub.addProperty("playCount", count);
        sub.addProperty("coverUrl", "");
        if (forecastStartMillis != 0) {
            java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            sub.addProperty("forecastStartDate", iso.format(new java.util.Date(forecastStartMillis)));
            sub.addProperty("forecastEndDate", iso.format(new java.util.Date(forecastEndMillis)));
        }
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject content = new JsonObject();
        content.addProperty("contentId", videoId);
        content.addProperty("contentType", 1);
        content.addProperty("title", title);
        content.add("subContentList", subs);
        if (authorId != 0) {
            JsonObject author = new JsonObject();
            author.addProperty("nickName", nickNameOf(authorId));
            author.addProperty("userName", "user" + authorId);
            author.addProperty("avatar", "");
            content.add("userInfo", author);
        }
        discoverChannels.get(channelId).getAsJsonArray("items").add(content);
        addProgram(videoId, title, liveStatus == 10 ? videoId : 0, true, (int) authorId); // its content page (video/detail); one on air runs in its group's live room
        if (liveStatus == 10) {
            addGroup(videoId, title);
        }
        programs.get(videoId).addProperty("liveStatus", liveStatus);
    }

    /** The author (id, nickname) of the programme on air in this group, who lectures its live class (the IM stand-in's world), or null (none, or one of no known author). */
    public Map.Entry<Long, String> onAirAuthor(long groupId) {
        return programs.values().stream().filter(p -> p.get("groupId").getAsLong() == groupId && p.get("liveStatus").getAsInt() == 10)
                .map(p -> p.get("createUserId").getAsLong()).filter(id -> id != 0).map(id -> new java.util.AbstractMap.SimpleEntry<>(id, nickNameOf(id))).findFirst().orElse(null);
    }

    /**
     * A channel's page shows another channel (added with addChannel) as a floor of its own (not
     * the back office's): the floor's id is that channel's, its contents that channel's programmes.
     */
    public void addChannelFloor(String channelId, String shownChannelId, String floorName) {
        JsonObject floor = new JsonObject();
        floor.addProperty("id", Long.parseLong(shownChannelId));
        floor.addProperty("name", floorName);
        floor.addProperty("isOffice", false);
        JsonObject channel = discoverChannels.get(channelId);
        if (!channel.has("floors")) {
            channel.add("floors", new JsonArray());
        }
        channel.getAsJsonArray("floors").add(floor);
    }

    private JsonElement channelPage(Matcher m, Map<String, String> params) {
        JsonObject channel = discoverChannels.get(m.group(1));
        if (channel == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.add("channelBasicInfo", channel.get("channelBasicInfo"));
        if (m.pattern() == CHANNEL_FLOOR) {
            data.addProperty("lastFloorId", 0);
            if (channel.has("floors") && parseLong(params.get("floorId")) == 0) {
                JsonArray floors = new JsonArray();
                JsonArray index = new JsonArray();
                channel.getAsJsonArray("floors").forEach(f -> {
                    JsonObject floor = f.getAsJsonObject().deepCopy();
                    JsonObject shown = discoverChannels.get(floor.get("id").getAsString());
                    floor.add("contentList", shown == null ? new JsonArray() : shown.getAsJsonArray("items").deepCopy());
                    floors.add(floor);
                    JsonObject id = new JsonObject();
                    id.add("id", floor.get("id"));
                    index.add(id);
                    data.add("lastFloorId", floor.get("id")); // all floors come on the first page
                });
                data.add("floorList", floors);
                data.add("floorIndexList", index);
            }
            return data;
        }
        JsonArray all = channel.getAsJsonArray("items");
        if (m.pattern() == CHANNEL_OFFICE_LIST) {
            return officePage(all, params);
        }
        int start = (int) Math.min(parseLong(params.get("timeline")), all.size());
        int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 1), all.size());
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            items.add(all.get(i));
        }
        data.add("items", items);
        data.addProperty("morePage", end < all.size());
        data.addProperty("timeline", String.valueOf(end));
        return data;
    }

    /** discover: a page of a channel's programmes of one kind (ChannelUrls.requestOfficeContentList): type 2 on air, 3 announced. */
    private static final Pattern CHANNEL_OFFICE_LIST = Pattern.compile("/?content/v1\\.1/discover/([^/]+)/office_contentlist/?");

    private JsonElement officePage(JsonArray all, Map<String, String> params) {
        int liveStatus = "3".equals(params.get("type")) ? 0 : 10;
        List<JsonElement> ofType = new ArrayList<>();
        all.forEach(c -> {
            if (c.getAsJsonObject().getAsJsonArray("subContentList").get(0).getAsJsonObject().get("liveStatus").getAsInt() == liveStatus) {
                ofType.add(c);
            }
        });
        long limit = Math.max(parseLong(params.get("limit")), 1);
        int start = (int) Math.min((Math.max(parseLong(params.get("pageNo")), 1) - 1) * limit, ofType.size());
        int end = (int) Math.min(start + limit, ofType.size());
        JsonArray items = new JsonArray();
        ofType.subList(start, end).forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("morePage", end < ofType.size());
        data.addProperty("liveVersion", "");
        return data;
    }

    /** ocs: the coursewares (ocs ids) whose lessons are downloaded through a signed url, by content id. */
    private final Map<Long, java.util.Set<Long>> ocsCoursewares = new java.util.concurrent.ConcurrentHashMap<>();

    public void addOcsCourseware(long contentId, long ocsId) {
        ocsCoursewares.computeIfAbsent(contentId, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(ocsId);
    }

    /**
     * content/v1.1/ocs/get_user_sign (ContentApi.queryProgramRange / buildProgramUrl): the user's sign for one
     * courseware of a content; a courseware the content doesn't have is refused (status 404 in the envelope).
     */
    private boolean ocsUserSign(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        if (!path.matches("/?content/v1\\.1/ocs/get_user_sign")) {
            return false;
        }
        long contentId = parseLong(params.get("contentId"));
        long ocsId = parseLong(params.get("coursewareId"));
        java.util.Set<Long> known = ocsCoursewares.get(contentId);
        if (user == null || known == null || !known.contains(ocsId)) {
            reply(exchange, 200, envelope(404, "no such courseware", null));
            return true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("contentId", contentId);
        data.addProperty("ocsId", ocsId);
        data.addProperty("ocsStatus", 1);
        data.addProperty("userSign", Integer.toHexString((user + ":" + ocsId).hashCode()));
        ocsSigns.put(Integer.toHexString((user + ":" + ocsId).hashCode()), ocsId);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    private static final Pattern FILE_UPLOAD = Pattern.compile("/?file/v1/audio");

    /** An uploaded file (multipart, the editor's clips and the micro-lesson cards' audio): its address is /files/ plus the sent file name (none while maintaining). */
    private boolean fileUpload(HttpExchange exchange, String path) throws IOException {
        if (!FILE_UPLOAD.matcher(path).matches()) {
            return false;
        }
        Matcher name = upload(readAll(exchange.getRequestBody()));
        if (maintaining) { // the file servers are down too
            reply(exchange, 503, envelope(503, "under maintenance", null));
            return true;
        }
        if (!name.find()) {
            reply(exchange, 400, envelope(400, "no file", null));
            return true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("h", 0);
        data.addProperty("w", 0);
        data.addProperty("url", baseUrl() + "files/" + name.group(1));
        if (String.valueOf(exchange.getRequestURI().getQuery()).contains("type=weike")) { // a card's audio: UploadFileResVo's info list
            JsonArray info = new JsonArray();
            info.add(data);
            data = new JsonObject();
            data.add("info", info);
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** discover: a page of the weike (micro-course) list of a category (CourseApi3.loadCourseList), hottest first for orderType 1, newest first for 0. */
    private static final Pattern WEIKE_LIST = Pattern.compile("/?content/v1\\.1/weike/discovery_course_list/?");
    /** discover: the weike categories (CourseApi3.loadCategories). */
    private static final Pattern WEIKE_CATEGORIES = Pattern.compile("/?content/v1\\.1/course/operate_category_list/?");
    /** discover: the published weike courses, in publishing order, with their category. */
    private final List<JsonObject> weikeListCourses = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile JsonArray weikeCategories = new JsonArray();

    /** Publishes a weike course of a category (0: none) by a teacher, with its learners and lessons. */
    public void addWeikeListCourse(long categoryId, long courseId, String name, String teacher, long learners, int lessons) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", courseId * 10);
        user.addProperty("userName", teacher);
        user.addProperty("nickName", teacher);
        user.addProperty("avatar", "");
        JsonObject course = new JsonObject();
        course.addProperty("type", 1091);
        course.addProperty("categoryId", categoryId);
        course.addProperty("courseId", courseId);
        course.addProperty("courseName", name);
        course.addProperty("uvCount", learners);
        course.addProperty("lessonCount", lessons);
        course.addProperty("coverUrl", "");
        course.add("createUserInfo", user);
        weikeListCourses.add(course);
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("categoryName", "Category " + categoryId);
        if (categoryId != 0 && !weikeCategories.contains(category)) {
            weikeCategories.add(category);
        }
    }

    /** The first page (start 0) is one card holding the courses; later pages are the courses alone (appended to it). */
    private JsonElement weikePage(Map<String, String> params) {
        long categoryId = parseLong(params.get("categoryId"));
        List<JsonObject> of = new ArrayList<>();
        weikeListCourses.forEach(c -> {
            if (categoryId == 0 || c.get("categoryId").getAsLong() == categoryId) {
                of.add(c);
            }
        });
        if ("1".equals(params.get("orderType"))) {
            of.sort((a, b) -> Long.compare(b.get("uvCount").getAsLong(), a.get("uvCount").getAsLong()));
        } else {
            java.util.Collections.reverse(of);
        }
        int start = (int) Math.min(parseLong(params.get("start")), of.size());
        int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 1), of.size());
        JsonArray courses = new JsonArray();
        of.subList(start, end).forEach(courses::add);
        JsonArray items = courses;
        if (start == 0) {
            JsonObject card = new JsonObject();
            card.addProperty("type", "container-oneColumn");
            card.add("items", courses);
            items = new JsonArray();
            items.add(card);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("nextPage", end < of.size());
        return data;
    }

    // ---- group space: "my topics", the topics a user published and the replies they wrote ----

    /** The topics the user published, newest first, paged by timeline (ZoneListApi.listTopics). */
    private static final Pattern MY_THREADS = Pattern.compile("/?zone/v1/me/thread/list");
    /** The replies the user wrote, newest first, paged by timeline (ZoneListApi.listReplies). */
    private static final Pattern MY_REPLIES = Pattern.compile("/?zone/v1/me/reply/list");
    /** Each user's topics (TopicListItemVO fields), newest first. */
    private final Map<String, List<JsonObject>> myThreads = new ConcurrentHashMap<>();
    /** Each user's replies (ReplyListItemVO fields), newest first. */
    private final Map<String, List<JsonObject>> myReplies = new ConcurrentHashMap<>();

    /** The user of this token publishes a topic (type 1 a post, 2 an assignment) with this text in a group's space. */
    public void addMyTopic(String token, long threadId, int type, String title, String text) {
        JsonObject topic = new JsonObject();
        topic.addProperty("threadId", threadId);
        topic.addProperty("type", type);
        topic.addProperty("title", title);
        topic.addProperty("simpleContent", brief(text).toString());
        topic.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        JsonObject statistics = new JsonObject();
        statistics.addProperty("viewCount", 0);
        statistics.addProperty("commentCount", 0);
        statistics.addProperty("likeCount", 0);
        topic.add("statistics", statistics);
        myThreads.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, topic);
    }

    /** The user of this token replies with this text to a topic (threadType 1 a post). */
    public void addMyReply(String token, long threadId, long commentId, String text, String topicTitle) {
        JsonObject reply = new JsonObject();
        reply.addProperty("threadId", threadId);
        reply.addProperty("threadType", 1);
        reply.addProperty("commentId", commentId);
        reply.addProperty("replyId", 0);
        reply.addProperty("replyType", 1);
        reply.addProperty("simpleContent", brief(text).toString());
        reply.addProperty("fromSource", topicTitle);
        reply.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        myReplies.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, reply);
    }

    /** A text-only brief of rich text (BriefVO fields), as the zone lists carry it in simpleContent. */
    private static JsonObject brief(String text) {
        JsonObject brief = new JsonObject();
        brief.addProperty("text", text);
        brief.add("images", new JsonArray());
        brief.add("audios", new JsonArray());
        brief.addProperty("imageTotalCount", 0);
        brief.addProperty("audioTotalCount", 0);
        brief.addProperty("hasMore", false);
        return brief;
    }

    /** A comment on a topic or assignment (CommentApi2.addComment: content, objectId, simpleContent, type, viewStatus). */
    private static final Pattern COMMENT_ADD = Pattern.compile("/?zone/v1/comment/add");
    private final List<JsonObject> comments = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Comment ids are never given twice (a deleted comment's id stays gone). */
    private final java.util.concurrent.atomic.AtomicLong commentIds = new java.util.concurrent.atomic.AtomicLong();

    /** Keeps the comment as sent, by this user, and answers its new id (LongVO). */
    private synchronized JsonElement addComment(Map<String, String> params, String businessType, long userId, String nickName) {
        JsonObject comment = new JsonObject();
        params.forEach(comment::addProperty);
        comment.addProperty("businessType", businessType);
        comment.addProperty("id", 9000 + commentIds.incrementAndGet());
        comment.addProperty("createdUserId", userId);
        comment.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("nickName", nickName);
        user.addProperty("avatar", "");
        comment.add("createdUser", user);
        comments.add(comment);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", comment.get("id").getAsLong());
        return vo;
    }

    /** A comment that a person (added with addPerson) left on an object, as their app sends it. */
    public void addCommentBy(long objectId, String businessType, long userId, String text) {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("content", "<p>" + text + "</p>");
        params.put("objectId", String.valueOf(objectId));
        params.put("simpleContent", brief(text).toString());
        params.put("type", "0");
        params.put("viewStatus", "0");
        addComment(params, businessType, userId, nickNameOf(userId));
    }

    /** The comments sent on an object (topic or assignment), in order. */
    public List<JsonObject> comments(long objectId) {
        List<JsonObject> of = new ArrayList<>();
        comments.forEach(c -> {
            if (parseLong(c.get("objectId").getAsString()) == objectId) {
                of.add(c);
            }
        });
        return of;
    }

    // ---- group space: a group's topic list (GroupZoneFragment) ----

    /** A group's topics, newest first, paged by timeline (ArticleApi.getThreadList, type 1). */
    private static final Pattern ZONE_ARTICLES = Pattern.compile("/?zone/v1/thread/article/list");
    /** The number of a group's topics (ArticleApi.getTopicCount). */
    private static final Pattern ZONE_ARTICLE_COUNT = Pattern.compile("/?zone/v1/thread/article/count");
    /** Each group's topics (ZoneTopicItemVO fields), newest first. */
    private final Map<Long, List<JsonObject>> zoneTopics = new ConcurrentHashMap<>();

    /** A member (this user id and nickname) publishes a topic with this title and text in a group's space. */
    public void addZoneTopic(long groupId, long topicId, long userId, String nickName, String title, String text) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date());
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("nickName", nickName);
        user.addProperty("avatar", "");
        JsonObject topic = new JsonObject();
        topic.addProperty("id", topicId);
        topic.addProperty("type", 1);
        topic.addProperty("businessType", 1);
        topic.addProperty("title", title);
        topic.addProperty("simpleContent", brief(text).toString());
        topic.addProperty("createdUserId", userId);
        topic.add("createdUser", user);
        topic.addProperty("createdTime", now);
        topic.addProperty("lastReplyTime", now);
        topic.addProperty("timeline", topicId);
        zoneTopics.getOrDefault(groupId, new ArrayList<>()).removeIf(t -> t.get("id").getAsLong() == topicId); // one thread per id
        zoneTopics.computeIfAbsent(groupId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, topic);
    }

    private static boolean isGroupZone(String path) {
        return ZONE_ARTICLES.matcher(path).matches() || ZONE_ARTICLE_COUNT.matcher(path).matches()
                || ZONE_TASKS.matcher(path).matches() || ZONE_TASK_COUNT.matcher(path).matches();
    }

    private JsonElement groupZone(String path, Map<String, String> params) {
        boolean tasks = ZONE_TASKS.matcher(path).matches() || ZONE_TASK_COUNT.matcher(path).matches(); // assignments: threads of type 2 or 3
        List<JsonObject> topics = new ArrayList<>();
        zoneTopics.getOrDefault(parseLong(params.get("businessId")), new ArrayList<>()).stream()
                .filter(t -> (t.get("type").getAsInt() != 1) == tasks).forEach(topics::add);
        JsonObject data = new JsonObject();
        if (ZONE_ARTICLE_COUNT.matcher(path).matches() || ZONE_TASK_COUNT.matcher(path).matches()) {
            data.addProperty(tasks ? "taskCount" : "articleCount", topics.size());
            data.addProperty("businessId", parseLong(params.get("businessId")));
            data.addProperty("businessType", 1);
            return data;
        }
        long timeline = parseLong(params.get("timeline")); // 0: from the newest
        int limit = (int) Math.max(parseLong(params.get("limit")), 1);
        JsonArray items = new JsonArray();
        boolean more = false;
        for (JsonObject t : topics) {
            if (timeline != 0 && t.get("timeline").getAsLong() >= timeline) {
                continue;
            }
            if (items.size() == limit) {
                more = true;
                break;
            }
            items.add(t);
        }
        data.add("items", items);
        data.addProperty("nextPage", more);
        data.addProperty("timeline", items.size() == 0 ? 0 : items.get(items.size() - 1).getAsJsonObject().get("timeline").getAsLong());
        return data;
    }

    /** A group notice (NoticeApi.createNotice: groupId, noticeTitle, noticeContent (HTML), noticeType, ...). */
    private static final Pattern NOTICE_CREATE = Pattern.compile("/?im/v1.1/notice/create");
    private final List<JsonObject> notices = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps the notice as sent and answers its new id (NoticeIdVo). */
    private JsonElement createNotice(JsonObject body) {
        notices.add(body);
        body.addProperty("noticeId", 7000 + notices.size());
        JsonObject vo = new JsonObject();
        vo.addProperty("noticeId", 7000 + notices.size());
        return vo;
    }

    /** The notices created in a group, in order. */
    public List<JsonObject> notices(long groupId) {
        List<JsonObject> of = new ArrayList<>();
        notices.forEach(n -> {
            if (n.get("groupId").getAsLong() == groupId) {
                of.add(n);
            }
        });
        return of;
    }

    /** A programme's detail and its chat replay info (ProgramApi2: video/detail, video/chat_msg_info). */
    private static final Pattern VIDEO_DETAIL = Pattern.compile("/?content/v1\\.1/video/detail");
    private static final Pattern VIDEO_CHAT_MSG_INFO = Pattern.compile("/?content/v1\\.1/video/chat_msg_info");
    /** The programmes added with addProgram (ProgramDetailVo fields), by video id. */
    private final Map<Long, JsonObject> programs = new ConcurrentHashMap<>();

    /**
     * Publishes a recorded programme of a group (what a teacher's ended live class with its replay
     * does); open programmes may be viewed and played by anyone, others by nobody here.
     */
    public void addProgram(long videoId, String name, long groupId, boolean open) {
        addProgram(videoId, name, groupId, open, 0);
    }

    /** The same, published by a teacher (a person added): the content page's creator block shows that user's card. */
    public void addProgram(long videoId, String name, long groupId, boolean open, int createUserId) {
        JsonObject vo = new JsonObject();
        vo.addProperty("videoId", videoId);
        vo.addProperty("createUserId", createUserId);
        vo.addProperty("videoName", name);
        vo.addProperty("groupId", groupId);
        vo.addProperty("liveStatus", 11);
        vo.addProperty("reviewStatus", 21);
        vo.addProperty("openType", open ? 0 : 1);
        vo.addProperty("pagePermission", open ? 1 : 0);
        vo.addProperty("playPermission", open ? 1 : 0);
        vo.addProperty("videoUrl", baseUrl() + "files/video/" + videoId + ".mp4");
        programs.put(videoId, vo);
    }

    /** An unknown video answers -40402 (the code the detail page reads as "does not exist"). */
    private boolean programDetail(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        boolean detail = VIDEO_DETAIL.matcher(path).matches();
        if (!detail && !VIDEO_CHAT_MSG_INFO.matcher(path).matches()) {
            return false;
        }
        JsonObject program = programs.get(parseLong(params.get("videoId")));
        if (program == null) {
            reply(exchange, 200, envelope(detail ? -40402 : 404, "no such program", null));
        } else if (detail) {
            reply(exchange, 200, envelope(0, "", program));
        } else {
            JsonObject info = new JsonObject();
            info.addProperty("msgUrl", "");
            info.addProperty("version", -1);
            reply(exchange, 200, envelope(0, "", info));
        }
        return true;
    }

    // ---- an author's follow relation, a creator's home page, a group's live class, a user's groups ----
    /** PostDetail/ReplyDetail: whether the signed-in user follows a topic's or comment's author (relation()). */
    private static final Pattern ZONE_USER_RELATION = Pattern.compile("/?zone/v1/user/(\\d+)/relation");
    /** A creator's home page blocks (UnitListResponse): "videolist" is the creator's latest programmes. */
    private static final Pattern USER_HOMEPAGE = Pattern.compile("/?content/v1\\.1/(\\d+)/homepage");
    /** The live class running in a programme's group (ProgrammeLiveContentVo); none answers no data. */
    private static final Pattern GROUP_VIDEO_LIVE = Pattern.compile("/?content/v1\\.1/group/(\\d+)/video_live");
    /** The groups the signed-in user manages (GroupListVo), pageNo from 0; only one's own. */
    private static final Pattern USER_GROUPS = Pattern.compile("/?im/v1\\.1/(\\d+)/groups");

    /** The teacher of a programme added with addProgram starts its live class (liveStatus 10, on air). */
    public void startLive(long videoId) {
        programs.get(videoId).addProperty("liveStatus", 10);
    }

    private boolean relationHomepageLiveClassAndGroups(HttpExchange exchange, String path, String token, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        long viewer = userIdOf(token);
        if ((m = ZONE_USER_RELATION.matcher(path)).matches() || (m = USER_HOMEPAGE.matcher(path)).matches()) {
            int userId = Integer.parseInt(m.group(1));
            if (!persons.containsKey(userId) && !accounts.containsKey((long) userId)) { // a registered person or an account
                reply(exchange, 200, envelope(-40402, "the user does not exist", null));
                return true;
            } else if (ZONE_USER_RELATION.matcher(path).matches()) {
                data = new com.google.gson.JsonPrimitive(relation(viewer == 0 ? null : (int) viewer, userId));
            } else {
                long limit = Math.max(parseLong(params.get("limit")), 1);
                JsonArray latest = new JsonArray();
                programs.values().stream().filter(p -> p.get("createUserId").getAsInt() == userId)
                        .sorted((a, b) -> Long.compare(b.get("videoId").getAsLong(), a.get("videoId").getAsLong()))
                        .skip((Math.max(parseLong(params.get("pageNo")), 1) - 1) * limit).limit(limit).forEach(latest::add);
                JsonObject unit = new JsonObject();
                unit.addProperty("type", "videolist");
                unit.add("programs", latest);
                JsonArray units = new JsonArray();
                if (params.entrySet().stream().anyMatch(e -> e.getKey().startsWith("typeNames") && "videolist".equals(e.getValue()))) {
                    units.add(unit);
                }
                data = new JsonObject();
                ((JsonObject) data).add("units", units);
            }
        } else if ((m = GROUP_VIDEO_LIVE.matcher(path)).matches()) {
            long groupId = Long.parseLong(m.group(1));
            data = programs.values().stream().filter(p -> p.get("groupId").getAsLong() == groupId
                    && p.get("liveStatus").getAsInt() == 10).findFirst().orElse(null);
        } else if ((m = USER_GROUPS.matcher(path)).matches()) {
            if (viewer == 0 || viewer != Long.parseLong(m.group(1))) {
                reply(exchange, 200, envelope(403, "only the signed-in user's groups", null));
                return true;
            }
            List<JsonObject> groups = managedGroups.getOrDefault(key(token, null), new ArrayList<>());
            int limit = (int) Math.max(parseLong(params.get("limit")), 1);
            int start = (int) Math.min(parseLong(params.get("pageNo")) * limit, groups.size());
            int end = Math.min(start + limit, groups.size());
            JsonArray items = new JsonArray();
            for (JsonObject g : groups.subList(start, end)) {
                JsonObject item = new JsonObject();
                item.add("groupId", g.get("groupId"));
                item.add("name", g.get("groupName"));
                item.add("avatar", g.get("avatar"));
                items.add(item);
            }
            data = new JsonObject();
            ((JsonObject) data).add("items", items);
            ((JsonObject) data).addProperty("morePage", end < groups.size());
            ((JsonObject) data).addProperty("total", groups.size());
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- group notices: the list and the detail of a group's notices ----

    /** A group's notices, newest first, paged by start/limit (NoticeApi.getNoticeList). */
    private static final Pattern NOTICE_LIST = Pattern.compile("/?im/v1.1/notice/notice_list");
    /** One notice (NoticeApi.getNoticeInfo); an unknown or deleted one answers -40400. */
    private static final Pattern NOTICE_INFO = Pattern.compile("/?im/v1.1/notice/(\\d+)/info");
    /** A member read a notice, or a manager deleted it (NoticeApi.readNotice/deleteNotice: noticeId). */
    private static final Pattern NOTICE_READ_DELETE = Pattern.compile("/?im/v1.1/notice/(read|delete)");
    /** The users who read each notice. */
    private final Map<Long, java.util.Set<String>> noticeReaders = new ConcurrentHashMap<>();

    /** A member (this user id and name) publishes a notice (title, one paragraph of text) of this type in a group; answers its id. */
    public long addNotice(long groupId, long userId, String userName, String title, String text, int noticeType) {
        JsonObject n = new JsonObject();
        n.addProperty("groupId", groupId);
        n.addProperty("noticeTitle", title);
        n.addProperty("noticeContent", "<p>" + text + "</p>");
        n.addProperty("simpleContent", brief(text).toString());
        n.addProperty("noticeType", noticeType);
        n.addProperty("createUserId", userId);
        n.addProperty("createUserName", userName);
        n.addProperty("updatedTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        return createNotice(n).getAsJsonObject().get("noticeId").getAsLong();
    }

    private JsonObject notice(long noticeId) {
        for (JsonObject n : notices) {
            if (n.has("noticeId") && n.get("noticeId").getAsLong() == noticeId) {
                return n;
            }
        }
        return null;
    }

    private boolean groupNotice(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        if (NOTICE_LIST.matcher(path).matches()) {
            List<JsonObject> of = notices(parseLong(params.get("groupId")));
            java.util.Collections.reverse(of);
            int start = (int) parseLong(params.get("start"));
            int end = (int) Math.min(of.size(), start + Math.max(parseLong(params.get("limit")), 1));
            JsonArray items = new JsonArray();
            for (int i = start; i < end; i++) {
                items.add(of.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("nextPage", end < of.size());
            data = page;
        } else if ((m = NOTICE_INFO.matcher(path)).matches()) {
            data = notice(parseLong(m.group(1)));
            if (data == null) {
                reply(exchange, 200, envelope(-40400, "no such notice", null));
                return true;
            }
        } else if ((m = NOTICE_READ_DELETE.matcher(path)).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject n = body == null || !body.has("noticeId") ? null : notice(body.get("noticeId").getAsLong());
            if (n != null && "read".equals(m.group(1))) {
                java.util.Set<String> readers = noticeReaders.computeIfAbsent(n.get("noticeId").getAsLong(), k -> ConcurrentHashMap.newKeySet());
                readers.add(key(user, null));
                n.addProperty("readUserCount", readers.size());
            } else if (n != null) {
                notices.remove(n);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", n == null ? 0 : 1);
            data = result;
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** The search pane's suggestions for a keyword (SearchApi2's auto-complete, AutoCompleteData). */
    private static final Pattern AUTO_COMPLETE = Pattern.compile("/+search/v1\\.1/auto-complete");

    /**
     * The users (addPerson) and groups (addGroup) whose names hold the keyword, ignoring case, and
     * the hot words that hold it as terms; a user the token's user follows has relationStatus 1.
     */
    private JsonElement autoComplete(String keyword, String token) {
        String key = keyword.toLowerCase();
        Integer me = token == null ? null : tokenUsers.get(token);
        JsonArray users = new JsonArray();
        persons.forEach((id, name) -> {
            if (name.toLowerCase().contains(key)) {
                JsonObject u = new JsonObject();
                u.addProperty("userId", id);
                u.addProperty("nickName", name);
                u.addProperty("relationStatus", me != null && isFollowing(me, id) ? 1 : 0);
                users.add(u);
            }
        });
        JsonArray found = new JsonArray();
        groups.forEach((id, name) -> {
            if (name.toLowerCase().contains(key)) {
                JsonObject g = new JsonObject();
                g.addProperty("groupId", id);
                g.addProperty("groupName", name);
                found.add(g);
            }
        });
        JsonArray terms = new JsonArray();
        for (String word : hotWordList) {
            if (word.toLowerCase().contains(key)) {
                terms.add(word);
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.add("groups", found);
        data.add("suggestTerms", terms);
        data.add("publicAccounts", new JsonArray());
        return data;
    }

    // ---- rating a programme (RatingRemote.createRating, the rating dialog of type 0) ----

    /** A user's stars, text and tags for a programme (video), sent as a JSON body. */
    private static final Pattern RATE_STARS = Pattern.compile("/?content/v1.1/video/rate_stars");
    /** The ratings sent, in order, each with the access token it came with. */
    private final List<JsonObject> programmeRatings = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Keeps the rating (a signed-in user's, else refused) and answers RatingCreateVo: no points added. */
    private boolean rateProgramme(HttpExchange exchange, String path, String token) throws IOException {
        if (!RATE_STARS.matcher(path).matches()) {
            return false;
        }
        if (token == null || token.isEmpty()) {
            reply(exchange, 200, envelope(401, "not signed in", null));
            return true;
        }
        JsonObject rating = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
        rating.addProperty("access_token", token);
        rating.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        rating.addProperty("createdSeconds", System.currentTimeMillis() / 1000);
        long author = raterOf(token);
        programmeRatings.removeIf(r -> author != 0 && raterOf(r.get("access_token").getAsString()) == author
                && r.get("videoId").getAsString().equals(rating.get("videoId").getAsString()));
        programmeRatings.add(rating);
        JsonObject added = new JsonObject();
        added.addProperty("isSuccess", true);
        added.addProperty("addScore", 0);
        reply(exchange, 200, envelope(0, "", added));
        return true;
    }

    /** Whether the signed-in user may rate a programme (RatingApi.getUserRateAbility: CCRatingResultVo). */
    private static final Pattern RATE_ABILITY = Pattern.compile("/?content/v1\\.1/video/rate_ability/user");
    /** The rated object with its counts and the user's rating (RatingApi.loadRatingObject: CCRatingInfoVo). */
    private static final Pattern RATING_OBJECT_LOAD = Pattern.compile("/?rating/v1\\.1/object/load");
    /** An object's ratings, paged by start/limit (RatingApi.getRatingList: CCRatingItemListVo). */
    private static final Pattern RATING_LIST = Pattern.compile("/?rating/v1\\.1/list");
    /** An object's ratings, paged by pageNo/pageSize (RatingApi.getRatingItems: items of CCRatingItemInfoVo). */
    private static final Pattern RATING_ITEMS = Pattern.compile("/?rating/v1\\.1/object/(\\d+)/rating-list");
    /** One user's rating of an object (RatingApi.getMyRatingInfo, getUserRatingInfo: CCUserRatingInfoVo). */
    private static final Pattern RATING_INFO = Pattern.compile("/?rating/v1\\.1/(?:me|user/(\\d+))/rating-info/(\\d+)");
    /** The rating tags (RatingApi.getRatingTags): none are published here. */
    private static final Pattern RATING_TAGS = Pattern.compile("/?rating/v1\\.1/tags");
    /** A user's stars and text for a course (RatingApi.createRating: CCRatingCreateBodyVo in, CCRatingCreateVo out). */
    private static final Pattern RATING_CREATE = Pattern.compile("/?rating/v1\\.1/object/(\\d+)");

    /** The ratings kept on a programme, newest first, as CCRatingItemInfoVo. */
    private List<JsonObject> ratingItems(long objectId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : programmeRatings(String.valueOf(objectId))) {
            long userId = raterOf(r.get("access_token").getAsString());
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("userName", "user" + userId);
            user.addProperty("nickName", nickNameOf(userId));
            user.addProperty("avatar", "");
            JsonObject item = new JsonObject();
            item.addProperty("objectId", objectId);
            item.addProperty("ratingUserId", userId);
            item.add("ratingUser", user);
            item.addProperty("stars", Math.round(r.get("stars").getAsFloat()));
            item.addProperty("ratingContent", r.has("content") ? r.get("content").getAsString() : "");
            item.add("createdTime", r.get("createdTime"));
            item.add("updatedTime", r.get("createdTime"));
            item.addProperty("stickSet", false);
            item.add("tags", new JsonArray());
            items.add(0, item);
        }
        return items;
    }

    private boolean ratings(HttpExchange exchange, String path, String token, Map<String, String> params) throws IOException {
        Matcher m = null;
        JsonElement data;
        if (RATE_ABILITY.matcher(path).matches()) {
            JsonObject ability = new JsonObject();
            ability.addProperty("isSuccess", userIdOf(token) != 0);
            data = ability;
        } else if (RATING_OBJECT_LOAD.matcher(path).matches()) {
            long objectId = parseLong(params.get("objectId"));
            List<JsonObject> items = ratingItems(objectId);
            JsonObject info = new JsonObject();
            info.addProperty("objectId", objectId);
            info.addProperty("createdUserId", parseLong(params.get("createdUserId")));
            info.addProperty("title", params.getOrDefault("title", ""));
            info.addProperty("sourceUrl", params.getOrDefault("sourceUrl", ""));
            int sum = items.stream().mapToInt(i -> i.get("stars").getAsInt()).sum();
            info.addProperty("ratingCount", items.size());
            info.addProperty("starSum", sum);
            info.addProperty("starAvg", items.isEmpty() ? 0f : (float) sum / items.size());
            info.addProperty("score", items.size());
            info.add("tags", new JsonArray());
            long me = userIdOf(token);
            items.stream().filter(i -> me != 0 && i.get("ratingUserId").getAsLong() == me).findFirst()
                    .ifPresent(mine -> info.add("userRatingInfo", mine));
            data = info;
        } else if (RATING_LIST.matcher(path).matches() || (m = RATING_ITEMS.matcher(path)).matches()) {
            if (maintaining) { // the servers are down
                reply(exchange, 503, envelope(503, "under maintenance", null));
                return true;
            }
            boolean paged = !RATING_LIST.matcher(path).matches();
            long objectId = paged ? Long.parseLong(m.group(1)) : parseLong(params.get("objectId"));
            List<JsonObject> items = ratingItems(objectId);
            int limit = (int) Math.max(parseLong(params.get(paged ? "pageSize" : "limit")), 1);
            int start = paged ? (int) Math.max(parseLong(params.get("pageNo")) - 1, 0) * limit : (int) parseLong(params.get("start"));
            JsonArray page = new JsonArray();
            items.stream().skip(start).limit(limit).forEach(page::add);
            JsonObject list = new JsonObject();
            list.add("items", page);
            list.addProperty("start", start + page.size());
            list.addProperty("nextPage", start + page.size() < items.size());
            data = list;
        } else if ((m = RATING_INFO.matcher(path)).matches()) {
            long userId = m.group(1) != null ? Long.parseLong(m.group(1)) : userIdOf(token);
            data = ratingItems(Long.parseLong(m.group(2))).stream()
                    .filter(i -> i.get("ratingUserId").getAsLong() == userId).findFirst().orElse(null);
        } else if (RATING_TAGS.matcher(path).matches()) {
            data = new JsonArray();
        } else if ((m = RATING_CREATE.matcher(path)).matches() && "POST".equals(exchange.getRequestMethod())) {
            long courseId = Long.parseLong(m.group(1));
            long me = userIdOf(token);
            if (me == 0 || !weikeCourses.containsKey(courseId)) {
                reply(exchange, 200, envelope(me == 0 ? 401 : 404, me == 0 ? "not signed in" : "no such course", null));
                return true;
            }
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            boolean rated = programmeRatings.removeIf(r -> raterOf(r.get("access_token").getAsString()) == me
                    && r.get("videoId").getAsString().equals(String.valueOf(courseId)));
            addCourseRating(token, courseId, Math.round(body.get("ratingStar").getAsFloat()),
                    body.has("ratingContent") ? body.get("ratingContent").getAsString() : "");
            JsonObject created = ratingItems(courseId).get(0);
            JsonObject vo = new JsonObject();
            vo.add("createdTime", created.get("createdTime"));
            vo.add("updatedTime", created.get("updatedTime"));
            vo.addProperty("newRating", !rated);
            vo.add("ratingContent", created.get("ratingContent"));
            vo.add("ratingStar", created.get("stars"));
            vo.addProperty("ratingUserId", me);
            vo.add("tags", new JsonArray());
            data = vo;
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- the programme ratings on the video routes RatingRemote calls (type 0: the rating detail and page) ----

    /** A programme's ratings summary with the user's own rating (RatingRemote.getRating: RatingVo). */
    private static final Pattern VIDEO_RATING_INFO = Pattern.compile("/?content/v1\\.1/video/(\\d+)/rating_info");
    /** One user's rating of a programme, ratingUserId (a number, else refused) or the sender's (RatingRemote.getUserRating: UserRatingVo). */
    private static final Pattern VIDEO_USER_RATE_INFO = Pattern.compile("/?content/v1\\.1/video/(\\d+)/user_rate_info");
    /** A programme's ratings, paged by pageNo/pageSize (RatingRemote.listRatings: RatingListVo). */
    private static final Pattern VIDEO_RATING_LIST = Pattern.compile("/?content/v1\\.1/video/(\\d+)/rating_list");

    /** Who sent a rating call: the token's user, or the signed-in user's id, which RatingRemote's callers send as access_token. */
    private long raterOf(String token) {
        long id = userIdOf(token);
        return id != 0 || token == null || !token.matches("\\d+") || !accounts.containsKey(Long.parseLong(token)) ? id : Long.parseLong(token);
    }

    /** A kept rating as UserRatingInfo/RatingItemInfo: times in seconds, as RatingItemDetailActivity formats them. */
    private JsonObject videoRating(JsonObject r) {
        long userId = raterOf(r.get("access_token").getAsString());
        JsonObject info = new JsonObject();
        info.add("videoId", r.get("videoId"));
        info.addProperty("ratingUserId", userId);
        info.addProperty("ratingUserName", "user" + userId);
        info.addProperty("ratingNickName", nickNameOf(userId));
        info.addProperty("ratingUserAvatar", "");
        info.addProperty("ratingContent", r.has("content") ? r.get("content").getAsString() : "");
        info.addProperty("stars", r.get("stars").getAsFloat());
        info.addProperty("createTime", r.get("createdSeconds").getAsString());
        info.addProperty("updateTime", r.get("createdSeconds").getAsString());
        info.addProperty("isStick", false);
        return info;
    }

    private boolean videoRatings(HttpExchange exchange, String path, String token, Map<String, String> params) throws IOException {
        Matcher m;
        if ((m = VIDEO_RATING_INFO.matcher(path)).matches() || (m = VIDEO_USER_RATE_INFO.matcher(path)).matches()
                || (m = VIDEO_RATING_LIST.matcher(path)).matches()) {
            JsonObject programme = programs.get(Long.parseLong(m.group(1)));
            List<JsonObject> sent = new ArrayList<>();
            programmeRatings(m.group(1)).forEach(r -> sent.add(0, videoRating(r)));
            if (programme == null && sent.isEmpty()) {
                reply(exchange, 200, envelope(404, "no such programme", null));
                return true;
            }
            long me = raterOf(token);
            JsonObject data = new JsonObject();
            if (VIDEO_USER_RATE_INFO.matcher(path).matches()) {
                String asked = params.get("ratingUserId");
                if (asked != null && !asked.matches("\\d+")) { // a user id or none (the sender's), as a server reads it
                    reply(exchange, 400, envelope(400, "ratingUserId is not a user id", null));
                    return true;
                }
                long userId = asked != null ? Long.parseLong(asked) : me;
                JsonObject rating = sent.stream().filter(i -> i.get("ratingUserId").getAsLong() == userId).findFirst().orElse(null);
                // the code's "this rating was deleted" (EvaluateRatingImpl's DELETED_CODE)
                reply(exchange, 200, rating == null ? envelope(-49156, "no such rating", null) : envelope(0, "", rating));
                return true;
            } else if (VIDEO_RATING_LIST.matcher(path).matches()) {
                int size = (int) Math.max(parseLong(params.get("pageSize")), 1);
                JsonArray items = new JsonArray();
                sent.stream().skip(Math.max(parseLong(params.get("pageNo")) - 1, 0) * size).limit(size).forEach(items::add);
                data.addProperty("total", sent.size());
                data.add("items", items);
            } else {
                double sum = sent.stream().mapToDouble(i -> i.get("stars").getAsFloat()).sum();
                data.addProperty("ratingCount", sent.size());
                data.addProperty("starSum", sum);
                data.addProperty("starAvg", sent.isEmpty() ? 0 : sum / sent.size());
                data.addProperty("score", sent.size());
                JsonObject video = new JsonObject();
                video.addProperty("videoId", m.group(1));
                video.addProperty("videoUserId", programme == null ? 0 : programme.get("createUserId").getAsLong());
                video.addProperty("videoName", programme == null ? "" : programme.get("videoName").getAsString());
                data.add("ratingVideo", video);
                sent.stream().filter(i -> me != 0 && i.get("ratingUserId").getAsLong() == me).findFirst().ifPresent(mine -> data.add("userRatingInfo", mine));
                data.addProperty("isRated", data.has("userRatingInfo"));
                data.add("tags", new JsonArray());
                data.add("allTags", new JsonArray());
            }
            reply(exchange, 200, envelope(0, "", data));
            return true;
        }
        return false;
    }

    /** Recommendations for a group (contentType 1: its open contents) or a content (2: the other open contents of its group). */
    private static final Pattern FIND_RECOMMEND_LIST = Pattern.compile("/?find/v1\\.1/recommend_list");

    private boolean recommendList(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (!FIND_RECOMMEND_LIST.matcher(path).matches()) {
            return false;
        }
        long contentId = parseLong(params.get("contentId"));
        boolean ofGroup = parseLong(params.get("contentType")) == 1;
        JsonObject content = ofGroup ? null : programs.get(contentId);
        long groupId = ofGroup ? contentId : content == null ? -1 : content.get("groupId").getAsLong();
        JsonArray items = new JsonArray();
        programs.values().stream()
                .filter(p -> p.get("groupId").getAsLong() == groupId && p.get("openType").getAsInt() == 0
                        && (ofGroup || p.get("videoId").getAsLong() != contentId))
                .sorted(java.util.Comparator.comparingLong(p -> p.get("videoId").getAsLong()))
                .forEach(p -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("contentId", p.get("videoId").getAsLong());
                    item.addProperty("contentName", p.get("videoName").getAsString());
                    item.addProperty("contentType", 1);
                    item.addProperty("coverUrl", "");
                    items.add(item);
                });
        JsonObject data = new JsonObject();
        data.addProperty("showBanner", false);
        data.addProperty("dataSource", 0);
        data.add("items", items);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** One page of a floor's contents (NavRepository.getNavListContent: floorId, offset, rankType "0" hot or "1" all, limit). */
    private static final Pattern FLOOR_CONTENT_LIST = Pattern.compile("/?content/v1\\.1/discover/floor_contentlist/?");
    /** The contents added to each floor, in the order added. */
    private final Map<String, List<JsonObject>> floorContents = new ConcurrentHashMap<>();

    /**
     * Puts a content on a floor (the latest live or reserve list): its name, its author (an account or
     * person added), how many study it, and for a trailer its forecast start and end (0: none), sent as
     * "yyyy-MM-dd'T'HH:mm:ssZ", the form DateFormatUtils.formatPublishTime reads.
     */
    public void addFloorContent(String floorId, long contentId, String contentName, long authorId, long studyNum,
                                long forecastStartMillis, long forecastEndMillis) {
        JsonObject item = new JsonObject();
        item.addProperty("contentId", contentId);
        item.addProperty("contentName", contentName);
        item.addProperty("createUserName", nickNameOf(authorId));
        item.addProperty("coverUrl", "");
        item.addProperty("studyNum", studyNum);
        item.addProperty("disCoverTypeId", 1011); // a row opens its programme (SchemeHelper.openByJson)
        item.addProperty("videoId", contentId);
        addProgram(contentId, contentName, 0, true, (int) authorId);
        if (forecastStartMillis != 0) {
            java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            JsonObject forecast = new JsonObject();
            forecast.addProperty("forecastStartDate", iso.format(new java.util.Date(forecastStartMillis)));
            forecast.addProperty("forecastEndDate", iso.format(new java.util.Date(forecastEndMillis)));
            item.add("forecastInfo", forecast);
        }
        floorContents.computeIfAbsent(floorId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(item);
    }

    private boolean floorContentList(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        if (!FLOOR_CONTENT_LIST.matcher(path).matches()) {
            return false;
        }
        List<JsonObject> all = new ArrayList<>(floorContents.getOrDefault(params.getOrDefault("floorId", ""), new ArrayList<>()));
        if ("0".equals(params.get("rankType"))) {
            all.sort(java.util.Comparator.comparingLong((JsonObject c) -> c.get("studyNum").getAsLong()).reversed());
        }
        int offset = (int) Math.min(Math.max(parseLong(params.get("offset")), 0), all.size());
        int limit = (int) Math.max(parseLong(params.get("limit")), 1);
        JsonArray items = new JsonArray();
        all.stream().skip(offset).limit(limit).forEach(c -> items.add(c.deepCopy()));
        java.util.Set<Long> mine = reservations.getOrDefault(key(user, null), java.util.Collections.emptySet());
        for (JsonElement item : items) { // a trailer: reserved by this user or not, counted with every user's reservations
            long id = item.getAsJsonObject().get("contentId").getAsLong();
            if (item.getAsJsonObject().has("forecastInfo")) {
                item.getAsJsonObject().getAsJsonObject("forecastInfo").addProperty("isReserve", mine.contains(id));
                item.getAsJsonObject().addProperty("studyNum", item.getAsJsonObject().get("studyNum").getAsLong() + reservations.values().stream().filter(r -> r.contains(id)).count());
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("nextPage", offset + items.size() < all.size());
        data.addProperty("userTagId", 0);
        data.addProperty("listLinkImg", "");
        data.addProperty("listLinkUrl", "");
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** My reservations (MyReverseActivity), a web page of the browser host: the trailers its user reserved. */
    private static final Pattern WEB_RESERVATIONS = Pattern.compile("/+m/u/my/reservation");
    /** The search results page (ComplexSearchActivity's m/search[/type]?keyword=): the programmes and groups named with the keyword. */
    private static final Pattern WEB_SEARCH = Pattern.compile("/+m/search(/[^/]+)?");
    /** A help page of the help host (help_feedback_url/{id}, the Me tab's Help and feedback), with its feedback link. */
    private static final Pattern WEB_FAQ = Pattern.compile("/+faq/(\\d+)");
    /** A school's home page (its OptionalInfo homepage, which home's first tab shows). */
    private static final Pattern WEB_SCHOOL_HOME = Pattern.compile("/+school/(\\d+)");
    /** The maintenance page (AppMaintainActivity's m/maintain): what the maintenance switch says. */
    private static final Pattern WEB_MAINTAIN = Pattern.compile("/+m/maintain");
    /** The user agreement (UserProtocolActivity's m/agreement, page 2 its second page). */
    private static final Pattern WEB_AGREEMENT = Pattern.compile("/+m/agreement");
    /** A group's intro page (GroupIntroWebActivity's m/group/{id}): its name and intro, and the link to its editor. */
    private static final Pattern WEB_GROUP_INTRO = Pattern.compile("/+m/group/(\\d+)");

    /** A plain web page: its title and one list item per line; the page's user is the one of its login cookie. */
    private boolean webPages(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        List<String> lines = new ArrayList<>();
        String title;
        int status = 200;
        String link = null;
        String linkText = "Edit";
        if (WEB_RESERVATIONS.matcher(path).matches()) {
            Matcher cookie = Pattern.compile("=([^;\\s]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            Long id = null;
            while (id == null && cookie.find()) { // the login cookie the app set for its web pages (ClubAuth)
                id = loginCookies.get(cookie.group(1));
            }
            title = id == null ? "Sign in to see your reservations" : "My reservations";
            status = id == null ? 401 : 200;
            java.util.Set<Long> mine = new java.util.TreeSet<>();
            for (Map.Entry<String, java.util.Set<Long>> of : reservations.entrySet()) { // made with any of the user's access tokens
                if (id != null && of.getKey().startsWith("token:") && userIdOf(of.getKey().substring(6)) == id) {
                    mine.addAll(of.getValue());
                }
            }
            for (long reserved : mine) {
                discoverChannels.values().forEach(channel -> channel.getAsJsonArray("items").forEach(c -> c.getAsJsonObject().getAsJsonArray("subContentList").forEach(sub -> {
                    if (sub.getAsJsonObject().get("videoId").getAsLong() == reserved) {
                        lines.add(sub.getAsJsonObject().get("title").getAsString());
                    }
                })));
                floorContents.values().forEach(floor -> floor.forEach(c -> {
                    if (c.get("contentId").getAsLong() == reserved && !lines.contains(c.get("contentName").getAsString())) {
                        lines.add(c.get("contentName").getAsString());
                    }
                }));
            }
        } else if (WEB_SEARCH.matcher(path).matches()) {
            String keyword = params.getOrDefault("keyword", "").trim().toLowerCase(java.util.Locale.ROOT);
            title = "Results for " + params.getOrDefault("keyword", "").trim();
            programs.values().stream().map(p -> p.get("videoName").getAsString())
                    .filter(name -> !keyword.isEmpty() && name.toLowerCase(java.util.Locale.ROOT).contains(keyword)).sorted().forEach(lines::add);
            groups.values().stream().filter(name -> !keyword.isEmpty() && name.toLowerCase(java.util.Locale.ROOT).contains(keyword)).sorted().forEach(lines::add);
        } else if (WEB_FAQ.matcher(path).matches()) { // a help page as added (its title, then its questions); an unknown one is not found
            List<String> faq = faqPages.get(Long.valueOf(path.substring(path.lastIndexOf('/') + 1)));
            title = faq == null ? "Page not found" : faq.get(0);
            status = faq == null ? 404 : 200;
            if (faq != null) {
                lines.addAll(faq.subList(1, faq.size()));
                link = "ccschool://feedback"; // the page's feedback link
                linkText = "Feedback";
            }
        } else if (WEB_SCHOOL_HOME.matcher(path).matches()) { // a school's home page: its name; a school no one joined or holds a code of is not found
            long companyId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            JsonObject school = java.util.stream.Stream.concat(schools.values().stream().flatMap(List::stream), schoolCodes.values().stream())
                    .filter(joined -> joined.get("companyId").getAsLong() == companyId).findFirst().orElse(null);
            title = school == null ? "Page not found" : school.get("companyName").getAsString();
            status = school == null ? 404 : 200;
        } else if (WEB_MAINTAIN.matcher(path).matches()) {
            title = maintaining ? "The service is under maintenance" : "The service is running";
        } else if (WEB_AGREEMENT.matcher(path).matches()) {
            title = "2".equals(params.get("page")) ? "User agreement (2 of 2)" : "User agreement";
        } else if (WEB_GROUP_INTRO.matcher(path).matches()) { // the name and intro as last set; an unknown group is not found
            long groupId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            JsonObject edited = createdGroups.get(groupId);
            title = groups.getOrDefault(groupId, "Page not found");
            status = groups.containsKey(groupId) ? 200 : 404;
            if (edited != null && edited.has("intro") && !edited.get("intro").getAsString().isEmpty()) {
                lines.add(edited.get("intro").getAsString());
            }
            link = status == 200 ? "ccschool://group_edit?groupId=" + groupId : null;
        } else {
            return false;
        }
        StringBuilder page = new StringBuilder("<!doctype html><html><head><title>").append(html(title)).append("</title></head><body><h1>")
                .append(html(title)).append("</h1><ul>");
        lines.forEach(line -> page.append("<li>").append(html(line)).append("</li>"));
        page.append("</ul>").append(link == null ? "" : "<a href=\"" + link + "\">" + linkText + "</a>");
        byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private final Map<Long, List<String>> faqPages = new ConcurrentHashMap<>();

    /** A help page the operators wrote (faq/{id}): its title and its questions. */
    public void addFaqPage(long id, String title, String... questions) {
        List<String> page = new ArrayList<>();
        page.add(title);
        page.addAll(java.util.Arrays.asList(questions));
        faqPages.put(id, page);
    }

    /** The feedback host (the feedback SDK stand-in's): per device, the feedbacks sent (content, contact, the app's ext info appInfo) and the replies (reply, read). */
    private final Map<String, List<JsonObject>> feedbackThreads = new ConcurrentHashMap<>();

    /** The feedbacks sent with this user id in their ext info, in order. */
    public List<JsonObject> feedbacks(String userId) {
        List<JsonObject> sent = new ArrayList<>();
        feedbackThreads.values().forEach(thread -> thread.stream().filter(item -> item.has("appInfo") && item.getAsJsonObject("appInfo").has("userId")
                && userId.equals(item.getAsJsonObject("appInfo").get("userId").getAsString())).forEach(sent::add));
        return sent;
    }

    /** An operator's reply to the user's last feedback: it waits in that device's thread (counted unread) until the feedback screen shows it. */
    public void replyToFeedback(String userId, String content) {
        List<JsonObject> sent = feedbacks(userId);
        JsonObject reply = new JsonObject();
        reply.addProperty("content", content);
        reply.addProperty("reply", true);
        reply.addProperty("read", false);
        JsonObject last = sent.get(sent.size() - 1); // a user who sent none has nothing to reply to
        feedbackThreads.values().stream().filter(thread -> thread.stream().anyMatch(item -> item == last)).forEach(thread -> thread.add(reply));
    }

    /** feedback/send (POST deviceId, content, contact, appInfo), feedback/unread (the replies that wait), feedback/thread (all, the replies now read). */
    private boolean feedback(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (!path.matches("/+feedback/(send|unread|thread)")) {
            return false;
        }
        List<JsonObject> thread = feedbackThreads.computeIfAbsent(params.getOrDefault("deviceId", ""), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (path.matches("/+feedback/send") && "POST".equals(exchange.getRequestMethod())) {
            if (params.getOrDefault("deviceId", "").isEmpty() || params.getOrDefault("content", "").trim().isEmpty()) {
                reply(exchange, 400, envelope(400, "deviceId or content is missing", null));
                return true;
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("content", params.get("content"));
            sent.addProperty("contact", params.getOrDefault("contact", ""));
            sent.add("appInfo", gson.fromJson(params.getOrDefault("appInfo", "{}"), JsonObject.class));
            thread.add(sent);
            reply(exchange, 200, envelope(0, "", null));
        } else if (path.matches("/+feedback/unread")) {
            reply(exchange, 200, envelope(0, "", new com.google.gson.JsonPrimitive(thread.stream().filter(item -> item.has("read") && !item.get("read").getAsBoolean()).count())));
        } else if (path.matches("/+feedback/thread")) {
            JsonArray items = new JsonArray();
            thread.forEach(item -> items.add(item.deepCopy()));
            thread.stream().filter(item -> item.has("read")).forEach(item -> item.addProperty("read", true));
            reply(exchange, 200, envelope(0, "", items));
        } else {
            reply(exchange, 405, envelope(405, "send takes a POST", null));
        }
        return true;
    }

    /** The ratings sent on a programme (videoId), in order. */
    public List<JsonObject> programmeRatings(String videoId) {
        List<JsonObject> of = new ArrayList<>();
        programmeRatings.forEach(r -> {
            if (videoId.equals(r.get("videoId").getAsString())) {
                of.add(r);
            }
        });
        return of;
    }

    /**
     * The recommend feed (FeedDataLoader, guessed paths): content/v1.1/discover/recommend_banner (the banner
     * cards), recommend_floor?page= (the floor cards, one a page) and recommend_contentlist?page= (no live content
     * list is published: an empty last page).
     */
    private static final Pattern RECOMMEND_FEED = Pattern.compile("/?content/v1\\.1/discover/recommend_(banner|floor|contentlist)/?");
    private final List<JsonObject> recommendBanners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final List<JsonObject> recommendFloors = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Publishes a banner card of the feed (bannerList type "0") with one banner opening the link. */
    public void addRecommendBanner(String picUrl, String link) {
        JsonObject banner = new JsonObject();
        banner.addProperty("picUrl", picUrl);
        banner.addProperty("linkUrl", link);
        JsonArray list = new JsonArray();
        list.add(banner);
        JsonObject card = new JsonObject();
        card.addProperty("type", "0");
        card.add("bannerList", list);
        recommendBanners.add(card);
    }

    /** Publishes a floor of programmes (contentType "2"), each {title, subTitle, schemeUrl}, as the next page. */
    public void addRecommendFloor(JsonObject... programmes) {
        JsonArray contents = new JsonArray();
        for (JsonObject p : programmes) {
            JsonObject content = p.deepCopy();
            content.addProperty("contentType", 2);
            contents.add(content);
        }
        JsonObject card = new JsonObject();
        card.addProperty("contentType", "2");
        card.add("contentList", contents);
        recommendFloors.add(card);
    }

    /**
     * Publishes an ad card of the feed (dspBanner): kind "0" one banner (cell 14), kind "2" a row of
     * project banners (33 first, then 34); each banner is the ad slot (bannerId) whose ad it shows.
     */
    public void addRecommendAdCard(String kind, String... slots) {
        JsonArray list = new JsonArray();
        for (String slot : slots) {
            JsonObject banner = new JsonObject();
            banner.addProperty("bannerId", Integer.parseInt(slot));
            list.add(banner);
        }
        JsonObject card = new JsonObject();
        card.addProperty("type", kind);
        card.addProperty("dspBanner", true);
        card.add("bannerList", list);
        recommendBanners.add(card);
    }

    private JsonElement recommendPage(String part, Map<String, String> params) {
        JsonObject data = new JsonObject();
        JsonArray items = new JsonArray();
        if ("banner".equals(part)) {
            recommendBanners.forEach(c -> items.add(c.deepCopy()));
        } else if ("floor".equals(part)) {
            int page = (int) Math.max(parseLong(params.get("page")), 1);
            if (page <= recommendFloors.size()) {
                items.add(recommendFloors.get(page - 1).deepCopy());
            }
            data.addProperty("hasMore", page < recommendFloors.size());
        } else {
            data.addProperty("hasMore", false);
        }
        data.add("items", items);
        return data;
    }
    /** A group's programmes (series) and each series' newest videos (ContentApi series_subscribe, near_video). */
    private static final Pattern GROUP_SERIES = Pattern.compile("/?content/v1\\.1/series/group/(\\d+)/series_subscribe");
    private static final Pattern NEAR_VIDEO = Pattern.compile("/?content/v1\\.1/video/near_video");
    /** The series of each group (GroupProgramItemVo fields), in the order they were added. */
    private final Map<Long, List<JsonObject>> groupSeries = new ConcurrentHashMap<>();
    /** The videos of each series, newest first (LatestProgramItemVo fields). */
    private final Map<Long, JsonArray> seriesVideos = new ConcurrentHashMap<>();

    /** Puts a series in a group's programmes, with its videos' names, newest first (ids seriesId * 100 + n). */
    public void addGroupSeries(long groupId, long seriesId, String name, String... videoNames) {
        JsonObject series = new JsonObject();
        series.addProperty("seriesId", seriesId);
        series.addProperty("seriesName", name);
        series.addProperty("groupId", groupId);
        series.addProperty("videoCount", videoNames.length);
        series.addProperty("updatedTime", String.valueOf(started)); // the key GroupProgramItemVo reads
        groupSeries.computeIfAbsent(groupId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(series);
        JsonArray videos = new JsonArray();
        for (int i = 0; i < videoNames.length; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", seriesId * 100 + i + 1);
            video.addProperty("videoName", videoNames[i]);
            video.addProperty("isShow", true);
            video.addProperty("liveStatus", 11);
            video.addProperty("contentType", 1);
            videos.add(video);
        }
        seriesVideos.put(seriesId, videos);
    }

    /** The page the body asks for (start, limit), with the total; subscriptions are the asking user's and everyone's. */
    private JsonElement groupSeriesPage(long groupId, JsonObject body, String user) {
        List<JsonObject> all = groupSeries.getOrDefault(groupId, new ArrayList<>());
        int start = Math.min(body.get("start").getAsInt(), all.size());
        int end = Math.min(start + Math.max(body.get("limit").getAsInt(), 0), all.size());
        List<Long> mine = subscriptions.getOrDefault(key(user, null), new ArrayList<>());
        JsonArray page = new JsonArray();
        for (JsonObject series : all.subList(start, end)) {
            JsonObject item = series.deepCopy();
            long id = series.get("seriesId").getAsLong();
            item.addProperty("hasSubscribe", mine.contains(id));
            item.addProperty("subscribeCount", subscriptions.values().stream().filter(l -> l.contains(id)).count());
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("total", all.size());
        return data;
    }

    /** The programmes of a group a manager may go live in (ContentApi.getGroupDefaultPrograms, GroupDefaultProgramListVo). */
    private static final Pattern MY_GROUP_SERIES = Pattern.compile("/?content/v1\\.1/me/groups/(\\d+)/series");

    /** The group's programmes it holds (addGroupSeries's and addProgramme's), each once, in the order they were added. */
    private JsonArray myGroupSeries(long groupId) {
        Map<Long, String> names = new java.util.LinkedHashMap<>();
        groupSeries.getOrDefault(groupId, new ArrayList<>()).forEach(s -> names.put(s.get("seriesId").getAsLong(), s.get("seriesName").getAsString()));
        programmes.values().stream().filter(p -> p.get("groupId").getAsLong() == groupId)
                .forEach(p -> names.putIfAbsent(p.get("seriesId").getAsLong(), p.get("seriesName").getAsString()));
        JsonArray list = new JsonArray();
        names.forEach((id, name) -> {
            JsonObject series = new JsonObject();
            series.addProperty("seriesId", id);
            series.addProperty("seriesName", name);
            list.add(series);
        });
        return list;
    }

    private JsonElement nearVideos(long seriesId) {
        JsonObject data = new JsonObject();
        data.add("items", seriesVideos.getOrDefault(seriesId, new JsonArray()));
        return data;
    }

    /** The categories a group is filed under, each top-level one with its children (GroupRemoteApi.getGroupCategory). */
    private static final Pattern GROUP_CATEGORY = Pattern.compile("/?im/v1\\.1/group/category2");
    private JsonArray groupCategories = new JsonArray();

    /** Puts a child category (with its BI category id) under a top-level one, made on first use. */
    public void addGroupCategory(int parentId, String parentName, int childId, String childName, int biCategoryId) {
        JsonObject parent = null;
        for (JsonElement e : groupCategories) {
            if (e.getAsJsonObject().get("categoryId").getAsInt() == parentId) {
                parent = e.getAsJsonObject();
            }
        }
        if (parent == null) {
            parent = new JsonObject();
            parent.addProperty("categoryId", parentId);
            parent.addProperty("categoryName", parentName);
            parent.add("categoryDetailVoList", new JsonArray());
            groupCategories.add(parent);
        }
        JsonObject child = new JsonObject();
        child.addProperty("categoryId", childId);
        child.addProperty("categoryName", childName);
        child.addProperty("biCategoryId", biCategoryId);
        parent.getAsJsonArray("categoryDetailVoList").add(child);
    }
    /** ocs: the coursewares' contents (the courseware document the player parses), by ocs id. */
    private final Map<Long, String> ocsContents = new ConcurrentHashMap<>();
    /** ocs: the user signs get_user_sign handed out, with the courseware each one is for. */
    private final Map<String, Long> ocsSigns = new ConcurrentHashMap<>();
    private static final Pattern OCS_CONTENTS = Pattern.compile("/?v5\\.2/courseware_contents/(\\d+)");
    /** Parts a courseware is served in (the player asks for part=1, 2, ... until isEnd). */
    private static final int OCS_PARTS = 2;

    /** Gives a courseware added with addOcsCourseware its content (the document its pages come from). */
    public void setOcsCoursewareContent(long ocsId, String content) {
        ocsContents.put(ocsId, content);
    }

    /**
     * The streams of the coursewares given content (files/ocs/{ocsId}.m3u8, their m3u8s' address),
     * each with its length in ms: its document's totalTime (seconds).
     */
    public Map<String, Long> ocsMedia() {
        Map<String, Long> media = new HashMap<>();
        for (Map.Entry<Long, String> content : ocsContents.entrySet()) {
            Matcher total = Pattern.compile("totalTime=\"(\\d+)\"").matcher(content.getValue());
            media.put(baseUrl() + "files/ocs/" + content.getKey() + ".m3u8", total.find() ? parseLong(total.group(1)) * 1000 : 0);
        }
        return media;
    }

    /**
     * v5.2/courseware_contents/{ocsId} on the courseware host (CoursewareDecryptor.fetchSlice,
     * OCSDecrypter.fetchLastModified): the courseware (CoursewareModel as JSON) in OCS_PARTS parts, part=N
     * (headers currentPage/totalNumber/isEnd/Last-Modified/ttl), not encrypted (encrypted: false, no
     * cipherKey). The X-User-Sign must be one get_user_sign handed out for this courseware, else HTTP 401
     * with status -2127560622 (what the player reads as a sign to refresh); a request without the "key"
     * (the player's public key) is refused (400). HEAD answers the headers only.
     */
    private boolean ocsCoursewareContents(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = OCS_CONTENTS.matcher(path);
        if (!m.matches()) {
            return false;
        }
        long ocsId = parseLong(m.group(1));
        Long signedFor = ocsSigns.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-User-Sign")));
        if (signedFor == null || signedFor != ocsId) {
            reply(exchange, 401, envelope(-2127560622, "user sign is not valid for this courseware", null));
            return true;
        }
        if (params.get("key") == null || params.get("key").isEmpty()) {
            reply(exchange, 400, envelope(400, "key is missing", null));
            return true;
        }
        String lastModified = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US)
                .format(new java.util.Date(started));
        exchange.getResponseHeaders().set("Last-Modified", lastModified);
        exchange.getResponseHeaders().set("ttl", "86400000");
        exchange.getResponseHeaders().set("encrypted", "false");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return true;
        }
        JsonObject courseware = new JsonObject();
        courseware.addProperty("coursewareId", ocsId);
        courseware.addProperty("tenantId", exchange.getRequestHeaders().getFirst("X-Tenant-ID"));
        courseware.addProperty("versionMajor", "5");
        courseware.addProperty("content", ocsContents.getOrDefault(ocsId, ""));
        courseware.addProperty("publishState", 1);
        courseware.addProperty("ttl", 86400);
        JsonArray m3u8s = new JsonArray();
        JsonObject m3u8 = new JsonObject();
        m3u8.addProperty("url", baseUrl() + "files/ocs/" + ocsId + ".m3u8");
        m3u8.addProperty("resourceId", String.valueOf(ocsId));
        m3u8s.add(m3u8);
        courseware.add("m3u8s", m3u8s);
        // the lesson's offline copy, in slices (ocsSliceList)
        courseware.addProperty("offlineUrl", baseUrl() + "ocs/" + ocsId + "/slices.txt");
        courseware.add("resourceUri", gson.toJsonTree(java.util.Collections.singletonList(java.util.Collections.singletonMap("resourceUri", baseUrl() + "ocs/" + ocsId + "/slices.txt"))));
        JsonObject sign = new JsonObject();
        sign.addProperty("tenantID", exchange.getRequestHeaders().getFirst("X-Tenant-ID"));
        sign.addProperty("encrypt", false);
        sign.addProperty("bizData", downloadSigns.contains(String.valueOf(exchange.getRequestHeaders().getFirst("X-User-Sign"))) ? "{\"d\":1}" : "");
        sign.addProperty("offlineExpired", "0");
        courseware.add("userSign", sign);
        String whole = gson.toJson(courseware);
        int part = (int) Math.max(1, Math.min(OCS_PARTS, parseLong(params.get("part"))));
        int size = (whole.length() + OCS_PARTS - 1) / OCS_PARTS;
        String slice = whole.substring(Math.min(whole.length(), (part - 1) * size), Math.min(whole.length(), part * size));
        exchange.getResponseHeaders().set("currentPage", String.valueOf(part));
        exchange.getResponseHeaders().set("totalNumber", String.valueOf(OCS_PARTS));
        exchange.getResponseHeaders().set("isEnd", String.valueOf(part == OCS_PARTS));
        reply(exchange, 200, envelope(0, "", new com.google.gson.JsonPrimitive(slice)));
        return true;
    }

    /** ocs: a lesson's slice list (SliceFileParser: one "url,size" line a slice), its stream /files/ocs/{lessonId}.m3u8 and the files under /files/ocs/{lessonId}/, as put. */
    private static final Pattern OCS_SLICE_LIST = Pattern.compile("/?ocs/(\\d+)/slices\\.txt");

    private boolean ocsSliceList(HttpExchange exchange, String path) throws IOException {
        Matcher m = OCS_SLICE_LIST.matcher(path);
        if (!m.matches()) {
            return false;
        }
        StringBuilder list = new StringBuilder();
        String folder = "/files/ocs/" + m.group(1) + "/";
        new java.util.TreeMap<>(files).forEach((name, content) -> {
            if (name.startsWith(folder) || name.equals(folder.substring(0, folder.length() - 1) + ".m3u8")) {
                list.append(baseUrl()).append(name.substring(1)).append(',').append(content.length).append('\n');
            }
        });
        if (list.length() == 0) {
            reply(exchange, 404, envelope(404, "no such lesson", null));
            return true;
        }
        byte[] body = list.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }
    // ---- sold courses (CourseApi2 course_detail, read by CourseDetailActivity) ----

    /**
     * A sold course (isCharge 1) at a price, with the lessons of addWeikeCourse. boughtUntil (ISO)
     * is when the user's earlier purchase ends, null when never bought: gateway_pay makes an order for it,
     * which stays unpaid.
     */
    public void addSoldCourse(long courseId, String courseName, int teacherId, String price, String boughtUntil, String... lessons) {
        addWeikeCourse(courseId, courseName, teacherId, "", lessons);
        JsonObject sale = new JsonObject();
        sale.addProperty("coursePrice", price);
        if (boughtUntil != null) {
            sale.addProperty("userExpiredTime", boughtUntil);
        }
        weikeCourses.get(courseId).add("sale", sale);
    }

    /** A course's intro (HTML), which course_detail carries (courseIntro). */
    public void setCourseIntro(long courseId, String html) {
        weikeCourses.get(courseId).addProperty("intro", html);
    }

    /** The user of this token rated a course (rating business type 3), kept with the programmes' ratings by object id. */
    public void addCourseRating(String token, long courseId, int stars, String text) {
        JsonObject rating = new JsonObject();
        rating.addProperty("videoId", String.valueOf(courseId));
        rating.addProperty("stars", stars);
        rating.addProperty("content", text);
        rating.addProperty("access_token", token);
        rating.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        programmeRatings.add(rating);
    }


    /** The sale fields of a sold course: userCourseStatus 1 (may study) until the purchase ends, then -2 (expired); 2 if never bought. */
    private static void saleFields(JsonObject course, JsonObject vo) {
        if (!course.has("sale")) {
            return;
        }
        JsonObject sale = course.getAsJsonObject("sale");
        vo.addProperty("isCharge", 1);
        vo.addProperty("coursePrice", sale.get("coursePrice").getAsString());
        int status = 2;
        if (sale.has("userExpiredTime")) {
            String until = sale.get("userExpiredTime").getAsString();
            vo.addProperty("userExpiredTime", until);
            status = millis(until) > System.currentTimeMillis() ? 1 : -2;
        }
        vo.addProperty("userCourseStatus", status);
        vo.addProperty("hasPower", status == 1);
    }
    // ---- study records: the signed-in user's study records, listed and cleared ----

    /** A page of the user's study records, newest first, by start/limit (ContentApi.syncProgram). */
    private static final Pattern STUDY_RECORD_LIST = Pattern.compile("/?content/v1\\.1/study/(\\d+)/get_study_record");
    /** Clears all the user's study records (ContentApi.getProgramById, the screen's "clear all"). */
    private static final Pattern STUDY_RECORD_DELETE = Pattern.compile("/?content/v1\\.1/study/(\\d+)/delete_study_record");
    /** The user's course browse records (CourseBrowseApi.getBrowseRecordList); none are kept here. */
    private static final Pattern BROWSE_RECORD_LIST = Pattern.compile("/?im/v1\\.1/study/(\\d+)/browse_record_list");
    /** The records the app posts ({recordList: StudyRecordSimpleVo}, ContentApi.reportStudyRecordBatch): kept, named from the content. */
    private static final Pattern STUDY_RECORD_ADD = Pattern.compile("/?content/v1\\.1/study/add_study_record");
    /** The study records of each user (StudyRecordVo fields), oldest first, keyed like remindValues. */
    private final Map<String, List<JsonObject>> studyRecords = new ConcurrentHashMap<>();

    /** The user of this access token studied so many seconds of a content (a programme, type 1) just now. */
    public void addStudyRecord(String token, long contentId, String contentName, int studyTime, int contentDuration) {
        JsonObject vo = new JsonObject();
        vo.addProperty("contentId", contentId);
        vo.addProperty("contentType", 1);
        vo.addProperty("contentName", contentName);
        vo.addProperty("contentStatus", 1);
        vo.addProperty("studyTime", studyTime);
        vo.addProperty("contentDuration", contentDuration);
        vo.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
        studyRecords.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(vo);
    }

    private boolean studyRecords(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonObject data = new JsonObject();
        if ((m = STUDY_RECORD_LIST.matcher(path)).matches() || (m = BROWSE_RECORD_LIST.matcher(path)).matches()) {
            boolean browse = m.pattern() == BROWSE_RECORD_LIST;
            List<JsonObject> of = new ArrayList<>(browse ? new ArrayList<>() : studyRecords.getOrDefault(key(user, m.group(1)), new ArrayList<>()));
            java.util.Collections.reverse(of);
            int start = (int) Math.min(of.size(), parseLong(params.get("start")));
            int end = (int) Math.min(of.size(), start + Math.max(parseLong(params.get("limit")), 1));
            JsonArray items = new JsonArray();
            of.subList(start, end).forEach(items::add);
            data.add("items", items);
            data.addProperty("nextPage", end < of.size());
        } else if ((m = STUDY_RECORD_DELETE.matcher(path)).matches()) {
            studyRecords.remove(key(user, m.group(1)));
            data.addProperty("result", true);
        } else if (STUDY_RECORD_ADD.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
            List<JsonObject> posted = new ArrayList<>();
            for (JsonElement e : body == null || !body.has("recordList") ? new JsonArray() : body.getAsJsonArray("recordList")) {
                JsonObject r = e.getAsJsonObject();
                long id = r.get("contentId").getAsLong();
                JsonObject lesson = r.get("contentType").getAsInt() == 3 ? weikeLesson(id) : programs.get(id); // a micro-lesson's lesson, else a programme's content
                if (lesson == null) {
                    reply(exchange, 200, envelope(-40402, "no such content: " + id, null));
                    return true;
                }
                JsonObject vo = r.deepCopy();
                vo.addProperty("contentName", (lesson.has("lessonName") ? lesson.get("lessonName") : lesson.get("videoName")).getAsString());
                vo.addProperty("contentStatus", lesson.has("lessonName") ? 4 : 1); // as the app's own record of a lesson (WeiKeStudyCardActivity), else as addStudyRecord
                vo.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
                posted.add(vo);
            }
            List<JsonObject> kept = studyRecords.computeIfAbsent(key(user, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            posted.forEach(vo -> kept.removeIf(old -> old.get("contentId").equals(vo.get("contentId")) && old.get("contentType").equals(vo.get("contentType"))));
            kept.addAll(posted);
            data.addProperty("result", true);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- reports the app only sends: a programme read (ProgrammeActivity, ContentApi.countPrograms, {programmeId})
    // and a course lesson played (CoursePlayerFragment, CourseApi2.playCount, {courseId, lessonId}) ----
    private static final Pattern PROGRAMME_READ = Pattern.compile("/?content/v1\\.1/user/(\\d+)/programme_read");
    private static final Pattern COURSE_PLAY_COUNT = Pattern.compile("/?content/v1\\.1/course/play_count");

    private boolean contentReports(HttpExchange exchange, String path) throws IOException {
        boolean read = PROGRAMME_READ.matcher(path).matches();
        if (!read && !COURSE_PLAY_COUNT.matcher(path).matches()) {
            return false;
        }
        JsonObject body = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        String key = read ? "programmeId" : "lessonId";
        long id = body == null || !body.has(key) ? 0 : parseLong(body.get(key).getAsString());
        if (read ? seriesName(id).isEmpty() : weikeLesson(id) == null) {
            reply(exchange, 200, envelope(-40402, "no such " + (read ? "programme" : "lesson"), null));
        } else {
            reply(exchange, 200, envelope(0, "", read ? gson.fromJson("{\"result\":true}", JsonObject.class) : new JsonObject()));
        }
        return true;
    }

    // ---- weike authoring: a teacher's own micro-lesson courses and their lessons (CourseApi2) ----
    private static final Pattern WEIKE_CREATE_COURSE = Pattern.compile("/?content/v1\\.1/course/create_course");
    private static final Pattern WEIKE_COURSE_LIST = Pattern.compile("/?content/v1\\.1/course/course_list");
    private static final Pattern WEIKE_AUTHOR_COURSE = Pattern.compile("/?content/v1\\.1/course/(\\d+)/(basic_course_info|update_course|delete_course|lesson_list|create_lesson)");
    private static final Pattern WEIKE_UPDATE_LESSON = Pattern.compile("/?content/v1\\.1/course/update_lesson");
    private static final Pattern WEIKE_SORT_LESSON = Pattern.compile("/?content/v1\\.1/course/sort_lesson");
    /** The card editor's cards of a lesson (query_card_list) and their save (batch_save_card: the lesson's cards, in order). */
    private static final Pattern WEIKE_QUERY_CARD_LIST = Pattern.compile("/?content/v1\\.1/weike/query_card_list");
    private static final Pattern WEIKE_BATCH_SAVE_CARD = Pattern.compile("/?content/v1\\.1/weike/batch_save_card");
    /** user key to the ids of the courses that user created, newest first. */
    private final Map<String, List<Long>> weikeAuthored = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong weikeNextCourseId = new java.util.concurrent.atomic.AtomicLong(7001);

    /** The courses the user of this token created (create_course), newest first, as the server keeps them. */
    public List<JsonObject> weikeAuthoredCourses(String token) {
        List<JsonObject> list = new ArrayList<>();
        weikeAuthored.getOrDefault(key(token, null), new ArrayList<>()).forEach(id -> list.add(weikeCourses.get(id)));
        return list;
    }

    private JsonObject weikeAuthorCourseVo(JsonObject course) {
        JsonObject vo = new JsonObject();
        for (String field : new String[]{"courseId", "courseName", "courseTarget", "coverUrl", "courseStatus"}) {
            vo.add(field, course.get(field));
        }
        vo.addProperty("lessonCount", course.getAsJsonArray("lessons").size());
        vo.addProperty("subscribeCount", 0);
        return vo;
    }

    private JsonObject weikeAuthorLessonVo(JsonObject lesson, long courseId, int sort) {
        JsonObject vo = new JsonObject();
        vo.addProperty("lessonId", lesson.get("lessonId").getAsLong());
        vo.addProperty("lessonName", lesson.get("lessonName").getAsString());
        vo.add("lessonTarget", lesson.get("lessonTarget"));
        vo.addProperty("courseId", courseId);
        vo.addProperty("lessonSort", sort);
        return vo;
    }

    private boolean weikeAuthor(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        JsonObject ok = gson.fromJson("{\"result\":true}", JsonObject.class);
        if (WEIKE_COURSE_LIST.matcher(path).matches()) {
            List<Long> mine = weikeAuthored.getOrDefault(key(user, null), new ArrayList<>());
            int start = (int) Math.min(parseLong(params.get("start")), mine.size());
            int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 1), mine.size());
            JsonArray items = new JsonArray();
            mine.subList(start, end).forEach(id -> items.add(weikeAuthorCourseVo(weikeCourses.get(id))));
            JsonObject vo = new JsonObject();
            vo.addProperty("total", mine.size());
            vo.add("items", items);
            data = vo;
        } else if (WEIKE_CREATE_COURSE.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            if (body == null || !body.has("courseName") || body.get("courseName").getAsString().trim().isEmpty()) {
                reply(exchange, 400, envelope(400, "courseName is missing", null));
                return true;
            }
            long courseId = weikeNextCourseId.getAndIncrement();
            JsonObject course = new JsonObject();
            course.addProperty("courseId", courseId);
            course.addProperty("courseName", body.get("courseName").getAsString());
            course.add("courseTarget", body.get("courseTarget"));
            course.addProperty("coverUrl", body.has("coverUrl") ? body.get("coverUrl").getAsString() : "");
            course.addProperty("courseStatus", 0);
            course.addProperty("createUserId", 0);
            course.addProperty("teacherName", "");
            course.add("lessons", new JsonArray());
            weikeCourses.put(courseId, course);
            weikeAuthored.computeIfAbsent(key(user, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, courseId);
            JsonObject vo = new JsonObject();
            vo.addProperty("courseId", courseId);
            data = vo;
        } else if ((m = WEIKE_AUTHOR_COURSE.matcher(path)).matches()) {
            long courseId = parseLong(m.group(1));
            JsonObject course = weikeCourses.get(courseId);
            List<Long> mine = weikeAuthored.getOrDefault(key(user, null), new ArrayList<>());
            if (course == null || !mine.contains(courseId)) {
                reply(exchange, 200, envelope(-3150067, "no such course of yours", null));
                return true;
            }
            String action = m.group(2);
            JsonArray lessons = course.getAsJsonArray("lessons");
            if ("basic_course_info".equals(action)) {
                data = weikeAuthorCourseVo(course);
            } else if ("update_course".equals(action)) {
                JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
                for (String field : new String[]{"courseName", "courseTarget", "coverUrl", "courseStatus"}) {
                    if (body != null && body.has(field)) {
                        course.add(field, body.get(field));
                    }
                }
                data = ok;
            } else if ("delete_course".equals(action)) {
                mine.remove(Long.valueOf(courseId));
                weikeCourses.remove(courseId);
                data = ok;
            } else if ("lesson_list".equals(action)) {
                JsonArray items = new JsonArray();
                for (int i = 0; i < lessons.size(); i++) {
                    items.add(weikeAuthorLessonVo(lessons.get(i).getAsJsonObject(), courseId, i + 1));
                }
                data = items(items);
            } else {
                JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
                if (body == null || !body.has("lessonName")) {
                    reply(exchange, 400, envelope(400, "lessonName is missing", null));
                    return true;
                }
                long lessonId = courseId * 100 + lessons.size() + 1;
                JsonObject lesson = new JsonObject();
                lesson.addProperty("lessonId", lessonId);
                lesson.addProperty("lessonName", body.get("lessonName").getAsString());
                lesson.add("lessonTarget", body.get("lessonTarget"));
                lesson.add("cards", new JsonArray());
                lessons.add(lesson);
                JsonObject vo = new JsonObject();
                vo.addProperty("lessonId", lessonId);
                vo.addProperty("coursewareId", 0);
                data = vo;
            }
        } else if (WEIKE_UPDATE_LESSON.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject lesson = body == null || !body.has("lessonId") ? null : weikeLesson(body.get("lessonId").getAsLong());
            if (lesson == null) {
                reply(exchange, 200, envelope(-3150070, "no such lesson", null));
                return true;
            }
            lesson.add("lessonName", body.get("lessonName"));
            lesson.add("lessonTarget", body.get("lessonTarget"));
            data = ok;
        } else if (WEIKE_SORT_LESSON.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject course = body == null || !body.has("courseId") ? null : weikeCourses.get(body.get("courseId").getAsLong());
            if (course == null) {
                reply(exchange, 200, envelope(-3150067, "no such course", null));
                return true;
            }
            JsonArray sorted = new JsonArray();
            for (JsonElement unit : body.getAsJsonArray("unitList")) {
                for (JsonElement id : unit.getAsJsonObject().getAsJsonArray("lessonIdList")) {
                    JsonObject lesson = weikeLesson(id.getAsLong());
                    if (lesson != null && course.getAsJsonArray("lessons").contains(lesson)) {
                        sorted.add(lesson);
                    }
                }
            }
            course.getAsJsonArray("lessons").forEach(l -> {
                if (!sorted.contains(l)) {
                    sorted.add(l);
                }
            });
            course.add("lessons", sorted);
            data = ok;
        } else if (WEIKE_QUERY_CARD_LIST.matcher(path).matches() || WEIKE_BATCH_SAVE_CARD.matcher(path).matches()) {
            boolean save = WEIKE_BATCH_SAVE_CARD.matcher(path).matches();
            JsonObject body = save ? gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class) : null;
            long lessonId = save ? (body != null && body.has("lessonId") ? body.get("lessonId").getAsLong() : 0) : parseLong(params.get("lessonId"));
            JsonObject lesson = weikeLesson(lessonId);
            if (lesson == null || !weikeAuthored.getOrDefault(key(user, null), new ArrayList<>()).contains(lessonId / 100)) {
                reply(exchange, 200, envelope(-3150070, "no such lesson of yours", null));
                return true;
            }
            JsonArray texts = lesson.getAsJsonArray("cards");
            JsonArray audios = lesson.has("cardAudios") ? lesson.getAsJsonArray("cardAudios") : new JsonArray();
            if (save) { // each card's text (and audio element): the one posted, or, for a card sent unchanged (no intro), its kept one
                JsonArray saved = new JsonArray();
                JsonArray savedAudios = new JsonArray();
                for (JsonElement element : body.has("cardList") ? body.getAsJsonArray("cardList") : new JsonArray()) {
                    JsonObject card = element.getAsJsonObject();
                    String text = "";
                    JsonElement audio = com.google.gson.JsonNull.INSTANCE;
                    if (card.has("cardIntroText") && card.get("cardIntroText").isJsonObject()) {
                        JsonObject intro = card.getAsJsonObject("cardIntroText");
                        for (JsonElement content : intro.has("content") ? intro.getAsJsonArray("content") : new JsonArray()) {
                            if ("text".equals(content.getAsJsonObject().get("elementType").getAsString())) {
                                text = content.getAsJsonObject().getAsJsonArray("elementValues").get(0).getAsJsonObject().get("value").getAsString();
                            } else if ("audio".equals(content.getAsJsonObject().get("elementType").getAsString())) {
                                audio = content;
                            }
                        }
                    } else if (card.has("cardId") && !card.get("cardId").isJsonNull()) {
                        int kept = (int) (card.get("cardId").getAsLong() - lessonId * 100 - 1);
                        text = kept >= 0 && kept < texts.size() ? texts.get(kept).getAsString() : "";
                        audio = kept >= 0 && kept < audios.size() ? audios.get(kept) : audio;
                    }
                    saved.add(text);
                    savedAudios.add(audio);
                }
                lesson.add("cards", saved);
                lesson.add("cardAudios", savedAudios);
                data = gson.fromJson("{\"cardList\":[]}", JsonObject.class); // no sensitive words
            } else {
                JsonArray cards = new JsonArray();
                for (int i = 0; i < texts.size(); i++) {
                    JsonObject card = weikeCard(lessonId * 100 + i + 1, "", texts.get(i).getAsString(), 0);
                    if (i < audios.size() && audios.get(i).isJsonObject()) { // the card's recorded audio, as it was posted
                        card.getAsJsonObject("cardIntroText").getAsJsonArray("content").add(audios.get(i));
                    }
                    cards.add(card);
                }
                data = items(cards);
            }
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** A micro-lesson card whose intro is one text element. */
    private static JsonObject weikeCard(long cardId, String name, String text, int templetType) {
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonArray values = new JsonArray();
        values.add(value);
        JsonObject element = new JsonObject();
        element.addProperty("elementType", "text");
        element.add("elementValues", values);
        JsonArray content = new JsonArray();
        content.add(element);
        JsonObject intro = new JsonObject();
        intro.add("content", content);
        JsonObject card = new JsonObject();
        card.addProperty("cardId", cardId);
        card.addProperty("cardName", name);
        card.addProperty("cardTempletType", templetType);
        card.add("cardIntroText", intro);
        return card;
    }

    // ---- comment lists: the comments on an object and the replies to a comment ----

    /** The object comments hang on (CommentApi2.loadObject: objectId, createdUserId, title). */
    private static final Pattern COMMENT_OBJECT_LOAD = Pattern.compile("/?zone/v1/object/load");
    /** An object's comments, oldest first, paged by start/limit (CommentApi2.listComments). */
    private static final Pattern COMMENT_START_LIST = Pattern.compile("/?zone/v1/comment/start-list");
    /** A comment's replies, paged by timeline (ReplyApi.listReplies). */
    private static final Pattern COMMENT_REPLY_LIST = Pattern.compile("/?zone/v1/comment/(\\d+)/reply-list");
    /** One comment of an object (CommentApi2.getCommentInfo: objectId). */
    private static final Pattern COMMENT_INFO = Pattern.compile("/?zone/v1/comment/(\\d+)/info");
    /** The replies kept per comment id (no reply request is built yet, so none are added). */
    private final Map<Long, List<JsonObject>> commentReplies = new ConcurrentHashMap<>();

    /** The author edits a comment (CommentApi2.editComment: content, objectId, simpleContent, type, viewStatus); answers it as the info does. */
    private static final Pattern COMMENT_EDIT = Pattern.compile("/?zone/v1/comment/(\\d+)/edit");

    /** The user id the app's token signs in (a token given by hand, or the IM stand-in's "stand-in-" + access token), or 0. */
    private long userIdOf(String token) {
        if (token == null) {
            return 0;
        }
        Integer person = tokenUsers.get(token);
        Long id = person != null ? Long.valueOf(person) : userOfToken(token.startsWith("stand-in-") ? token.substring(9) : token);
        return id == null ? 0 : id;
    }

    /** An account's or a registered person's nickname, or "". */
    public String nickNameOf(long userId) {
        JsonObject account = accounts.get(userId);
        if (account != null) {
            return account.get("nickname").getAsString();
        }
        return persons.getOrDefault((int) userId, "");
    }

    private boolean commentLists(HttpExchange exchange, String path, String token, Map<String, String> params) throws IOException {
        Matcher m;
        JsonObject data = new JsonObject();
        if (COMMENT_OBJECT_LOAD.matcher(path).matches()) {
            data.addProperty("objectId", parseLong(params.get("objectId")));
            data.addProperty("createdUserId", parseLong(params.get("createdUserId")));
            data.addProperty("title", params.getOrDefault("title", ""));
        } else if (COMMENT_START_LIST.matcher(path).matches()) {
            List<JsonObject> of = comments(parseLong(params.get("objectId")));
            int start = (int) Math.min(parseLong(params.get("start")), of.size());
            int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 0), of.size());
            int replyLimit = (int) Math.max(parseLong(params.get("replyLimit")), 0);
            JsonArray items = new JsonArray();
            for (int i = start; i < end; i++) {
                JsonObject c = of.get(i);
                long id = c.get("id").getAsLong();
                List<JsonObject> replies = commentReplies.getOrDefault(id, new ArrayList<>());
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("sequence", i + 1);
                item.addProperty("simpleContent", c.has("simpleContent") ? c.get("simpleContent").getAsString() : "");
                item.addProperty("viewStatus", c.has("viewStatus") ? parseLong(c.get("viewStatus").getAsString()) : 0);
                item.addProperty("topSet", c.has("topSet") ? c.get("topSet").getAsInt() : 0);
                item.addProperty("replyCount", replies.size());
                item.add("createdUser", c.get("createdUser"));
                item.add("createdUserId", c.get("createdUserId"));
                item.add("createdTime", c.get("createdTime"));
                JsonArray shown = new JsonArray();
                replies.stream().limit(replyLimit).forEach(shown::add);
                item.add("replies", shown);
                items.add(item);
            }
            data.add("items", items);
            data.addProperty("nextPage", end < of.size());
            data.addProperty("timeline", 0);
        } else if ((m = COMMENT_INFO.matcher(path)).matches() || (m = COMMENT_EDIT.matcher(path)).matches()) {
            long id = Long.parseLong(m.group(1));
            List<JsonObject> of = comments(parseLong(params.get("objectId")));
            int index = 0;
            while (index < of.size() && of.get(index).get("id").getAsLong() != id) {
                index++;
            }
            if (index == of.size()) {
                reply(exchange, 200, envelope(404, "no such comment", null));
                return true;
            }
            JsonObject c = of.get(index);
            if (COMMENT_EDIT.matcher(path).matches()) {
                if (c.get("createdUserId").getAsLong() != userIdOf(token)) {
                    reply(exchange, 200, envelope(403, "only its author edits a comment", null));
                    return true;
                }
                for (String field : new String[]{"content", "simpleContent", "viewStatus", "type"}) {
                    if (params.containsKey(field)) {
                        c.addProperty(field, params.get(field));
                    }
                }
            }
            data.addProperty("id", id);
            data.add("createdUserId", c.get("createdUserId"));
            data.add("createdUser", c.get("createdUser"));
            data.add("createdTime", c.get("createdTime"));
            data.addProperty("objectId", parseLong(params.get("objectId")));
            data.addProperty("content", c.has("content") ? c.get("content").getAsString() : "");
            data.addProperty("simpleContent", c.has("simpleContent") ? c.get("simpleContent").getAsString() : "");
            data.addProperty("sequence", index + 1);
            data.addProperty("replyCount", commentReplies.getOrDefault(id, new ArrayList<>()).size());
            data.addProperty("viewStatus", c.has("viewStatus") ? parseLong(c.get("viewStatus").getAsString()) : 0);
            data.addProperty("topSet", c.has("topSet") ? c.get("topSet").getAsInt() : 0);
        } else if ((m = COMMENT_REPLY_LIST.matcher(path)).matches()) {
            List<JsonObject> replies = commentReplies.getOrDefault(Long.parseLong(m.group(1)), new ArrayList<>());
            long timeline = parseLong(params.get("timeline")); // 0: from the first
            int limit = (int) Math.max(parseLong(params.get("limit")), 1);
            JsonArray items = new JsonArray();
            replies.stream().filter(r -> r.get("id").getAsLong() > timeline).limit(limit).forEach(items::add);
            data.add("items", items);
            data.addProperty("nextPage", replies.stream().filter(r -> r.get("id").getAsLong() > timeline).count() > limit);
            data.addProperty("timeline", items.size() == 0 ? 0 : items.get(items.size() - 1).getAsJsonObject().get("id").getAsLong());
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** account: the SMS code sent to a mobile ("+86 138..."), as the phone would show it. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** account: the mobile each access token bound with a right code. */
    private final Map<String, String> boundMobiles = new ConcurrentHashMap<>();
    /** account: the access tokens whose account asked to be deactivated. */
    private final java.util.Set<String> deactivated = ConcurrentHashMap.newKeySet();
    private static final Pattern ACCOUNT_SMS = Pattern.compile("/v1\\.1/sms");
    private static final Pattern ACCOUNT_MOBILE = Pattern.compile("/v1\\.1/mobile");
    private static final Pattern ACCOUNT_DEACTIVATE = Pattern.compile("/v1\\.1/user/deactivate");

    public String smsCodeSentTo(String mobile) {
        return smsCodes.get(mobile);
    }

    public String mobileBoundTo(String token) {
        return boundMobiles.get(token);
    }

    public boolean isDeactivated(String token) {
        return deactivated.contains(token);
    }

    /** account: whether this access token is one the trial login (/Anonymous) issued. */
    public boolean isGuest(String token) {
        return token != null && guests.contains(token);
    }

    /** account: the login password (as the app sends it, md5) each access token set. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Pattern ACCOUNT_SECURITY = Pattern.compile("/v1\\.1/user/security");
    private static final Pattern ACCOUNT_PASSWORD_SET = Pattern.compile("/v1\\.1/password/quick/set");
    private static final Pattern ACCOUNT_PASSWORD_CHANGE = Pattern.compile("/v1\\.1/account/changepassword");

    /** account: a field of the account this access token signs in (a changed password or a bound mobile), kept for its next sign-in. */
    private void setAccount(String token, String field, String value) {
        Long id = userOfToken(token);
        if (id != null && accounts.containsKey(id)) {
            accounts.get(id).addProperty(field, value);
        }
    }

    /** account: whether the user of this access token has set a login password. */
    public boolean hasPassword(String token) {
        Long id = userOfToken(token);
        return token != null && (passwords.containsKey(token) || id != null && accounts.containsKey(id) && !accounts.get(id).get("password_md5").getAsString().isEmpty());
    }

    /** account: the access tokens of the guest accounts made for trial logins. */
    private final java.util.Set<String> guests = ConcurrentHashMap.newKeySet();
    private static final Pattern ACCOUNT_ANONYMOUS = Pattern.compile("/v1\\.1/Anonymous");

    /**
     * The account SDK's pass host (AccountSDKAPI, "account_pass_url"): a sent SMS code (/sms), a
     * mobile bound with that code (/mobile), a deactivation request (DELETE /user/deactivate; the
     * token is a parameter or, as Volley sends a DELETE without a body, the Access-Token header).
     */
    private boolean account(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonElement data;
        if (signIn(exchange, path, params)) {
            return true;
        } else if (ACCOUNT_SMS.matcher(path).matches()) {
            String mobile = params.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                reply(exchange, 200, envelope(-1, "mobile is missing", null));
                return true;
            }
            smsCodes.put(mobile, String.format("%06d", new java.util.Random().nextInt(1000000)));
            data = new com.google.gson.JsonPrimitive("");
        } else if (ACCOUNT_MOBILE.matcher(path).matches()) {
            String code = smsCodes.get(params.getOrDefault("mobile", ""));
            if (code == null || !code.equals(params.get("sms_code"))) {
                reply(exchange, 200, envelope(-2, "the SMS code is wrong", null));
                return true;
            }
            smsCodes.remove(params.get("mobile"));
            boundMobiles.put(params.getOrDefault("access_token", ""), params.get("mobile"));
            setAccount(params.get("access_token"), "mobile", params.get("mobile"));
            data = new com.google.gson.JsonPrimitive(true);
        } else if (ACCOUNT_ANONYMOUS.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            // a new guest of the app source that asks: CreateAnonymousUserResponseData's fields
            long id = 900000 + guests.size() + 1;
            JsonObject guest = new JsonObject();
            guest.addProperty("user_id", String.valueOf(id));
            guest.addProperty("username", "guest" + id);
            guest.addProperty("access_token", "guest-token-" + id + "-" + params.getOrDefault("source", ""));
            guest.addProperty("refresh_token", "guest-refresh-" + id);
            guest.addProperty("expires_in", "604800");
            guest.addProperty("status", "1");
            guest.addProperty("group_id", "0");
            guest.addProperty("is_anonymous", true);
            guests.add(guest.get("access_token").getAsString());
            data = guest;
        } else if (ACCOUNT_SECURITY.matcher(path).matches()) {
            // the account-api host ("account_api_url", AccountAPI): its envelope has "code", not "status"
            JsonObject security = new JsonObject();
            security.addProperty("changed_password", hasPassword(params.get("access_token")));
            security.addProperty("set_pay_password", false);
            security.addProperty("real_name_auth", false);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("message", "");
            answer.add("data", security);
            reply(exchange, 200, gson.toJson(answer));
            return true;
        } else if (ACCOUNT_PASSWORD_SET.matcher(path).matches()) {
            String token = params.get("access_token");
            String password = params.get("password");
            if (token == null || token.isEmpty() || password == null || password.isEmpty()) {
                reply(exchange, 200, envelope(-1, "access_token or password is missing", null));
                return true;
            }
            passwords.put(token, password);
            setAccount(token, "password_md5", password);
            JsonObject tokens = new JsonObject();
            tokens.addProperty("access_token", token);
            tokens.addProperty("refresh_token", "refresh-" + token);
            data = tokens;
        } else if (ACCOUNT_PASSWORD_CHANGE.matcher(path).matches()) {
            // the old password (md5) must be the account's; the new one is kept for its sign-in
            Long id = userOfToken(params.get("access_token"));
            String password = params.get("new_password");
            if (id == null || !accounts.containsKey(id) || !accounts.get(id).get("password_md5").getAsString().equalsIgnoreCase(params.getOrDefault("old_password", "")) || password == null || password.isEmpty()) {
                reply(exchange, 200, envelope(-4, id == null ? "the access token is invalid" : "the old password is wrong", null));
                return true;
            }
            passwords.put(params.get("access_token"), password);
            setAccount(params.get("access_token"), "password_md5", password);
            JsonObject tokens = new JsonObject();
            tokens.addProperty("access_token", params.get("access_token"));
            tokens.addProperty("refresh_token", "refresh-" + params.get("access_token"));
            data = tokens;
        } else if (ACCOUNT_DEACTIVATE.matcher(path).matches() && "DELETE".equals(exchange.getRequestMethod())) {
            String token = params.getOrDefault("access_token", exchange.getRequestHeaders().getFirst("Access-Token"));
            if (token == null || token.isEmpty()) {
                reply(exchange, 200, envelope(50000, "access_token is missing", null));
                return true;
            }
            deactivated.add(token);
            data = new com.google.gson.JsonPrimitive(true);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- account: the accounts a user signs in to, their login cookie and tokens, the school codes ----

    /** The pass host's sign-in the login page makes (account + md5 password, or mobile + sms_code). */
    private static final Pattern ACCOUNT_AUTHORIZE = Pattern.compile("/v1\\.1/authorize");
    /** The account-api host's cookie-to-token conversion (AccountAPI.requestUserInfoByAuthCookieVolley). */
    private static final Pattern ACCOUNT_TOKEN_CONVERT = Pattern.compile("/v1\\.1/access_token/convert/?");
    /** The school edition's school code: the school it names (GET), and joining it with a real name (POST body). */
    private static final Pattern VERIFY_COMPANY = Pattern.compile("/?trade/v1\\.1/company/user/verify_company");
    private static final Pattern JOIN_COMPANY = Pattern.compile("/?trade/v1\\.1/company/user/join_company");
    /** The account-api host's trade of an access token for the web login cookie (AccountSDKAPI.accessTokenTransfer). */
    private static final Pattern ACCOUNT_TOKEN_TRANSFER = Pattern.compile("/v1\\.1/access_token/transfer/?");
    /** The accounts (UserInfo fields plus the md5 of the password), by user id. */
    private final Map<Long, JsonObject> accounts = new ConcurrentHashMap<>();
    /** The login cookie each sign-in issued, to the user id it signs in. */
    private final Map<String, Long> loginCookies = new ConcurrentHashMap<>();
    /** Each account's access token (the conversion answers it), to its user id. */
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** The schools a school code names (OptionalInfo fields), by code. */
    private final Map<String, JsonObject> schoolCodes = new ConcurrentHashMap<>();

    private void accountsReset() {
        accounts.clear();
        loginCookies.clear();
        accessTokens.clear();
        schoolCodes.clear();
    }

    /** Opens an account (what signing up does) with this mobile ("+86 138...") and password; answers its user id. */
    public long addAccount(String mobile, String password, String nickName) {
        long id = 100000 + accounts.size() + 1;
        JsonObject account = new JsonObject();
        account.addProperty("user_id", id);
        account.addProperty("username", "user" + id);
        account.addProperty("nickname", nickName);
        account.addProperty("mobile", mobile);
        account.addProperty("status", 1);
        account.addProperty("is_anonymous", false);
        account.addProperty("password_md5", password == null ? "" : md5(password)); // null: signed up by SMS, no password
        accounts.put(id, account);
        accessTokens.put("access-" + id + "-" + java.util.UUID.randomUUID(), id);
        return id;
    }

    /** The user id an access token the stand-in issued signs in (a converted login or a guest), or null. */
    public Long userOfToken(String token) {
        if (token == null) {
            return null;
        }
        Long id = accessTokens.get(token);
        if (id == null && guests.contains(token)) {
            id = Long.parseLong(token.split("-")[2]);
        }
        return id;
    }

    /** The access token of this account, which a sign-in's cookie converts to (what the user's data is kept under). */
    public String tokenOf(long userId) {
        String found = null;
        for (Map.Entry<String, Long> e : accessTokens.entrySet()) {
            if (e.getValue() == userId) {
                found = e.getKey();
            }
        }
        return found;
    }

    /** How many schools the user of this access token has joined. */
    public int schoolsOf(String token) {
        return schools.getOrDefault(key(token, null), new ArrayList<>()).size();
    }

    /** Gives a school a code that a user enters to join it (what the school's admin does on the web). */
    public void addSchoolCode(String authCode, long companyId, String name) {
        JsonObject school = new JsonObject();
        school.addProperty("companyId", companyId);
        school.addProperty("companyName", name);
        school.addProperty("isActive", true);
        school.addProperty("homepage", baseUrl() + "school/" + companyId);
        schoolCodes.put(authCode, school);
    }

    /** Whose schools a list asks for: a relogin asks with the IM login name (the IM core stand-in's is the user id), settings with the session token ("stand-in-" + the access token). */
    private String schoolsUser(String user) {
        if (user != null && user.startsWith("stand-in-")) {
            return user.substring(9);
        }
        return user != null && user.matches("\\d+") && accounts.containsKey(Long.parseLong(user)) ? tokenOf(Long.parseLong(user)) : user;
    }

    /** Gives the school a type (its OptionalInfo companyType; 0 is a school without paid courses) for the user of this access token. */
    public void setSchoolType(String token, long companyId, int companyType) {
        for (JsonObject school : schools.getOrDefault(key(token, null), new ArrayList<>())) {
            if (school.get("companyId").getAsLong() == companyId) {
                school.addProperty("companyType", companyType);
            }
        }
    }

    /** Makes the user of this access token a teacher of the school (its OptionalInfo isTeacher). */
    public void setTeacher(String token, long companyId) {
        for (JsonObject school : schools.getOrDefault(key(token, null), new ArrayList<>())) {
            if (school.get("companyId").getAsLong() == companyId) {
                school.addProperty("isTeacher", true);
            }
        }
    }

    private boolean signIn(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (ACCOUNT_AUTHORIZE.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            String name = params.getOrDefault("account", "");
            JsonObject account = null;
            for (JsonObject a : accounts.values()) {
                if (name.equals(a.get("mobile").getAsString()) || name.equals(a.get("username").getAsString())) {
                    account = a;
                }
            }
            String smsCode = params.get("sms_code");
            if (account == null) {
                reply(exchange, 200, envelope(-3, "the account does not exist", null));
                return true;
            }
            if (smsCode != null && !smsCode.isEmpty()) {
                if (!smsCode.equals(smsCodes.get(name))) {
                    reply(exchange, 200, envelope(-2, "the SMS code is wrong", null));
                    return true;
                }
                smsCodes.remove(name);
            } else if (account.get("password_md5").getAsString().isEmpty() || !account.get("password_md5").getAsString().equalsIgnoreCase(params.getOrDefault("password", ""))) {
                reply(exchange, 200, envelope(-4, "the password is wrong", null));
                return true;
            }
            String cookie = "club-auth-" + java.util.UUID.randomUUID();
            loginCookies.put(cookie, account.get("user_id").getAsLong());
            JsonObject data = new JsonObject();
            data.addProperty("user_id", account.get("user_id").getAsString());
            data.addProperty("club_auth_cookie", cookie);
            exchange.getResponseHeaders().add("Set-Cookie", "club_auth=" + cookie + "; Path=/");
            reply(exchange, 200, envelope(0, "", data));
        } else if (ACCOUNT_TOKEN_CONVERT.matcher(path).matches()) {
            // the account-api host's envelope has "code" (BaseAccountModel); data is the UserInfo
            String cookie = params.getOrDefault("club_auth_cookie", exchange.getRequestHeaders().getFirst("club_auth_cookie"));
            if (cookie == null) {
                // the body is the JSON {"club_auth_cookie": ...} (HttpEntityUtils.KHttpEntity)
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
                JsonObject json = body.startsWith("{") ? gson.fromJson(body, JsonObject.class) : null;
                cookie = json != null && json.has("club_auth_cookie") ? json.get("club_auth_cookie").getAsString() : null;
            }
            Long id = cookie == null ? null : loginCookies.get(cookie);
            JsonObject answer = new JsonObject();
            if (id == null) {
                answer.addProperty("code", -1);
                answer.addProperty("message", "the login cookie is unknown or expired");
            } else {
                JsonObject user = accounts.get(id).deepCopy();
                user.remove("password_md5");
                String token = tokenOf(id);
                user.addProperty("access_token", token);
                user.addProperty("refresh_token", "refresh-" + token);
                user.addProperty("expires_in", 604800);
                answer.addProperty("code", 0);
                answer.addProperty("message", "");
                answer.add("data", user);
            }
            reply(exchange, 200, gson.toJson(answer));
        } else if (ACCOUNT_TOKEN_TRANSFER.matcher(path).matches()) {
            // a new login cookie for the signed-in account of this access token, on the stand-in's host
            // in the pass SDK's envelope ("status", BasicResponce): an unknown token is the invalid-token failure
            Long id = userOfToken(params.get("access_token"));
            JsonObject data = null;
            if (id != null) {
                String cookie = "club-auth-" + java.util.UUID.randomUUID();
                loginCookies.put(cookie, id);
                data = new JsonObject();
                data.addProperty("cookie_name", "ClubAuth");
                data.addProperty("cookie_value", cookie);
                data.addProperty("cookie_domains", "127.0.0.1");
                data.addProperty("expire_at", System.currentTimeMillis() / 1000 + 3600 * Math.max(1, parseLong(params.get("validHour"))));
            }
            reply(exchange, 200, id == null ? envelope(50000, "the access token is invalid", null) : envelope(0, "", data));
        } else if (VERIFY_COMPANY.matcher(path).matches()) {
            JsonObject school = schoolCodes.get(params.getOrDefault("authCode", ""));
            reply(exchange, 200, school == null ? envelope(1, "No school has this code", null) : envelope(0, "", school));
        } else if (JOIN_COMPANY.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            String code = body == null || !body.has("authCode") ? "" : body.get("authCode").getAsString();
            String realName = body == null || !body.has("realName") ? "" : body.get("realName").getAsString();
            JsonObject school = schoolCodes.get(code);
            String token = exchange.getRequestHeaders().getFirst("access_token");
            if (school == null || realName.isEmpty() || token == null || token.isEmpty()) {
                reply(exchange, 200, envelope(1, school == null ? "No school has this code" : "The name or the sign-in is missing", null));
                return true;
            }
            JsonObject joined = school.deepCopy();
            joined.addProperty("nickname", realName);
            joined.addProperty("userName", realName);
            schools.computeIfAbsent(key(token, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(joined);
            reply(exchange, 200, envelope(0, "", joined));
        } else {
            return false;
        }
        return true;
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- group settings: a group's property, read and set by its managers ----

    /** group: a group's property (GET) and its public flag, verify type or price (POST) (GroupRemoteApi, GroupSettingFragment). */
    private static final Pattern GROUP_SET = Pattern.compile("/?im/v1\\.1/group/(\\d+)/set");
    /** group: each group's property as GroupPropertyVo reads it, by group id. */
    private final Map<Long, JsonObject> groupProperties = new ConcurrentHashMap<>();

    /** A group's property as its settings were last set (null before any). */
    public JsonObject groupProperty(long groupId) {
        return groupProperties.get(groupId);
    }

    /** Makes this group charge its members this price (what its owner sets in its settings). */
    public void chargeGroup(long groupId, double price) {
        JsonObject property = groupProperty(groupId, groups.get(groupId));
        property.addProperty("isCharge", 1);
        property.addProperty("verifyType", 3); // pay to join
        property.addProperty("price", price);
    }

    private JsonObject groupProperty(long groupId, String name) {
        return groupProperties.computeIfAbsent(groupId, id -> {
            JsonObject p = new JsonObject();
            p.addProperty("groupId", id);
            p.addProperty("groupName", name);
            p.addProperty("isCharge", 0);
            p.addProperty("verifyType", 0);
            p.addProperty("price", 0);
            p.addProperty("maxPrice", 0);
            p.addProperty("maxLimitMember", 500);
            return p;
        });
    }

    private boolean groupSettings(HttpExchange exchange, String path, String user) throws IOException {
        Matcher m = GROUP_SET.matcher(path);
        if (!m.matches()) {
            return false;
        }
        long groupId = parseLong(m.group(1));
        if (!groups.containsKey(groupId) || user == null) {
            reply(exchange, 200, envelope(2, "no such group", null));
            return true;
        }
        JsonObject property = groupProperty(groupId, groups.get(groupId));
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            String field = body == null || !body.has("postType") ? "" : body.get("postType").getAsString();
            String key = "ispublic".equals(field) ? "isPublic" : "verifytype".equals(field) ? "verifyType" : "price".equals(field) ? "price" : null;
            if (key == null || !body.has(key)) {
                reply(exchange, 400, envelope(400, "postType or its value is missing", null));
                return true;
            }
            property.add(key, body.get(key));
            reply(exchange, 200, envelope(0, "", null));
            return true;
        }
        reply(exchange, 200, envelope(0, "", property));
        return true;
    }

    /** A group's content page: its board, and the chapters and contents of its series (addGroupSeries's videos, all in one chapter, unit 1). */
    private static final Pattern GROUP_BOARD_LIST = Pattern.compile("/?im/v1\\.1/group/(\\d+)/content_list");
    private static final Pattern SERIES_STRUTS = Pattern.compile("/?content/v1\\.1/series/(\\d+)/get_content_unit_struts");
    private static final Pattern CONTENT_UNIT_LIST = Pattern.compile("/?content/v1\\.1/video/query_content_unit_list");

    private boolean groupContent(HttpExchange exchange, String path) throws IOException {
        Matcher m;
        JsonObject data = new JsonObject();
        if ((m = GROUP_BOARD_LIST.matcher(path)).matches()) {
            if (!groups.containsKey(Long.parseLong(m.group(1))) && !boards.containsKey(Long.parseLong(m.group(1)))) {
                reply(exchange, 200, envelope(404, "no such group", null)); // a group nobody holds
                return true;
            }
            JsonArray list = new JsonArray();
            boards.getOrDefault(Long.parseLong(m.group(1)), new ArrayList<>()).forEach(list::add);
            data.add("boardList", list);
            data.addProperty("enableCache", 1);
        } else if ((m = SERIES_STRUTS.matcher(path)).matches()) {
            long seriesId = Long.parseLong(m.group(1));
            JsonArray ids = new JsonArray();
            seriesVideos.getOrDefault(seriesId, new JsonArray()).forEach(v -> ids.add(v.getAsJsonObject().get("videoId")));
            JsonObject unit = new JsonObject();
            unit.addProperty("unitId", 1);
            unit.add("contentIdList", ids);
            JsonArray units = new JsonArray();
            if (ids.size() > 0) {
                units.add(unit);
            }
            data.addProperty("seriesId", seriesId);
            data.add("unitList", units);
        } else if (CONTENT_UNIT_LIST.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            java.util.Set<Long> asked = new java.util.HashSet<>();
            for (JsonElement unit : body.getAsJsonArray("unitList")) {
                unit.getAsJsonObject().getAsJsonArray("contentIdList").forEach(id -> asked.add(id.getAsLong()));
            }
            JsonArray contents = new JsonArray();
            for (JsonElement video : seriesVideos.getOrDefault(body.get("seriesId").getAsLong(), new JsonArray())) {
                if (asked.contains(video.getAsJsonObject().get("videoId").getAsLong())) {
                    JsonObject content = video.getAsJsonObject().deepCopy();
                    content.addProperty("unitId", 1);
                    content.addProperty("unitName", "Chapter 1");
                    contents.add(content);
                }
            }
            data.add("contentList", contents);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- homework: the hand-ins of an assignment and its leader board ----

    /** An assignment's hand-ins ranked (AssignmentApi.getLeaderBoard). */
    private static final Pattern TASK_LEADER_BOARD = Pattern.compile("/?zone/v1/thread/task/(\\d+)/leader-board");
    /** The hand-ins (ArticleShareVO.AssignmentVO fields) of each assignment, in hand-in order. */
    private final Map<Long, List<JsonObject>> taskHandIns = new ConcurrentHashMap<>();

    /** A member hands in an answer (comment) to an assignment at a time; rightAccuracy is its mark in percent, null while unmarked. */
    public void addHandIn(long taskId, long commentId, int userId, String nickName, Double rightAccuracy, long handedInMillis) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("nickName", nickName);
        user.addProperty("avatar", "");
        JsonObject handIn = new JsonObject();
        handIn.addProperty("id", commentId);
        handIn.addProperty("businessType", 1);
        handIn.addProperty("createdUserId", userId);
        handIn.add("createdUser", user);
        handIn.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date(handedInMillis)));
        handIn.addProperty("correctStatus", rightAccuracy == null ? 0 : 1);
        handIn.addProperty("evaluateStatus", rightAccuracy == null ? 0 : 1);
        handIn.addProperty("rightAccuracy", rightAccuracy == null ? 0 : rightAccuracy);
        taskHandIns.computeIfAbsent(taskId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(handIn);
    }

    /** An assignment's hand-ins, for its teacher (CommentApi2.listAssignments, objectId the assignment). */
    private static final Pattern TASK_HAND_IN_LIST = Pattern.compile("/?zone/v1/comment/finish-homework-start-list");
    /** How many handed in an assignment and how many of those are marked (CommentApi2.getTaskStatistics). */
    private static final Pattern TASK_STATISTICS = Pattern.compile("/?zone/v1/thread/task/(\\d+)/statistics");

    private boolean taskLeaderBoard(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m;
        if ((m = TASK_STATISTICS.matcher(path)).matches()) {
            List<JsonObject> all = taskHandIns.getOrDefault(Long.parseLong(m.group(1)), new ArrayList<>());
            JsonObject data = new JsonObject();
            data.addProperty("finishCount", all.size());
            data.addProperty("evaluateUserCount", all.stream().filter(h -> h.get("correctStatus").getAsInt() == 1).count());
            reply(exchange, 200, envelope(0, "", data));
            return true;
        }
        String taskId;
        if ((m = TASK_LEADER_BOARD.matcher(path)).matches()) {
            taskId = m.group(1);
        } else if (TASK_HAND_IN_LIST.matcher(path).matches()) {
            taskId = params.get("objectId");
        } else {
            return false;
        }
        // evaluateFilter 1 all, 2 marked, 3 not marked; orderBy 2 by mark (marked first), 1 by hand-in time
        long filter = parseLong(params.get("evaluateFilter"));
        boolean desc = Boolean.parseBoolean(params.get("desc"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : taskHandIns.getOrDefault(parseLong(taskId), new ArrayList<>())) {
            boolean marked = h.get("correctStatus").getAsInt() == 1;
            if (filter <= 1 || (filter == 2) == marked) {
                rows.add(h);
            }
        }
        java.util.Comparator<JsonObject> byTime = java.util.Comparator.comparing(h -> h.get("id").getAsLong());
        if (parseLong(params.get("orderBy")) == 2) {
            rows.sort(java.util.Comparator.<JsonObject>comparingInt(h -> -h.get("correctStatus").getAsInt())
                    .thenComparing(h -> -h.get("rightAccuracy").getAsDouble()).thenComparing(byTime));
        } else {
            rows.sort(desc ? byTime.reversed() : byTime);
        }
        int start = (int) Math.min(parseLong(params.get("start")), rows.size());
        int end = (int) Math.min(start + Math.max(parseLong(params.get("limit")), 0), rows.size());
        JsonArray items = new JsonArray();
        rows.subList(start, end).forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("start", start);
        data.addProperty("nextPage", end < rows.size());
        data.addProperty("totalCount", rows.size());
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- a programme's catalogue (ContentApi series/get_series_info, get_content_unit_struts,
    // video/query_content_unit_list) and the edit of one of its contents (video basicinfo) ----

    private static final Pattern SERIES_INFO = Pattern.compile("/?content/v1\\.1/series/(\\d+)/get_series_info");
    private static final Pattern SERIES_UNIT_STRUTS = Pattern.compile("/?content/v1\\.1/series/(\\d+)/get_content_unit_struts");
    private static final Pattern QUERY_CONTENT_UNITS = Pattern.compile("/?content/v1\\.1/video/query_content_unit_list");
    private static final Pattern VIDEO_BASIC_INFO = Pattern.compile("/?content/v1\\.1/video/(\\d+)/basicinfo");
    private static final Pattern VIDEO_BASIC_INFO_SAVE = Pattern.compile("/?content/v1\\.1/video/basicinfo");
    /** The group and programme of each listed content (CourseApi.queryVideoSeries, the data complement of old downloads). */
    private static final Pattern QUERY_VIDEO_SERIES = Pattern.compile("/?content/v1\\.1/series/query_video_series");
    /** The programmes (ProgrammeItem2Vo fields, with their "units": unitId, unitName, contentIdList), by series id. */
    private final Map<Long, JsonObject> programmes = new ConcurrentHashMap<>();

    /** A public programme (series) of a group, with no units yet. */
    public void addProgramme(long seriesId, String name, long groupId) {
        addProgramme(seriesId, name, groupId, 0, false);
    }

    /** A public programme this user made (its creator edits it), whose contents may be downloaded if enableCache. */
    public void addProgramme(long seriesId, String name, long groupId, long createUserId, boolean enableCache) {
        JsonObject vo = new JsonObject();
        vo.addProperty("seriesId", seriesId);
        vo.addProperty("seriesName", name);
        vo.addProperty("groupId", groupId);
        vo.addProperty("openType", 0);
        vo.addProperty("videoCount", 0);
        vo.addProperty("createUserId", createUserId);
        if (createUserId != 0) {
            JsonObject creator = new JsonObject();
            creator.addProperty("nickName", nickNameOf(createUserId));
            creator.addProperty("userName", "user" + createUserId);
            creator.addProperty("avatar", "");
            vo.add("createUserInfo", creator);
        }
        vo.addProperty("enableCache", enableCache ? 1 : 0);
        vo.add("units", new JsonArray());
        programmes.put(seriesId, vo);
    }

    /** Puts a unit of these contents (programmes added with addProgram) in a programme. */
    public void addProgrammeUnit(long seriesId, int unitId, String unitName, long... videoIds) {
        JsonObject programme = programmes.get(seriesId);
        JsonObject unit = new JsonObject();
        unit.addProperty("unitId", unitId);
        unit.addProperty("unitName", unitName);
        JsonArray ids = new JsonArray();
        for (long id : videoIds) {
            ids.add(id);
        }
        unit.add("contentIdList", ids);
        programme.getAsJsonArray("units").add(unit);
        programme.addProperty("videoCount", programme.get("videoCount").getAsInt() + videoIds.length);
    }

    /** A field of a content as last saved (addProgram's, or the edit's: videoName, coverUrl). */
    public String programField(long videoId, String field) {
        JsonObject program = programs.get(videoId);
        return program == null || !program.has(field) ? null : program.get(field).getAsString();
    }

    /** An unknown programme or content answers -40402 (what the screens read as "does not exist"). */
    private boolean programme(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        if ((m = SERIES_INFO.matcher(path)).matches() || (m = SERIES_UNIT_STRUTS.matcher(path)).matches()) {
            JsonObject programme = programmes.get(Long.parseLong(m.group(1)));
            if (programme == null && !SERIES_INFO.matcher(path).matches()) {
                return false; // a group's series (groupContent)
            }
            if (programme == null) {
                reply(exchange, 200, envelope(-40402, "no such programme", null));
                return true;
            }
            if (SERIES_INFO.matcher(path).matches()) {
                JsonObject info = programme.deepCopy();
                info.remove("units");
                data = info;
            } else {
                JsonObject struts = new JsonObject();
                struts.addProperty("seriesId", programme.get("seriesId").getAsLong());
                struts.add("unitList", programme.getAsJsonArray("units"));
                data = struts;
            }
        } else if (QUERY_CONTENT_UNITS.matcher(path).matches()) {
            byte[] raw = readAll(exchange.getRequestBody());
            JsonObject body = gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
            JsonObject programme = programmes.get(body.get("seriesId").getAsLong());
            if (programme == null) {
                exchange.setStreams(new java.io.ByteArrayInputStream(raw), null); // a group's series (groupContent)
                return false;
            }
            JsonArray contents = new JsonArray();
            for (JsonElement asked : body.getAsJsonArray("unitList")) {
                int unitId = asked.getAsJsonObject().get("unitId").getAsInt();
                for (JsonElement id : asked.getAsJsonObject().getAsJsonArray("contentIdList")) {
                    JsonObject program = programs.get(id.getAsLong());
                    if (programme == null || program == null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("videoId", id.getAsLong());
                    item.addProperty("videoName", program.get("videoName").getAsString());
                    item.addProperty("unitId", unitId);
                    for (JsonElement unit : programme.getAsJsonArray("units")) {
                        if (unit.getAsJsonObject().get("unitId").getAsInt() == unitId) {
                            item.addProperty("unitName", unit.getAsJsonObject().get("unitName").getAsString());
                        }
                    }
                    contents.add(item);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("seriesId", body.get("seriesId").getAsLong());
            list.add("contentList", contents);
            data = list;
        } else if ((m = VIDEO_BASIC_INFO.matcher(path)).matches()) {
            data = programs.get(Long.parseLong(m.group(1)));
            if (data == null) {
                reply(exchange, 200, envelope(-40402, "no such program", null));
                return true;
            }
        } else if (VIDEO_BASIC_INFO_SAVE.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject program = programs.get(body.get("videoId").getAsLong());
            if (program == null || !body.has("videoName") || body.get("videoName").getAsString().isEmpty()) {
                reply(exchange, 200, envelope(-40402, "no such program or no name", null));
                return true;
            }
            for (String field : new String[] {"videoName", "coverUrl"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    program.add(field, body.get(field));
                }
            }
            if (body.has("intro") && !body.get("intro").isJsonNull() && !body.get("intro").getAsString().isEmpty()) {
                program.add("intro", gson.fromJson(body.get("intro").getAsString(), JsonObject.class));
            }
            data = program;
        } else if (QUERY_VIDEO_SERIES.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonArray items = new JsonArray();
            for (JsonElement id : body == null || !body.has("videoIdList") ? new JsonArray() : body.getAsJsonArray("videoIdList")) {
                JsonObject program = programs.get(id.getAsLong());
                if (program == null) {
                    continue; // an unknown content is left out of the answer
                }
                JsonObject item = new JsonObject();
                item.addProperty("videoId", id.getAsLong());
                item.addProperty("videoCoverUrl", program.has("coverUrl") ? program.get("coverUrl").getAsString() : "");
                item.addProperty("groupId", program.get("groupId").getAsLong());
                item.addProperty("groupName", groups.getOrDefault(program.get("groupId").getAsLong(), ""));
                for (JsonObject programme : programmes.values()) {
                    for (JsonElement unit : programme.getAsJsonArray("units")) {
                        if (unit.getAsJsonObject().getAsJsonArray("contentIdList").contains(id)) {
                            long seriesId = programme.get("seriesId").getAsLong();
                            item.addProperty("seriesId", seriesId);
                            item.addProperty("seriesName", programme.get("seriesName").getAsString());
                            item.addProperty("seriesCoverUrl", seriesField(seriesId, "coverUrl") == null ? "" : seriesField(seriesId, "coverUrl"));
                        }
                    }
                }
                items.add(item);
            }
            data = items(items);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- a course's download catalogue (CourseApi2: course_detail with enableCache,
    // query_lesson_list, ocs/batch_user_sign) for the weike courses allowCourseDownload names ----
    private static final Pattern OCS_QUERY_LESSON_LIST = Pattern.compile("/?content/v1\\.1/course/(\\d+)/query_lesson_list");
    private static final Pattern OCS_BATCH_USER_SIGN = Pattern.compile("/?content/v1\\.1/ocs/batch_user_sign");
    /** Courses whose lessons may be downloaded (course_detail says enableCache 1). */
    private final java.util.Set<Long> downloadCourses = ConcurrentHashMap.newKeySet();
    /** Signs batch_user_sign handed out: their courseware's bizData allows the download ({"d":1}). */
    private final java.util.Set<String> downloadSigns = ConcurrentHashMap.newKeySet();

    /** Lets the lessons of a course added with addWeikeCourse be downloaded; each lesson's courseware id is its lesson id. */
    public void allowCourseDownload(long courseId) {
        downloadCourses.add(courseId);
    }

    private boolean ocsDownloadCatalogue(HttpExchange exchange, String path, String user) throws IOException {
        Matcher m;
        JsonElement data;
        if ((m = WEIKE_COURSE_DETAIL.matcher(path)).matches() && downloadCourses.contains(parseLong(m.group(1)))) {
            JsonObject vo = weikeCourseVo(weikeCourses.get(parseLong(m.group(1))), user);
            vo.addProperty("enableCache", 1);
            data = vo;
        } else if ((m = OCS_QUERY_LESSON_LIST.matcher(path)).matches() && weikeCourses.containsKey(parseLong(m.group(1)))) { // any course (its pages name its lessons)
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonArray items = new JsonArray();
            for (JsonElement id : body == null || !body.has("lessonIds") ? new JsonArray() : body.getAsJsonArray("lessonIds")) {
                JsonObject lesson = weikeLesson(id.getAsLong());
                if (lesson != null) {
                    JsonObject vo = weikeLessonVo(lesson, user);
                    vo.addProperty("coursewareId", id.getAsLong());
                    vo.addProperty("unitName", "");
                    vo.addProperty("videoSize", 0);
                    items.add(vo);
                }
            }
            data = items(items);
        } else if (OCS_BATCH_USER_SIGN.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            JsonArray items = new JsonArray();
            for (JsonElement e : body == null || !body.has("contentList") ? new JsonArray() : body.getAsJsonArray("contentList")) {
                JsonObject item = e.getAsJsonObject();
                long contentId = item.get("contentId").getAsLong();
                long ocsId = item.get("coursewareId").getAsLong();
                JsonObject vo = new JsonObject();
                vo.addProperty("contentId", contentId);
                vo.addProperty("ocsId", String.valueOf(ocsId));
                boolean allowed = weikeLesson(contentId) != null && downloadCourses.contains(contentId / 100);
                vo.addProperty("ocsStatus", allowed ? 0 : -1);
                if (allowed) {
                    String sign = "download-sign-" + user + "-" + ocsId + "-" + ocsSigns.size();
                    ocsSigns.put(sign, ocsId);
                    downloadSigns.add(sign);
                    vo.addProperty("userSign", sign);
                }
                vo.addProperty("tenantId", 1);
                vo.addProperty("showWatermark", 0);
                vo.addProperty("hlsUrl", baseUrl() + "files/ocs/" + ocsId + ".m3u8");
                items.add(vo);
            }
            data = items(items);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- a programme's download catalogue (CourseApi series/{id}/get_content_list, paged by
    // start/limit) and a content's sign (ContentApi video/{id}/ocs_user_sign): a programme whose
    // answer says enableCache 1 gives its contents' coursewares (addOcsCourseware) a download sign ----
    private static final Pattern SERIES_CONTENT_LIST = Pattern.compile("/?content/v1\\.1/series/(\\d+)/get_content_list");
    private static final Pattern VIDEO_OCS_USER_SIGN = Pattern.compile("/?content/v1\\.1/video/(\\d+)/ocs_user_sign");

    private boolean programmeDownload(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonObject data = new JsonObject();
        if ((m = SERIES_CONTENT_LIST.matcher(path)).matches()) {
            JsonObject programme = programmes.get(parseLong(m.group(1)));
            if (programme == null) {
                reply(exchange, 200, envelope(-40402, "no such programme", null));
                return true;
            }
            boolean cache = programme.has("enableCache") && programme.get("enableCache").getAsInt() == 1;
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement unit : programme.getAsJsonArray("units")) {
                for (JsonElement id : unit.getAsJsonObject().getAsJsonArray("contentIdList")) {
                    JsonObject program = programs.get(id.getAsLong());
                    if (program == null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("index", all.size() + 1);
                    item.addProperty("unitId", unit.getAsJsonObject().get("unitId").getAsLong());
                    item.addProperty("unitName", unit.getAsJsonObject().get("unitName").getAsString());
                    item.addProperty("videoId", id.getAsLong());
                    item.addProperty("videoName", program.get("videoName").getAsString());
                    item.addProperty("enableCache", cache ? 1 : 0);
                    item.addProperty("tenantId", 1);
                    java.util.Set<Long> coursewares = ocsCoursewares.get(id.getAsLong());
                    if (coursewares != null && !coursewares.isEmpty()) {
                        long ocsId = coursewares.iterator().next();
                        item.addProperty("courseWareId", ocsId);
                        item.addProperty("totalSize", files.entrySet().stream().filter(f -> (f.getKey().startsWith("/files/ocs/" + ocsId + "/") || f.getKey().equals("/files/ocs/" + ocsId + ".m3u8"))).mapToLong(f -> f.getValue().length).sum());
                        if (cache && user != null) {
                            item.addProperty("userSign", downloadSign(user, ocsId));
                        }
                    }
                    all.add(item);
                }
            }
            int start = (int) Math.max(0, parseLong(params.get("start")));
            int limit = params.containsKey("limit") ? (int) parseLong(params.get("limit")) : all.size();
            if ("1".equals(params.get("order"))) { // descending
                java.util.Collections.reverse(all);
            }
            JsonArray items = new JsonArray();
            all.subList(Math.min(start, all.size()), Math.min(start + limit, all.size())).forEach(items::add);
            data.addProperty("seriesId", programme.get("seriesId").getAsLong());
            data.addProperty("seriesName", programme.get("seriesName").getAsString());
            data.addProperty("groupId", programme.get("groupId").getAsLong());
            data.addProperty("enableCache", cache ? 1 : 0);
            data.addProperty("nextPage", start + limit < all.size());
            data.add("items", items);
        } else if ((m = VIDEO_OCS_USER_SIGN.matcher(path)).matches()) {
            long videoId = parseLong(m.group(1));
            long ocsId = parseLong(params.get("coursewareId"));
            java.util.Set<Long> coursewares = ocsCoursewares.get(videoId);
            boolean cache = false;
            for (JsonObject programme : programmes.values()) {
                for (JsonElement unit : programme.getAsJsonArray("units")) {
                    for (JsonElement id : unit.getAsJsonObject().getAsJsonArray("contentIdList")) {
                        cache |= id.getAsLong() == videoId && programme.has("enableCache") && programme.get("enableCache").getAsInt() == 1;
                    }
                }
            }
            if (user == null || coursewares == null || !coursewares.contains(ocsId) || !cache) {
                reply(exchange, 200, envelope(404, "no download for this courseware", null));
                return true;
            }
            ocsSignSenders.computeIfAbsent(videoId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(user);
            data.addProperty("coursewareId", ocsId);
            data.addProperty("videoId", String.valueOf(videoId));
            data.addProperty("ocsStatus", 0);
            data.addProperty("tenantId", 1);
            data.addProperty("userSign", downloadSign(user, ocsId));
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** The tokens a content's signs (video/{id}/ocs_user_sign) were handed to, in order. */
    private final Map<Long, List<String>> ocsSignSenders = new ConcurrentHashMap<>();

    public List<String> ocsSignSenders(long videoId) {
        return ocsSignSenders.getOrDefault(videoId, new ArrayList<>());
    }

    /** A new sign of this user for a courseware, whose bizData then allows the download. */
    private String downloadSign(String user, long ocsId) {
        String sign = "download-sign-" + user + "-" + ocsId + "-" + ocsSigns.size();
        ocsSigns.put(sign, ocsId);
        downloadSigns.add(sign);
        return sign;
    }

    // ---- a topic's detail: the topic, its group, and replies to its comments ----

    /** A topic (ArticleApi.getArticleInfo: ArticleEditVO; getBaseInfo: ArticleBaseVO). */
    private static final Pattern ZONE_ARTICLE_INFO = Pattern.compile("/?zone/v1\\.2/thread/article/(\\d+)/(?:base-)?info");
    /** The groups a topic is published in (ArticleApi.getBusinessList: ArticleGroupVO list). */
    private static final Pattern ZONE_ARTICLE_BUSINESS = Pattern.compile("/?zone/v1/thread/article/(\\d+)/business-list");
    /** A view of a topic counted (ArticleApi.addViewCount: BooleanResult), shown as the topic's viewCount. */
    private static final Pattern ZONE_ARTICLE_VIEW = Pattern.compile("/?zone/v1/thread/article/(\\d+)/add-view-count");
    /** A reply to a comment (ReplyApi.addReply: content, objectId, parentId, type, structureContent). */
    private static final Pattern COMMENT_REPLY_ADD = Pattern.compile("/?zone/v1/comment/(\\d+)/reply/add");

    /** A member (this user id and nickname) comments this text on a topic; answers the comment's id. */
    public long addZoneComment(long topicId, long userId, String nickName, String text) {
        Map<String, String> params = new HashMap<>();
        params.put("objectId", String.valueOf(topicId));
        params.put("content", "<p>" + text + "</p>");
        params.put("simpleContent", brief(text).toString());
        return addComment(params, "1", userId, nickName).getAsJsonObject().get("id").getAsLong();
    }

    /** The replies sent to a comment, in order. */
    public List<JsonObject> replies(long commentId) {
        return commentReplies.getOrDefault(commentId, new ArrayList<>());
    }

    private boolean topicDetail(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        if ((m = ZONE_ARTICLE_INFO.matcher(path)).matches() || (m = ZONE_ARTICLE_BUSINESS.matcher(path)).matches()
                || (m = ZONE_ARTICLE_VIEW.matcher(path)).matches()) {
            long id = Long.parseLong(m.group(1));
            JsonObject topic = null;
            long groupId = 0;
            for (Map.Entry<Long, List<JsonObject>> e : zoneTopics.entrySet()) {
                for (JsonObject t : e.getValue()) {
                    if (t.get("id").getAsLong() == id) {
                        topic = t;
                        groupId = e.getKey();
                    }
                }
            }
            if (topic == null) {
                reply(exchange, 200, envelope(-3310010, "no such topic", null));
                return true;
            }
            if (ZONE_ARTICLE_VIEW.matcher(path).matches()) {
                topic.addProperty("viewCount", (topic.has("viewCount") ? topic.get("viewCount").getAsInt() : 0) + 1);
                JsonObject result = new JsonObject();
                result.addProperty("isSuccess", true);
                data = result;
            } else if (ZONE_ARTICLE_BUSINESS.matcher(path).matches()) {
                JsonObject group = new JsonObject();
                group.addProperty("businessId", groupId);
                group.addProperty("title", this.groups.getOrDefault(groupId, "")); // addGroup's name
                JsonArray groups = new JsonArray();
                groups.add(group);
                data = groups;
            } else {
                JsonObject info = topic.deepCopy();
                String text = gson.fromJson(topic.get("simpleContent").getAsString(), JsonObject.class).get("text").getAsString();
                info.addProperty("content", "<p>" + text + "</p>");
                info.addProperty("replyStatus", 1); // PUBLIC
                info.addProperty("commentCount", comments(id).size());
                info.addProperty("mainCommentCount", comments(id).size());
                info.addProperty("likeCount", likes.values().stream().filter(of -> of.contains("1:" + id)).count()); // the users' likes of it (type 1)
                data = info;
            }
        } else if ((m = COMMENT_REPLY_ADD.matcher(path)).matches()) {
            long commentId = Long.parseLong(m.group(1));
            JsonObject reply = new JsonObject();
            params.forEach(reply::addProperty);
            reply.addProperty("id", 9500 + commentReplies.values().stream().mapToInt(List::size).sum() + 1);
            reply.addProperty("commentId", commentId);
            reply.addProperty("structContent", params.get("structureContent")); // ReplyItemVO's name
            // who sent it and when (the reply row's author and date)
            JsonObject author = new JsonObject();
            author.addProperty("userId", userIdOf(user));
            author.addProperty("nickName", nickNameOf(userIdOf(user)));
            author.addProperty("avatar", "");
            reply.addProperty("createdUserId", userIdOf(user));
            reply.add("createdUser", author);
            reply.addProperty("createdTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new java.util.Date()));
            commentReplies.computeIfAbsent(commentId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(reply);
            JsonObject vo = new JsonObject();
            vo.addProperty("id", reply.get("id").getAsLong());
            data = vo;
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- an assignment's detail: the user's own answer, likes of answers ----

    /** The user's answer to an assignment (CommentApi3.getTaskReplyComments: CommentReplyItemVO). */
    private static final Pattern MY_TASK_COMMENT = Pattern.compile("/?zone/v1/me/task/(\\d+)/comment");
    /** A like of an answer or topic taken, taken back, or asked about (CommentApi2.like/cancelLike/likeStatus). */
    private static final Pattern LIKE = Pattern.compile("/?zone/v1/like/(add|cancel|status)");
    /** Whether the user likes a topic (type 1), on the topic's page (BaseArticleDetailActivity.queryArticleStatus). */
    private static final Pattern ARTICLE_LIKE_STATUS = Pattern.compile("/?zone/v1/thread/article/(\\d+)/like-status");
    /** The objects each user likes, as "type:objectId". */
    private final Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();

    /** zone: a test paper's page for the signed-in user (TestPaperHWDetailActivity.openTestPaper). */
    private static final Pattern PAPER_AUTH = Pattern.compile("/?zone/v1/by/auth/feauth");

    private boolean assignmentDetail(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        if (PAPER_AUTH.matcher(path).matches()) { // the paper's page for the user: the address asked for
            JsonObject paper = new JsonObject();
            paper.add("url", gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class).get("url"));
            data = paper;
        } else if ((m = MY_TASK_COMMENT.matcher(path)).matches()) {
            long taskId = Long.parseLong(m.group(1));
            long commentId = myAssignments.getOrDefault(key(user, null), new ArrayList<>()).stream()
                    .filter(t -> t.get("taskId").getAsLong() == taskId)
                    .mapToLong(t -> t.get("finishCommentId").getAsLong()).findFirst().orElse(0);
            JsonObject answer = new JsonObject();
            for (JsonObject c : comments(taskId)) {
                if (c.get("id").getAsLong() == commentId) {
                    answer.addProperty("id", commentId);
                    answer.addProperty("simpleContent", c.has("simpleContent") ? c.get("simpleContent").getAsString() : "");
                    answer.addProperty("replyCount", commentReplies.getOrDefault(commentId, new ArrayList<>()).size());
                    answer.add("createdUser", c.get("createdUser"));
                }
            }
            data = answer;
        } else if ((m = LIKE.matcher(path)).matches() || (m = ARTICLE_LIKE_STATUS.matcher(path)).matches()) {
            java.util.Set<String> of = likes.computeIfAbsent(key(user, null), k -> ConcurrentHashMap.newKeySet());
            boolean topic = ARTICLE_LIKE_STATUS.matcher(path).matches();
            String liked = topic ? "1:" + m.group(1) : params.get("type") + ":" + params.get("objectId");
            boolean success = true;
            if (!topic && "add".equals(m.group(1))) {
                of.add(liked);
            } else if (!topic && "cancel".equals(m.group(1))) {
                of.remove(liked);
            } else {
                success = of.contains(liked);
            }
            JsonObject result = new JsonObject();
            result.addProperty("isSuccess", success);
            data = result;
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** One deletes a comment from its row's menu (CommentApi2.deleteComment: objectId). */
    private static final Pattern COMMENT_DELETE = Pattern.compile("/?zone/v1/comment/(\\d+)/delete");

    private boolean commentDelete(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = COMMENT_DELETE.matcher(path);
        if (!m.matches()) {
            return false;
        }
        long id = Long.parseLong(m.group(1));
        long objectId = parseLong(params.get("objectId"));
        boolean removed = comments.removeIf(c -> c.get("id").getAsLong() == id && parseLong(c.get("objectId").getAsString()) == objectId);
        JsonObject data = new JsonObject();
        data.addProperty("isSuccess", removed);
        reply(exchange, 200, envelope(removed ? 0 : 404, removed ? "" : "no such comment", data));
        return true;
    }

    /** The topic's author pins a comment or takes its pin off (CommentApi2.addTop/removeTop: objectId). */
    private static final Pattern COMMENT_TOP = Pattern.compile("/?zone/v1/comment/(\\d+)/(add|remove)-top");

    /** Keeps the comment's pinned state (topSet 1 or 0), which its info and the comment list answer. */
    private boolean commentTop(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = COMMENT_TOP.matcher(path);
        if (!m.matches()) {
            return false;
        }
        long id = Long.parseLong(m.group(1));
        long objectId = parseLong(params.get("objectId"));
        JsonObject comment = comments.stream().filter(c -> c.get("id").getAsLong() == id && parseLong(c.get("objectId").getAsString()) == objectId)
                .findFirst().orElse(null);
        if (comment != null) {
            comment.addProperty("topSet", "add".equals(m.group(2)) ? 1 : 0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isSuccess", comment != null);
        reply(exchange, 200, envelope(comment != null ? 0 : 404, comment != null ? "" : "no such comment", data));
        return true;
    }

    /** A member publishes a topic from the editor (ArticleApi.addArticle: businessId, title, simpleContent, type). */
    private static final Pattern ZONE_ARTICLE_ADD = Pattern.compile("/?zone/v1/thread/article/add");

    /** Keeps the topic at the top of its group's list, by the token's user, and answers its id (LongVO). */
    private boolean topicAdd(HttpExchange exchange, String path, String token, Map<String, String> params) throws IOException {
        if (!ZONE_ARTICLE_ADD.matcher(path).matches()) {
            return false;
        }
        long groupId = parseLong(params.get("businessId"));
        long id = 9700 + zoneTopics.values().stream().mapToInt(List::size).sum() + 1;
        long userId = userIdOf(token); // an account's or a registered person's
        addZoneTopic(groupId, id, userId, nickNameOf(userId), params.getOrDefault("title", ""), "");
        JsonObject topic = zoneTopics.get(groupId).get(0);
        params.forEach((k, v) -> { if (!k.equals("businessId")) topic.addProperty(k, v); });
        topic.addProperty("id", id);
        topic.addProperty("type", parseLong(params.get("type")));
        if (token != null) { // one of the user's topics ("my topics")
            addMyTopic(token, id, (int) parseLong(params.get("type")), params.getOrDefault("title", ""), "");
            myThreads.get(key(token, null)).get(0).add("simpleContent", topic.get("simpleContent"));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        reply(exchange, 200, envelope(0, "", vo));
        return true;
    }

    /** A paid group's category qualification (GroupCategoryActivity's permission, GroupAuditActivity). */
    private static final Pattern QUAL_FAIL_REASON = Pattern.compile("/?trade/v1\\.1/seller/query_audit_fail_reason");
    private static final Pattern QUAL_INFO = Pattern.compile("/?trade/v1\\.1/seller/query_category_qual_Info");
    private static final Pattern QUAL_SUBMIT = Pattern.compile("/?trade/v1\\.1/seller/submit_category_qual");
    /** The qualification each BI category asks of a seller (qualName, auditStatus, qualList), by BI category id. */
    private final Map<Integer, JsonObject> categoryQuals = new ConcurrentHashMap<>();
    /** The last qualification the app submitted (categoryId, qualList), by BI category id. */
    private final Map<Integer, JsonObject> submittedQuals = new ConcurrentHashMap<>();

    /**
     * Makes a BI category ask for a qualification review: entries are name/type pairs (type 1 text,
     * 2 image); auditStatus 0 not submitted, 1 under review, 2 passed, -5 failed (with remark).
     */
    public void setCategoryQual(int biCategoryId, String qualName, int auditStatus, String remark, Object... entries) {
        JsonObject qual = new JsonObject();
        qual.addProperty("categoryId", biCategoryId);
        qual.addProperty("qualName", qualName);
        qual.addProperty("auditStatus", auditStatus);
        qual.addProperty("remark", remark);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < entries.length; i += 2) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", (String) entries[i]);
            entry.addProperty("type", (Integer) entries[i + 1]);
            list.add(entry);
        }
        qual.add("qualList", list);
        categoryQuals.put(biCategoryId, qual);
    }

    /** What the app last submitted for this BI category, or null. */
    public JsonObject submittedQual(int biCategoryId) {
        return submittedQuals.get(biCategoryId);
    }

    public void clearCategoryQuals() {
        categoryQuals.clear();
        submittedQuals.clear();
    }

    private boolean categoryQual(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        JsonElement data;
        if (QUAL_FAIL_REASON.matcher(path).matches()) {
            JsonObject qual = categoryQuals.get(Integer.parseInt(params.getOrDefault("remarkSubType", "0")));
            JsonObject permission = new JsonObject();
            permission.addProperty("isAudit", qual != null);
            permission.addProperty("checkResult", qual == null ? 2 : qual.get("auditStatus").getAsInt());
            if (qual != null && !qual.get("remark").isJsonNull()) {
                permission.addProperty("remark", qual.get("remark").getAsString());
            }
            permission.addProperty("estimateAuditDay", 3);
            data = permission;
        } else if (QUAL_INFO.matcher(path).matches()) {
            data = categoryQuals.get(Integer.parseInt(params.getOrDefault("categoryId", "0")));
            if (data == null) {
                reply(exchange, 200, envelope(404, "no qualification for this category", null));
                return true;
            }
        } else if (QUAL_SUBMIT.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
            int categoryId = body.get("categoryId").getAsInt();
            JsonObject qual = categoryQuals.get(categoryId);
            submittedQuals.put(categoryId, body);
            if (qual != null) {
                qual.addProperty("auditStatus", 1); // under review until someone decides
                qual.add("qualList", body.get("qualList"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("success", qual != null);
            data = result;
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    private static final Pattern ZONE_IMAGE_UPLOAD = Pattern.compile("/?file/v1/upload_image");

    /** An uploaded picture (multipart, the rich-text editor's images, ImageUploadHost.ZONE): "info" lists it at /files/ plus the sent file name. */
    private boolean zoneImageUpload(HttpExchange exchange, String path) throws IOException {
        if (!ZONE_IMAGE_UPLOAD.matcher(path).matches()) {
            return false;
        }
        Matcher name = upload(readAll(exchange.getRequestBody()));
        if (!name.find()) {
            reply(exchange, 200, envelope(400, "no file", null));
            return true;
        }
        JsonObject file = new JsonObject();
        file.addProperty("url", baseUrl() + "files/" + name.group(1));
        JsonArray info = new JsonArray();
        info.add(file);
        JsonObject data = new JsonObject();
        data.add("info", info);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // pictures: the account SDK's avatar upload (ImageAvatarAPI: multipart user_id and file) and the chat's
    // picture upload (ChatUploadServiceImpl, ImageUploadHost.CHAT: multipart profile_file)
    private static final Pattern AVATAR_UPLOAD = Pattern.compile("/?v1\\.1/user/avatar");
    private static final Pattern CHAT_IMAGE_UPLOAD = Pattern.compile("/?file/v1/chat/send_imgv2");
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final Map<String, byte[]> chatPictures = new ConcurrentHashMap<>();

    /** The picture last uploaded as this user's avatar, or null. */
    public byte[] avatar(String userId) {
        return avatars.get(userId);
    }

    /** A picture uploaded for a chat message, by the file name it was sent with, or null. */
    public byte[] chatPicture(String fileName) {
        return chatPictures.get(fileName);
    }

    private boolean pictureUpload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean avatar = AVATAR_UPLOAD.matcher(path).matches();
        if (!avatar && !CHAT_IMAGE_UPLOAD.matcher(path).matches()) {
            return false;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String user = null;
        String fileName = null;
        byte[] picture = null;
        int boundary = type == null ? -1 : type.indexOf("boundary=");
        for (String part : boundary < 0 ? new String[0] : body.split(Pattern.quote("--" + type.substring(boundary + 9).replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(headers);
            if (name.find()) {
                fileName = name.group(1);
                picture = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (headers.contains("name=\"user_id\"")) {
                user = value;
            }
        }
        if (picture == null || picture.length == 0 || (avatar && user == null)) {
            reply(exchange, 400, envelope(400, "no picture", null));
            return true;
        }
        if (avatar) {
            avatars.put(user, picture);
            files.put("/files/avatar/" + user + "/" + fileName, picture);
            reply(exchange, 200, envelope(0, "", new com.google.gson.JsonPrimitive(baseUrl() + "files/avatar/" + user + "/" + fileName)));
            return true;
        }
        chatPictures.put(fileName, picture);
        files.put("/files/chat/" + fileName, picture);
        JsonObject info = new JsonObject();
        info.addProperty("url", baseUrl() + "files/chat/" + fileName);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        info.addProperty("width", image == null ? 0 : image.getWidth());
        info.addProperty("height", image == null ? 0 : image.getHeight());
        JsonObject data = new JsonObject();
        data.add("fileInfo", info);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    private static final Pattern LIVE_SALE = Pattern.compile("/?trade/v1\\.1/live_sale/(query_sale_info|query_sale_details|query_group_sales)");

    /**
     * The live room's sale endpoints (RewardRemote), answered as the bare object the client parses:
     * a group's current sale (none here: liveSaleId 0), a sale's products (none) and the sale page look.
     */
    private boolean liveSale(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = LIVE_SALE.matcher(path);
        if (!m.matches()) {
            return false;
        }
        JsonObject sale = new JsonObject();
        if (m.group(1).equals("query_sale_info")) {
            sale.addProperty("liveSaleId", 0);
            sale.addProperty("operatorId", 0);
        } else if (m.group(1).equals("query_sale_details")) {
            sale.addProperty("liveSaleId", parseLong(params.get("liveSaleId")));
            sale.addProperty("liveSaleType", 0);
            sale.add("productInfoVoList", new JsonArray());
        } else {
            reply(exchange, 200, "true");
            return true;
        }
        reply(exchange, 200, sale.toString());
        return true;
    }

    private static final Pattern SATISFACTION_CHECK = Pattern.compile("/?(webapi/)?v1/satisfaction/check/menteeEvaluate");
    /** The lessons each user has rated on the (web) evaluation page, as "user/class/lesson". */
    private final java.util.Set<String> evaluatedLessons = ConcurrentHashMap.newKeySet();

    /** What the web evaluation page does when a user rates a lesson. */
    public void markEvaluated(String userId, String classId, String lessonId) {
        evaluatedLessons.add(userId + "/" + classId + "/" + lessonId);
    }

    /** The player's satisfaction check (SatisfactionUtils): the evaluation is asked until the lesson is rated. */
    private boolean satisfactionCheck(HttpExchange exchange, String path) throws IOException {
        if (!SATISFACTION_CHECK.matcher(path).matches()) {
            return false;
        }
        JsonObject request = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject result = new JsonObject();
        result.addProperty("result", !evaluatedLessons.contains(request.get("userId").getAsString() + "/"
                + request.get("classId").getAsString() + "/" + request.get("lessonId").getAsString()));
        reply(exchange, 200, envelope(0, "", result));
        return true;
    }

    // ---- the content page's group block (GroupRemoteApi.getGroupCount, im/v1.1/group/{id}/stat-baseinfo) ----
    private static final Pattern GROUP_STAT_BASE_INFO = Pattern.compile("/?im/v1\\.1/group/(\\d+)/stat-baseinfo");

    /**
     * A group it holds (GroupStatBaseInfo): its name, charge and intro as its managers set them (as the group's
     * base info answers), its members (its creator and managers; "member": the asking user is one) and the counts
     * of its programmes and topics; an unknown group answers 404.
     */
    private boolean groupStatBaseInfo(HttpExchange exchange, String path, String user) throws IOException {
        Matcher m = GROUP_STAT_BASE_INFO.matcher(path);
        if (!m.matches()) {
            return false;
        }
        long groupId = parseLong(m.group(1));
        String name = groups.get(groupId);
        if (name == null) {
            reply(exchange, 200, envelope(404, "no such group", null));
            return true;
        }
        JsonObject created = createdGroups.get(groupId);
        JsonObject property = groupProperties.get(groupId);
        java.util.Set<Long> members = new java.util.LinkedHashSet<>();
        if (groupCreators.containsKey(groupId)) {
            members.add(groupCreators.get(groupId));
        }
        managedGroups.forEach((manager, list) -> list.stream().filter(g -> g.get("groupId").getAsLong() == groupId)
                .findFirst().ifPresent(g -> members.add(userIdOf(manager.substring(manager.indexOf(':') + 1)))));
        JsonArray top = new JsonArray();
        members.stream().limit(3).forEach(id -> {
            JsonObject member = new JsonObject();
            member.addProperty("userId", id);
            top.add(member);
        });
        JsonObject stat = new JsonObject();
        stat.addProperty("groupId", groupId);
        stat.addProperty("groupName", name);
        stat.addProperty("charge", (created != null && created.has("IsCharge") ? created.get("IsCharge").getAsInt()
                : property == null ? 0 : property.get("isCharge").getAsInt()) == 1);
        stat.addProperty("intro", created != null && created.has("intro") ? created.get("intro").getAsString() : "");
        stat.addProperty("memberCount", members.size());
        stat.add("topMemberList", top);
        stat.addProperty("member", userIdOf(user) != 0 && members.contains(userIdOf(user)));
        stat.addProperty("videoCount", programs.values().stream().filter(p -> p.get("groupId").getAsLong() == groupId).count());
        stat.addProperty("articleCount", zoneTopics.getOrDefault(groupId, new ArrayList<>()).size());
        reply(exchange, 200, envelope(0, "", stat));
        return true;
    }

    /**
     * A programme added with addProgram whose replay is an OCS courseware (added with
     * addOcsCourseware): its video/detail carries the coursewareInfo (id, tenant, OCS status 0 =
     * available) with a user sign this server accepts for that courseware.
     */
    public void addProgramCourseware(long videoId, long ocsId) {
        String sign = "program-sign-" + videoId + "-" + ocsId;
        ocsSigns.put(sign, ocsId);
        JsonObject info = new JsonObject();
        info.addProperty("coursewareId", ocsId);
        info.addProperty("ocsStatus", 0);
        info.addProperty("tenantId", 1);
        info.addProperty("userSign", sign);
        programs.get(videoId).add("coursewareInfo", info);
    }

    // ---- the billing stand-in, on the cashier host PayApi reads from the "pay_cashier_url" config ----

    /** The cashier's pre-order (PaySdk.startPayCash) and the reward cashier's (MiniPayCashActivity). */
    private static final Pattern PAY_PREORDER = Pattern.compile("/?(api/payment/front/preorder|cashier/reward/place)");
    /** The cashier's opt calls: order info and channels, notice board, balance payment, sms code. */
    private static final Pattern PAY_CASHIER = Pattern.compile("/?api/(v4\\.ashx|cashier\\.json)");
    /** Paying an order through a channel (Alipay, WeChat Pay, balance). */
    private static final Pattern PAY_IMMEDIATELY = Pattern.compile("/?app/pay\\.json");
    /** The answer to every payment: no payment service runs here, the order stays unpaid. */
    public static final String PAY_UNAVAILABLE = "Payment is not available; the order stays unpaid";
    /** The answer to a balance payment: the pay password is wrong (none is set), the order stays unpaid. */
    public static final String PAY_PASSWORD_WRONG = "The pay password is wrong; the order stays unpaid";
    /** The pay channels the cashier offers (ChannelInfo fields), in the order they were added. */
    private final List<JsonObject> payChannels = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The pre-ordered orders by payId: orderId, subject, billAmount, token, the buyer and "paid". */
    private final Map<String, JsonObject> payOrders = new ConcurrentHashMap<>();
    /** Each user's balance, keyed like remindValues. */
    private final Map<String, String> payBalances = new ConcurrentHashMap<>();

    /** Offers a pay channel at the cashier (what the payment operators configure); its icon is a file here. */
    public void addPayChannel(int channelId, String platformCode, String channelName) {
        JsonObject channel = new JsonObject();
        channel.addProperty("icon", baseUrl() + "files/pay/" + platformCode + ".png");
        channel.addProperty("channelId", channelId);
        channel.addProperty("channelName", channelName);
        channel.addProperty("channelType", platformCode);
        channel.addProperty("platformCode", platformCode);
        channel.addProperty("directType", 0);
        channel.addProperty("cardType", 0);
        payChannels.add(channel);
    }

    /** Sets the balance of the user of this access token. */
    public void setPayBalance(String token, String balance) {
        payBalances.put(key(token, null), balance);
    }

    /** The orders pre-ordered for this orderId (each with its "paid" flag). */
    public List<JsonObject> payOrders(String orderId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : payOrders.values()) {
            if (orderId.equals(order.get("orderId").getAsString())) {
                found.add(order);
            }
        }
        return found;
    }

    /** Buying a sold course (CourseDetailActivity's pay sheet), body {courseId, mobile}. */
    private static final Pattern GATEWAY_PAY = Pattern.compile("/?trade/v1\\.1/pay/gateway_pay");
    private final java.util.concurrent.atomic.AtomicInteger courseOrderIds = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Makes an order for a course added with addSoldCourse and leaves it unpaid: CoursePayVo's orderParam
     * (orderId, subject, amount), which the app hands to the cashier; another course answers status 404.
     */
    private boolean coursePay(HttpExchange exchange, String path) throws IOException {
        if (!GATEWAY_PAY.matcher(path).matches()) {
            return false;
        }
        JsonObject posted = postedJson(exchange);
        JsonObject course = posted == null || !posted.has("courseId") ? null : weikeCourses.get(posted.get("courseId").getAsLong());
        if (course == null || !course.has("sale") || !posted.has("mobile")) {
            reply(exchange, 200, envelope(404, "no such course on sale", null));
            return true;
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "course" + course.get("courseId").getAsLong() + "-" + courseOrderIds.incrementAndGet());
        order.addProperty("subject", course.get("courseName").getAsString());
        order.addProperty("amount", course.getAsJsonObject("sale").get("coursePrice").getAsString());
        JsonObject data = new JsonObject();
        data.add("orderParam", order);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    private boolean billing(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (PAY_PREORDER.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted;
            try {
                posted = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException e) {
                posted = null;
            }
            if (posted == null || !posted.has("orderId")) {
                reply(exchange, 200, envelope(1, "The order has no orderId", null));
                return true;
            }
            String payId = "pay" + (payOrders.size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", posted.get("orderId").getAsString());
            order.addProperty("subject", posted.has("subject") ? posted.get("subject").getAsString() : posted.get("orderId").getAsString());
            order.addProperty("billAmount", posted.has("amount") ? posted.get("amount").getAsString() : "0");
            order.addProperty("token", java.util.UUID.randomUUID().toString());
            String buyer = exchange.getRequestHeaders().getFirst("Access-Token");
            order.addProperty("buyer", buyer == null ? "" : buyer);
            order.addProperty("paid", false);
            payOrders.put(payId, order);
            JsonObject data = new JsonObject();
            data.addProperty("payId", payId);
            data.addProperty("token", order.get("token").getAsString());
            reply(exchange, 200, envelope(0, "", data));
            return true;
        }
        if (PAY_IMMEDIATELY.matcher(path).matches()) {
            JsonObject order = payOrders.get(params.getOrDefault("payId", ""));
            if ("Balance".equals(params.get("platformCode")) && order != null && order.get("token").getAsString().equals(params.get("token"))) {
                // the balance is paid on the balance page, with the pay password (balancepay_*)
                JsonObject data = new JsonObject();
                data.addProperty("url", "");
                reply(exchange, 200, envelope(0, "", data));
                return true;
            }
            if (order != null && order.get("token").getAsString().equals(params.get("token"))
                    && ("Alipay".equals(params.get("platformCode")) || "WX".equals(params.get("platformCode")))) {
                // the order for the channel's SDK (an Alipay order string, a WeChat PayReq), whose stand-in answers unpaid
                JsonObject data = new JsonObject();
                String payId = params.get("payId");
                if ("Alipay".equals(params.get("platformCode"))) {
                    data.addProperty("url", "out_trade_no=" + payId + "&total_amount=" + order.get("billAmount").getAsString()
                            + "&subject=" + java.net.URLEncoder.encode(order.get("subject").getAsString(), "UTF-8"));
                } else {
                    JsonObject req = new JsonObject();
                    req.addProperty("appid", params.getOrDefault("appId", ""));
                    req.addProperty("partnerid", "standin");
                    req.addProperty("prepayid", payId);
                    req.addProperty("noncestr", order.get("token").getAsString());
                    req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    req.addProperty("package", "Sign=WXPay");
                    req.addProperty("sign", "");
                    data.addProperty("url", req.toString());
                }
                reply(exchange, 200, envelope(0, "", data));
                return true;
            }
            reply(exchange, 200, envelope(1, PAY_UNAVAILABLE, null));
            return true;
        }
        if (!PAY_CASHIER.matcher(path).matches()) {
            return false;
        }
        String opt = params.getOrDefault("opt", "");
        if ("get_cash_noticeboards".equals(opt)) {
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeInfo", "");
            reply(exchange, 200, envelope(0, "", notice));
            return true;
        }
        if (opt.startsWith("balancepay_")) {
            // no pay password is set here (customer.isSetPassword), so every password is wrong
            reply(exchange, 200, envelope(1, PAY_PASSWORD_WRONG, null));
            return true;
        }
        if (!"get_appcash_baseInfo".equals(opt) && !"get_mincash_baseinfo".equals(opt)) {
            // sms codes, pay records: nothing is paid here
            reply(exchange, 200, envelope(1, PAY_UNAVAILABLE, null));
            return true;
        }
        JsonObject order = payOrders.get(params.getOrDefault("payId", ""));
        if (order == null || !order.get("token").getAsString().equals(params.get("token"))) {
            reply(exchange, 200, envelope(404, "no such order", null));
            return true;
        }
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("payNum", params.get("payId"));
        orderInfo.addProperty("subject", order.get("subject").getAsString());
        orderInfo.addProperty("billAmount", order.get("billAmount").getAsString());
        orderInfo.addProperty("expireDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 30 * 60 * 1000L)));
        JsonObject customer = new JsonObject();
        String mobile = boundMobiles.get(order.get("buyer").getAsString());
        customer.addProperty("cellphone", mobile == null ? "" : mobile);
        customer.addProperty("isAccountFrozen", false);
        customer.addProperty("isSetPassword", false);
        JsonArray channels = new JsonArray();
        for (JsonObject channel : payChannels) {
            JsonObject offered = channel.deepCopy();
            offered.addProperty("isChosen", channels.size() == 0);
            channels.add(offered);
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("channelId", 0);
        balance.addProperty("channelName", "Balance");
        balance.addProperty("platformCode", "Balance");
        balance.addProperty("icon", baseUrl() + "files/pay/Balance.png");
        balance.addProperty("balance", payBalances.getOrDefault(key(order.get("buyer").getAsString(), null), "0"));
        balance.addProperty("isChosen", channels.size() == 0);
        JsonObject data = new JsonObject();
        data.add("orderInfo", orderInfo);
        data.add("customer", customer);
        data.add("channels", channels);
        data.add("balanceChannel", balance);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- the ad service stand-in, on the host DspAdApi reads from the "dsp_ad_url" config ----

    /** An ad decision for one ad slot (SID "b2"), asked by the image, inner-page and splash ads. */
    private static final Pattern DSP_GET_AD = Pattern.compile("/+v3/getAd");
    /** The ads given for each slot, in the order they were given. */
    private final Map<String, List<JsonObject>> dspAds = new ConcurrentHashMap<>();
    /** The ad requests that arrived, with the slot they asked for. */
    private final List<String> dspRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Books an image ad into a slot (what an advertiser's campaign does): its picture and link. */
    public void addAd(String sid, int resourceId, String imageUrl, String targetUrl) {
        JsonObject image = new JsonObject();
        image.addProperty("d9", imageUrl);
        image.addProperty("d10", resourceId);
        JsonArray images = new JsonArray();
        images.add(image);
        JsonObject ad = new JsonObject();
        ad.addProperty("b2", Integer.parseInt(sid));
        ad.add("d7", images);
        ad.addProperty("dh", targetUrl);
        ad.addProperty("dg", 1);
        dspAds.computeIfAbsent(sid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(ad);
    }

    /** Books a splash ad into a slot: shown for the seconds given (dv), a tap opens the link. */
    public void addSplashAd(String sid, String imageUrl, String targetUrl, int seconds) {
        addAd(sid, 1, imageUrl, targetUrl);
        List<JsonObject> booked = dspAds.get(sid);
        booked.get(booked.size() - 1).addProperty("dv", seconds);
    }

    /**
     * Books a template ad into a slot (TemplateView): the layout of its creative template (a node tree: type, its
     * props, items) and its creative (items, each with its elements' values and its strategy, g0).
     */
    public void addTemplateAd(String sid, JsonObject layout, JsonObject creative) {
        JsonObject ad = new JsonObject();
        ad.addProperty("b2", Integer.parseInt(sid));
        ad.add("d7", new JsonArray());
        ad.addProperty("template", layout.toString());
        ad.add("creative", creative.deepCopy());
        dspAds.computeIfAbsent(sid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(ad);
    }

    /** The ad journal host's batch upload (JournalUploadHandler, host "dsp_journal_url"). */
    private static final Pattern DSP_JOURNAL = Pattern.compile("/+v3/log\\.batch");
    /** The ad journal events that arrived: "event slot", e.g. "req 328". */
    private final List<String> adJournals = new java.util.concurrent.CopyOnWriteArrayList<>();

    public List<String> adJournals() {
        return new ArrayList<>(adJournals);
    }

    private boolean adJournal(HttpExchange exchange, String path) throws IOException {
        if (!DSP_JOURNAL.matcher(path).matches()) {
            return false;
        }
        JsonObject batch = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        batch.getAsJsonArray("log").forEach(e -> adJournals.add(e.getAsJsonObject().get("f1").getAsString() + " " + e.getAsJsonObject().get("b2").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("message", "");
        reply(exchange, 200, answer.toString());
        return true;
    }

    /** The slots the app asked ads for, in order. */
    public List<String> adRequests() {
        return new ArrayList<>(dspRequests);
    }

    private boolean dspAd(HttpExchange exchange, String path) throws IOException {
        if (!DSP_GET_AD.matcher(path).matches()) {
            return false;
        }
        byte[] body = body(exchange);
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)));
        }
        JsonObject request;
        try {
            request = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException notJson) {
            request = null;
        }
        String sid = request != null && request.has("b2") ? request.get("b2").getAsString() : "";
        dspRequests.add(sid);
        List<JsonObject> booked = dspAds.get(sid);
        // no ad booked: a decision without a slot (b2 0), which the views take as "no ad"
        JsonObject ad = booked == null || booked.isEmpty() ? new JsonObject() : booked.get(0).deepCopy();
        ad.addProperty("b3", request != null && request.has("b3") ? request.get("b3").getAsString() : "");
        JsonObject data = new JsonObject();
        if (ad.has("template")) { // a template ad: its template (JSON text) and creative beside the decision
            data.add("template", ad.remove("template"));
            data.add("creative", ad.remove("creative"));
        }
        data.add("ad", ad);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** The pictures of a slot's full-screen (splash) ads, which DspSplashUtils downloads ahead (DspAdApi.fetchSplash: b2, b3, bf). */
    private static final Pattern DSP_FULL_SCREEN = Pattern.compile("/+v2/fullScreenCreativeList/?");

    private boolean dspFullScreen(HttpExchange exchange, String path) throws IOException {
        if (!DSP_FULL_SCREEN.matcher(path).matches()) {
            return false;
        }
        byte[] body = body(exchange);
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = readAll(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)));
        }
        Map<String, String> request = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            gson.fromJson(text, JsonObject.class).entrySet().forEach(e -> request.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            parseForm(text, request);
        }
        String sid = request.getOrDefault("b2", "");
        JsonArray pictures = new JsonArray();
        dspAds.getOrDefault(sid, new ArrayList<>()).forEach(ad -> ad.getAsJsonArray("d7").forEach(pictures::add));
        JsonObject data = new JsonObject();
        data.addProperty("b2", parseLong(sid));
        data.addProperty("b3", request.getOrDefault("b3", ""));
        data.addProperty("bf", request.getOrDefault("bf", ""));
        data.add("d7", pictures);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- the journals' log server, on the host JournalCenter reads from the "bi_log_server_url" config ----

    /** The log server's actions: events, activity, client, error and crash logs, common files. */
    private static final Pattern JOURNAL_ACTION = Pattern.compile("/+(bi-[a-z-]+)");
    /** What arrived, in order: the action and its content field. */
    private final List<String[]> journals = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The journal contents posted to this action (e.g. "bi-post-event"), in arrival order. */
    public List<String> journals(String action) {
        List<String> found = new ArrayList<>();
        for (String[] journal : journals) {
            if (journal[0].equals(action)) {
                found.add(journal[1]);
            }
        }
        return found;
    }

    private boolean journalUpload(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = JOURNAL_ACTION.matcher(path);
        if (!m.matches() || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        String content = params.get("content");
        if (content == null) {
            // multipart (crash logs, common files): kept whole
            content = new String(body(exchange), StandardCharsets.UTF_8);
        }
        journals.add(new String[]{m.group(1), content});
        reply(exchange, 200, envelope(0, "", null));
        return true;
    }

    // ---- a user's info and the all-categories page ----

    /** social: one user's info (FollowUserInfo: account, nickname, the viewer's relation) (PersonProxy). */
    private static final Pattern USER_INFO = Pattern.compile("/?sns/v1\\.1/user/(\\d+)/info");

    /** discover: the all-categories page's groups of tags (NavRepository.fetchCategories). */
    private static final Pattern DISCOVER_CATEGORIES = Pattern.compile("/?content/v1\\.1/discover/category_list");
    /** discover: the category groups added, in order (CategoryData.Categories fields). */
    private final List<JsonObject> discoverCategories = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Adds a category group with its tags to the all-categories page (what the operators do). */
    public void addDiscoverCategory(String title, String... tags) {
        JsonArray entries = new JsonArray();
        for (String tag : tags) {
            JsonObject entry = new JsonObject();
            entry.addProperty("title", tag);
            entry.addProperty("schemaUrl", "");
            entry.addProperty("url", "");
            entries.add(entry);
        }
        JsonObject category = new JsonObject();
        category.addProperty("title", title);
        category.addProperty("icon", "");
        category.add("categories", entries);
        discoverCategories.add(category);
    }

    private boolean categoriesAndUserInfo(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        if (DISCOVER_CATEGORIES.matcher(path).matches()) {
            JsonArray categories = new JsonArray();
            discoverCategories.forEach(c -> categories.add(linkedToChannels(c)));
            JsonObject data = new JsonObject();
            data.add("categories", categories);
            reply(exchange, 200, envelope(0, "", data));
            return true;
        }
        if ((m = USER_INFO.matcher(path)).matches()) {
            int userId = Integer.parseInt(m.group(1));
            if (!persons.containsKey(userId)) {
                reply(exchange, 200, envelope(404, "no such user", null));
                return true;
            }
            JsonObject info = new JsonObject();
            info.addProperty("userId", userId);
            info.addProperty("account", person(userId).get("userName").getAsString());
            info.addProperty("nickname", persons.get(userId));
            info.addProperty("userAvatar", "");
            info.addProperty("relationState", relation(user == null ? null : tokenUsers.get(user), userId));
            reply(exchange, 200, envelope(0, "", info));
            return true;
        }
        return false;
    }

    // ---- reserving, category links, gift reminders, a group's
    // assignments, a group file's download, programme names ----

    /** A trailer reserved or the reservation cancelled (UserFollowManager: ContentApi's do_reserve/cancel_reserve, body {contentId}). */
    private static final Pattern RESERVE = Pattern.compile("/?content/v1\\.1/video/(do|cancel)_reserve");
    /** "Remind me" on a sold-out gift (ContentGiftApi.remindGift, body {itemId, itemType}). */
    private static final Pattern GIFT_REMIND = Pattern.compile("/?content/v1\\.1/gift/remind");
    /** A group file downloaded (GroupFileApi.fetchShareList, ?id=): counted, answers the file's address. */
    private static final Pattern DOWN_FILE_SHARE = Pattern.compile("/?im/v1\\.1/group/(\\d+)/down_file_share");
    /** A group's assignments (threads of type 2 or 3), paged as its topics are (ArticleApi.getTaskList), and their number (AssignmentApi.getTaskCount). */
    private static final Pattern ZONE_TASKS = Pattern.compile("/?zone/v1/thread/task/list");
    private static final Pattern ZONE_TASK_COUNT = Pattern.compile("/+zone/v1/thread/task/count");
    /** The trailers each user reserved, keyed like remindValues. */
    private final Map<String, java.util.Set<Long>> reservations = new ConcurrentHashMap<>();
    /** The group files each user downloaded, as "groupId/fileId/user". */
    private final java.util.Set<String> fileDownloads = ConcurrentHashMap.newKeySet();
    /** The gifts each user asked to be reminded of, keyed like remindValues. */
    private final Map<String, java.util.Set<Long>> giftReminders = new ConcurrentHashMap<>();

    private boolean reserveGiftRemindAndFileDownload(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        JsonElement data;
        if ((m = RESERVE.matcher(path)).matches() || GIFT_REMIND.matcher(path).matches()) {
            JsonObject body = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
            boolean gift = !m.matches();
            long id = body == null || !body.has(gift ? "itemId" : "contentId") ? 0 : parseLong(body.get(gift ? "itemId" : "contentId").getAsString());
            boolean offered = giftOffer != null && java.util.stream.StreamSupport.stream(giftOffer.getAsJsonArray("itemList").spliterator(), false)
                    .anyMatch(i -> i.getAsJsonObject().get("itemId").getAsLong() == id);
            if (gift ? !offered : !isTrailer(id)) {
                // the reserve call reads the HTTP status; the gift's the envelope's
                reply(exchange, gift ? 200 : 404, envelope(404, gift ? "no such gift" : "no such trailer", null));
                return true;
            }
            java.util.Set<Long> mine = (gift ? giftReminders : reservations).computeIfAbsent(key(user, null), k -> ConcurrentHashMap.newKeySet());
            if (gift || "do".equals(m.group(1))) {
                mine.add(id);
            } else {
                mine.remove(id);
            }
            data = gson.fromJson("{\"isSuccess\":true}", JsonObject.class);
        } else if ((m = DOWN_FILE_SHARE.matcher(path)).matches()) {
            List<JsonObject> files = groupFiles.getOrDefault(Long.parseLong(m.group(1)), new ArrayList<>());
            long id = parseLong(params.get("id"));
            if (id <= 0 || id > files.size()) { // HttpApi's String answer fails on the HTTP status only
                reply(exchange, 404, envelope(404, "no such file", null));
                return true;
            }
            JsonObject file = files.get((int) id - 1);
            if (fileDownloads.add(m.group(1) + "/" + id + "/" + key(user, null))) { // each user's download counts once (a guess)
                file.addProperty("downLoadCount", file.get("downLoadCount").getAsInt() + 1);
            }
            data = file.get("filePath");
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    /** A programme put on a channel (addChannelProgram) or a floor (addFloorContent) may be reserved. */
    private boolean isTrailer(long id) {
        String content = "\"contentId\":" + id + ",";
        return id > 0 && (discoverChannels.toString().contains(content) || floorContents.toString().contains(content));
    }

    /** A channel page with the trailers the user reserved marked, each counted with every user's reservations. */
    private JsonElement reservedFor(String user, JsonElement page) {
        if (!(page instanceof JsonObject) || !page.getAsJsonObject().has("items")) {
            return page;
        }
        JsonObject copy = page.deepCopy().getAsJsonObject();
        java.util.Set<Long> mine = reservations.getOrDefault(key(user, null), java.util.Collections.emptySet());
        for (JsonElement item : copy.getAsJsonArray("items")) {
            JsonArray subs = item.getAsJsonObject().getAsJsonArray("subContentList");
            for (int i = 0; subs != null && i < subs.size(); i++) {
                JsonObject sub = subs.get(i).getAsJsonObject();
                long id = sub.get("videoId").getAsLong();
                sub.addProperty("isReserve", mine.contains(id));
                sub.addProperty("reserveCount", sub.get("reserveCount").getAsLong() + reservations.values().stream().filter(s -> s.contains(id)).count());
            }
        }
        return copy;
    }

    /** The gift offer with the gifts this user asked to be reminded of. */
    private JsonElement giftOfferFor(String user) {
        if (giftOffer == null) {
            return null;
        }
        JsonObject offer = giftOffer.deepCopy();
        java.util.Set<Long> mine = giftReminders.getOrDefault(key(user, null), java.util.Collections.emptySet());
        offer.getAsJsonArray("itemList").forEach(i -> i.getAsJsonObject().addProperty("hasRemind", mine.contains(i.getAsJsonObject().get("itemId").getAsLong())));
        return offer;
    }

    /** A category group whose tags named like a channel added (addChannel) open that channel. */
    private JsonObject linkedToChannels(JsonObject category) {
        JsonObject copy = category.deepCopy();
        for (JsonElement tag : copy.getAsJsonArray("categories")) {
            String title = tag.getAsJsonObject().get("title").getAsString();
            discoverChannels.forEach((id, channel) -> {
                if (title.equals(channel.getAsJsonObject("channelBasicInfo").get("name").getAsString())) {
                    JsonObject params = new JsonObject();
                    params.addProperty("title", title);
                    params.addProperty("channelId", id);
                    tag.getAsJsonObject().addProperty("schemaUrl", "ccschool://deeplink.example/openLamar?bundle=discover&module=channel&params="
                            + params); // unencoded, as the app's floor headers write it
                }
            });
        }
        return copy;
    }

    /** An assignment is a thread of its group (type 2 short answer, 3 test paper), as its list and detail read it. */
    private void assignmentThread(long groupId, long taskId, String title, int type, long authorId) {
        if (zoneTopics.getOrDefault(groupId, new ArrayList<>()).stream().noneMatch(t -> t.get("id").getAsLong() == taskId)) {
            addZoneTopic(groupId, taskId, authorId, nickNameOf(authorId), title, title);
            zoneTopics.get(groupId).get(0).addProperty("type", type);
        }
    }

    /** A programme's name: as the app set it, else as added (addGroupSeries, addProgramme), else "". */
    private String seriesName(long seriesId) {
        String name = seriesField(seriesId, "seriesName");
        for (List<JsonObject> of : groupSeries.values()) {
            for (JsonObject series : of) {
                if (name == null && series.get("seriesId").getAsLong() == seriesId) {
                    name = series.get("seriesName").getAsString();
                }
            }
        }
        if (name == null && programmes.containsKey(seriesId)) {
            name = programmes.get(seriesId).get("seriesName").getAsString();
        }
        return name == null ? "" : name;
    }

    // ---- a seller's promoters (DistributionApi) and group posters (PosterApi) ----

    /** distribution: the seller's promoters, paged by start/limit (PromoterManageActivity). */
    private static final Pattern PROMOTERS_LIST = Pattern.compile("/?seller_manage/v1\\.1/distribution/promoters_list");
    /** distribution: the seller ends a promoter's relationship, body {"promotersUser": id} (PromoterDetailActivity). */
    private static final Pattern RELIEVE_RELATIONSHIP = Pattern.compile("/?trade/v1\\.1/distribution/relieve_relationship");
    /** Each seller's promoters (PromoterUserVo fields) in the order they joined, keyed like remindValues. */
    private final Map<String, List<JsonObject>> promoters = new ConcurrentHashMap<>();

    /** A user becomes a promoter of the seller of this access token (what an accepted application does). */
    public void addPromoter(String sellerToken, long userId, String userName, String nickName, String mobile, int level) {
        JsonObject promoter = new JsonObject();
        promoter.addProperty("userId", userId);
        promoter.addProperty("userName", userName);
        promoter.addProperty("nickName", nickName);
        promoter.addProperty("mobile", mobile);
        promoter.addProperty("avatar", baseUrl() + "files/avatar/" + userId + ".png");
        promoter.addProperty("userLevel", level);
        promoter.addProperty("monthOrderCount", 0);
        promoter.addProperty("beginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        promoters.computeIfAbsent(key(sellerToken, null), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(promoter);
    }

    /** The user ids of the seller's promoters. */
    public List<Long> promotersOf(String sellerToken) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject promoter : promoters.getOrDefault(key(sellerToken, null), new ArrayList<>())) {
            ids.add(promoter.get("userId").getAsLong());
        }
        return ids;
    }

    /** group posters: the groups a poster can be made for, paged by start/limit. */
    private static final Pattern POSTER_LIST = Pattern.compile("/?operate/v1\\.1/activity/group/poster_list");
    /** group posters: making (add) or changing (edit) a group's poster, body {groupId, customTitle, templateId, structValue}. */
    private static final Pattern POSTER_SAVE = Pattern.compile("/?operate/v1\\.1/activity/group/(add|edit)_poster");
    /** group posters: a group's poster, to share (get_poster_share) or to edit (poster_detail). */
    private static final Pattern POSTER_GET = Pattern.compile("/?operate/v1\\.1/activity/group/(get_poster_share|poster_detail)");
    /** group posters: a group's poster goes, body {groupId}. */
    private static final Pattern POSTER_DELETE = Pattern.compile("/?operate/v1\\.1/activity/group/delete_poster");
    /** The poster of each group (PosterDetailInfo fields), by group id. */
    private final Map<Long, JsonObject> posters = new ConcurrentHashMap<>();

    /** A group's invitation page on this server: where its card and poster lead. */
    public String groupPageUrl(long groupId) {
        return baseUrl() + "group/" + groupId + "/invite";
    }

    /** The poster made for a group, or null. */
    public JsonObject posterOf(long groupId) {
        return posters.get(groupId);
    }

    /** A poster's picture: a plain image (the server renders the real one from its template). */
    private static byte[] posterPng() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(180, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xF5, 0x7C, 0x00));
        g.fillRect(0, 0, 180, 320);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject postedJson(HttpExchange exchange) throws IOException {
        try {
            return gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException malformed) {
            return null;
        }
    }

    private boolean distributionAndPosters(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        Matcher m;
        if (PROMOTERS_LIST.matcher(path).matches()) {
            List<JsonObject> mine = promoters.getOrDefault(key(user, null), new ArrayList<>());
            int start = (int) parseLong(params.get("start"));
            int limit = parseLong(params.get("limit")) > 0 ? (int) parseLong(params.get("limit")) : 20;
            JsonArray items = new JsonArray();
            for (int i = start; i < mine.size() && i < start + limit; i++) {
                items.add(mine.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("nextPage", start + limit < mine.size());
            page.addProperty("total", mine.size());
            // HttpApi parses the whole body as the page (PromoterPageListVo), not an envelope's data
            page.addProperty("status", 0);
            reply(exchange, 200, gson.toJson(page));
            return true;
        }
        if (RELIEVE_RELATIONSHIP.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = postedJson(exchange);
            long promoterId = posted != null && posted.has("promotersUser") ? posted.get("promotersUser").getAsLong() : 0;
            List<JsonObject> mine = promoters.getOrDefault(key(user, null), new ArrayList<>());
            boolean removed = mine.removeIf(p -> p.get("userId").getAsLong() == promoterId);
            reply(exchange, removed ? 200 : 404, envelope(removed ? 0 : 404, removed ? "" : "no such promoter", removed ? new com.google.gson.JsonPrimitive(true) : null));
            return true;
        }
        if (POSTER_LIST.matcher(path).matches()) {
            // the groups a poster can be made for: the user's paid groups (addChargeGroup)
            List<JsonObject> mine = chargeGroups.getOrDefault(key(user, null), new ArrayList<>());
            int start = (int) parseLong(params.get("start"));
            int limit = parseLong(params.get("limit")) > 0 ? (int) parseLong(params.get("limit")) : 20;
            JsonArray items = new JsonArray();
            for (int i = start; i < mine.size() && i < start + limit; i++) {
                JsonObject group = mine.get(i);
                long groupId = group.get("groupId").getAsLong();
                JsonObject item = new JsonObject();
                item.addProperty("groupId", groupId);
                item.addProperty("groupName", group.get("name").getAsString());
                item.addProperty("isCharge", 1);
                item.addProperty("price", group.get("price").getAsDouble());
                item.addProperty("avatar", baseUrl() + "files/group/" + groupId + ".png");
                item.addProperty("openType", 0);
                item.addProperty("pageUrl", groupPageUrl(groupId));
                if (posters.containsKey(groupId)) {
                    item.add("posterInfo", posters.get(groupId).deepCopy());
                }
                items.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("nextPage", start + limit < mine.size());
            reply(exchange, 200, envelope(0, "", page));
            return true;
        }
        if ((m = POSTER_SAVE.matcher(path)).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = postedJson(exchange);
            long groupId = posted != null && posted.has("groupId") ? parseLong(posted.get("groupId").getAsString()) : 0;
            boolean own = false;
            for (JsonObject group : chargeGroups.getOrDefault(key(user, null), new ArrayList<>())) {
                own |= group.get("groupId").getAsLong() == groupId;
            }
            if (!own || ("edit".equals(m.group(1)) != posters.containsKey(groupId))) {
                reply(exchange, 200, envelope(404, own ? "the group has no poster to edit" : "no such group", null));
                return true;
            }
            long posterId = posters.containsKey(groupId) ? posters.get(groupId).get("posterId").getAsLong() : 9000 + posters.size() + 1;
            JsonObject poster = new JsonObject();
            poster.addProperty("posterId", posterId);
            poster.addProperty("groupId", groupId);
            poster.addProperty("templateId", posted.has("templateId") ? parseLong(posted.get("templateId").getAsString()) : 0);
            poster.addProperty("titleType", 0);
            poster.addProperty("structValue", posted.has("structValue") ? posted.get("structValue").getAsString() : "");
            poster.addProperty("structContent", posted.has("customTitle") ? posted.get("customTitle").getAsString() : "");
            poster.addProperty("posterImgUrl", baseUrl() + "files/poster/" + groupId + "/" + posterId + ".png");
            files.put("/files/poster/" + groupId + "/" + posterId + ".png", posterPng()); // the poster's picture, which the server renders
            posters.put(groupId, poster);
            JsonObject result = new JsonObject();
            result.addProperty("isSuccess", true);
            result.addProperty("posterId", posterId);
            reply(exchange, 200, envelope(0, "", result));
            return true;
        }
        if (POSTER_GET.matcher(path).matches()) {
            JsonObject poster = posters.get(parseLong(params.get("groupId")));
            reply(exchange, 200, poster == null ? envelope(404, "the group has no poster", null) : envelope(0, "", poster));
            return true;
        }
        if (POSTER_DELETE.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = postedJson(exchange);
            long groupId = posted != null && posted.has("groupId") ? parseLong(posted.get("groupId").getAsString()) : 0;
            JsonObject result = new JsonObject();
            result.addProperty("isSuccess", posters.remove(groupId) != null);
            reply(exchange, 200, envelope(0, "", result));
            return true;
        }
        return false;
    }

    // ---- a seller's promoted goods and promoter applications, share details ----

    /** The seller's goods, promoted (type 0) or not (type 1), paged by start/limit (PromoteGoodsManageFragment). */
    private static final Pattern PROMOTE_PRODUCT_LIST = Pattern.compile("/?trade/v1\\.1/distribution/promote_product_list");
    /** The applications to become the seller's promoter, paged by start/limit (PromoterApplyListActivity). */
    private static final Pattern PROMOTE_APPLY_LIST = Pattern.compile("/?trade/v1\\.1/distribution/promote_apply_list");
    /** The share details of a content (PromoteApi.fetchShareInfo*), body {contentType, contentId, ...}. */
    private static final Pattern SHARE_INFO = Pattern.compile("/?content/v1\\.1/share_info");
    /** The seller agrees to (handleType 2) or refuses (-1) an application, body {applyId, handleType, targetUserId} (DistributionApi.auditPromoter). */
    private static final Pattern APPLY_HANDLE = Pattern.compile("/?trade/v1\\.1/distribution/apply_handle");
    /** The seller stops promoting a product, body {productId, productType} (DistributionApi.cancelPromoteProduct). */
    private static final Pattern CANCEL_PROMOTE_INFO = Pattern.compile("/?trade/v1\\.1/distribution/cancel_promote_info");
    /** Each seller's goods (PromotersItemVo fields) and promoter applications (PromoterUserVo fields), by seller id. */
    private final Map<Long, List<JsonObject>> promoteProducts = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> promoterApplications = new ConcurrentHashMap<>();
    /** The share details published per "contentType/contentId" (PromoteShareInfoVo fields). */
    private final Map<String, JsonObject> shareInfos = new ConcurrentHashMap<>();

    /**
     * A seller's product (a paid group); promoted from beginTime to endTime (ISO, as DateUtils5 reads),
     * or not promoted when beginTime is null.
     */
    public void addPromoteProduct(long sellerId, int productId, String productName, double price, String beginTime, String endTime) {
        JsonObject item = new JsonObject();
        item.addProperty("productId", productId);
        item.addProperty("realProductId", productId);
        item.addProperty("productName", productName);
        item.addProperty("productType", 1);
        item.addProperty("price", price);
        item.addProperty("productAvatar", baseUrl() + "files/group/" + productId + ".png");
        item.addProperty("promoteStatus", beginTime == null ? 1 : 0);
        item.addProperty("beginTime", beginTime);
        item.addProperty("endTime", endTime);
        item.addProperty("inviteCount", 0);
        item.addProperty("memberCount", 0);
        item.add("promotersLevel", new JsonArray());
        for (int level = 10; level <= 30; level += 10) { // the three levels (none set yet), each open to all the seller's promoters of that level
            JsonObject promoterLevel = new JsonObject();
            promoterLevel.addProperty("level", level);
            promoterLevel.addProperty("ratio", 0);
            promoterLevel.addProperty("prePayment", 0);
            promoterLevel.addProperty("promotersType", 1);
            promoterLevel.addProperty("inviteCount", 0);
            promoterLevel.addProperty("promoterCount", 0); // counted when listed
            promoterLevel.add("invitedUserIds", new JsonArray());
            item.getAsJsonArray("promotersLevel").add(promoterLevel);
        }
        promoteProducts.computeIfAbsent(sellerId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(item);
    }

    /** A user applies to become the seller's promoter (still to be agreed); returns the application's id. */
    public long addPromoterApplication(long sellerId, long userId, String userName, String nickName, String mobile) {
        List<JsonObject> applications = promoterApplications.computeIfAbsent(sellerId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        JsonObject application = new JsonObject();
        application.addProperty("applyId", 500 + applications.size() + 1);
        application.addProperty("userId", userId);
        application.addProperty("userName", userName);
        application.addProperty("nickName", nickName);
        application.addProperty("mobile", mobile);
        application.addProperty("avatar", baseUrl() + "files/avatar/" + userId + ".png");
        application.addProperty("applyType", 1);
        application.addProperty("applyStatus", 1);
        application.addProperty("beginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        applications.add(application);
        return application.get("applyId").getAsLong();
    }

    /** Publishes the share details (title and text) of a content, e.g. a group (contentType 1). */
    public void addShareInfo(int contentType, long contentId, String title, String content) {
        JsonObject info = new JsonObject();
        info.addProperty("type", contentType);
        info.addProperty("title", title);
        info.addProperty("content", content);
        info.addProperty("simpleContent", content);
        info.addProperty("shareUrl", contentType == 1 ? groupPageUrl(contentId) : baseUrl() + "share/" + contentType + "/" + contentId);
        info.addProperty("hasPoster", false);
        shareInfos.put(contentType + "/" + contentId, info);
    }

    /** The seller sets a product's promotion, body {beginTime, endTime (yyyy-MM-dd), productId, productType, promotersLevel} (DistributionApi.savePromoteProduct). */
    private static final Pattern SET_PROMOTE_INFO = Pattern.compile("/?trade/v1\\.1/distribution/set_promote_info");

    /** The seller's promoters of a level, each marked when invited to promote the product, paged by start/limit (PromoterSelectManagerActivity). */
    private static final Pattern SELLER_PROMOTE_POWER = Pattern.compile("/?trade/v1\\.1/distribution/seller_promote_power");

    /**
     * The product is promoted from the start of beginTime's day to the end of endTime's (ISO, as
     * DateUtils5 reads), each posted level keeping its ratio (a fraction), promoter choice and invited
     * promoters; its commission is ratio times price.
     */
    private boolean setPromoteInfo(JsonObject product, JsonObject posted) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US);
        try {
            product.addProperty("beginTime", iso.format(day.parse(posted.get("beginTime").getAsString())));
            product.addProperty("endTime", iso.format(new java.util.Date(day.parse(posted.get("endTime").getAsString()).getTime() + 86_399_000L)));
        } catch (java.text.ParseException | RuntimeException malformed) {
            return false;
        }
        JsonArray levels = product.getAsJsonArray("promotersLevel");
        int invited = 0;
        for (JsonElement element : posted.has("promotersLevel") ? posted.getAsJsonArray("promotersLevel") : new JsonArray()) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject level = null;
            for (JsonElement kept : levels) {
                if (kept.getAsJsonObject().get("level").getAsInt() == sent.get("level").getAsInt()) {
                    level = kept.getAsJsonObject();
                }
            }
            if (level == null) {
                level = new JsonObject();
                level.addProperty("level", sent.get("level").getAsInt());
                level.addProperty("promoterCount", 0);
                level.add("invitedUserIds", new JsonArray());
                levels.add(level);
            }
            double ratio = sent.get("ratio").getAsDouble();
            level.addProperty("ratio", ratio);
            level.addProperty("promotersType", sent.get("promotersType").getAsInt());
            level.addProperty("prePayment", java.math.BigDecimal.valueOf(ratio * product.get("price").getAsDouble()).setScale(2, java.math.RoundingMode.DOWN).doubleValue());
            JsonArray ids = level.getAsJsonArray("invitedUserIds");
            if (sent.has("includeUserIds")) {
                sent.getAsJsonArray("includeUserIds").forEach(id -> { if (!ids.contains(id)) ids.add(id); });
            }
            if (sent.has("excludeUserIds")) {
                sent.getAsJsonArray("excludeUserIds").forEach(ids::remove);
            }
            level.addProperty("inviteCount", ids.size());
            invited += sent.get("promotersType").getAsInt() == 1 ? level.get("promoterCount").getAsInt() : ids.size();
        }
        product.addProperty("inviteCount", invited);
        product.addProperty("promoteStatus", 0); // among the promoted goods
        return true;
    }

    private boolean promoteListsAndShareInfo(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        boolean products = PROMOTE_PRODUCT_LIST.matcher(path).matches();
        if (products || PROMOTE_APPLY_LIST.matcher(path).matches()) {
            List<JsonObject> all = new ArrayList<>((products ? promoteProducts : promoterApplications).getOrDefault(userIdOf(user), new ArrayList<>()));
            if (products) {
                all.removeIf(p -> p.get("promoteStatus").getAsInt() != (parseLong(params.get("type")) == 0 ? 0 : 1));
                for (JsonObject product : all) { // each level's promoters: the seller's of that level
                    product.getAsJsonArray("promotersLevel").forEach(level -> level.getAsJsonObject().addProperty("promoterCount",
                            promoters.getOrDefault(key(user, null), new ArrayList<>()).stream().filter(p -> p.get("userLevel").getAsInt() == level.getAsJsonObject().get("level").getAsInt()).count()));
                }
            }
            int start = (int) Math.max(parseLong(params.get("start")), 0);
            int limit = parseLong(params.get("limit")) > 0 ? (int) parseLong(params.get("limit")) : 20;
            JsonArray items = new JsonArray();
            all.stream().skip(start).limit(limit).forEach(items::add);
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("nextPage", start + limit < all.size());
            page.addProperty("total", all.size());
            // HttpApi parses the whole body as the page (PromotersListVo, PromoterPageListVo), as promoters_list
            page.addProperty("status", 0);
            reply(exchange, 200, gson.toJson(page));
            return true;
        }
        if (APPLY_HANDLE.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = postedJson(exchange);
            int handleType = posted != null && posted.has("handleType") ? posted.get("handleType").getAsInt() : 0;
            JsonObject application = posted == null || !posted.has("applyId") || !posted.has("targetUserId") ? null
                    : promoterApplications.getOrDefault(userIdOf(user), new ArrayList<>()).stream()
                    .filter(a -> a.get("applyId").getAsLong() == posted.get("applyId").getAsLong()
                            && a.get("userId").getAsLong() == posted.get("targetUserId").getAsLong() && a.get("applyStatus").getAsInt() == 1)
                    .findFirst().orElse(null);
            if (application == null || (handleType != 2 && handleType != -1)) {
                reply(exchange, 404, envelope(404, application == null ? "no such application" : "no such handling", null));
                return true;
            }
            application.addProperty("applyStatus", handleType); // the list shows it agreed or refused
            if (handleType == 2) { // an agreed applicant becomes the seller's promoter
                addPromoter(user, application.get("userId").getAsLong(), application.get("userName").getAsString(),
                        application.get("nickName").getAsString(), application.get("mobile").getAsString(), 1);
            }
            reply(exchange, 200, "1"); // HttpApi parses the whole body as the answer (Integer), and fails on the HTTP status only
            return true;
        }
        if (CANCEL_PROMOTE_INFO.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = postedJson(exchange);
            JsonObject product = posted == null || !posted.has("productId") ? null
                    : promoteProducts.getOrDefault(userIdOf(user), new ArrayList<>()).stream()
                    .filter(p -> p.get("productId").getAsLong() == posted.get("productId").getAsLong() && p.get("promoteStatus").getAsInt() == 0)
                    .findFirst().orElse(null);
            if (product == null) {
                reply(exchange, 404, envelope(404, "no such promoted product", null));
                return true;
            }
            product.addProperty("promoteStatus", 1); // back among the goods not promoted
            reply(exchange, 200, "true"); // HttpApi parses the whole body as the answer (Boolean)
            return true;
        }
        if (SET_PROMOTE_INFO.matcher(path).matches() && "POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = postedJson(exchange);
            JsonObject product = posted == null || !posted.has("productId") ? null
                    : promoteProducts.getOrDefault(userIdOf(user), new ArrayList<>()).stream()
                    .filter(p -> p.get("productId").getAsLong() == posted.get("productId").getAsLong())
                    .findFirst().orElse(null);
            if (product == null) {
                reply(exchange, 404, envelope(404, "no such product", null));
                return true;
            }
            if (!setPromoteInfo(product, posted)) {
                reply(exchange, 400, envelope(400, "no promotion period", null));
                return true;
            }
            reply(exchange, 200, "true"); // HttpApi parses the whole body as the answer (Boolean)
            return true;
        }
        if (SELLER_PROMOTE_POWER.matcher(path).matches()) {
            JsonObject product = promoteProducts.getOrDefault(userIdOf(user), new ArrayList<>()).stream()
                    .filter(p -> p.get("productId").getAsLong() == parseLong(params.get("productId"))).findFirst().orElse(null);
            if (product == null) {
                reply(exchange, 404, envelope(404, "no such product", null));
                return true;
            }
            JsonArray invited = new JsonArray();
            for (JsonElement level : product.getAsJsonArray("promotersLevel")) {
                if (level.getAsJsonObject().get("level").getAsLong() == parseLong(params.get("level"))) {
                    invited = level.getAsJsonObject().getAsJsonArray("invitedUserIds");
                }
            }
            List<JsonObject> ofLevel = new ArrayList<>(promoters.getOrDefault(key(user, null), new ArrayList<>()));
            ofLevel.removeIf(p -> p.get("userLevel").getAsLong() != parseLong(params.get("level")));
            int start = (int) Math.max(parseLong(params.get("start")), 0);
            int limit = parseLong(params.get("limit")) > 0 ? (int) parseLong(params.get("limit")) : 20;
            JsonArray items = new JsonArray();
            for (JsonObject promoter : ofLevel.subList(Math.min(start, ofLevel.size()), Math.min(start + limit, ofLevel.size()))) {
                JsonObject item = new JsonObject();
                for (String field : new String[] {"userId", "userName", "nickName", "monthOrderCount"}) {
                    item.add(field, promoter.get(field));
                }
                item.addProperty("select", invited.contains(promoter.get("userId")));
                items.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            page.addProperty("limit", limit);
            page.addProperty("start", start + items.size());
            page.addProperty("nextPage", start + limit < ofLevel.size());
            reply(exchange, 200, gson.toJson(page)); // HttpApi parses the whole body as the page (PromotersPowerListVo)
            return true;
        }
        if (SHARE_INFO.matcher(path).matches()) {
            JsonObject posted = postedJson(exchange);
            JsonObject info = posted == null || !posted.has("contentType") || !posted.has("contentId") ? null
                    : shareInfos.get(posted.get("contentType").getAsInt() + "/" + posted.get("contentId").getAsLong());
            reply(exchange, 200, info == null ? envelope(404, "no share details for this content", null) : envelope(0, "", info));
            return true;
        }
        return false;
    }

    // ---- rating tags, promote power, the Me tab's ad entry, a search keyword's scene ----

    /** Every tag a programme rating may carry (RatingRemote.listRatingTags: RatingTagVo, the live room's rating dialog). */
    private static final Pattern VIDEO_RATING_TAGS = Pattern.compile("/?content/v1\\.1/video/rating_tags");
    /** Whether the signed-in user may promote a content (PromoteApi.fetchPromotePower: PromoteInfoVo). */
    private static final Pattern USER_PROMOTE_POWER = Pattern.compile("/?content/v1\\.1/user_promote_power");
    /** The ad entry of the Me tab and the content page (ConfigApi2.fetchAdConfig: ADConfigVo). */
    private static final Pattern LIKE_CONFIG = Pattern.compile("/?content/v1\\.1/discover/like_config");
    /** What a searched keyword does: open a link (sceneType 1, 3) or the results (SearchApi3: SearchRecommendVO). */
    private static final Pattern SEARCH_SCENE = Pattern.compile("/+search/v1\\.1/scene");
    /** The rating tags published (RatingTagInfo: tagId, title), in order. */
    private final List<JsonObject> videoRatingTags = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** PromoteInfoVo per "userId/contentType/contentId", for the users given the power. */
    private final Map<String, JsonObject> promotePowers = new ConcurrentHashMap<>();
    /** The ad entry published (ADConfigVo.Data), or null: none. */
    private volatile JsonObject adEntry;
    /** SearchRecommendVO per keyword (lower case), for the keywords given a scene. */
    private final Map<String, JsonObject> searchScenes = new ConcurrentHashMap<>();

    /** Publishes a rating tag (what the operators' console does). */
    public void addRatingTag(long tagId, String title) {
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", tagId);
        tag.addProperty("title", title);
        videoRatingTags.add(tag);
    }

    /** Lets a user promote a content (contentType as PromoteContentType: 1 group, ...) for this commission. */
    public void addPromotePower(long userId, int contentType, long contentId, double earnPrice) {
        JsonObject power = new JsonObject();
        power.addProperty("distributionType", 1);
        power.addProperty("promotePower", 1);
        power.addProperty("promoteEarnPrice", earnPrice);
        promotePowers.put(userId + "/" + contentType + "/" + contentId, power);
    }

    /** Publishes the ad entry: its icon, and the page a tap on it opens. */
    public void setAdEntry(String icon, String url) {
        adEntry = new JsonObject();
        adEntry.addProperty("enable", 1);
        adEntry.addProperty("icon", icon);
        adEntry.addProperty("url", url);
    }

    /** A search for this keyword opens the link (sceneType 1: a keyword's direct jump). */
    public void addSearchJump(String keyword, String jumpUrl) {
        JsonObject scene = new JsonObject();
        scene.addProperty("sceneType", 1);
        scene.addProperty("jumpUrl", jumpUrl);
        searchScenes.put(keyword.toLowerCase(), scene);
    }

    private boolean ratingTagsPromotePowerAdAndScene(HttpExchange exchange, String path, String user, Map<String, String> params) throws IOException {
        JsonElement data;
        if (VIDEO_RATING_TAGS.matcher(path).matches()) {
            JsonArray tags = new JsonArray();
            for (JsonObject tag : videoRatingTags) {
                JsonObject counted = tag.deepCopy(); // sum: the ratings sent with the tag
                counted.addProperty("sum", String.valueOf(programmeRatings.stream().filter(r -> r.has("tags")
                        && r.getAsJsonArray("tags").contains(tag.get("tagId"))).count()));
                tags.add(counted);
            }
            data = tags;
        } else if (USER_PROMOTE_POWER.matcher(path).matches()) {
            JsonObject none = new JsonObject();
            none.addProperty("distributionType", 0);
            none.addProperty("promotePower", 0);
            data = promotePowers.getOrDefault(userIdOf(user) + "/" + parseLong(params.get("contentType")) + "/" + parseLong(params.get("contentId")), none);
        } else if (LIKE_CONFIG.matcher(path).matches()) {
            JsonObject off = new JsonObject();
            off.addProperty("enable", 0);
            data = adEntry == null ? off : adEntry;
        } else if (SEARCH_SCENE.matcher(path).matches()) {
            JsonObject normal = new JsonObject();
            normal.addProperty("sceneType", 4); // SCENE_TYPE_NORMAL_SEARCH
            data = searchScenes.getOrDefault(params.getOrDefault("keyword", "").toLowerCase(), normal);
        } else {
            return false;
        }
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- the Doraemon resource server, on the host DoraemonAPI reads from the "doraemon_url" config ----

    /** The SDK asks whether a newer package of a registered resource (name, type, version on the device) is out. */
    private static final Pattern RESOURCE_CHECK_UPDATE = Pattern.compile("/+v1/resource/check_update");
    /** A package's download: type, name and version. */
    private static final Pattern RESOURCE_PACKAGE = Pattern.compile("/+packages/([a-z]+)/([^/]+)/([^/]+)");
    /** The latest package given for each resource (type/name): version, bytes. */
    private final Map<String, Object[]> resourcePackages = new ConcurrentHashMap<>();

    /** Publishes a package of a resource (a zip; a config's is its file), e.g. ("hybrid", "pass", "1.1", zip): the devices asking get it. */
    public void addResourcePackage(String type, String name, String version, byte[] content) {
        resourcePackages.put(type + "/" + name.toLowerCase(), new Object[]{version, content});
    }

    private boolean resourcePackages(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = RESOURCE_PACKAGE.matcher(path);
        if (m.matches()) {
            Object[] published = resourcePackages.get(m.group(1) + "/" + m.group(2));
            if (published == null || !published[0].equals(m.group(3))) {
                reply(exchange, 404, envelope(404, "no such package", null));
                return true;
            }
            byte[] content = (byte[]) published[1];
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
            return true;
        }
        if (!RESOURCE_CHECK_UPDATE.matcher(path).matches()) {
            return false;
        }
        String type = params.getOrDefault("type", "");
        String name = params.getOrDefault("name", "").toLowerCase();
        Object[] published = resourcePackages.get(type + "/" + name);
        JsonArray updates = new JsonArray();
        if (published != null && !published[0].equals(params.get("version"))) {
            JsonObject update = new JsonObject();
            update.addProperty("name", name);
            update.addProperty("type", type);
            update.addProperty("version", (String) published[0]);
            update.addProperty("force", false);
            update.addProperty("downloadUrl", baseUrl() + "packages/" + type + "/" + name + "/" + published[0]);
            try {
                StringBuilder md5 = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest((byte[]) published[1])) {
                    md5.append(String.format("%02x", b));
                }
                update.addProperty("hash", md5.toString());
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            updates.add(update);
        }
        reply(exchange, 200, envelope(0, "", updates));
        return true;
    }

    /** account: the code of each image captcha the captcha host gave, by its token. */
    private final Map<String, String> captchaCodes = new ConcurrentHashMap<>();
    private static final Pattern CAPTCHA_NEW = Pattern.compile("/api_v2");
    private static final Pattern CAPTCHA_IMAGE = Pattern.compile("/captcha/image");
    private static final Pattern CAPTCHA_VERIFY = Pattern.compile("/verify\\.php");

    /** account: the code drawn in the image of this captcha token, as a user reads it. */
    public String captchaCodeOf(String token) {
        return captchaCodes.get(token);
    }

    /**
     * The captcha host (AccountAPI.getMaskCode and verifyMaskCode): a new captcha (/api_v2: its
     * token and the image's address without scheme, as MaskCode reads them) of four random digits,
     * its image (a PNG drawing the digits) and the check of a typed code ("1" when it is the
     * token's code, which is then used up; "0" otherwise).
     */
    private boolean captcha(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (CAPTCHA_NEW.matcher(path).matches()) {
            String token = java.util.UUID.randomUUID().toString();
            captchaCodes.put(token, String.format("%04d", new java.util.Random().nextInt(10000)));
            JsonObject maskCode = new JsonObject();
            maskCode.addProperty("token", token);
            maskCode.addProperty("img", captchaImageBase() + "captcha/image?token=" + token);
            reply(exchange, 200, maskCode.toString());
        } else if (CAPTCHA_IMAGE.matcher(path).matches()) {
            String code = captchaCodes.get(params.getOrDefault("token", ""));
            if (code == null) {
                reply(exchange, 404, envelope(404, "no such captcha", null));
                return true;
            }
            byte[] png = captchaPng(code);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        } else if (CAPTCHA_VERIFY.matcher(path).matches()) {
            String token = params.getOrDefault("token", "");
            String code = captchaCodes.get(token);
            boolean right = code != null && code.equals(params.get("code"));
            if (right) {
                captchaCodes.remove(token);
            }
            byte[] body = (right ? "1" : "0").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The captcha images' address without its scheme ("//host:port/"); the app puts "https:" before
     * it, so it names the TLS port.
     */
    private String captchaImageBase() {
        return "//127.0.0.1:" + tls.getAddress().getPort() + "/";
    }

    /** The segments (a..g of a seven-segment digit) lit for each digit. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    /** A small PNG of the digits, drawn as seven-segment figures on white. */
    private static byte[] captchaPng(String code) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(20 * code.length() + 8, 36,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new java.awt.Color(0x33, 0x33, 0x99));
        for (int i = 0; i < code.length(); i++) {
            int x = 6 + 20 * i;
            String lit = SEGMENTS[code.charAt(i) - '0'];
            if (lit.indexOf('a') >= 0) g.fillRect(x + 2, 4, 10, 3);
            if (lit.indexOf('b') >= 0) g.fillRect(x + 12, 6, 3, 11);
            if (lit.indexOf('c') >= 0) g.fillRect(x + 12, 19, 3, 11);
            if (lit.indexOf('d') >= 0) g.fillRect(x + 2, 29, 10, 3);
            if (lit.indexOf('e') >= 0) g.fillRect(x, 19, 3, 11);
            if (lit.indexOf('f') >= 0) g.fillRect(x, 6, 3, 11);
            if (lit.indexOf('g') >= 0) g.fillRect(x + 2, 16, 10, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- the widget store, on the host WidgetAPI reads from the "widget_store_url" config ----

    /** A widget's manifest by its key (WidgetResponse's data). */
    private static final Pattern WIDGET_ENTRY_PAGE = Pattern.compile("/+v2/instance/entry_page");
    /** A widget's page, which the manifest names. */
    private static final Pattern WIDGET_PAGE = Pattern.compile("/+widgets/([^/]+)/index\\.html");
    /** The widgets published in the store: key, title. */
    private final Map<String, String> widgets = new ConcurrentHashMap<>();

    /** Publishes a widget (e.g. "vote", "Class vote"): its manifest names a page here that shows the title. */
    public void addWidget(String key, String title) {
        widgets.put(key, title);
    }

    private boolean widgetStore(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        Matcher m = WIDGET_PAGE.matcher(path);
        if (m.matches() && widgets.containsKey(m.group(1))) {
            String title = widgets.get(m.group(1)).replace("&", "&amp;").replace("<", "&lt;");
            byte[] page = ("<!doctype html><html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return true;
        }
        if (!WIDGET_ENTRY_PAGE.matcher(path).matches()) {
            return false;
        }
        String key = params.getOrDefault("widgetKey", "");
        if (!widgets.containsKey(key)) {
            reply(exchange, 404, envelope(404, "no such widget: " + key, null));
            return true;
        }
        JsonObject manifest = new JsonObject();
        manifest.addProperty("entryPage", baseUrl() + "widgets/" + key + "/index.html");
        manifest.add("containerStyles", new JsonArray());
        reply(exchange, 200, envelope(0, "", manifest));
        return true;
    }

    // ---- the media engine's log upload, on the address MediaLogFileProcessor reads from the "media_log_upload_url" config ----

    /** The media logs uploaded (multipart: the common data and the log file), whole, in arrival order. */
    private final List<String> mediaLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The media logs uploaded so far. */
    public List<String> mediaLogs() {
        return mediaLogs;
    }

    private boolean mediaLogUpload(HttpExchange exchange, String path) throws IOException {
        if (!path.matches("/+uploadLogFile") || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        mediaLogs.add(new String(body(exchange), StandardCharsets.UTF_8));
        reply(exchange, 200, envelope(0, "", null));
        return true;
    }

    // ---- the courseware pages' watermark, on the address WatermarkLoader reads from the "ocs_watermark_url" config ----

    /** A lesson's watermark images (WatermarkLoader: data, the first one's imageUrl). */
    private static final Pattern WATERMARK = Pattern.compile("/+v1/api/coursewares/images/lessonId/(\\d+)");
    /** The lessons given a copyright watermark. */
    private final java.util.Set<Long> watermarks = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Gives a lesson a copyright watermark (what its publisher does): an image under /files/watermark/. */
    public void addWatermark(long lessonId) {
        watermarks.add(lessonId);
    }

    private boolean watermark(HttpExchange exchange, String path) throws IOException {
        Matcher m = WATERMARK.matcher(path);
        if (!m.matches()) {
            return false;
        }
        JsonArray images = new JsonArray();
        if (watermarks.contains(Long.parseLong(m.group(1)))) {
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", baseUrl() + "files/watermark/" + m.group(1) + ".png");
            images.add(image);
        }
        reply(exchange, 200, envelope(0, "", images));
        return true;
    }

    // ---- the programme intro editor's pictures, on the address ProgramEditIntroActivity reads from the "rich_text_upload_url" config ----

    /** The names the pictures were uploaded under (multipart "image"), in arrival order. */
    private final List<String> richTextImages = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The names of the pictures uploaded so far. */
    public List<String> richTextImages() {
        return richTextImages;
    }

    /** An uploaded picture: ImageUploadTask reads its address (data.url), under /files/ plus the sent file name. */
    private boolean richTextUpload(HttpExchange exchange, String path) throws IOException {
        if (!path.matches("/+file/v1/upload_rich_text") || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        Matcher name = upload(readAll(exchange.getRequestBody()));
        if (!name.find()) {
            reply(exchange, 200, envelope(400, "no file", null));
            return true;
        }
        richTextImages.add(name.group(1));
        JsonObject data = new JsonObject();
        data.addProperty("url", baseUrl() + "files/" + name.group(1));
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }

    // ---- the push SDK's device reports, on the address PushSdkProvider reads from the "push_report_url" config ----

    /** The device reports posted so far (AliasSetReport's JSON), in arrival order. */
    private final List<JsonObject> pushReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The device reports posted so far. */
    public List<JsonObject> pushReports() {
        return pushReports;
    }

    /** A device's alias and tags after the push vendor confirmed a setting: kept, answered with success. */
    private boolean pushReport(HttpExchange exchange, String path) throws IOException {
        if (!path.matches("/+push/v1/device") || !"POST".equals(exchange.getRequestMethod())) {
            return false;
        }
        pushReports.add(gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class));
        reply(exchange, 200, envelope(0, "", null));
        return true;
    }

    // ---- the Me tab's reservation alert (FollowService.fetchReverseAlert, ReverseAlertVo) ----

    /** How many times the alert was asked for since the last reset. */
    private final java.util.concurrent.atomic.AtomicInteger scheduleAlertAsks = new java.util.concurrent.atomic.AtomicInteger();

    public int scheduleAlertAsks() {
        return scheduleAlertAsks.get();
    }

    /** The user's alert from the live lessons on their timetable (addCourse, under the token sent or the account's): 2 one is live, 1 one is still to come, else 0. */
    private boolean scheduleAlert(HttpExchange exchange, String path, String user) throws IOException {
        if (!path.matches("/+content/v1\\.1/user/\\d+/schedule_alert")) {
            return false;
        }
        scheduleAlertAsks.incrementAndGet();
        List<JsonObject> lessons = new ArrayList<>(courses.getOrDefault(key(user, null), new ArrayList<>()));
        if (user != null && user.startsWith("stand-in-")) { // the IM stand-in's token for the account's access token
            lessons.addAll(courses.getOrDefault(key(user.substring(9), null), new ArrayList<>()));
        }
        int alertType = 0;
        for (JsonObject course : lessons) {
            int status = course.getAsJsonObject("videoInfo").get("videoStatus").getAsInt();
            if (status == 2 || (status == 1 && millis(course.get("endDate").getAsString()) > System.currentTimeMillis())) {
                alertType = Math.max(alertType, status);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("alertType", alertType);
        reply(exchange, 200, envelope(0, "", data));
        return true;
    }
}
