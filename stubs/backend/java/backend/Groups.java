/*
 * Backend stand-in, group side: groups and their members, managers, announcements and icons,
 * organisation groups, meeting state, stick-to-top lists and recent records (TeamApi,
 * OrganizationApi and the group and top endpoints of AddressBookApi); each change reaches the IM
 * service (Im). Part of Backend.
 */
package backend;

import com.galdarix.dcmsdk.data.model.ApiErrorBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static backend.Backend.*;

final class Groups {
    private static final int OWNER = 0, MANAGER = 1, MEMBER = 2;
    private final Backend b;
    private final int memberLimit, groupLimit;

    Groups(Backend b) {
        this.b = b;
        JsonObject config = b.seed.getAsJsonObject("imConfig").getAsJsonObject("group");
        memberLimit = (int) n(config, "groupMaxUserCount");
        groupLimit = (int) n(config, "groupMaxCount");
        long now = System.currentTimeMillis();
        for (JsonObject g : b.groups.values()) {
            fill(g, now);
            for (JsonObject m : list(g.getAsJsonArray("members"))) m.addProperty("joinTime", now);
            if (!s(g, "announcement").isEmpty()) notice(g, b.users.get(owner(g)), s(g, "announcement"));
            b.im.team(g);
        }
    }

    private void fill(JsonObject g, long now) {
        g.addProperty("tid", String.valueOf(6000 + n(g, "id")));
        for (String k : new String[]{"icon", "announcement"}) putIfAbsent(g, k, "");
        for (String k : new String[]{"type", "linkedData", "invitemode", "uptinfomode"}) if (!has(g, k)) g.addProperty(k, 0);
        for (String k : new String[]{"recordMode", "dataMode"}) if (!has(g, k)) g.addProperty(k, 1);
        g.addProperty("teamMemberLimit", memberLimit);
        g.addProperty("createTime", now);
    }

    private JsonObject group(long id) {
        JsonObject g = b.groups.get(id);
        if (g == null) throw new Fail(ApiErrorBean.GROUP_NOT_HAVE);
        if (has(g, "dismissed")) throw new Fail(ApiErrorBean.GROUP_NOT_EXIST);
        return g;
    }

    private static JsonObject member(JsonObject g, long userId) {
        for (JsonObject m : list(g.getAsJsonArray("members"))) if (n(m, "enUserId") == userId) return m;
        return null;
    }

    private static long owner(JsonObject g) {
        for (JsonObject m : list(g.getAsJsonArray("members"))) if (n(m, "roleLevel") == OWNER) return n(m, "enUserId");
        return 0;
    }

    /** The caller's role in the group; refused unless it is at most maxRole. */
    private static long role(JsonObject g, JsonObject me, int maxRole) {
        JsonObject m = member(g, n(me, "id"));
        if (m == null) throw new Fail(ApiErrorBean.USER_NOT_IN_GROUP);
        if (n(m, "roleLevel") > maxRole) throw new Fail(ApiErrorBean.GROUP_NOT_PRIVILEGE);
        return n(m, "roleLevel");
    }

    private List<JsonObject> myGroups(JsonObject me) {
        return b.groups.values().stream().filter(g -> !has(g, "dismissed") && member(g, n(me, "id")) != null)
                .collect(Collectors.toList());
    }

    /** Members as MemberBean, owner first, then managers, then the rest in joining order. */
    private List<JsonObject> members(JsonObject g, String query) {
        return list(g.getAsJsonArray("members")).stream().sorted(Comparator.comparingLong(m -> n(m, "roleLevel")))
                .map(m -> memberBean(b.users.get(n(m, "enUserId")), n(m, "roleLevel")))
                .filter(m -> contains(s(m, "name"), query) || contains(s(m, "username"), query)).collect(Collectors.toList());
    }

