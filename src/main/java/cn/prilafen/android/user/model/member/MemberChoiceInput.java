package cn.prilafen.android.user.model.member;

import java.io.Serializable;

/**
 * The channel whose picks are asked for.
 */
public class MemberChoiceInput implements Serializable {
    public int channelId;
}
