package cn.prilafen.tqh.model.beans;

/**
 * 试算的分期方案
 */
public class TrailPlan {
}
