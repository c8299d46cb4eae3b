package com.selvovel.httpLib;

public final class R {

    private R() {
    }

}
