package cn.prilafen.android.pontos.card;

import com.tmall.wireless.tangram.structure.card.StickyCard;

/**
 * 吸顶容器：其中的组件滚到顶部后固定在页面顶部
 */
public class StickyContainerCard extends StickyCard {
}
