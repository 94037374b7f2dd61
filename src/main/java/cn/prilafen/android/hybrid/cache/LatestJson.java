package cn.prilafen.android.hybrid.cache;

import java.util.List;

/**
 * 离线包版本清单 latest.json：{"updated_at": 全局版本, "packages": [{name, version, URL, md5}]}
 */
public class LatestJson {

    private String updated_at;

    private List<Package> packages;

    public String getUpdated_at() {
        return updated_at;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public static class Package {

        private String name;

        private String version;

        private String URL;

        private String md5;

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public String getURL() {
            return URL;
        }

        public String getMd5() {
            return md5;
        }
    }
}