    /** GroupBean, with the TeamInfoBean fields on top; members only up to pageSize. */
    private JsonObject info(JsonObject g, JsonObject me, int pageSize) {
        JsonObject m = member(g, n(me, "id"));
        List<JsonObject> members = members(g, null);
        JsonObject o = obj("announcement", s(g, "announcement"), "icon", s(g, "icon"), "id", n(g, "id"),
                "invitemode", n(g, "invitemode"), "memberCount", members.size(), "owner", s(b.users.get(owner(g)), "accid"),
                "roleLevel", m == null ? MEMBER : n(m, "roleLevel"), "tid", s(g, "tid"), "tname", s(g, "tname"),
                "teamMemberLimit", n(g, "teamMemberLimit"), "uptinfomode", n(g, "uptinfomode"),
                "members", members.subList(0, Math.min(pageSize, members.size())), "myJoinTime", m == null ? 0 : n(m, "joinTime"));
        for (String k : new String[]{"type", "recordMode", "dataMode", "linkedData"}) o.add(k, g.get(k));
        return o;
    }

    private JsonObject create(JsonObject me, String tname, String icon, List<Long> userIds, long type, long linkedData, long dataMode) {
        if (userIds.size() > memberLimit) throw new Fail(ApiErrorBean.GROUP_MEMBER_OVERFLOW);
        long id = b.groups.keySet().stream().max(Long::compare).orElse(0L) + 1;
        JsonObject g = obj("id", id, "tname", tname, "icon", icon, "type", type, "linkedData", linkedData, "dataMode", dataMode,
                "members", new JsonArray());
        fill(g, System.currentTimeMillis());
        for (long uid : userIds) {
            g.getAsJsonArray("members").add(obj("enUserId", uid, "roleLevel", uid == n(me, "id") ? OWNER : MEMBER, "joinTime", n(g, "createTime")));
        }
        b.groups.put(id, g);
        List<Long> others = new ArrayList<>(userIds);
        others.remove(n(me, "id"));
        b.im.changed(g, me, new MemberChangeAttachment(MemberChangeAttachment.INVITE, b.im.accids(others)));
        return g;
    }

    private void notice(JsonObject g, JsonObject by, String content) {
        g.addProperty("announcement", content);
        g.add("notice", obj("content", content, "id", String.valueOf(++b.seq), "updateTime", System.currentTimeMillis(),
                "groupId", n(g, "id"), "creatorName", s(by, "username"), "creatorId", n(by, "id")));
    }

