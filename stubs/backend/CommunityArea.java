// Stands in for the app's backend (not available): the community — topics, comments and replies,
// likes, quick-post cards and their labels, YouTube share links, and the OSS uploads they use.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The endpoints of TopicApi and ContentCheckApi. A topic keeps its TopicSaveDTO fields, its likers
 * and its comments; a reply is a comment with a parent (commentId), and comments and replies share
 * one id sequence, so /comment_reply/del takes either. Likes are sets of user ids per
 * (likedType, referId). Pictures go through OSS as the app does it: get-sts-token hands out a
 * bucket, a key pair and an endPoint host that the JVM's proxy selector sends to the stand-in
 * (ossEndpoint), the OSS client PUTs the object to /&lt;key&gt;, and /oss-web/check accepts
 * only an object that was put; upload-image answers the URL the stand-in serves the picture at.
 * Quick-post cards live 24 hours; one per user. Album photos are kept per user, newest first.
 * A topic may carry a vote, its options set by an operator (setVote; the app's post form has
 * none); each user votes once, for one option, and the topic's
 * voteData and /topic/vote/list answer the counts with the viewer's own choice.
 */
public final class CommunityArea implements Router.Area {
    /** The bucket the community's pictures go to. */
    static final String BUCKET = "egirl-community";
    /**
     * The OSS endpoint handed out. The OSS client treats a numeric host (and, under Robolectric,
     * any host that resolves) as an IP endpoint that needs a Host header the app never sets, so
     * the endpoint is a name that does not resolve, reached through the stand-in as its proxy.
     */
    static final String OSS_HOST = "oss.backend-stand-in.invalid";
    /** Where the app's object keys start ("data/community/<user>/<name>.jpg"). */
    static final String OBJECTS = "/data";
    /** How long a quick-post card stays listed. */
    static final long CARD_TTL_MS = 24 * 60 * 60 * 1000L;
    /** The labels a quick-post card may carry. */
    private static final String[] LABELS = {"Chat", "Duo", "Ranked", "Casual", "Voice", "Night owl", "New friends", "Coaching"};
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|shorts/|embed/)|youtu\\.be/)([A-Za-z0-9_-]{6,})");

    /** A topic as saved. */
    static final class Topic {
        final int id;
        final int creatorId;
        final long publishTime;
        JsonObject fields;
        int viewCount;
        /** The id of the topic's vote (0: none), its options in order, and each voter's choice. */
        int voteId;
        final List<JsonObject> voteItems = new ArrayList<>();
        final Map<Integer, Integer> votes = new HashMap<>();

        Topic(int id, int creatorId, long publishTime) {
            this.id = id;
            this.creatorId = creatorId;
            this.publishTime = publishTime;
        }
    }

    /** A comment of a topic, or a reply (parent > 0) to one. */
    static final class Comment {
        final int id;
        final int topicId;
        final int parent;
        final int commentatorId;
        final int replyToUserId;
        final String content;
        final String imgUrl;
        final long createTime;

        Comment(int id, int topicId, int parent, int commentatorId, int replyToUserId, String content, String imgUrl, long createTime) {
            this.id = id;
            this.topicId = topicId;
            this.parent = parent;
            this.commentatorId = commentatorId;
            this.replyToUserId = replyToUserId;
            this.content = content;
            this.imgUrl = imgUrl;
            this.createTime = createTime;
        }
    }

    /** The area's state in the Store. */
    static final class State {
        final Map<Integer, Topic> topics = new LinkedHashMap<>();
        final Map<Integer, Comment> comments = new LinkedHashMap<>();
        /** likedType|referId -> the users who like it. */
        final Map<String, Set<Integer>> likes = new HashMap<>();
        /** OSS objects: key -> bytes. */
        final Map<String, byte[]> objects = new HashMap<>();
        /** STS key ids handed out, the only ones an upload may use. */
        final Set<String> stsKeys = new HashSet<>();
        /** Quick-post cards by id. */
        final Map<Integer, JsonObject> cards = new LinkedHashMap<>();
        /** Album photos by id: albumId, userId, imgUrl, width, height. */
        final Map<Integer, JsonObject> photos = new LinkedHashMap<>();
        /** Community activities (event zones) as operators publish them; none are made through the app. */
        final List<JsonObject> eventZones = new ArrayList<>();
        /** Shared YouTube videos by video id. */
        final Map<String, JsonObject> videos = new HashMap<>();
    }

    @Override
    public void register(Router r) {
        r.on("/topic/v5/topic-list", this::topicList);
        r.on("/topic/v5/user-topic-list", this::userTopicList);
        r.on("/topic/v5/liked-topic-list", this::likedTopicList);
        r.on("/topic/save", c -> saveTopic(c, false));
        r.on("/topic/update", c -> saveTopic(c, true));
        r.on("/v3/topic/detail", this::topicDetail);
        r.on("/topic/del", this::deleteTopic);
        r.on("/topic/vote/list", this::voteList);
        r.on("/topic/vote/record/save", this::recordVote);
        r.on("/liked/like_or_cancel", this::like);
        r.on("/comment/comment_list", this::commentList);
        r.on("/comment/add", this::addComment);
        r.on("/reply/add", this::addReply);
        r.on("/reply/list", this::replyList);
        r.on("/comment_reply/del", this::deleteComment);
        r.on("/check/share-link", this::checkShareLink);
        r.on("/immediately/pageList", this::cardList);
        r.on("/immediately/get", this::myCard);
        r.on("/immediately/add", this::addCard);
        r.on("/immediately/delete", this::deleteCard);
        r.on("/immediately/tag/list", this::labels);
        r.on("/oss-web/get-sts-token", this::stsToken);
        r.on("/oss-web/check", this::checkImage);
        r.on("/oss-web/upload-image", this::uploadImage);
        r.onPrefix(OBJECTS, this::object);
        r.on("/web/event-zone/list", this::eventZones);
        r.on("/web/album/list", this::albumList);
        r.on("/web/album/batch_add_album", this::addPhotos);
        r.on("/web/album/like_or_cancel", this::likePhoto);
        r.on("/web/album/del", this::deletePhoto);
    }

    static State state(Store s) {
        return s.area(State.class, State::new);
    }

    // ---- topics ----

    private Topic needTopic(State st, Integer id) {
        Topic t = id == null ? null : st.topics.get(id);
        if (t == null) throw ApiError.badParam("The topic does not exist or has been deleted");
        return t;
    }

    private static Set<Integer> likers(State st, String type, int id) {
        return st.likes.computeIfAbsent(type + "|" + id, k -> new HashSet<>());
    }

    /** The Topic JSON as the viewer sees it. */
    private JsonObject topicJson(Store s, Topic t, Account viewer) {
        State st = state(s);
        JsonObject o = t.fields.deepCopy();
        o.addProperty("id", t.id);
        o.addProperty("creatorId", t.creatorId);
        o.addProperty("publishTime", t.publishTime);
        o.addProperty("status", "PUBLISHED");
        o.addProperty("viewCount", t.viewCount);
        Set<Integer> likers = likers(st, "TOPIC", t.id);
        o.addProperty("likedCount", likers.size());
        o.addProperty("likeCount", likers.size());
        o.addProperty("liked", viewer != null && likers.contains(viewer.id));
        int comments = 0;
        for (Comment c : st.comments.values()) if (c.topicId == t.id) comments++;
        o.addProperty("commentCount", comments);
        Account creator = s.account(t.creatorId);
        JsonObject user = new JsonObject();
        user.addProperty("id", t.creatorId);
        if (creator != null) {
            JsonObject u = s.userJson(creator, viewer);
            user.addProperty("userName", Json.str(u, "nickname"));
            user.addProperty("userHead", Json.str(u, "headImg"));
            Integer sex = Json.integer(u, "sex");
            user.addProperty("gender", sex == null ? 0 : sex);
            user.addProperty("memberType", Json.str(u, "memberType"));
            user.addProperty("followedStatus", viewer != null && s.follows(viewer.id, t.creatorId) ? "FOLLOWED" : "CANCELED");
        }
        o.add("userInfo", user);
        JsonArray atUsers = new JsonArray();
        JsonArray ids = Json.arr(o, "atUserIds");
        if (ids != null) {
            for (JsonElement e : ids) {
                Account a = s.account(e.getAsInt());
                if (a != null) atUsers.add(Json.of("userId", a.id, "nickname", a.nickname(), "headImg", a.headImg()));
            }
        }
        o.add("atUsers", atUsers);
        o.remove("atUserIds");
        o.addProperty("voteData", t.voteId == 0 ? "" : voteJson(t, viewer).toString());
        return o;
    }

    private List<Topic> newestFirst(State st) {
        List<Topic> all = new ArrayList<>(st.topics.values());
        all.sort(Comparator.comparingLong((Topic t) -> t.publishTime).thenComparingInt(t -> t.id).reversed());
        return all;
    }

    private JsonObject page(Call c, List<Topic> topics) {
        Account viewer = c.viewer();
        List<JsonObject> rows = new ArrayList<>();
        for (Topic t : topics) rows.add(topicJson(c.store, t, viewer));
        return Pages.page(rows, c.page());
    }

    /**
     * The feed: topics of a type (ALL and RECOMMEND: every type), of a tag, of a user, or
     * (filterType FOLLOWER) of the users the viewer follows; newest first.
     */
    private Object topicList(Call c) {
        State st = state(c.store);
        String type = c.str("topicType");
        Integer tagId = c.integer("tagId");
        Integer userId = c.integer("userId");
        boolean following = "FOLLOWER".equals(c.str("filterType"));
        Account viewer = following ? c.user() : c.viewer();
        List<Topic> rows = new ArrayList<>();
        for (Topic t : newestFirst(st)) {
            if (type != null && !type.equals("ALL") && !type.equals("RECOMMEND") && !type.equals(Json.str(t.fields, "topicType"))) continue;
            if (userId != null && userId > 0 && t.creatorId != userId) continue;
            if (following && !c.store.follows(viewer.id, t.creatorId)) continue;
            if (tagId != null && tagId > 0 && !hasTag(t, tagId)) continue;
            rows.add(t);
        }
        return page(c, rows);
    }

    private static boolean hasTag(Topic t, int tagId) {
        JsonArray tags = Json.arr(t.fields, "tagList");
        if (tags == null) return false;
        for (JsonElement e : tags) {
            if (e.isJsonObject() && Integer.valueOf(tagId).equals(Json.integer(e.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private Object userTopicList(Call c) {
        Integer userId = c.integer("userId");
        Account who = userId != null && userId > 0 ? c.store.needAccount(userId) : c.user();
        List<Topic> rows = new ArrayList<>();
        for (Topic t : newestFirst(state(c.store))) if (t.creatorId == who.id) rows.add(t);
        return page(c, rows);
    }

    private Object likedTopicList(Call c) {
        Integer userId = c.integer("userId");
        Account who = userId != null && userId > 0 ? c.store.needAccount(userId) : c.user();
        State st = state(c.store);
        List<Topic> rows = new ArrayList<>();
        for (Topic t : newestFirst(st)) if (likers(st, "TOPIC", t.id).contains(who.id)) rows.add(t);
        return page(c, rows);
    }

    /** Publishes a topic, or (update) saves the signed-in user's own topic over. Empty content is refused. */
    private Object saveTopic(Call c, boolean update) {
        Account me = c.user();
        State st = state(c.store);
        String contentText = c.need("contentText");
        JsonElement content;
        try {
            content = JsonParser.parseString(contentText);
        } catch (RuntimeException e) {
            throw ApiError.badParam("contentText is not rich content");
        }
        JsonArray blocks = content.isJsonObject() ? Json.arr(content.getAsJsonObject(), "blocks") : null;
        if (blocks == null || blocks.size() == 0) throw ApiError.badParam("The topic is empty");
        Topic t;
        if (update) {
            t = needTopic(st, c.integer("id"));
            if (t.creatorId != me.id) throw new ApiError(ApiError.REFUSED, "Only the author can edit this topic");
        } else {
            t = new Topic(c.store.nextId("topic"), me.id, c.store.now());
            st.topics.put(t.id, t);
        }
        JsonObject f = new JsonObject();
        f.addProperty("title", c.str("title"));
        f.addProperty("contentText", contentText);
        f.addProperty("contentType", c.str("contentType") == null ? "PICTURE" : c.str("contentType"));
        f.addProperty("topicType", c.str("topicType") == null ? "PLAYER" : c.str("topicType"));
        JsonArray at = Json.arr(c.body(), "atUserIds");
        f.add("atUserIds", at == null ? new JsonArray() : at);
        f.add("tagList", t.fields == null ? new JsonArray() : Json.arr(t.fields, "tagList"));
        t.fields = f;
        return Json.of("topicId", t.id, "message", update ? "Your post has been updated" : "Your post has been published");
    }

    // ---- votes ----

    /**
     * Gives a topic a vote with these options (an operator's vote), replacing any vote it had and its ballots.
     */
    public static void setVote(Store s, int topicId, String... options) {
        Topic t = state(s).topics.get(topicId);
        if (t == null) throw ApiError.badParam("The topic does not exist or has been deleted");
        if (options.length < 2) throw ApiError.badParam("A vote needs at least two options");
        t.voteId = s.nextId("vote");
        t.voteItems.clear();
        t.votes.clear();
        long now = s.now();
        for (int i = 0; i < options.length; i++) {
            t.voteItems.add(Json.of("id", s.nextId("voteItem"), "topicId", t.id, "topicVoteId", t.voteId,
                    "orderSeq", i + 1, "voteName", options[i], "creatTime", now, "voteValidState", "VALID"));
        }
    }

    /** The TopicVote of a topic as the viewer sees it: the counts, and whether and what the viewer chose. */
    private static JsonObject voteJson(Topic t, Account viewer) {
        Integer mine = viewer == null ? null : t.votes.get(viewer.id);
        JsonArray items = new JsonArray();
        for (JsonObject item : t.voteItems) {
            int id = item.get("id").getAsInt();
            int count = 0;
            for (int v : t.votes.values()) if (v == id) count++;
            JsonObject o = item.deepCopy();
            o.addProperty("voteCount", count);
            o.addProperty("checkRedio", mine != null && mine == id);
            items.add(o);
        }
        return Json.of("record", mine != null, "recordCount", t.votes.size(), "voteItem", items);
    }

    /** The vote of a topic (none: no options). */
    private Object voteList(Call c) {
        Topic t = needTopic(state(c.store), c.integer("topicId"));
        return voteJson(t, c.viewer());
    }

    /** The signed-in user's ballot for one option of the topic's vote; one ballot a user. */
    private Object recordVote(Call c) {
        Account me = c.user();
        Topic t = needTopic(state(c.store), c.integer("topicId"));
        Integer itemId = c.integer("topicVoteItemId");
        boolean known = false;
        for (JsonObject item : t.voteItems) if (itemId != null && item.get("id").getAsInt() == itemId) known = true;
        if (!known) throw ApiError.badParam("The vote option does not exist");
        if (t.votes.containsKey(me.id)) throw new ApiError(ApiError.REFUSED, "You have already voted");
        t.votes.put(me.id, itemId);
        return null;
    }

    /** One topic as the viewer sees it; each read counts a view. */
    private Object topicDetail(Call c) {
        Topic t = needTopic(state(c.store), c.integer("id"));
        t.viewCount++;
        return topicJson(c.store, t, c.viewer());
    }

    /** Deletes the signed-in user's own topic with its comments and likes. */
    private Object deleteTopic(Call c) {
        Account me = c.user();
        State st = state(c.store);
        Topic t = needTopic(st, c.integer("id"));
        if (t.creatorId != me.id) throw new ApiError(ApiError.REFUSED, "Only the author can delete this topic");
        st.topics.remove(t.id);
        st.likes.remove("TOPIC|" + t.id);
        st.comments.values().removeIf(x -> x.topicId == t.id);
        return null;
    }

    /** Likes (LIKED) or unlikes (CANCELED) a topic, a comment or a reply, by referId. */
    private Object like(Call c) {
        Account me = c.user();
        State st = state(c.store);
        String type = c.need("likedType");
        String status = c.need("likedStatus");
        int referId = c.needInt("referId");
        if ("TOPIC".equals(type)) {
            needTopic(st, referId);
        } else if ("COMMENT".equals(type) || "REPLY".equals(type)) {
            needComment(st, referId);
            type = "COMMENT";
        } else {
            throw ApiError.badParam("Unknown likedType " + type);
        }
        if ("LIKED".equals(status)) {
            likers(st, type, referId).add(me.id);
        } else if ("CANCELED".equals(status)) {
            likers(st, type, referId).remove(me.id);
        } else {
            throw ApiError.badParam("Unknown likedStatus " + status);
        }
        return null;
    }

    // ---- comments and replies ----

    private Comment needComment(State st, Integer id) {
        Comment x = id == null ? null : st.comments.get(id);
        if (x == null) throw ApiError.badParam("The comment does not exist or has been deleted");
        return x;
    }

    private JsonObject commentJson(Store s, Comment x, Account viewer, boolean withReplies) {
        State st = state(s);
        Account who = s.account(x.commentatorId);
        Set<Integer> likers = likers(st, "COMMENT", x.id);
        JsonObject o = Json.of("id", x.id, "commentId", x.parent, "commentatorId", x.commentatorId,
                "content", x.content, "createTime", x.createTime, "likeCount", likers.size(),
                "liked", viewer != null && likers.contains(viewer.id));
        Topic t = st.topics.get(x.topicId);
        if (t != null) o.addProperty("creatorId", t.creatorId);
        if (who != null) {
            o.addProperty("commentatorName", who.nickname());
            o.addProperty("commentatorHead", who.headImg());
        }
        Account to = x.replyToUserId > 0 ? s.account(x.replyToUserId) : null;
        if (to != null) o.addProperty("replyName", to.nickname());
        if (x.imgUrl != null && !x.imgUrl.isEmpty()) o.addProperty("commentImgUrl", x.imgUrl);
        if (withReplies) {
            List<Comment> replies = replies(st, x.id);
            o.addProperty("replyCount", replies.size());
            JsonArray list = new JsonArray();
            for (int i = 0; i < replies.size() && i < 2; i++) list.add(commentJson(s, replies.get(i), viewer, false));
            o.add("replyList", list);
        }
        return o;
    }

    private static List<Comment> replies(State st, int commentId) {
        List<Comment> rows = new ArrayList<>();
        for (Comment x : st.comments.values()) if (x.parent == commentId) rows.add(x);
        return rows;
    }

    /** The comments of a topic, oldest first (sortType DESC: newest first); commentId, when named, comes first. */
    private Object commentList(Call c) {
        State st = state(c.store);
        Topic t = needTopic(st, c.integer("topicId"));
        Integer first = c.integer("commentId");
        List<Comment> rows = new ArrayList<>();
        for (Comment x : st.comments.values()) if (x.topicId == t.id && x.parent == 0) rows.add(x);
        if ("DESC".equalsIgnoreCase(c.page().sortType)) java.util.Collections.reverse(rows);
        if (first != null) rows.sort(Comparator.comparingInt(x -> x.id == first ? 0 : 1));
        Account viewer = c.viewer();
        List<JsonObject> json = new ArrayList<>();
        for (Comment x : rows) json.add(commentJson(c.store, x, viewer, true));
        return Pages.page(json, c.page());
    }

    /** Comments on a topic with text and/or a picture list (commentImgUrl, a JSON array). */
    private Object addComment(Call c) {
        Account me = c.user();
        State st = state(c.store);
        Topic t = needTopic(st, c.integer("topicId"));
        String content = c.str("content");
        String img = c.str("commentImgUrl");
        if ((content == null || content.trim().isEmpty()) && (img == null || img.isEmpty() || img.equals("[]"))) {
            throw ApiError.badParam("The comment is empty");
        }
        Comment x = new Comment(c.store.nextId("comment"), t.id, 0, me.id, 0, content == null ? "" : content.trim(), img, c.store.now());
        st.comments.put(x.id, x);
        return commentJson(c.store, x, me, true);
    }

    /** Replies to a comment, or (replyId) to a reply of it. */
    private Object addReply(Call c) {
        Account me = c.user();
        State st = state(c.store);
        Comment parent = needComment(st, c.integer("commentId"));
        if (parent.parent > 0) parent = needComment(st, parent.parent);
        String content = c.need("content");
        int to = parent.commentatorId;
        Integer replyId = c.integer("replyId");
        if (replyId != null && replyId > 0) to = needComment(st, replyId).commentatorId;
        Comment x = new Comment(c.store.nextId("comment"), parent.topicId, parent.id, me.id, to, content, null, c.store.now());
        st.comments.put(x.id, x);
        return commentJson(c.store, x, me, false);
    }

    private Object replyList(Call c) {
        State st = state(c.store);
        Comment parent = needComment(st, c.integer("commentId"));
        Account viewer = c.viewer();
        List<JsonObject> json = new ArrayList<>();
        for (Comment x : replies(st, parent.id)) json.add(commentJson(c.store, x, viewer, false));
        return Pages.page(json, c.page());
    }

    /** Deletes a comment (with its replies) or a reply: its writer or the topic's author may. */
    private Object deleteComment(Call c) {
        Account me = c.user();
        State st = state(c.store);
        Comment x = needComment(st, c.integer("id"));
        Topic t = st.topics.get(x.topicId);
        if (x.commentatorId != me.id && (t == null || t.creatorId != me.id)) {
            throw new ApiError(ApiError.REFUSED, "You cannot delete this comment");
        }
        st.comments.values().removeIf(y -> y.id == x.id || y.parent == x.id);
        st.likes.remove("COMMENT|" + x.id);
        return null;
    }

    // ---- YouTube links ----

    /** A YouTube link becomes a shared video (the id read from the link); any other link is refused. */
    private Object checkShareLink(Call c) {
        Account me = c.user();
        String link = c.need("shareLink");
        Matcher m = YOUTUBE_ID.matcher(link);
        if (!m.find()) throw ApiError.badParam("Please enter a valid YouTube link");
        String videoId = m.group(1);
        State st = state(c.store);
        JsonObject v = st.videos.get(videoId);
        if (v == null) {
            v = Json.of("id", c.store.nextId("video"), "createTime", c.store.now(), "shareChannelId", "",
                    "shareCoverImage", "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg",
                    "shareHeadImage", me.headImg(), "shareId", videoId,
                    "shareLindUrl", "https://www.youtube.com/watch?v=" + videoId,
                    "shareTitle", "YouTube video " + videoId, "status", "ENABLED", "topicId", 0);
            st.videos.put(videoId, v);
        }
        return v;
    }

    // ---- quick-post cards ----

    private List<JsonObject> liveCards(Store s) {
        List<JsonObject> rows = new ArrayList<>();
        long now = s.now();
        for (JsonObject o : state(s).cards.values()) {
            if (o.get("expires").getAsLong() > now) rows.add(o);
        }
        return rows;
    }

    private JsonObject cardJson(Store s, JsonObject card, Account viewer) {
        JsonObject o = card.deepCopy();
        o.addProperty("countdown", Math.max(0, card.get("expires").getAsLong() - s.now()));
        o.remove("expires");
        Account a = s.account(card.get("userId").getAsInt());
        if (a != null) {
            JsonObject u = s.userJson(a, viewer);
            o.addProperty("nickname", a.nickname());
            o.addProperty("headImg", a.headImg());
            Integer sex = Json.integer(u, "sex");
            o.addProperty("sex", sex == null ? 0 : sex);
            o.addProperty("onlineStatus", Json.str(u, "onlineStatus"));
        }
        return o;
    }

    /** The live cards, newest first; id and direction page from a card, excludeId leaves one out. */
    private Object cardList(Call c) {
        Account viewer = c.viewer();
        Integer from = c.integer("id");
        Integer exclude = c.integer("excludeId");
        Integer ps = c.integer("ps");
        boolean forward = "FORWARD".equals(c.str("direction"));
        List<JsonObject> rows = liveCards(c.store);
        java.util.Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            int id = o.get("id").getAsInt();
            if (exclude != null && id == exclude) continue;
            if (from != null && from > 0 && (forward ? id <= from : id >= from)) continue;
            if (out.size() >= (ps == null || ps < 1 ? 20 : ps)) break;
            out.add(cardJson(c.store, o, viewer));
        }
        return out;
    }

    /** The signed-in user's live card (none: no data). */
    private Object myCard(Call c) {
        Account me = c.user();
        for (JsonObject o : liveCards(c.store)) {
            if (o.get("userId").getAsInt() == me.id) return cardJson(c.store, o, me);
        }
        return null;
    }

    /** Posts the user's card (replacing a live one), with text and the chosen labels. */
    private Object addCard(Call c) {
        Account me = c.user();
        String content = c.need("content");
        JsonArray tags = Json.arr(c.body(), "tags");
        JsonArray kept = new JsonArray();
        JsonArray desc = new JsonArray();
        if (tags != null) {
            for (JsonElement e : tags) {
                JsonObject t = e.getAsJsonObject();
                Integer id = Json.integer(t, "id");
                if (id == null || id < 1 || id > LABELS.length) throw ApiError.badParam("Unknown label");
                kept.add(Json.of("id", id, "tag", LABELS[id - 1], "checked", true));
                desc.add(LABELS[id - 1]);
            }
        }
        State st = state(c.store);
        st.cards.values().removeIf(o -> o.get("userId").getAsInt() == me.id);
        int id = c.store.nextId("card");
        JsonObject card = Json.of("id", id, "userId", me.id, "content", content, "tags", kept, "tagDesc", desc,
                "positionBg", id % 4, "expires", c.store.now() + CARD_TTL_MS);
        st.cards.put(id, card);
        return cardJson(c.store, card, me);
    }

    private Object deleteCard(Call c) {
        Account me = c.user();
        State st = state(c.store);
        JsonObject card = st.cards.get(c.needInt("id"));
        if (card == null || card.get("userId").getAsInt() != me.id) throw ApiError.badParam("The card does not exist");
        st.cards.remove(card.get("id").getAsInt());
        return null;
    }

    private Object labels(Call c) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < LABELS.length; i++) out.add(Json.of("id", i + 1, "tag", LABELS[i], "checked", false));
        return out;
    }

    // ---- OSS ----

    /** Upload credentials for a bucket: a fresh key pair, the bucket, and the stand-in as endpoint. */
    private Object stsToken(Call c) {
        c.user();
        String bucket = c.need("bucketNameEnum");
        if (!"COMMUNITY".equals(bucket)) throw ApiError.badParam("Unknown bucket " + bucket);
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "");
        state(c.store).stsKeys.add(keyId);
        return Json.of("accessKeyId", keyId, "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", UUID.randomUUID().toString().replace("-", ""), "bucket", BUCKET,
                "endPoint", ossEndpoint(), "region", "local", "requestId", UUID.randomUUID().toString(),
                "expiration", String.valueOf(c.store.now() + 3600_000L));
    }

    /**
     * The endpoint of the OSS object store, after sending requests for OSS_HOST (only) to the
     * stand-in through the JVM's default ProxySelector.
     */
    static synchronized String ossEndpoint() {
        java.net.URI url = java.net.URI.create(Backend.url());
        java.net.ProxySelector previous = java.net.ProxySelector.getDefault();
        if (!(previous instanceof OssProxy)) java.net.ProxySelector.setDefault(new OssProxy(previous));
        return "http://" + OSS_HOST + ":" + url.getPort();
    }

    /** Proxies OSS_HOST to the stand-in; any other host goes as the previous selector says. */
    static final class OssProxy extends java.net.ProxySelector {
        private final java.net.ProxySelector previous;

        OssProxy(java.net.ProxySelector previous) {
            this.previous = previous;
        }

        @Override
        public List<java.net.Proxy> select(java.net.URI uri) {
            if (OSS_HOST.equalsIgnoreCase(uri.getHost())) {
                java.net.URI url = java.net.URI.create(Backend.url());
                return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP,
                        new java.net.InetSocketAddress(url.getHost(), url.getPort())));
            }
            return previous != null ? previous.select(uri) : java.util.Collections.singletonList(java.net.Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException ioe) {
            if (previous != null) previous.connectFailed(uri, sa, ioe);
        }
    }

    /**
     * The OSS object store: PUT keeps an object (signed with a key from get-sts-token), GET and
     * HEAD serve it. Answers are OSS's own, not the app's envelope.
     */
    private Object object(Call c) {
        State st = state(c.store);
        String key = c.path.substring(1);
        if ("PUT".equals(c.method)) {
            String auth = c.header("Authorization");
            String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? auth.substring(4, auth.indexOf(':')) : null;
            if (keyId == null || !st.stsKeys.contains(keyId)) {
                return new Raw(403, "application/xml", ossError("InvalidAccessKeyId", "The OSS access key id you provided does not exist."));
            }
            st.objects.put(key, c.raw);
            return new Raw(200, "application/xml", new byte[0]);
        }
        byte[] body = st.objects.get(key);
        if (body == null) return new Raw(404, "application/xml", ossError("NoSuchKey", "The specified key does not exist."));
        return new Raw(200, "application/octet-stream", "HEAD".equals(c.method) ? new byte[0] : body);
    }

    private static byte[] ossError(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>local</RequestId><HostId>local</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    /** Checks an uploaded picture: the object named by path must have been put and not be empty. */
    private Object checkImage(Call c) {
        c.user();
        String path = c.need("path");
        byte[] body = state(c.store).objects.get(path.replaceFirst("^/+", ""));
        if (body == null || body.length == 0) throw ApiError.badParam("The picture was not uploaded");
        return null;
    }

    /** A multipart picture upload: the file part is kept as an object, its key answered. */
    private Object uploadImage(Call c) {
        Account me = c.user();
        byte[] file = filePart(c);
        if (file == null || file.length == 0) throw ApiError.badParam("No picture was sent");
        String key = "data/upload/" + me.id + "/" + c.store.now() + c.store.nextId("upload") + ".jpg";
        state(c.store).objects.put(key, file);
        return Backend.url() + "/" + key;
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] filePart(Call c) {
        String type = c.contentType;
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String text = new String(c.raw, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headEnd + 4);
        if (end < 0) return null;
        return text.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }


    // ---- activities ----

    /** Publishes an event zone as an operator does (under way from now); tests call this. */
    public static void addEventZone(Store s, String name, String jumpLink) {
        state(s).eventZones.add(Json.of("id", s.nextId("eventZone"), "icon", "", "name", name, "jumpLink", jumpLink,
                "showStartTime", s.now(), "status", "IN_PROGRESS"));
    }

    /** The published event zones, latest shown first. */
    private Object eventZones(Call c) {
        List<JsonObject> rows = new ArrayList<>(state(c.store).eventZones);
        rows.sort((a, b) -> Long.compare(b.get("showStartTime").getAsLong(), a.get("showStartTime").getAsLong()));
        return Pages.page(rows, c.page());
    }

    // ---- album ----

    /** A user's photos (userId 0: the signed-in user's), newest first, 20 a page, with the counts. */
    private Object albumList(Call c) {
        Integer userId = c.integer("userId");
        Account who = userId != null && userId > 0 ? c.store.needAccount(userId) : c.user();
        Account viewer = c.viewer();
        State st = state(c.store);
        List<JsonObject> rows = new ArrayList<>();
        int liked = 0;
        for (JsonObject p : st.photos.values()) {
            if (p.get("userId").getAsInt() != who.id) continue;
            Set<Integer> likers = likers(st, "ALBUM", p.get("albumId").getAsInt());
            liked += likers.size();
            JsonObject o = p.deepCopy();
            o.addProperty("likedCount", likers.size());
            o.addProperty("likedStatus", viewer != null && likers.contains(viewer.id) ? "LIKED" : "CANCELED");
            rows.add(0, o);
        }
        Integer pn = c.integer("pn");
        JsonObject page = Pages.page(rows, Pages.query(Json.of("pn", pn == null ? 1 : pn, "ps", 20)));
        return Json.of("photoCount", rows.size(), "photoLikedCount", liked, "photos", page);
    }

    private Object addPhotos(Call c) {
        Account me = c.user();
        JsonArray imgs = Json.arr(c.body(), "imgs");
        if (imgs == null || imgs.size() == 0) throw ApiError.badParam("imgs is required");
        State st = state(c.store);
        for (JsonElement e : imgs) {
            JsonObject img = e.getAsJsonObject();
            String url = Json.str(img, "url");
            if (url == null || url.isEmpty()) throw ApiError.badParam("url is required");
            int id = c.store.nextId("photo");
            st.photos.put(id, Json.of("albumId", id, "userId", me.id, "imgUrl", url,
                    "width", Json.str(img, "width"), "height", Json.str(img, "height")));
        }
        return null;
    }

    private JsonObject needPhoto(State st, Integer id) {
        JsonObject p = id == null ? null : st.photos.get(id);
        if (p == null) throw ApiError.badParam("The photo does not exist");
        return p;
    }

    private Object likePhoto(Call c) {
        Account me = c.user();
        State st = state(c.store);
        JsonObject p = needPhoto(st, c.integer("albumId"));
        Set<Integer> likers = likers(st, "ALBUM", p.get("albumId").getAsInt());
        if ("LIKED".equals(c.need("likedStatus"))) likers.add(me.id); else likers.remove(me.id);
        return null;
    }

    private Object deletePhoto(Call c) {
        Account me = c.user();
        State st = state(c.store);
        JsonObject p = needPhoto(st, c.integer("albumId"));
        if (p.get("userId").getAsInt() != me.id) throw new ApiError(ApiError.REFUSED, "Only the owner can delete this photo");
        st.photos.remove(p.get("albumId").getAsInt());
        st.likes.remove("ALBUM|" + p.get("albumId").getAsInt());
        return null;
    }
}
