package com.cyretor.jianyin.netease;

public final class R {
    private R() {}
}
