// Stand-in for the Udesk customer-service SDK (not served by any registry): only the members this
// app calls. The chat service can't be had: entering a chat records the commodity it opens with,
// and only once the SDK was set up with its keys and a user.
package cn.udesk;

import android.content.Context;

import cn.udesk.model.UdeskCommodityItem;

public class UdeskSDKManager {

    private static final UdeskSDKManager instance = new UdeskSDKManager();

    private String domain;
    private String sdkToken;
    private UdeskCommodityItem commodity;
    private UdeskCommodityItem chatCommodity;
    private int chats;

    public static UdeskSDKManager getInstance() {
        return instance;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setCommodity(UdeskCommodityItem commodity) {
        this.commodity = commodity;
    }

    public void entryChat(Context context) {
        if (domain == null || sdkToken == null) {
            return;
        }
        chats++;
        chatCommodity = commodity;
    }

    /** How many chats were entered. */
    public int getChats() {
        return chats;
    }

    /** The commodity the last chat was entered with. */
    public UdeskCommodityItem getChatCommodity() {
        return chatCommodity;
    }
}
