// Part of the API stand-in (see ApiStandIn): system/noticeList, the notices of its own users.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NoticeApi {

    public static final int PAGE_SIZE = 10;

    private static class Notice {
        int messageType;
        String msgTitle;
        String msgContent;
        String msgDate;
        boolean read;
    }

    /** Each user's notices, newest first. */
    private final Map<String, List<Notice>> users = new HashMap<>();

    void register(ApiStandIn server) {
        users.clear();
        List<Notice> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long hour = 60L * 60 * 1000;
        for (int i = 1; i <= 25; i++) {
            Notice notice = new Notice();
            notice.messageType = i % 6;
            notice.msgTitle = "通知" + i;
            notice.msgContent = "<p>第" + i + "条通知的内容</p>";
            notice.msgDate = format.format(System.currentTimeMillis() - (i - 1) * 24 * hour - hour);
            list.add(notice);
        }
        users.put("10001", list);
        users.put("10002", new ArrayList<Notice>());
        server.route("system/noticeList", this::noticeList);
    }

    private Object noticeList(Map<String, String> params) {
        List<Notice> notices = users.get(params.get("userId"));
        if (notices == null) {
            return ApiStandIn.fail("用户未登录");
        }
        String isRead = params.get("isRead");
        if (!"1".equals(isRead) && !"2".equals(isRead)) {
            return ApiStandIn.fail("isRead只能为1（只查看）或2（查看并标为已读）");
        }
        int page = ApiStandIn.pageNum(params);
        if (page < 1) {
            return ApiStandIn.fail("页码错误");
        }
        int unread = 0;
        for (Notice notice : notices) {
            unread += notice.read ? 0 : 1;
        }
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, notices.size()); i++) {
            Notice notice = notices.get(i);
            list.add(ApiStandIn.map("messageType", notice.messageType, "msgTitle", notice.msgTitle,
                    "msgContent", notice.msgContent, "msgDate", notice.msgDate));
            if ("2".equals(isRead)) {
                notice.read = true;
            }
        }
        Map<String, Object> answer = ApiStandIn.ok(ApiStandIn.map("total", notices.size(), "list", list));
        answer.put("notReadCount", unread);
        return answer;
    }
}
