package cn.prilafen.android.stages.event;

/**
 * 充值列表右侧字母索引点了 letter
 */
public class StagesLetterIndexClickEvent {
    public String letter;

    public StagesLetterIndexClickEvent(String letter) {
        this.letter = letter;
    }
}
