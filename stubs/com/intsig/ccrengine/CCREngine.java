// Stand-in for the IntSig card OCR engine (not served): the licence is refused, so nothing is recognised and the scan screen closes cancelled.
package com.intsig.ccrengine;

import java.io.Serializable;

public class CCREngine {
    /** A recognised card, as the scan screen returns it under "EXTRA_KEY_RESULT". */
    public static class ResultData implements Serializable {
        private String cardNumber;

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
