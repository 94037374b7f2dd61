/*
 * Single-field data holder carrying a target id.
 */
package cn.prilafen.android.stages.model;

public class ChannelHomeInput {
    public int targetId;
}
