/*
 * Backend stand-in, people side: the organisation tree, user details, contacts, contact search,
 * member picking, assistants and the partner chains (AddressBookApi, ChainApi). Part of Backend.
 */
package backend;

import com.galdarix.dcmsdk.data.model.ApiErrorBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.Backend.*;

final class Directory {
    private final Backend b;

    Directory(Backend b) {
        this.b = b;
    }

    /** ContactNoteBeanRtn: a department with the departments and staff right under it (its leader apart). */
    private JsonObject note(JsonObject d) {
        long id = n(d, "id");
        JsonObject o = b.node(d);
        o.add("childrenNodes", GSON.toJsonTree(b.departments.values().stream().filter(c -> n(c, "parentId") == id)
                .map(b::node).collect(Collectors.toList())));
        JsonObject leader = b.users.get(n(d, "leaderId"));
        o.add("leader", leader == null || n(leader, "status") != 1 ? null : userBean(leader));
        o.add("userList", GSON.toJsonTree(b.staff(id, false).stream().filter(u -> n(u, "id") != n(d, "leaderId"))
                .map(Backend::userBean).collect(Collectors.toList())));
        return o;
    }

    /** UserInfoBean */
    private JsonObject info(JsonObject u) {
        return obj("email", s(u, "email"), "gender", n(u, "gender"), "headImg", s(u, "headImg"), "id", n(u, "id"),
                "leaderId", has(u, "leaderId") ? n(u, "leaderId") : null, "accid", s(u, "accid"), "exMobile", "", "exPc", "",
                "mobile", s(u, "mobile"), "name", s(u, "name"), "staffType", s(u, "staffType"), "status", n(u, "status"),
                "username", s(u, "username"), "workEmail", s(u, "email"), "officeLocation", s(u, "officeLocation"),
                "orgList", List.of(b.orgBean(u)));
    }

    private JsonObject byAccid(String accid) {
        return b.activeUsers(u -> s(u, "accid").equals(accid)).stream().findFirst()
                .orElseThrow(() -> new Fail(ApiErrorBean.USER_NOT_EXISTS));
    }

    private JsonObject chain(long id) {
        JsonObject c = b.chains.get(id);
        if (c == null) throw new Fail(ApiErrorBean.BAD_PARAM);
        return c;
    }

    void register() {
        b.on("GET /api/im/helper/v1/helpers", r -> b.seed.get("assistants"));
        b.on("GET /api/organizationNodeInfo/v1/myOrganizationList", r -> List.of(b.orgBean(r.me)));
        b.on("GET /api/processChain/v3/contactRootNote", r -> note(b.deptPath(n(r.me, "deptId")).get(0)));
        b.on("GET /api/processChain/v3/contactNote/{}", r -> note(b.dept(r.id())));
        b.on("GET /api/enUser/queryAcc", r -> info(byAccid(r.q("accid"))));
        b.on("GET /api/enUser/selectOne", r -> info(b.user(r.n("id"))));
        b.on("GET /api/contacts/v2/selectList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (long id : ids(r.me, "contacts")) {
                JsonObject u = b.users.get(id);
                if (u != null && n(u, "status") == 1) out.add(b.mixUser(u));
            }
            return out;
        });
        b.on("PUT /api/contacts/v2/update", r -> {
            long id = n(byAccid(r.q("accid")), "id");
            List<Long> contacts = ids(r.me, "contacts");
            contacts.remove(id);
            contacts.add(0, id);
            r.me.add("contacts", GSON.toJsonTree(contacts));
            return true;
        });
        b.on("GET /api/search/v1/selectContacts", r -> {
            String q = r.q("content");
            List<JsonObject> found = b.activeUsers(u -> n(u, "enId") == n(r.me, "enId")
                    && (contains(s(u, "username"), q) || contains(s(u, "name"), q) || contains(s(u, "mobile"), q)));
            List<JsonObject> records = page(found, r).stream().map(u -> obj("accid", s(u, "accid"), "enId", n(u, "enId"),
                    "headImg", s(u, "headImg"), "id", n(u, "id"), "name", s(u, "username"), "orgList", List.of(b.orgBean(u))))
                    .collect(Collectors.toList());
            return obj("contacts", obj("records", records));
        });
        b.on("PUT /api/recentSearch/v1/contactsTimes", r -> {
            arr(r.me, "recent").add(obj("cid", r.n("cid"), "type", r.n("type"), "time", System.currentTimeMillis()));
            return obj("any", "");
        });
        b.on("POST /api/components/v1/selectedUsersWithOrg", r -> {
            Set<Long> picked = new LinkedHashSet<>();
            for (long org : ids(r.body, "selectOrgIds")) {
                for (JsonObject u : b.staff(n(b.dept(org), "id"), true)) {
                    boolean excluded = false;
                    for (long un : ids(r.body, "unSelectOrgIds")) excluded |= n(u, "deptId") == un || b.below(n(u, "deptId"), un);
                    if (!excluded) picked.add(n(u, "id"));
                }
            }
            for (long id : ids(r.body, "selectUserIds")) picked.add(n(b.user(id), "id"));
            picked.removeAll(ids(r.body, "unSelectUserIds"));
            return picked.stream().map(id -> b.mixUser(b.users.get(id))).collect(Collectors.toList());
        });
        b.on("POST /api/components/v1/selectNames", r -> {
            JsonArray orgs = new JsonArray();
            for (long id : ids(r.body, "selectOrgIds")) {
                JsonObject o = b.node(b.dept(id));
                o.addProperty("isNote", true);
                orgs.add(o);
            }
            return obj("orgList", orgs, "userList",
                    ids(r.body, "selectUserIds").stream().map(id -> b.mixUser(b.user(id))).collect(Collectors.toList()));
        });
        b.on("GET /api/chain/page/mine", r -> {
            List<JsonObject> mine = b.chains.values().stream()
                    .filter(c -> ids(c, "memberIds").contains(n(r.me, "id")) && contains(s(c, "name"), r.q("content")))
                    .map(c -> obj("id", n(c, "id"), "name", s(c, "name"), "memberCount", ids(c, "memberIds").size()))
                    .collect(Collectors.toList());
            return obj("records", page(mine, r));
        });
        b.on("GET /api/chain/member/searchMember", r -> {
            String q = r.q("content");
            List<JsonObject> members = ids(chain(r.n("chainGroupId")), "memberIds").stream().map(b.users::get)
                    .filter(u -> n(u, "status") == 1 && (contains(s(u, "username"), q) || contains(s(u, "name"), q)))
                    .map(b::mixUser).collect(Collectors.toList());
            return obj("records", page(members, r));
        });
    }
}
