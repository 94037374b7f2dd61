package cn.prilafen.android.user.view;

/**
 * Groups of digits as the number fields show them: a phone as 3-4-4 ("138 1234 5678"), a card
 * number in fours ("6222 0000 1111 2222").
 */
final class SpacedText {

    private SpacedText() {
    }

    static String group(CharSequence value, boolean mobile) {
        String str = value.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        if (mobile && str.length() > 3) {
            sb.append(str, 0, 3).append(' ');
            i = 3;
        }
        while (i + 4 < str.length()) {
            sb.append(str, i, i + 4).append(' ');
            i += 4;
        }
        sb.append(str.substring(i));
        return sb.toString();
    }
}
