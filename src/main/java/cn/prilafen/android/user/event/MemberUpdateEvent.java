package cn.prilafen.android.user.event;

/**
 * The user's membership changed (posted on EventBus): the member pages reload.
 */
public class MemberUpdateEvent {
}
