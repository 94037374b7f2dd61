/*
 * Checks a downloaded file against a Base64 SHA1withRSA signature, using one RSA public key held
 * as Base64 X.509 key text. verify streams the file through a Signature in 64 KB chunks and
 * returns true only when the signature matches; any exception is logged by its type name and
 * yields false.
 */
package cn.prilafen.android.nereus.storage;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {

    /**
     * The key text is decoded and rebuilt into a PublicKey on every verify call.
     */
    private static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe9KhHHl0Juduv3kNlbpP/PYYYjyS4svaPZIctn0ZaZk/le0w43DBRpNyhzLYQwFl5YzxbFfhCHV32ybE4kr5eHcPCfH1yKwFgH2L/+N6Xf+y4C+b+Zafyqk64VRfn2VdjxmNZyAkltIoKKMWZ+adPJFNfA30a/8WBYVdgByAPxQIDAQAB";

    public static boolean verify(String filePath, String sign) {

        // An empty path returns false before any key or file work.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean result = false;
        DataInputStream in = null;
        try {
            /*
             * 私钥加密、公钥验签
             */
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey keyPublic = keyFactory.generatePublic(keySpec);

            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(keyPublic);

            in = new DataInputStream(new BufferedInputStream(new FileInputStream(filePath)));
            // Reading continues until read returns -1 at end of file; a zero-byte file is verified
            // over no data at all.
            byte[] buffer = new byte[64 * 1024];
            int read;
            do {
                read = in.read(buffer);
                if (read > 0) {
                    signature.update(buffer, 0, read);
                }
            } while (read > 0);

            // A null or malformed sign ends in a RuntimeException, which is caught below, so
            // result stays false.
            result = signature.verify(Base64.decode(sign, Base64.DEFAULT));

        } catch (FileNotFoundException e) {
            OfflineLogger.logError("FileNotFoundException");
        } catch (IOException e) {
            OfflineLogger.logError("IOException");
        } catch (RuntimeException e) {
            OfflineLogger.logError("RuntimeException");
        } catch (NoSuchAlgorithmException e) {
            OfflineLogger.logError("NoSuchAlgorithmException");
        } catch (InvalidKeySpecException e) {
            OfflineLogger.logError("InvalidKeySpecException");
        } catch (InvalidKeyException e) {
            OfflineLogger.logError("InvalidKeyException");
        } catch (SignatureException e) {
            OfflineLogger.logError("SignatureException");
        } finally {
            // The stream is closed on every path out of the try, and a failure to close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

}
