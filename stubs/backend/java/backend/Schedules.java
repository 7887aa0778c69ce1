/*
 * Backend stand-in, schedules (ScheduleApi): create, edit, cancel, accept with a conflict check,
 * reject, the day view, the brief calendar marks and the detail of one occurrence. Repeating
 * schedules (repeatType 1 daily, 2 weekly, 3 monthly, 4 yearly, until stopTime) are expanded on
 * read. A member's status is 0 pending, 1 accepted, 2 rejected; a cancelled schedule reads 3.
 * Part of Backend.
 */
package backend;

import com.galdarix.dcmsdk.data.model.ApiErrorBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import static backend.Backend.*;

final class Schedules {
    private static final int[] REPEAT_FIELDS = {0, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
    private final Backend b;

    Schedules(Backend b) {
        this.b = b;
    }

    private JsonObject schedule(long id) {
        JsonObject s = b.schedules.get(id);
        if (s == null) throw new Fail(ApiErrorBean.BAD_PARAM);
        return s;
    }

    private static JsonObject member(JsonObject s, JsonObject me) {
        for (JsonObject m : list(s.getAsJsonArray("members"))) if (n(m, "userId") == n(me, "id")) return m;
        return null;
    }

    /** The schedule as the caller may change it: it exists, is not cancelled, and the caller takes part (or made it). */
    private JsonObject open(long id, JsonObject me, boolean creatorOnly) {
        JsonObject s = schedule(id);
        if (has(s, "canceled")) throw new Fail(ApiErrorBean.SCHEDULE_CANCELED_ERROR);
        if (member(s, me) == null || (creatorOnly && n(s, "creator") != n(me, "id"))) throw new Fail(ApiErrorBean.ERROR_NO_ACCESS);
        return s;
    }

    private static long status(JsonObject s, JsonObject me) {
        return has(s, "canceled") ? 3 : n(member(s, me), "status");
    }

    /** Start times of the occurrences that overlap [from, to). */
    private static List<Long> occurrences(JsonObject s, long from, long to) {
        List<Long> out = new ArrayList<>();
        long length = n(s, "endTime") - n(s, "startTime"), stop = n(s, "stopTime");
        int repeat = (int) n(s, "repeatType");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(n(s, "startTime"));
        for (int i = 0; c.getTimeInMillis() < to && (stop <= 0 || c.getTimeInMillis() <= stop); i++) {
            long start = c.getTimeInMillis();
            if (start + Math.max(length, 1) > from && !ids(s, "skipped").contains(start)) out.add(start);
            if (repeat <= 0 || repeat >= REPEAT_FIELDS.length) break;
            c.setTimeInMillis(n(s, "startTime"));
            c.add(REPEAT_FIELDS[repeat], i + 1);
        }
        return out;
    }

    /** ScheduleInfoBean / ScheduleDataBean for the occurrence that starts at start. */
    private JsonObject bean(JsonObject s, JsonObject me, long start) {
        JsonArray users = new JsonArray();
        for (JsonObject m : list(s.getAsJsonArray("members"))) {
            JsonObject u = b.users.get(n(m, "userId"));
            users.add(obj("creator", n(s, "creator"), "headImg", s(u, "headImg"), "id", n(m, "userId"), "name", s(u, "username"),
                    "remindTime", n(s, "remindTime"), "role", n(m, "role"), "scheduleId", n(s, "id"), "status", n(m, "status"),
                    "updateTime", n(m, "updateTime"), "userId", n(m, "userId")));
        }
        return obj("attachment", s(s, "attachment"), "description", s(s, "description"), "endTime", start + n(s, "endTime") - n(s, "startTime"),
                "id", n(s, "id"), "creator", n(s, "creator"), "place", s(s, "place"), "remindTime", n(s, "remindTime"), "repeatCron", null,
                "repeatType", n(s, "repeatType"), "startTime", start, "status", status(s, me), "title", s(s, "title"), "type", n(s, "type"),
                "userList", users);
    }

    /** Sets the fields a create or edit request carries, members included; keeps the answers of members who stay. */
    private void apply(JsonObject s, JsonObject body, JsonObject me) {
        if (s(body, "title") == null || s(body, "title").trim().isEmpty() || n(body, "endTime") < n(body, "startTime")) {
            throw new Fail(ApiErrorBean.BAD_PARAM);
        }
        for (String k : new String[]{"title", "type", "startTime", "endTime", "place", "remindTime", "repeatType", "attachment", "description", "stopTime"}) {
            if (body.has(k)) s.add(k, body.get(k));
        }
        JsonArray members = new JsonArray();
        long now = System.currentTimeMillis();
        members.add(obj("userId", n(me, "id"), "role", 1, "status", 1, "updateTime", now));
        for (JsonObject m : list(arr(body, "members"))) {
            if (n(m, "userId") == n(me, "id")) continue;
            b.user(n(m, "userId"));
            JsonObject old = s.has("members") ? member(s, b.users.get(n(m, "userId"))) : null;
            members.add(old != null ? old : obj("userId", n(m, "userId"), "role", n(m, "role"), "status", 0, "updateTime", now));
        }
        s.add("members", members);
    }

    private List<JsonObject> mine(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.schedules.values()) if (member(s, me) != null) out.add(s);
        return out;
    }

