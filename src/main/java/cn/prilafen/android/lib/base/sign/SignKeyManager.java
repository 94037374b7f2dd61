package cn.prilafen.android.lib.base.sign;

/**
 * Holds the key that signs request parameters. The key is not in this tree (it is a hidden
 * string), so it stays empty and requests are signed with "".
 */
public class SignKeyManager {

    private static final SignKeyManager INSTANCE = new SignKeyManager();

    private final String signKey = "";

    public static SignKeyManager getInstance() {
        return INSTANCE;
    }

    public String getSignKey() {
        return signKey;
    }
}
