package cn.prilafen.android.user.model;

import java.io.Serializable;

public class RecommendOutput implements Serializable {
}
