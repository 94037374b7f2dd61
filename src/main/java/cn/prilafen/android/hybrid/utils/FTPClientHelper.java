package cn.prilafen.android.hybrid.utils;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.prilafen.android.lib.base.common.util.Logger;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP 上传（commons-net）。设置 prilafen.ftp=host:port 时连接该地址；没有它而有后端设置 prilafen.backend 时，
 * 连接后端设置的主机（端口不变），不连调用方给出的主机。
 */
public class FTPClientHelper {

    private static final String TAG = "FTPClientHelper";

    /**
     * 把 FTP 指向本机的设置
     */
    public static final String SETTING = "prilafen.ftp";

    private final FTPClient client = new FTPClient();

    public boolean ftpConnect(String host, String username, String password, int port) {
        String setting = System.getProperty(SETTING);
        if (!TextUtils.isEmpty(setting) && setting.contains(":")) {
            host = setting.substring(0, setting.lastIndexOf(':'));
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
        } else if (!TextUtils.isEmpty(System.getProperty("prilafen.backend"))) {
            host = java.net.URI.create(System.getProperty("prilafen.backend")).getHost();
        }
        try {
            client.setConnectTimeout(10000);
            client.connect(host, port);
            if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(username, password)) {
                client.disconnect();
                return false;
            }
            client.setFileType(FTP.BINARY_FILE_TYPE);
            client.enterLocalPassiveMode();
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "连接失败：" + e.getMessage());
            disconnectQuietly();
            return false;
        }
    }

    public boolean ftpChangeDir(String dir) {
        try {
            return client.changeWorkingDirectory(dir);
        } catch (IOException e) {
            Logger.e(TAG, "切换目录失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * @param remoteDir 上传到的远端目录，空则为当前目录
     */
    public boolean ftpUpload(String srcFilePath, String desFileName, String remoteDir) {
        try (InputStream in = new FileInputStream(srcFilePath)) {
            if (!TextUtils.isEmpty(remoteDir) && !client.changeWorkingDirectory(remoteDir)) {
                return false;
            }
            return client.storeFile(desFileName, in);
        } catch (IOException e) {
            Logger.e(TAG, "上传失败：" + e.getMessage());
            return false;
        }
    }

    public boolean ftpDisconnect() {
        try {
            client.logout();
            client.disconnect();
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "断开失败：" + e.getMessage());
            disconnectQuietly();
            return false;
        }
    }

    private void disconnectQuietly() {
        if (client.isConnected()) {
            try {
                client.disconnect();
            } catch (IOException ignored) {
            }
        }
    }
}
