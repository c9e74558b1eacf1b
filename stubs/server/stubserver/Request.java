// Stand-in for the app's web service: one call's path and merged query/form parameters.
package stubserver;

import java.util.Map;

public class Request {

    public static final String NBSP = "\u00A0";

    public final String path;
    public final String name;
    public final Map<String, String> params;
    public final String host;

    Request(String path, String name, Map<String, String> params, String host) {
        this.path = path;
        this.name = name;
        this.params = params;
        this.host = host;
    }

    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String first(String... names) {
        for (String n : names) {
            if (params.containsKey(n)) {
                return params.get(n);
            }
        }
        return "";
    }

    public String[] key() {
        return first("_UserId", "UserId", "_UMobile").split(NBSP, -1);
    }

    public String userId() {
        String[] k = key();
        return k.length > 2 ? k[2].trim() : "";
    }

    public String session() {
        String[] k = key();
        return k.length > 3 ? k[3] : "";
    }

    public String password() {
        return first("_UPassword", "UPassword", "Password");
    }
}
