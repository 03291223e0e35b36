// Part of the API stand-in (see ApiStandIn): system/update answers from its record of the newest
// version of the app, and the package file of that version is served at the address it names.
package standin;

import java.util.Map;

public class UpdateApi {

    private ApiStandIn server;
    private int versionCode;
    private String versionName;
    private String content;

    void register(ApiStandIn server) {
        this.server = server;
        versionCode = 1;
        versionName = "1.0";
        content = "";
        server.route("system/update", this::update);
    }

    /** Makes the given version the newest, with its package's bytes. */
    public void publish(int versionCode, String versionName, String content, byte[] apk) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.content = content;
        server.file(path(), apk);
    }

    private String path() {
        return "files/ncme-" + versionName + ".apk";
    }

    private Object update(Map<String, String> params) {
        return ApiStandIn.ok(ApiStandIn.map("versionCode", versionCode, "versionName", versionName,
                "content", content, "url", server.siteUrl() + path()));
    }
}
