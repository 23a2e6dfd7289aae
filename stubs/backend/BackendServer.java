// Stand-in for the app's backend: an in-memory HTTP server for the app's multipart/JSON requests.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Year;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int ROOM_PRICE = 30;
    private static final int TODAY_POINT = 50;
    private static final int REPORT_LIMIT = 3;

    private final HttpServer m_pServer;
    private final Path m_pDataDir;
    private final JsonObject m_pData;
    private final Map<String, Member> m_pMembers = new LinkedHashMap<>();
    private final Map<String, Story> m_pStories = new LinkedHashMap<>();
    private final Map<String, Room> m_pRooms = new LinkedHashMap<>();
    // Stored rows: comment_id, category, temp_id, user_id, type, content, image paths, family_id, order_id, mode, date.
    private final List<JsonObject> m_pComments = new ArrayList<>();
    private final List<JsonObject> m_pMessages = new ArrayList<>();
    private final List<JsonObject> m_pInquiries = new ArrayList<>();
    private final Set<String> m_pCertified = new HashSet<>();
    private final Set<String> m_pOrders = new HashSet<>();
    private int m_nNextId = 1;

    private static class Member {
        String m_strId, m_strAppType, m_strDeviceId, m_strNick, m_strAge, m_strGender, m_strMessage = "";
        String m_strOImage = "", m_strTImage = "", m_strToday = "";
        double m_dLat, m_dLng;
        int m_nPoint, m_nJoinCut;
        long m_lConnect;
        boolean m_bBlocked;
        final List<String> m_pOImages = new ArrayList<>(), m_pTImages = new ArrayList<>();
        // Id lists, newest first.
        final List<String> m_pLikers = new ArrayList<>(), m_pVisitors = new ArrayList<>(), m_pFriends = new ArrayList<>(), m_pBlocks = new ArrayList<>();
        final Set<String> m_pReporters = new HashSet<>();
        final List<JsonObject> m_pInventory = new ArrayList<>();
    }

    private static class Story {
        String m_strId, m_strUserId, m_strAppType, m_strContent, m_strOImage, m_strTImage;
        double m_dLat, m_dLng;
        long m_lDate;
        int m_nJoinCut;
    }

    private static class Room {
        String m_strId, m_strAppType, m_strUserA, m_strUserB, m_strDate;
        final Set<String> m_pExited = new HashSet<>();
    }

    private record Upload(String name, byte[] data) {
    }

    /**
     * Reads stubs/backend/data.json relative to the working directory (the project root).
     */
    public static BackendServer start(int nPort) {
        try {
            return new BackendServer(nPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    private BackendServer(int nPort) throws IOException {
        m_pDataDir = Files.createTempDirectory("backend");
        m_pData = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
        for (JsonElement pSeed : m_pData.getAsJsonArray("members"))
            signUp(pSeed.getAsJsonObject(), Map.of()).m_bBlocked = str(pSeed.getAsJsonObject(), "blocked").equals("true");
        m_pServer = HttpServer.create(new InetSocketAddress("127.0.0.1", nPort), 0);
        m_pServer.createContext("/api/", this::handleApi);
        m_pServer.createContext("/files/", this::handleFile);
        m_pServer.start();
    }

    public void stop() {
        m_pServer.stop(0);
        try (Stream<Path> pPaths = Files.walk(m_pDataDir)) {
            pPaths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
        }
    }

    private void handleApi(HttpExchange pExchange) throws IOException {
        Map<String, String> pForm = new HashMap<>();
        Map<String, Upload> pFiles = new HashMap<>();
        readMultipart(pExchange, pForm, pFiles);
        String strType = pForm.get("connect_type");
        JsonObject pReply;
        String strError = "";
        try {
            pReply = act(strType, JsonParser.parseString(pForm.get("json_data")).getAsJsonObject(), pFiles);
        } catch (RuntimeException e) {
            // Unknown ids show up here as NullPointerException and are answered with -1.
            pReply = reply(-1);
            strError = " (" + e + ")";
        }
        System.out.println(pExchange.getRequestURI().getPath() + " " + strType + " -> " + pReply.get("result") + strError);
        byte[] pBody = pReply.toString().getBytes(UTF_8);
        pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        pExchange.sendResponseHeaders(200, pBody.length);
        try (OutputStream pOut = pExchange.getResponseBody()) {
            pOut.write(pBody);
        }
    }

    private void handleFile(HttpExchange pExchange) throws IOException {
        Path pFile = m_pDataDir.resolve(pExchange.getRequestURI().getPath().substring("/files/".length()));
        byte[] pBody = Files.isRegularFile(pFile) ? Files.readAllBytes(pFile) : null;
        System.out.println(pExchange.getRequestURI().getPath() + " -> " + (pBody == null ? 404 : 200));
        pExchange.sendResponseHeaders(pBody == null ? 404 : 200, pBody == null ? -1 : pBody.length);
        try (OutputStream pOut = pExchange.getResponseBody()) {
            if (pBody != null)
                pOut.write(pBody);
        }
    }

    /**
     * Splits a multipart/form-data body; the ISO-8859-1 round trip keeps file bytes unchanged.
     */
    private static void readMultipart(HttpExchange pExchange, Map<String, String> pForm, Map<String, Upload> pFiles) throws IOException {
        String strBody = new String(pExchange.getRequestBody().readAllBytes(), ISO_8859_1);
        Matcher pBoundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(pExchange.getRequestHeaders().getFirst("Content-Type")));
        if (!pBoundary.find())
            return;
        for (String strPart : strBody.split(Pattern.quote("--" + pBoundary.group(1)))) {
            int nHead = strPart.indexOf("\r\n\r\n");
            if (nHead < 0)
                continue;
            String strHead = strPart.substring(0, nHead);
            String strValue = strPart.substring(nHead + 4, Math.max(nHead + 4, strPart.length() - 2));
            String strName = attribute(strHead, "name"), strFileName = attribute(strHead, "filename");
            if (strFileName == null)
                pForm.put(strName, new String(strValue.getBytes(ISO_8859_1), UTF_8));
            else
                pFiles.put(strName, new Upload(strFileName, strValue.getBytes(ISO_8859_1)));
        }
    }

    private static String attribute(String strHead, String strKey) {
        Matcher pMatcher = Pattern.compile("\\b" + strKey + "=\"([^\"]*)\"").matcher(strHead);
        return pMatcher.find() ? new String(pMatcher.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }

    private JsonObject act(String strType, JsonObject q, Map<String, Upload> pFiles) throws IOException {
        Member pMe = m_pMembers.get(id(q, "user_id"));
        Member pTarget = m_pMembers.get(id(q, "target_id"));
        Story pStory = m_pStories.get(id(q, "story_id"));
        double dLat = num(q, "latitude"), dLng = num(q, "longitude");

        switch (strType) {
            case "sign_up":
            case "simple_sign_up":
                if (isNickTaken(q))
                    return reply(-1);
                return reply(1, obj("user_id", Integer.valueOf(signUp(q, pFiles).m_strId)));
            case "sign_in": {
                Member pMember = byDevice(str(q, "device_id"));
                if (pMember == null)
                    return reply(-1);
                if (isBlocked(pMember))
                    return reply(-99);
                locate(pMember, dLat, dLng);
                return reply(1, member(pMember, pMember, dLat, dLng));
            }
            case "search_nick":
                return reply(isNickTaken(q) ? 1 : -1);
            case "certification_create":
                m_pCertified.add(str(q, "device_id"));
                return reply(1);
            case "certification_join":
                return reply(m_pCertified.contains(str(q, "device_id")) || byDevice(str(q, "device_id")) != null ? 1 : -1);
            case "version":
                return reply(1, m_pData.get("version"));
            case "notification_list":
                return page(m_pData.getAsJsonArray("notifications").asList(), q);

            case "member_list": {
                List<Member> pList = new ArrayList<>(m_pMembers.values());
                pList.sort(Comparator.comparingLong((Member m) -> m.m_lConnect).reversed());
                return page(pList.stream().filter(m -> isVisible(m, q) && isMatch(q, m, m.m_dLat, m.m_dLng, m.m_lConnect))
                        .map(m -> member(m, null, dLat, dLng)).collect(Collectors.toList()), q);
            }
            case "member_info":
                if (!pTarget.m_strId.equals(pMe.m_strId)) {
                    pTarget.m_nJoinCut++;
                    pTarget.m_pVisitors.remove(pMe.m_strId);
                    pTarget.m_pVisitors.add(0, pMe.m_strId);
                }
                return reply(1, member(pTarget, pMe, dLat, dLng));
            case "member_like":
                return reply(toggle(pTarget.m_pLikers, pMe.m_strId));
            case "friend_add":
                return reply(toggle(pMe.m_pFriends, pTarget.m_strId));
            case "block_add":
                return reply(toggle(pMe.m_pBlocks, pTarget.m_strId));
            case "block_list":
                return reply(1, GSON.toJsonTree(pMe.m_pBlocks));
            case "member_location":
                locate(pMe, dLat, dLng);
                return reply(1);
            case "member_report":
                pTarget.m_pReporters.add(id(q, "user_id"));
                return reply(1);
            case "secession":
                m_pMembers.remove(pMe.m_strId);
                m_pCertified.remove(pMe.m_strDeviceId);
                return reply(1);
            case "member_join_list":
                return memberList(pMe.m_pVisitors, pMe, q);
            case "member_like_list":
                return memberList(pMe.m_pLikers, pMe, q);
            case "member_story_like_list":
                // No request likes a story.
                return page(List.of(), q);

            case "change_nick_name":
                pMe.m_strNick = str(q, "nick_name");
                return reply(1);
            case "change_age":
                pMe.m_strAge = str(q, "age");
                return reply(1);
            case "change_gender":
                pMe.m_strGender = str(q, "gender");
                return reply(1);
            case "change_message":
                pMe.m_strMessage = str(q, "message");
                return reply(1);
            case "photo_add":
            case "photo_modify":
            case "photo_delete":
            case "photo_title":
                return photo(strType, pMe, q, pFiles) ? reply(1, member(pMe, pMe, pMe.m_dLat, pMe.m_dLng)) : reply(-1);

            case "member_point":
                return reply(1, obj("point", pMe.m_nPoint));
            case "to_day_point":
                if (LocalDate.now().toString().equals(pMe.m_strToday))
                    return reply(-1);
                pMe.m_strToday = LocalDate.now().toString();
                addPoint(pMe, TODAY_POINT, "출석 체크");
                return reply(1, obj("point", pMe.m_nPoint));
            case "in_app_compare": {
                JsonObject pProducts = m_pData.getAsJsonObject("products");
                String strProduct = str(q, "product_id");
                if (!pProducts.has(strProduct) || !m_pOrders.add(str(q, "order_id")))
                    return reply(-1);
                addPoint(pMe, pProducts.get(strProduct).getAsInt(), "포인트 구매");
                return reply(1);
            }
            case "inventory_list":
                return page(pMe.m_pInventory, q);

            case "story_list": {
                List<Story> pList = new ArrayList<>(m_pStories.values());
                Collections.reverse(pList);
                return page(pList.stream().filter(s -> {
                    Member pAuthor = m_pMembers.get(s.m_strUserId);
                    return pAuthor != null && isVisible(pAuthor, q) && isMatch(q, pAuthor, s.m_dLat, s.m_dLng, s.m_lDate);
                }).map(this::story).collect(Collectors.toList()), q);
            }
            case "story_write": {
                Story pNew = new Story();
                pNew.m_strId = nextId();
                pNew.m_strUserId = pMe.m_strId;
                pNew.m_strAppType = str(q, "app_type");
                pNew.m_strContent = str(q, "content");
                pNew.m_dLat = dLat;
                pNew.m_dLng = dLng;
                pNew.m_lDate = System.currentTimeMillis();
                pNew.m_strOImage = save(pFiles, "upload_o", "story/");
                pNew.m_strTImage = save(pFiles, "upload_t", "story/");
                m_pStories.put(pNew.m_strId, pNew);
                return reply(1, obj("story_id", Integer.valueOf(pNew.m_strId)));
            }
            case "story_modify":
                // The paths come from the uploads ("" without one); the old files are removed first.
                drop(pStory.m_strOImage);
                drop(pStory.m_strTImage);
                pStory.m_strContent = str(q, "content");
                pStory.m_strOImage = save(pFiles, "upload_o", "story/");
                pStory.m_strTImage = save(pFiles, "upload_t", "story/");
                return reply(1);
            case "story_line": {
                Story pLatest = null;
                for (Story s : m_pStories.values())
                    if (s.m_strUserId.equals(id(q, "user_id")))
                        pLatest = s;
                return pLatest == null ? reply(-1) : reply(1, story(pLatest));
            }
            case "story_info":
                pStory.m_nJoinCut++;
                return reply(1, story(pStory));
            case "story_delete":
                m_pStories.remove(pStory.m_strId);
                drop(pStory.m_strOImage);
                drop(pStory.m_strTImage);
                return reply(1);

            case "comment_list":
                return page(commentList(q), q);
            case "comment_write":
                return writeComment(q, pMe, pFiles);
            case "comment_modify": {
                JsonObject pComment = comment(id(q, "comment_id"));
                drop(pComment.get("comment_o_image_path").getAsString());
                drop(pComment.get("comment_t_image_path").getAsString());
                pComment.addProperty("content", str(q, "content"));
                pComment.addProperty("comment_o_image_path", save(pFiles, "upload_o", "comment/"));
                pComment.addProperty("comment_t_image_path", save(pFiles, "upload_t", "comment/"));
                return reply(1);
            }
            case "comment_delete":
                deleteComment(comment(id(q, "comment_id")));
                return reply(1);

            case "room_info": {
                Room pRoom = room(pMe.m_strId, pTarget.m_strId);
                return pRoom == null ? reply(-1) : reply(1, room(pRoom, pMe));
            }
            case "room_create": {
                if (pMe.m_nPoint < ROOM_PRICE || pTarget == null)
                    return reply(-1);
                addPoint(pMe, -ROOM_PRICE, "대화방 개설");
                Room pRoom = new Room();
                pRoom.m_strId = nextId();
                pRoom.m_strAppType = str(q, "app_type");
                pRoom.m_strUserA = pMe.m_strId;
                pRoom.m_strUserB = pTarget.m_strId;
                pRoom.m_strDate = now();
                m_pRooms.put(pRoom.m_strId, pRoom);
                return reply(1, room(pRoom, pMe));
            }
            case "room_list": {
                List<JsonObject> pList = m_pRooms.values().stream()
                        .filter(r -> (r.m_strUserA.equals(pMe.m_strId) || r.m_strUserB.equals(pMe.m_strId)) && !r.m_pExited.contains(pMe.m_strId))
                        .map(r -> room(r, pMe)).collect(Collectors.toList());
                pList.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString()).reversed());
                return page(pList, q);
            }
            case "room_exit":
                m_pRooms.get(id(q, "room_id")).m_pExited.add(pMe.m_strId);
                return reply(1);
            case "room_sender": {
                Room pRoom = m_pRooms.get(id(q, "room_id"));
                JsonObject pMessage = obj("room_id", pRoom.m_strId, "user_id", pMe.m_strId, "content", str(q, "content"),
                        "message_o_image_path", save(pFiles, "upload_o", "message/"), "date", now(), "time", q.get("time"));
                m_pMessages.add(pMessage);
                return reply(1, message(pMessage));
            }
            case "message_list": {
                List<JsonObject> pList = new ArrayList<>();
                for (int i = m_pMessages.size() - 1; i >= 0; i--)
                    if (m_pMessages.get(i).get("room_id").getAsString().equals(id(q, "room_id")))
                        pList.add(message(m_pMessages.get(i)));
                return page(pList, q);
            }

            case "inquiry_write":
                m_pInquiries.add(0, obj("user_id", pMe.m_strId, "category", str(q, "category"), "title", str(q, "title"),
                        "content", str(q, "content"), "date", now(), "state", 0));
                return reply(1);
            case "inquiry_list":
                return page(m_pInquiries.stream().filter(i -> i.get("user_id").getAsString().equals(id(q, "user_id"))).collect(Collectors.toList()), q);

            default:
                return reply(-1);
        }
    }

    private Member signUp(JsonObject q, Map<String, Upload> pFiles) throws IOException {
        Member pMember = new Member();
        pMember.m_strId = nextId();
        pMember.m_strAppType = str(q, "app_type");
        pMember.m_strDeviceId = str(q, "device_id");
        pMember.m_strNick = str(q, "nick_name");
        pMember.m_strAge = str(q, "age");
        pMember.m_strGender = str(q, "gender");
        locate(pMember, num(q, "latitude"), num(q, "longitude"));
        if (pFiles.containsKey("upload_o"))
            addPhoto(pMember, pFiles);
        m_pMembers.put(pMember.m_strId, pMember);
        return pMember;
    }

    /**
     * The latest member signed up on the device.
     */
    private Member byDevice(String strDeviceId) {
        Member pResult = null;
        for (Member pMember : m_pMembers.values())
            if (pMember.m_strDeviceId.equals(strDeviceId))
                pResult = pMember;
        return pResult;
    }

    private static void locate(Member pMember, double dLat, double dLng) {
        pMember.m_dLat = dLat;
        pMember.m_dLng = dLng;
        pMember.m_lConnect = System.currentTimeMillis();
    }

    private boolean isNickTaken(JsonObject q) {
        return m_pMembers.values().stream().anyMatch(m -> m.m_strNick.equals(str(q, "nick_name")));
    }

    private static boolean isBlocked(Member pMember) {
        return pMember.m_bBlocked || pMember.m_pReporters.size() >= REPORT_LIMIT;
    }

    private static void addPoint(Member pMember, int nPoint, String strContent) {
        pMember.m_nPoint += nPoint;
        pMember.m_pInventory.add(0, obj("content", strContent, "point", nPoint, "date", now()));
    }

    /**
     * Member row and member_info object alike; the distance is from dLat/dLng.
     */
    private JsonObject member(Member m, Member pViewer, double dLat, double dLng) {
        return obj("user_id", Integer.valueOf(m.m_strId), "app_type", m.m_strAppType, "nick_name", m.m_strNick, "age", m.m_strAge,
                "gender", m.m_strGender, "message", m.m_strMessage, "point", m.m_nPoint,
                "o_image_path", m.m_strOImage, "t_image_path", m.m_strTImage, "o_image_list", m.m_pOImages, "t_image_list", m.m_pTImages,
                "connect_time", format(m.m_lConnect), "distance", distance(dLat, dLng, m.m_dLat, m.m_dLng),
                "join_cut", m.m_nJoinCut, "like_cut", m.m_pLikers.size(),
                "story_like_cut", 0, "like_state", pViewer != null && m.m_pLikers.contains(pViewer.m_strId),
                "comment_cut", m_pComments.stream().filter(c -> c.get("mode").getAsInt() == 0 && c.get("temp_id").getAsString().equals(m.m_strId)).count());
    }

    private JsonObject memberList(Iterable<String> pIds, Member pViewer, JsonObject q) {
        List<JsonObject> pList = new ArrayList<>();
        for (String strId : pIds)
            if (m_pMembers.containsKey(strId))
                pList.add(member(m_pMembers.get(strId), pViewer, pViewer.m_dLat, pViewer.m_dLng));
        return page(pList, q);
    }

    private boolean photo(String strType, Member pMe, JsonObject q, Map<String, Upload> pFiles) throws IOException {
        if (strType.equals("photo_add")) {
            addPhoto(pMe, pFiles);
            return true;
        }
        int nIndex = pMe.m_pOImages.indexOf(str(q, "o_image_path"));
        if (nIndex < 0)
            return false;
        String strOld = pMe.m_pOImages.get(nIndex);
        boolean bTitle = strOld.equals(pMe.m_strOImage);
        if (strType.equals("photo_modify")) {
            drop(strOld);
            drop(pMe.m_pTImages.get(nIndex));
            pMe.m_pOImages.set(nIndex, save(pFiles, "upload_o", "user/"));
            pMe.m_pTImages.set(nIndex, save(pFiles, "upload_t", "user/"));
        } else if (strType.equals("photo_delete")) {
            drop(pMe.m_pOImages.remove(nIndex));
            drop(pMe.m_pTImages.remove(nIndex));
            nIndex = 0;
        }
        // The title photo follows a modified one, falls back to the first one on delete, or is the chosen one.
        if (bTitle || strType.equals("photo_title")) {
            pMe.m_strOImage = pMe.m_pOImages.isEmpty() ? "" : pMe.m_pOImages.get(nIndex);
            pMe.m_strTImage = pMe.m_pTImages.isEmpty() ? "" : pMe.m_pTImages.get(nIndex);
        }
        return true;
    }

    private void addPhoto(Member pMember, Map<String, Upload> pFiles) throws IOException {
        pMember.m_pOImages.add(save(pFiles, "upload_o", "user/"));
        pMember.m_pTImages.add(save(pFiles, "upload_t", "user/"));
        if (pMember.m_strOImage.isEmpty()) {
            pMember.m_strOImage = pMember.m_pOImages.get(0);
            pMember.m_strTImage = pMember.m_pTImages.get(0);
        }
    }

    /**
     * A blank member for rows whose author has left or whose comment is a deleted placeholder.
     */
    private Member memberOrGhost(String strId) {
        Member pMember = m_pMembers.get(strId);
        if (pMember != null)
            return pMember;
        Member pGhost = new Member();
        pGhost.m_strId = strId;
        pGhost.m_strAppType = pGhost.m_strAge = "";
        pGhost.m_strNick = "알수없음";
        pGhost.m_strGender = "NONE";
        return pGhost;
    }

    // No request likes or comments on a story.
    private JsonObject story(Story s) {
        Member pAuthor = memberOrGhost(s.m_strUserId);
        return obj("story_id", Integer.valueOf(s.m_strId), "app_type", s.m_strAppType, "content", s.m_strContent,
                "story_o_image_path", s.m_strOImage, "story_t_image_path", s.m_strTImage, "date", format(s.m_lDate),
                "like_cut", 0, "join_cut", s.m_nJoinCut, "comment_cut", 0,
                "user_id", Integer.valueOf(s.m_strUserId), "nick_name", pAuthor.m_strNick, "age", pAuthor.m_strAge, "gender", pAuthor.m_strGender,
                "t_image_path", pAuthor.m_strTImage);
    }

    private JsonObject comment(String strId) {
        return m_pComments.stream().filter(c -> c.get("comment_id").getAsString().equals(strId)).findFirst().orElse(null);
    }

    private List<JsonObject> replies(int nFamilyId) {
        return m_pComments.stream().filter(c -> c.get("type").getAsString().equals("REPLY") && c.get("family_id").getAsInt() == nFamilyId)
                .collect(Collectors.toList());
    }

    /**
     * Threads newest first, each TITLE followed by its replies in order.
     */
    private List<JsonObject> commentList(JsonObject q) {
        Set<String> pBlock = block(q);
        List<JsonObject> pList = new ArrayList<>();
        for (int i = m_pComments.size() - 1; i >= 0; i--) {
            JsonObject pTitle = m_pComments.get(i);
            if (!pTitle.get("type").getAsString().equals("TITLE") || !pTitle.get("category").getAsString().equals(str(q, "category"))
                    || !pTitle.get("temp_id").getAsString().equals(id(q, "temp_id")) || pBlock.contains(pTitle.get("user_id").getAsString()))
                continue;
            List<JsonObject> pReplies = replies(pTitle.get("family_id").getAsInt());
            pList.add(commentRow(pTitle, pReplies.size()));
            for (JsonObject pReply : pReplies)
                if (!pBlock.contains(pReply.get("user_id").getAsString()))
                    pList.add(commentRow(pReply, 0));
        }
        return pList;
    }

    private JsonObject commentRow(JsonObject c, int nReplyCount) {
        Member pAuthor = memberOrGhost(c.get("user_id").getAsString());
        JsonObject pRow = c.deepCopy();
        pRow.addProperty("nick_name", pAuthor.m_strNick);
        pRow.addProperty("age", pAuthor.m_strAge);
        pRow.addProperty("gender", pAuthor.m_strGender);
        pRow.addProperty("t_image_path", pAuthor.m_strTImage);
        pRow.addProperty("reply_count", nReplyCount);
        return pRow;
    }

    private JsonObject writeComment(JsonObject q, Member pMe, Map<String, Upload> pFiles) throws IOException {
        int nId = Integer.parseInt(nextId());
        boolean bReply = str(q, "type").equals("REPLY");
        int nFamilyId = bReply ? (int) num(q, "family_id") : nId;
        int nOrderId = bReply ? replies(nFamilyId).stream().mapToInt(c -> c.get("order_id").getAsInt()).max().orElse(0) + 1 : 0;
        m_pComments.add(obj("comment_id", nId, "category", str(q, "category"), "temp_id", id(q, "temp_id"), "user_id", pMe.m_strId,
                "type", bReply ? "REPLY" : "TITLE", "content", str(q, "content"),
                "comment_o_image_path", save(pFiles, "upload_o", "comment/"), "comment_t_image_path", save(pFiles, "upload_t", "comment/"),
                "family_id", nFamilyId, "order_id", nOrderId, "mode", 0, "date", now()));
        return reply(1, obj("comment_id", nId, "family_id", nFamilyId, "order_id", nOrderId));
    }

    /**
     * A TITLE with replies stays as a blank mode-1 placeholder; it goes once its last reply goes.
     */
    private void deleteComment(JsonObject c) throws IOException {
        drop(c.get("comment_o_image_path").getAsString());
        drop(c.get("comment_t_image_path").getAsString());
        int nFamilyId = c.get("family_id").getAsInt();
        if (c.get("type").getAsString().equals("TITLE") && !replies(nFamilyId).isEmpty()) {
            for (String strKey : new String[]{"user_id", "content", "comment_o_image_path", "comment_t_image_path"})
                c.addProperty(strKey, "");
            c.addProperty("mode", 1);
            return;
        }
        m_pComments.remove(c);
        if (replies(nFamilyId).isEmpty())
            m_pComments.removeIf(t -> t.get("family_id").getAsInt() == nFamilyId && t.get("mode").getAsInt() == 1);
    }

    private Room room(String strUserId, String strTargetId) {
        Room pResult = null;
        for (Room r : m_pRooms.values())
            if (!r.m_pExited.contains(strUserId) && (r.m_strUserA.equals(strUserId) && r.m_strUserB.equals(strTargetId)
                    || r.m_strUserB.equals(strUserId) && r.m_strUserA.equals(strTargetId)))
                pResult = r;
        return pResult;
    }

    /**
     * The room as the viewer sees it: the partner's profile, the viewer's friend/block state and the last message.
     */
    private JsonObject room(Room r, Member pViewer) {
        String strPartner = r.m_strUserA.equals(pViewer.m_strId) ? r.m_strUserB : r.m_strUserA;
        Member pPartner = memberOrGhost(strPartner);
        JsonObject pLast = obj("content", "", "message_o_image_path", "", "date", r.m_strDate);
        for (JsonObject pMessage : m_pMessages)
            if (pMessage.get("room_id").getAsString().equals(r.m_strId))
                pLast = pMessage;
        return obj("room_id", Integer.valueOf(r.m_strId), "app_type", r.m_strAppType, "user_id", Integer.valueOf(strPartner),
                "nick_name", pPartner.m_strNick, "age", pPartner.m_strAge, "gender", pPartner.m_strGender, "message", pPartner.m_strMessage,
                "t_image_path", pPartner.m_strTImage, "friend_state", pViewer.m_pFriends.contains(strPartner), "block_state", pViewer.m_pBlocks.contains(strPartner),
                "exit_state", r.m_pExited.contains(strPartner) || !m_pMembers.containsKey(strPartner),
                "content", pLast.get("content"), "message_o_image_path", pLast.get("message_o_image_path"), "date", pLast.get("date"));
    }

    private JsonObject message(JsonObject pMessage) {
        Member pSender = memberOrGhost(pMessage.get("user_id").getAsString());
        JsonObject pRow = pMessage.deepCopy();
        pRow.addProperty("nick_name", pSender.m_strNick);
        pRow.addProperty("gender", pSender.m_strGender);
        pRow.addProperty("t_image_path", pSender.m_strTImage);
        return pRow;
    }

    private static boolean isVisible(Member pMember, JsonObject q) {
        return !isBlocked(pMember) && !block(q).contains(pMember.m_strId);
    }

    /**
     * gender (NONE = all), distance in km, Korean age and days since lTime; a 0/0 range means all.
     */
    private static boolean isMatch(JsonObject q, Member pMember, double dLat, double dLng, long lTime) {
        String strGender = str(q, "gender");
        int nAge = pMember.m_strAge.length() >= 4 ? Year.now().getValue() - Integer.parseInt(pMember.m_strAge.substring(0, 4)) + 1 : 0;
        return (strGender.equals("NONE") || strGender.equals(pMember.m_strGender))
                && isInRange(q, "distance", distance(num(q, "latitude"), num(q, "longitude"), dLat, dLng))
                && isInRange(q, "age", nAge)
                && isInRange(q, "write", (System.currentTimeMillis() - lTime) / 86_400_000L);
    }

    private static boolean isInRange(JsonObject q, String strKey, double dValue) {
        double dMin = num(q, "min_" + strKey), dMax = num(q, "max_" + strKey);
        return dMin == 0 && dMax == 0 || dValue >= dMin && dValue <= dMax;
    }

    private static double distance(double dLat1, double dLng1, double dLat2, double dLng2) {
        double dLat = Math.toRadians(dLat2 - dLat1), dLng = Math.toRadians(dLng2 - dLng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(dLat1)) * Math.cos(Math.toRadians(dLat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Set<String> block(JsonObject q) {
        Set<String> pBlock = new HashSet<>();
        if (q.has("block"))
            q.getAsJsonArray("block").forEach(e -> pBlock.add(norm(e.getAsString())));
        return pBlock;
    }

    /**
     * page is 0-based; an empty page is answered with -1.
     */
    private static JsonObject page(List<? extends JsonElement> pRows, JsonObject q) {
        int nLimit = (int) num(q, "page_limit");
        JsonArray pPage = new JsonArray();
        pRows.stream().skip((long) num(q, "page") * nLimit).limit(nLimit).forEach(pPage::add);
        return pPage.isEmpty() ? reply(-1, new JsonArray()) : reply(1, pPage);
    }

    private static int toggle(List<String> pList, String strId) {
        if (pList.remove(strId))
            return -1;
        pList.add(0, strId);
        return 1;
    }

    private static JsonObject reply(int nResult) {
        return reply(nResult, new JsonObject());
    }

    private static JsonObject reply(int nResult, JsonElement pInfo) {
        return obj("result", nResult, "info", pInfo);
    }

    private static JsonObject obj(Object... pKeyValues) {
        JsonObject pObject = new JsonObject();
        for (int i = 0; i < pKeyValues.length; i += 2)
            pObject.add((String) pKeyValues[i], GSON.toJsonTree(pKeyValues[i + 1]));
        return pObject;
    }

    private static String str(JsonObject q, String strKey) {
        return q.has(strKey) && !q.get(strKey).isJsonNull() ? q.get(strKey).getAsString() : "";
    }

    private static double num(JsonObject q, String strKey) {
        String strValue = str(q, strKey);
        return strValue.isEmpty() ? 0 : Double.parseDouble(strValue);
    }

    /**
     * Ids arrive as numbers or numeric strings; both become "57".
     */
    private static String id(JsonObject q, String strKey) {
        return norm(str(q, strKey));
    }

    private static String norm(String strId) {
        return strId.isEmpty() ? strId : String.valueOf((long) Double.parseDouble(strId));
    }

    private String nextId() {
        return String.valueOf(m_nNextId++);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long lTime) {
        return DATE_FORMAT.format(Instant.ofEpochMilli(lTime).atZone(ZoneId.systemDefault()));
    }

    /**
     * Saves the upload under its own name in strDir and returns the relative path, or "" without an upload.
     */
    private String save(Map<String, Upload> pFiles, String strKey, String strDir) throws IOException {
        Upload pUpload = pFiles.get(strKey);
        if (pUpload == null)
            return "";
        Path pPath = m_pDataDir.resolve(strDir + pUpload.name());
        Files.createDirectories(pPath.getParent());
        Files.write(pPath, pUpload.data());
        return strDir + pUpload.name();
    }

    private void drop(String strPath) throws IOException {
        if (!strPath.isEmpty())
            Files.deleteIfExists(m_pDataDir.resolve(strPath));
    }
}
