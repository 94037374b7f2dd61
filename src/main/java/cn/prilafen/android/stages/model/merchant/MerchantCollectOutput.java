package cn.prilafen.android.stages.model.merchant;

import java.io.Serializable;
import java.util.List;

public class MerchantCollectOutput implements Serializable {
    public String toast;
}
