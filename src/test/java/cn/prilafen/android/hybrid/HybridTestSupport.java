package cn.prilafen.android.hybrid;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.CacheMappingTable;
import cn.prilafen.android.hybrid.update.config.FsmConfig;

/**
 * Offline packages for the hybrid tests: zips and the current package on disk.
 */
final class HybridTestSupport {

    static final String PAGE_PATH = "/h5/trip/main/home/index.html";

    private HybridTestSupport() {
    }

    /** A zip of name/content pairs. */
    static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.ISO_8859_1));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A module package as the server lists it: cache.json and the trip home page. */
    static byte[] tripPackage(String version, String page) throws IOException {
        return zip("cache.json", "{\"name\":\"trip\",\"version\":\"" + version + "\"}", "main/home/index.html", page);
    }

    static String latestJson(String version, String packageUrl) {
        return "{\"updated_at\":\"" + version + "\",\"packages\":[{\"name\":\"trip\",\"version\":\"" + version
                + "\",\"URL\":\"" + packageUrl + "\"}]}";
    }

    /** Puts version 2 of the trip module with the given home page in place as the current package. */
    static File installCurrent(String page) throws IOException {
        File home = new File(FsmConfig.getH5CurrentDir(), "trip/2/main/home/index.html");
        home.getParentFile().mkdirs();
        Files.write(home.toPath(), page.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(FsmConfig.getCurrentLatestJsonPath()).toPath(),
                latestJson("2", "http://sit.static.example/h5/package/h5-trip-2.zip").getBytes(StandardCharsets.UTF_8));
        CacheMappingTable.getInstance().generateMap();
        CacheHelper.getInstance().setCacheUseFlag(false);
        return home;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
