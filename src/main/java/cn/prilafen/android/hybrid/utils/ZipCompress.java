package cn.prilafen.android.hybrid.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把一个目录（含子目录）压缩成 zip，条目路径相对于该目录
 */
public class ZipCompress {

    private final String zipFileName;

    private final String sourceFileName;

    public ZipCompress(String zipFileName, String sourceFileName) {
        this.zipFileName = zipFileName;
        this.sourceFileName = sourceFileName;
    }

    public void zip() throws IOException {
        File source = new File(sourceFileName);
        if (!source.exists()) {
            throw new IOException("不存在：" + sourceFileName);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName))) {
            add(out, source, "");
        }
    }

    private void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (!name.isEmpty()) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
            }
            if (children != null) {
                for (File child : children) {
                    add(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(name.isEmpty() ? file.getName() : name));
            Files.copy(file.toPath(), out);
            out.closeEntry();
        }
    }
}
