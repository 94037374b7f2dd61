package cn.prilafen.android.user.model.member;

import java.io.Serializable;
import java.util.List;

/**
 * The channels of the member privilege page, one tab each.
 */
public class MemberTabOutput implements Serializable {
    public List<Channel> channelList;

    public static class Channel implements Serializable {
        public int channelId;
        public String channelName;
    }
}
