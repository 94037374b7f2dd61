package cn.prilafen.android.user.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways an account may verify itself to change its phone number, as the server last gave them.
 * With more than one, the verify pages offer "another way".
 */
public class FeatureSwitchUtil {

    private static final List<Integer> sVerificationTypes = new ArrayList<>();
    private static boolean sMultiVerification;

    public static void setVerificationTypes(List<Integer> types) {
        sVerificationTypes.clear();
        if (types != null) {
            sVerificationTypes.addAll(types);
        }
    }

    public static List<Integer> getVerificationTypes() {
        return new ArrayList<>(sVerificationTypes);
    }

    public static void setMultiVerification(boolean multi) {
        sMultiVerification = multi;
    }

    /**
     * @return whether more than one way to verify is offered
     */
    public static boolean isEnabled() {
        return sMultiVerification;
    }

    public static boolean isOtherVerifyTypeEnabled() {
        return sMultiVerification;
    }
}