    void register() {
        b.on("POST /api/schedule/operation/v1/create", r -> {
            JsonObject s = obj("id", ++b.seq, "creator", n(r.me, "id"));
            apply(s, r.body, r.me);
            b.schedules.put(n(s, "id"), s);
            return bean(s, r.me, n(s, "startTime"));
        });
        b.on("PUT /api/schedule/operation/v1/updateRepeat", r -> {
            JsonObject s = open(n(r.body, "id"), r.me, true);
            long last = n(r.body, "lastStartTime");
            if (n(r.body, "updateOnly") == 1 && n(s, "repeatType") > 0) {
                // this occurrence only: it leaves the series and becomes a schedule of its own
                arr(s, "skipped").add(last);
                JsonObject one = s.deepCopy();
                one.remove("skipped");
                one.addProperty("id", ++b.seq);
                one.addProperty("repeatType", 0);
                apply(one, r.body, r.me);
                b.schedules.put(n(one, "id"), one);
                return bean(one, r.me, n(one, "startTime"));
            }
            long shift = n(r.body, "startTime") - last;
            JsonObject body = r.body.deepCopy();
            body.addProperty("startTime", n(s, "startTime") + shift);
            body.addProperty("endTime", n(s, "startTime") + shift + n(r.body, "endTime") - n(r.body, "startTime"));
            apply(s, body, r.me);
            JsonArray skipped = new JsonArray();
            for (long t : ids(s, "skipped")) skipped.add(t + shift);
            s.add("skipped", skipped);
            return bean(s, r.me, n(r.body, "startTime"));
        });
        b.on("PUT /api/schedule/operation/v1/cancelSchedule", r -> {
            JsonObject s = open(n(r.body, "scheduleId"), r.me, true);
            if (n(r.body, "updateOnly") == 1 && n(s, "repeatType") > 0) arr(s, "skipped").add(n(r.body, "startTime"));
            else s.addProperty("canceled", true);
            return true;
        });
        b.on("PUT /api/schedule/operation/v1/acceptSchedule", r -> {
            JsonObject s = open(r.n("scheduleId"), r.me, false);
            if (!"true".equals(r.q("force"))) {
                int conflicts = 0;
                for (JsonObject other : mine(r.me)) {
                    if (other != s && status(other, r.me) == 1 && !occurrences(other, n(s, "startTime"), n(s, "endTime")).isEmpty()) conflicts++;
                }
                if (conflicts > 0) return obj("conflictTime", format("yyyy-MM-dd HH:mm", n(s, "startTime")), "conflictsNum", conflicts, "result", false);
            }
            member(s, r.me).addProperty("status", 1);
            member(s, r.me).addProperty("updateTime", System.currentTimeMillis());
            return obj("conflictTime", null, "conflictsNum", 0, "result", true);
        });
        b.on("PUT /api/schedule/operation/v1/rejectSchedule", r -> {
            JsonObject m = member(open(r.n("scheduleId"), r.me, false), r.me);
            m.addProperty("status", 2);
            m.addProperty("updateTime", System.currentTimeMillis());
            return true;
        });
        b.on("GET /api/schedule/view/v1/myDayView", r -> {
            long day;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(r.q("date")).getTime();
            } catch (ParseException | NullPointerException e) {
                throw new Fail(ApiErrorBean.BAD_PARAM);
            }
            // no status: pending and accepted; 2 adds rejected, 3 adds cancelled, 4 adds both
            String filter = r.q("status");
            JsonArray allDay = new JsonArray(), timed = new JsonArray();
            for (JsonObject s : mine(r.me)) {
                long st = status(s, r.me);
                if (st > 1 && !(st + "").equals(filter) && !"4".equals(filter)) continue;
                for (long start : occurrences(s, day, day + 86_400_000L)) (n(s, "type") == 0 ? allDay : timed).add(bean(s, r.me, start));
            }
            return obj("daySchedule", allDay, "timeSchedule", timed);
        });
        b.on("GET /api/schedule/view/v1/myBriefView", r -> {
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject s : mine(r.me)) {
                if (status(s, r.me) > 1) continue;
                long length = n(s, "endTime") - n(s, "startTime");
                for (long start : occurrences(s, r.n("startTime"), r.n("endTime"))) {
                    for (long t = start; t <= start + Math.max(0, length - 1); t += 86_400_000L) days.add(format("yyyy-MM-dd", t));
                    days.add(format("yyyy-MM-dd", start + Math.max(0, length - 1)));
                }
            }
            return new ArrayList<>(days);
        });
        b.on("GET /api/schedule/view/v1/checkDetail", r -> {
            JsonObject s = schedule(r.n("scheduleId"));
            if (member(s, r.me) == null) throw new Fail(ApiErrorBean.ERROR_NO_ACCESS);
            long at = r.n("startTime");
            List<Long> found = occurrences(s, at, at + 1);
            return bean(s, r.me, found.contains(at) ? at : n(s, "startTime"));
        });
    }
}
