package com.cyretor.jianyin.bili;

public final class R {
    private R() {}
}
