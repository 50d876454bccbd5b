/* Stand-in for the ganga host framework, which loads the adapter into a game; the framework itself is not rebuilt. */
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

public final class SFMoney {
    private final BigDecimal fen;

    private SFMoney(BigDecimal fen) {
        this.fen = fen;
    }

    public static SFMoney createFromRMBFen(BigDecimal fen) {
        return new SFMoney(fen);
    }

    public SFMoney multiply(BigDecimal count) {
        return new SFMoney(fen.multiply(count));
    }

    public BigDecimal valueOfRMBYuan() {
        return fen.divide(new BigDecimal(100));
    }
}
