package cn.prilafen.android.trip.model.train.response;

/**
 * 出行会员配置（火车票）
 */
public class MemberConfig {

    public TrianCfg trianCfg;

    public static class TrianCfg {
        public MemberCfg memberCfg;
    }

    /**
     * 会员优惠：开关、是否只限本人出行、每张减免金额、票价门槛
     */
    public static class MemberCfg {
        private boolean memberBenefitSwitch;
        private boolean includeMemberThemself;
        private int decreaseAmount;
        private int fareThreshold;

        public boolean isMemberBenefitSwitch() {
            return memberBenefitSwitch;
        }

        public boolean isIncludeMemberThemself() {
            return includeMemberThemself;
        }

        public int getDecreaseAmount() {
            return decreaseAmount;
        }

        public int getFareThreshold() {
            return fareThreshold;
        }
    }
}
