package cn.bh.test;

public final class R {
}
