// Stand-in for the Udesk customer-service SDK (not served by any registry): only the members this app uses.
package cn.udesk.config;

import cn.udesk.model.UdeskCommodityItem;

public class UdeskBaseInfo {
    public static UdeskCommodityItem commodity;
}
