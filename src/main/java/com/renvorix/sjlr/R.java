package com.renvorix.sjlr;

public final class R {

    private R() {
    }

}
