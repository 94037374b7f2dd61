package cn.prilafen.android.pontos.card;

import com.tmall.wireless.tangram.structure.card.GridCard;

/**
 * 宫格菜单卡片：按样式中的列数排布 grid-menu-item
 */
public class MenuCard extends GridCard {
}
