package cn.bh.test;

/** application resource identifiers. R.animator */
public final class R$animator {
    /**
     * Type 0x05 keeps these apart from anim ids with equal entries.
     */
    public static final int slide_in_top = 0x7f050000;
    public static final int slide_out_top = 0x7f050001;
}