    /** The organisation groups the user can have: departments on the way to the user's own, and the user's chains. */
    private List<JsonObject> orgGroups(JsonObject me, long type) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 1) {
            for (JsonObject d : b.deptPath(n(me, "deptId"))) {
                out.add(orgGroup(1, n(d, "id"), s(d, "orgName"), b.staff(n(d, "id"), false), b.staff(n(d, "id"), true)));
            }
        } else {
            for (JsonObject c : b.chains.values()) {
                if (!ids(c, "memberIds").contains(n(me, "id"))) continue;
                List<JsonObject> all = ids(c, "memberIds").stream().map(b.users::get).filter(u -> n(u, "status") == 1).collect(Collectors.toList());
                List<JsonObject> here = all.stream().filter(u -> n(u, "deptId") == n(me, "deptId")).collect(Collectors.toList());
                out.add(orgGroup(2, n(c, "id"), s(c, "name"), here, all));
            }
        }
        return out;
    }

    private JsonObject orgGroup(long type, long dataId, String name, List<JsonObject> node, List<JsonObject> all) {
        boolean exists = b.groups.values().stream().anyMatch(g -> !has(g, "dismissed") && n(g, "type") == type && n(g, "linkedData") == dataId);
        return obj("dataId", dataId, "type", type, "name", name, "currentNodeCount", node.size(), "staffCount", all.size(),
                "status", exists ? 1 : 0, "node", idsOf(node), "all", idsOf(all));
    }

    private static List<Long> idsOf(List<JsonObject> users) {
        return users.stream().map(u -> n(u, "id")).collect(Collectors.toList());
    }

    private JsonObject top(JsonObject me, String dataId, long type) {
        for (JsonObject t : list(arr(me, "tops"))) if (s(t, "dataId").equals(dataId) && n(t, "type") == type) return t;
        return null;
    }

    /** StickTopItem: a stuck session, named after its team (type 2) or person. */
    private List<JsonObject> tops(JsonObject me) {
        return list(arr(me, "tops")).stream().sorted(Comparator.comparingLong(t -> n(t, "sort"))).map(t -> {
            String name = "", icon = "";
            for (JsonObject x : n(t, "type") == 2 ? b.groups.values() : b.users.values()) {
                if (s(t, "dataId").equals(s(x, n(t, "type") == 2 ? "tid" : "accid"))) {
                    name = s(x, n(t, "type") == 2 ? "tname" : "name");
                    icon = s(x, n(t, "type") == 2 ? "icon" : "headImg");
                }
            }
            return obj("icon", icon, "name", name, "dataId", s(t, "dataId"), "id", n(t, "id"), "sort", n(t, "sort"), "type", n(t, "type"));
        }).collect(Collectors.toList());
    }

    private boolean sortTops(Req r) {
        for (JsonObject d : list(arr(r.body, "newData"))) {
            JsonObject t = top(r.me, s(d, "dataId"), n(d, "type"));
            if (t == null) throw new Fail(ApiErrorBean.BAD_PARAM);
            t.addProperty("sort", n(d, "sort"));
            t.addProperty("updateTime", System.currentTimeMillis());
        }
        r.me.addProperty("topVersion", n(r.me, "topVersion") + 1);
        return true;
    }

    void register() {
        b.on("GET /api/im/group/v1/myGroupCount", r -> {
            long mine = myGroups(r.me).stream().filter(g -> owner(g) == n(r.me, "id")).count();
            return obj("myCreatedGroup", mine, "myJoinedGroup", myGroups(r.me).size() - mine);
        });
        b.on("GET /api/im/group/v1/myGroup", r -> page(myGroups(r.me).stream().filter(g -> contains(s(g, "tname"), r.q("name")))
                .map(g -> info(g, r.me, 0)).collect(Collectors.toList()), r));
        b.on("GET /api/im/group/v1/myCreatedGroup", r -> page(myGroups(r.me).stream().filter(g -> owner(g) == n(r.me, "id"))
                .map(g -> info(g, r.me, 0)).collect(Collectors.toList()), r));
        b.on("GET /api/im/group/v1/myJoinedGroup", r -> page(myGroups(r.me).stream().filter(g -> owner(g) != n(r.me, "id"))
                .map(g -> info(g, r.me, 0)).collect(Collectors.toList()), r));
        b.on("POST /api/im/group/v1/group", r -> {
            List<Long> ids = ids(r.body, "eids");
            if (ids.isEmpty()) throw new Fail(ApiErrorBean.GROUP_USER_MUST_NOT_EMPTY);
            ids.remove(n(r.me, "id"));
            ids.add(0, n(r.me, "id"));
            ids = ids.stream().distinct().map(id -> n(b.user(id), "id")).collect(Collectors.toList());
            if (ids.size() < 3) throw new Fail(ApiErrorBean.GROUP_USER_NUMBER_ERROR);
            if (myGroups(r.me).stream().filter(g -> owner(g) == n(r.me, "id")).count() >= groupLimit) {
                throw new Fail(ApiErrorBean.GROUP_MAX_NUM_EXCEED, String.format(Locale.ROOT, ApiErrorBean.GROUP_MAX_NUM_EXCEED.getMessage(), groupLimit));
            }
            String tname = s(r.body, "tname");
            if (tname == null || tname.isEmpty()) {
                tname = ids.stream().limit(3).map(id -> s(b.users.get(id), "username")).collect(Collectors.joining("、"));
            }
            JsonObject g = create(r.me, tname, s(r.body, "icon") == null ? "" : s(r.body, "icon"), ids, 0, 0, 1);
            return obj("tid", s(g, "tid"), "tname", s(g, "tname"), "icon", s(g, "icon"));
        });
        b.on("GET /api/im/group/v1/group", r -> {
            JsonObject g = group(r.n("id"));
            role(g, r.me, MEMBER);
            return info(g, r.me, (int) r.n("pageSize"));
        });
        b.on("PUT /api/im/group/v1/group", r -> {
            JsonObject g = group(n(r.body, "id"));
            boolean settings = r.body.has("uptinfomode") || r.body.has("invitemode") || r.body.has("recordMode");
            role(g, r.me, settings || n(g, "uptinfomode") == 0 ? MANAGER : MEMBER);
            if (r.body.has("tname") && (s(r.body, "tname") == null || s(r.body, "tname").trim().isEmpty())) throw new Fail(ApiErrorBean.BAD_PARAM);
            String before = s(g, "tname");
            for (String k : new String[]{"tname", "uptinfomode", "invitemode", "recordMode"}) if (has(r.body, k)) g.add(k, r.body.get(k));
            if (before.equals(s(g, "tname"))) b.im.team(g);
            else b.im.changed(g, r.me, new UpdateTeamAttachment(s(g, "tname")));
            return true;
        });
        b.on("PUT /api/im/group/v1/dismiss", r -> {
            JsonObject g = group(n(r.body, "id"));
            role(g, r.me, OWNER);
            g.addProperty("dismissed", true);
            b.im.changed(g, r.me, new DismissAttachment());
            return true;
        });
        b.on("PUT /api/im/group/v1/transfer", r -> {
            JsonObject g = group(n(r.body, "id"));
            role(g, r.me, OWNER);
            JsonObject to = member(g, n(r.body, "userId"));
            if (to == null) throw new Fail(ApiErrorBean.GROUP_NOT_CONTAINS_USER);
            member(g, n(r.me, "id")).addProperty("roleLevel", MEMBER);
            to.addProperty("roleLevel", OWNER);
            b.im.changed(g, r.me, new MemberChangeAttachment(MemberChangeAttachment.TRANSFER_OWNER, List.of(b.im.accid(n(to, "enUserId")))));
            return true;
        });
        b.on("DELETE /api/im/member/leave", r -> {
            JsonObject g = group(r.n("groupId"));
            if (role(g, r.me, MEMBER) == OWNER) throw new Fail(ApiErrorBean.GROUP_OWNER_CANT_LEAVE);
            g.getAsJsonArray("members").remove(member(g, n(r.me, "id")));
            b.im.changed(g, r.me, new MemberChangeAttachment(MemberChangeAttachment.LEAVE, List.of()));
            return true;
        });
        b.on("DELETE /api/im/member/userLeave", r -> {
            long uid = r.n("userId");
            for (JsonObject g : myGroups(r.me)) {
                JsonObject m = member(g, uid);
                if (m != null && n(m, "roleLevel") != OWNER) {
                    g.getAsJsonArray("members").remove(m);
                    b.im.changed(g, r.me, new MemberChangeAttachment(MemberChangeAttachment.KICK, List.of(b.im.accid(uid))));
                }
            }
            return true;
        });
        b.on("GET /api/im/member/adminList/{}", r -> {
            JsonObject g = group(r.id());
            role(g, r.me, MEMBER);
            return members(g, null).stream().filter(m -> n(m, "roleLevel") == MANAGER).collect(Collectors.toList());
        });
        b.on("PUT /api/im/member/setAdmin", r -> setRole(r, ids(r.body, "adminUserIds"), MANAGER));
        b.on("PUT /api/im/member/removeAdmin", r -> setRole(r, ids(r.body, "adminUserIds"), MEMBER));
        b.on("PUT /api/im/member/removeOneAdmin", r -> setRole(r, List.of(n(r.body, "adminUserId")), MEMBER));
        b.on("DELETE /api/im/member/remove", r -> {
            JsonObject g = group(n(r.body, "groupId"));
            long mine = role(g, r.me, MANAGER);
            for (long uid : ids(r.body, "enUserIds")) {
                JsonObject m = member(g, uid);
                if (m == null) throw new Fail(ApiErrorBean.USER_NOT_IN_GROUP);
                if (n(m, "roleLevel") <= mine) throw new Fail(ApiErrorBean.GROUP_KICK_ERROR);
                g.getAsJsonArray("members").remove(m);
            }
            b.im.changed(g, r.me, new MemberChangeAttachment(MemberChangeAttachment.KICK, b.im.accids(ids(r.body, "enUserIds"))));
            return true;
        });
        b.on("POST /api/im/member/addMembers", r -> {
            JsonObject g = group(n(r.body, "groupId"));
            role(g, r.me, n(g, "invitemode") == 0 ? MANAGER : MEMBER);
            List<Long> add = ids(r.body, "enUserIds").stream().filter(id -> member(g, n(b.user(id), "id")) == null)
                    .distinct().collect(Collectors.toList());
            if (g.getAsJsonArray("members").size() + add.size() > n(g, "teamMemberLimit")) throw new Fail(ApiErrorBean.GROUP_MEMBER_OVERFLOW);
            for (long id : add) g.getAsJsonArray("members").add(obj("enUserId", id, "roleLevel", MEMBER, "joinTime", System.currentTimeMillis()));
            b.im.changed(g, r.me, new MemberChangeAttachment(MemberChangeAttachment.INVITE, b.im.accids(add)));
            return true;
        });
        b.on("GET /api/im/member/list/{}", r -> {
            JsonObject g = group(r.id());
            role(g, r.me, MEMBER);
            List<JsonObject> all = members(g, r.q("queryName"));
            int size = r.q("pageSize") == null ? Math.max(1, all.size()) : Integer.parseInt(r.q("pageSize"));
            return obj("total", all.size(), "current", r.q("pageNum") == null ? 1 : Integer.parseInt(r.q("pageNum")),
                    "pages", (all.size() + size - 1) / size, "records", page(all, r));
        });
        b.on("GET /api/im/groupNotice/select/{}", r -> {
            JsonObject g = group(r.id());
            role(g, r.me, MEMBER);
            if (!has(g, "notice")) throw new Fail(ApiErrorBean.GROUP_NOTICE_EMPTY);
            return g.get("notice");
        });
        b.on("POST /api/im/groupNotice/publish", r -> {
            JsonObject g = group(n(r.body, "groupId"));
            role(g, r.me, MANAGER);
            if (s(r.body, "content") == null || s(r.body, "content").trim().isEmpty()) throw new Fail(ApiErrorBean.GROUP_NOTICE_FAIL);
            notice(g, r.me, s(r.body, "content"));
            b.im.team(g);
            return true;
        });
        b.on("DELETE /api/im/groupNotice/delete", r -> {
            JsonObject g = group(r.n("groupId"));
            role(g, r.me, MANAGER);
            if (g.remove("notice") == null) throw new Fail(ApiErrorBean.GROUP_NOTICE_EMPTY);
            g.addProperty("announcement", "");
            b.im.team(g);
            return true;
        });
        b.on("POST /api/im/groupInfo/v1/iconRecord", r -> {
            JsonObject g = group(n(r.body, "groupId"));
            role(g, r.me, n(g, "uptinfomode") == 0 ? MANAGER : MEMBER);
            g.addProperty("icon", s(r.body, "headImg") == null ? "" : s(r.body, "headImg"));
            g.add("iconRecord", obj("color", s(r.body, "color"), "createTime", System.currentTimeMillis(), "headImg", s(g, "icon"),
                    "id", n(g, "id"), "type", n(r.body, "type"), "word", s(r.body, "word"), "createBy", n(r.me, "id"),
                    "groupId", n(g, "id"), "tname", s(g, "tname")));
            b.im.team(g);
            return true;
        });
        b.on("GET /api/im/groupInfo/v1/iconRecord", r -> {
            JsonObject g = group(r.n("groupId"));
            role(g, r.me, MEMBER);
            JsonObject rec = has(g, "iconRecord") ? g.getAsJsonObject("iconRecord") : obj("color", null, "createTime", null,
                    "headImg", s(g, "icon"), "id", n(g, "id"), "type", 1, "word", s(g, "tname"), "groupId", n(g, "id"), "tname", s(g, "tname"));
            return obj("colors", b.seed.get("avatarColors"), "headImgDTOs", List.of(rec));
        });
        b.on("GET /api/im/group/v1/orgGroupList", r -> {
            JsonObject lists = obj("dispersed", orgGroups(r.me, 1), "process", orgGroups(r.me, 2));
            for (String k : new String[]{"dispersed", "process"}) {
                for (JsonObject o : list(lists.getAsJsonArray(k))) {
                    o.remove("node");
                    o.remove("all");
                }
            }
            return lists;
        });
        b.on("POST /api/im/group/v1/orgGroup", r -> {
            long type = n(r.body, "type"), dataId = n(r.body, "id");
            JsonObject org = orgGroups(r.me, type).stream().filter(o -> n(o, "dataId") == dataId).findFirst()
                    .orElseThrow(() -> new Fail(ApiErrorBean.ERROR_NO_ACCESS));
            if (n(org, "status") == 1) throw new Fail(ApiErrorBean.GROUP_CREATE_ERROR, "该组织的群已存在");
            List<Long> ids = ids(org, n(r.body, "dataMode") == 1 ? "node" : "all");
            ids.remove(n(r.me, "id"));
            ids.add(0, n(r.me, "id"));
            return info(create(r.me, s(org, "name"), "", ids, type, dataId, n(r.body, "dataMode")), r.me, 20);
        });
        b.on("GET /api/meeting/groupStatus", r -> {
            JsonObject g = group(r.n("groupId"));
            role(g, r.me, MEMBER);
            JsonObject m = has(g, "meeting") ? g.getAsJsonObject("meeting") : obj("meetingNo", null, "status", 0);
            return obj("groupId", n(g, "id"), "meetingNo", s(m, "meetingNo"), "status", n(m, "status"));
        });
        b.on("GET /api/meeting/info", r -> {
            for (JsonObject g : b.groups.values()) {
                if (has(g, "meeting") && r.q("meetingNo").equals(s(g.getAsJsonObject("meeting"), "meetingNo"))) {
                    return obj("groupId", n(g, "id"), "meetingNo", r.q("meetingNo"), "status", n(g.getAsJsonObject("meeting"), "status"));
                }
            }
            throw new Fail(ApiErrorBean.BAD_PARAM);
        });
        b.on("PUT /api/recentSearch/v1/updateRecord", r -> {
            role(group(r.n("gid")), r.me, MEMBER);
            arr(r.me, "recent").add(obj("gid", r.n("gid"), "time", System.currentTimeMillis()));
            return true;
        });
        b.on("GET /api/im/top/tops", r -> tops(r.me));
        b.on("GET /api/im/top/v2/tops", r -> obj("topDTOList", tops(r.me), "version", String.valueOf(n(r.me, "topVersion"))));
        b.on("PUT /api/im/top/top", r -> {
            String dataId = s(r.body, "dataId");
            long type = n(r.body, "type");
            JsonObject t = top(r.me, dataId, type);
            if (r.body.get("top").getAsBoolean() && t == null) {
                long now = System.currentTimeMillis();
                long sort = list(arr(r.me, "tops")).stream().mapToLong(x -> n(x, "sort") + 1).max().orElse(0);
                t = obj("createTime", now, "dataId", dataId, "enUserId", n(r.me, "id"), "id", ++b.seq, "sort", sort, "type", type, "updateTime", now);
                arr(r.me, "tops").add(t);
            } else if (!r.body.get("top").getAsBoolean()) {
                if (t == null) throw new Fail(ApiErrorBean.BAD_PARAM);
                arr(r.me, "tops").remove(t);
            }
            r.me.addProperty("topVersion", n(r.me, "topVersion") + 1);
            return t;
        });
        b.on("PUT /api/im/top/sort", this::sortTops);
        b.on("PUT /api/im/top/v2/sort", this::sortTops);
    }

    private boolean setRole(Req r, List<Long> userIds, int role) {
        JsonObject g = group(n(r.body, "groupId"));
        role(g, r.me, OWNER);
        List<JsonObject> targets = new ArrayList<>();
        for (long uid : userIds) {
            JsonObject m = member(g, uid);
            if (m == null || n(m, "roleLevel") == OWNER) throw new Fail(ApiErrorBean.GROUP_ADMIN_USER_INVALID);
            targets.add(m);
        }
        if (targets.isEmpty()) throw new Fail(ApiErrorBean.GROUP_ADMIN_USER_INVALID);
        for (JsonObject m : targets) m.addProperty("roleLevel", role);
        b.im.team(g);
        return true;
    }
}
