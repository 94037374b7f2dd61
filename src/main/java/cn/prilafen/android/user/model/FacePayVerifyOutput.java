package cn.prilafen.android.user.model;

import java.io.Serializable;

public class FacePayVerifyOutput implements Serializable {
}
