// Part of the API stand-in (see ApiStandIn): the course player's paths. One project with two
// courses whose units are of each type (1 video, 2 discussion, 3 test, 4 and 6 live), and a live
// on air and one ended with a playback. It keeps discussions, notes and evaluations (listed newest
// first, a page at a time, with their totals), each learner's study logs, and the credit it grants
// from those logs: once every video unit of the project has been watched to its end (the furthest
// position logged reaches the video's length), and then a certificate.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StudyApi {

    public static final int PAGE_SIZE = 10;

    /** One learner's log of one unit. */
    public static class Log {
        public volatile boolean started;
        /** Furthest position (video) or watched seconds (live) logged. */
        public volatile int position;
        /** Seconds studied, summed over the times the learner left the unit. */
        public volatile int studyTime;
    }

    private static class Unit {
        String projectId;
        String cvId;
        int unitId;
        String name;
        int type;
        /** Seconds: a video's length; 0 for units that have none. */
        int length;
        String url = "";
        long liveStart;
        long liveEnd;
        String joinUrl = "";
        String backUrl = "";
    }

    private static class Post {
        String projectId;
        int unitId;
        String userId;
        String content;
        String date;
    }

    private static final String PROJECT_ID = "2001";
    private static final String PROJECT_NAME = "临床合理用药";
    private static final String CREDIT = "I类学分 5分";

    private ApiStandIn server;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** Course names by cvId, in order. */
    private final Map<String, String> courses = new LinkedHashMap<>();
    private final List<Unit> units = new ArrayList<>();
    private final Map<String, String[]> users = new HashMap<>();
    private final List<Post> discussions = new ArrayList<>();
    private final List<Post> notes = new ArrayList<>();
    private final List<Post> evaluations = new ArrayList<>();
    private final Map<String, Log> logs = new HashMap<>();
    /** Grant dates by userId/projectId. */
    private final Map<String, String> grants = new HashMap<>();

    void register(ApiStandIn server) {
        this.server = server;
        courses.clear();
        units.clear();
        users.clear();
        discussions.clear();
        notes.clear();
        evaluations.clear();
        logs.clear();
        grants.clear();
        users.put("10001", new String[]{"张三", "1"});
        users.put("10002", new String[]{"李四", "2"});
        long now = System.currentTimeMillis();
        long minute = 60L * 1000;
        courses.put("301", "合理用药基础");
        courses.put("302", "专家直播");
        unit("301", 3011, "抗菌药物的选用", 1, 60).url = file("files/3011.mp4");
        unit("301", 3012, "病例讨论", 2, 0);
        unit("301", 3013, "随堂测试", 3, 0).url = server.siteUrl() + "h5/test.html?unitId=3013";
        Unit live = unit("302", 3021, "直播：用药答疑", 4, 0);
        live.liveStart = now - 10 * minute;
        live.liveEnd = now + 50 * minute;
        live.joinUrl = file("live/3021.m3u8");
        Unit ended = unit("302", 3022, "直播回看：指南解读", 6, 0);
        ended.liveStart = now - 25 * 60 * minute;
        ended.liveEnd = now - 24 * 60 * minute;
        ended.backUrl = file("files/3022-back.mp4");
        for (int i = 1; i <= 13; i++) {
            post(discussions, i % 2 == 0 ? "10002" : "10001", i == 13 ? 3011 : 3012, "讨论" + i, now - (14 - i) * 60 * minute);
        }
        post(notes, "10001", 3011, "笔记1", now - 3 * 60 * minute);
        post(notes, "10001", 3011, "笔记2", now - 2 * 60 * minute);
        post(notes, "10002", 3011, "李四的笔记", now - 60 * minute);
        for (int i = 1; i <= 12; i++) {
            post(evaluations, i % 2 == 0 ? "10002" : "10001", 0, "评价" + i, now - (13 - i) * 60 * minute);
        }
        server.route("mooc/studyDetail", this::studyDetail);
        server.route("mooc/projectDiscuss", params -> list(discussions, params, false, false));
        server.route("mooc/unitDiscuss", params -> list(discussions, params, true, false));
        server.route("mooc/projectNote", params -> list(notes, params, false, true));
        server.route("mooc/unitNote", params -> list(notes, params, true, true));
        server.route("mooc/saveUnitDiscuss", params -> save(discussions, params));
        server.route("mooc/saveUnitNote", params -> save(notes, params));
        server.route("project/evaluation", this::evaluate);
        server.route("mooc/getScoreLogByProjectId", params -> list(evaluations, params, false, false));
        server.route("learn/initializeCVAndCVSetStudyLog", params -> saveLog(params, null));
        server.route("learn/saveVideoStudyLog", params -> saveLog(params, "playTime"));
        server.route("learn/saveCensusVideoStudyLog", params -> saveLog(params, "studyTime"));
        server.route("live/getDetail", this::liveDetail);
        server.route("study/applyCredit", this::applyCredit);
        server.route("study/certificate", this::certificate);
    }

    /** The learner's log of a unit, or null when there is none. */
    public Log log(String userId, int unitId) {
        synchronized (server) {
            return logs.get(userId + "/" + unitId);
        }
    }

    private Unit unit(String cvId, int unitId, String name, int type, int length) {
        Unit unit = new Unit();
        unit.projectId = PROJECT_ID;
        unit.cvId = cvId;
        unit.unitId = unitId;
        unit.name = name;
        unit.type = type;
        unit.length = length;
        units.add(unit);
        return unit;
    }

    private String file(String path) {
        server.file(path, ("stand-in media " + path).getBytes());
        return server.siteUrl() + path;
    }

    private void post(List<Post> posts, String userId, int unitId, String content, long time) {
        Post post = new Post();
        post.projectId = PROJECT_ID;
        post.userId = userId;
        post.unitId = unitId;
        post.content = content;
        post.date = format.format(time);
        posts.add(0, post);
    }

    /** The first of the keys with no value, or null when all are there. */
    private static String missing(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (ApiStandIn.blank(params.get(key))) {
                return key;
            }
        }
        return null;
    }

    /** The refusal of a request that lacks one of the keys or names an unknown user, or null. */
    private Object refuse(Map<String, String> params, String... keys) {
        String lack = missing(params, keys);
        if (lack != null) {
            return ApiStandIn.fail("缺少参数" + lack);
        }
        if (!users.containsKey(params.get("userId"))) {
            return ApiStandIn.fail("用户未登录");
        }
        return null;
    }

    /** The unit the params name, in the project (and course) they name. */
    private Unit findUnit(Map<String, String> params) {
        for (Unit unit : units) {
            if ((unit.unitId + "").equals(params.get("unitId")) && unit.projectId.equals(params.get("projectId"))
                    && (params.get("cvId") == null || unit.cvId.equals(params.get("cvId")))) {
                return unit;
            }
        }
        return null;
    }

    private Object studyDetail(Map<String, String> params) {
        String userId = params.get("userId");
        if (!users.containsKey(userId)) {
            return ApiStandIn.fail("用户未登录");
        }
        if (!PROJECT_ID.equals(params.get("projectId"))) {
            return ApiStandIn.fail("项目不存在");
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, String> course : courses.entrySet()) {
            List<Object> unitList = new ArrayList<>();
            for (Unit unit : units) {
                if (unit.cvId.equals(course.getKey())) {
                    Log log = log(userId, unit.unitId);
                    int status = log == null ? 0 : unit.length > 0 && log.position >= unit.length ? 2 : 1;
                    unitList.add(ApiStandIn.map("cvId", unit.cvId, "unitId", unit.unitId, "unitText", unit.name,
                            "unitTextType", unit.type, "unitTextStatus", status, "videoUrl", unit.url));
                }
            }
            data.add(ApiStandIn.map("cvName", course.getValue(), "unitList", unitList));
        }
        return ApiStandIn.ok(data);
    }

    /** A page of the project's posts, or of one unit's; notes are only the learner's own. */
    private Object list(List<Post> posts, Map<String, String> params, boolean ofUnit, boolean own) {
        String lack = missing(params, "projectId", "pageNum");
        if (lack == null && ofUnit) {
            lack = missing(params, "unitId");
        }
        if (lack == null && own) {
            lack = missing(params, "userId");
        }
        if (lack != null) {
            return ApiStandIn.fail("缺少参数" + lack);
        }
        int page = ApiStandIn.pageNum(params);
        if (page < 1) {
            return ApiStandIn.fail("页码错误");
        }
        List<Post> chosen = new ArrayList<>();
        for (Post post : posts) {
            if (post.projectId.equals(params.get("projectId"))
                    && (!ofUnit || (post.unitId + "").equals(params.get("unitId")))
                    && (!own || post.userId.equals(params.get("userId")))) {
                chosen.add(post);
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, chosen.size()); i++) {
            Post post = chosen.get(i);
            String[] user = users.get(post.userId);
            int sex = Integer.parseInt(user[1]);
            if (posts == evaluations) {
                list.add(ApiStandIn.map("sex", sex, "studentName", user[0], "evaluateContent", post.content, "evaluateTime", post.date));
            } else if (posts == notes) {
                list.add(ApiStandIn.map("realName", user[0], "noteContent", post.content, "noteDate", post.date));
            } else {
                list.add(ApiStandIn.map("sex", sex, "realName", user[0], "discussContent", post.content, "discussDate", post.date));
            }
        }
        return ApiStandIn.ok(ApiStandIn.map("total", chosen.size(), "list", list));
    }

    private Object save(List<Post> posts, Map<String, String> params) {
        Object refused = refuse(params, "userId", "projectId", "unitId", "content");
        if (refused != null) {
            return refused;
        }
        Unit unit = findUnit(params);
        if (unit == null) {
            return ApiStandIn.fail("单元不存在");
        }
        post(posts, params.get("userId"), unit.unitId, params.get("content"), System.currentTimeMillis());
        return ApiStandIn.ok(null);
    }

    private Object evaluate(Map<String, String> params) {
        Object refused = refuse(params, "userId", "projectId", "content");
        if (refused != null) {
            return refused;
        }
        if (!PROJECT_ID.equals(params.get("projectId"))) {
            return ApiStandIn.fail("项目不存在");
        }
        post(evaluations, params.get("userId"), 0, params.get("content"), System.currentTimeMillis());
        return ApiStandIn.ok(null);
    }

    /** A study log: started, or with the position (playTime) or the time studied (studyTime). */
    private Object saveLog(Map<String, String> params, String value) {
        Object refused = value == null ? refuse(params, "userId", "projectId", "cvId", "unitId")
                : refuse(params, "userId", "projectId", "cvId", "unitId", value);
        if (refused != null) {
            return refused;
        }
        Unit unit = findUnit(params);
        if (unit == null) {
            return ApiStandIn.fail("单元不存在");
        }
        int seconds = 0;
        if (value != null) {
            try {
                seconds = Integer.parseInt(params.get(value));
            } catch (NumberFormatException e) {
                seconds = -1;
            }
            if (seconds < 0) {
                return ApiStandIn.fail(value + "错误");
            }
        }
        String key = params.get("userId") + "/" + unit.unitId;
        Log log = logs.get(key);
        if (log == null) {
            log = new Log();
            logs.put(key, log);
        }
        log.started = true;
        if ("playTime".equals(value)) {
            log.position = Math.max(log.position, seconds);
        } else if ("studyTime".equals(value)) {
            log.studyTime += seconds;
        }
        return ApiStandIn.ok(null);
    }

    /** The live of a live unit; type 0 not yet begun, 1 on air (join), 2 ended (playback). */
    private Object liveDetail(Map<String, String> params) {
        String lack = missing(params, "userId", "projectId", "cvId", "unitId");
        if (lack != null) {
            return ApiStandIn.fail("缺少参数" + lack);
        }
        Unit unit = findUnit(params);
        if (unit == null || unit.liveEnd == 0) {
            return ApiStandIn.fail("直播不存在");
        }
        long now = System.currentTimeMillis();
        int type = now < unit.liveStart ? 0 : now <= unit.liveEnd ? 1 : 2;
        Map<String, Object> answer = ApiStandIn.ok(ApiStandIn.map("cvId", Integer.parseInt(unit.cvId), "cvName", unit.name,
                "type", type, "startDate", format.format(unit.liveStart), "endDate", format.format(unit.liveEnd),
                "studentJoinUrl", type == 1 ? unit.joinUrl : "", "viewBackUrlList", type == 2 ? unit.backUrl : ""));
        if (type == 0) {
            answer.put("message", "直播尚未开始");
        }
        return answer;
    }

    /** Credit once every video unit of the project is watched to its end. */
    private Object applyCredit(Map<String, String> params) {
        Object refused = refuse(params, "userId", "projectId");
        if (refused != null) {
            return refused;
        }
        String userId = params.get("userId");
        if (!PROJECT_ID.equals(params.get("projectId"))) {
            return ApiStandIn.fail("项目不存在");
        }
        String key = userId + "/" + PROJECT_ID;
        if (grants.containsKey(key)) {
            return ApiStandIn.map("status", 1, "message", "学分已授予");
        }
        int unwatched = 0;
        for (Unit unit : units) {
            Log log = log(userId, unit.unitId);
            if (unit.type == 1 && (log == null || log.position < unit.length)) {
                unwatched++;
            }
        }
        if (unwatched > 0) {
            return ApiStandIn.fail("还有" + unwatched + "个视频没有看完，不能申请学分");
        }
        grants.put(key, format.format(System.currentTimeMillis()));
        return ApiStandIn.map("status", 1, "message", "学分申请成功");
    }

    private Object certificate(Map<String, String> params) {
        String lack = missing(params, "userId", "projectId");
        if (lack != null) {
            return ApiStandIn.fail("缺少参数" + lack);
        }
        String userId = params.get("userId");
        String date = grants.get(userId + "/" + params.get("projectId"));
        if (date == null) {
            return ApiStandIn.fail("尚未获得学分，暂无证书");
        }
        return ApiStandIn.ok(ApiStandIn.map("certificateNo", "NCME-" + params.get("projectId") + "-" + userId,
                "realName", users.get(userId)[0], "projectName", PROJECT_NAME, "credit", CREDIT, "grantDate", date.split(" ")[0]));
    }
}
