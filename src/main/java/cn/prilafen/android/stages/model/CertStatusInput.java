package cn.prilafen.android.stages.model;

import java.io.Serializable;
import java.util.List;

public class CertStatusInput implements Serializable {
}
