/*
 * Builds a hybrid-page route for the certificate list, putting type as bizCode in a JSON
 * parameters query; for example, 2 gives {"bizCode":2}.
 */
package cn.prilafen.host.config;

public class CertPageUri {
    public CertPageUri() {
    }

    public static String certListUri(int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("prilafen://hybrid/page/cert/list");
        sb.append("?parameters={\"bizCode\":");
        sb.append(type).append("}");
        return sb.toString();
    }
}
