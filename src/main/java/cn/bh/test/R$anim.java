/*
 * Holds one int constant per animation resource. Each field is a public static final compile-time
 * constant, so javac copies the number into every class that reads it, and a changed value only
 * takes effect in classes recompiled against this one. All 37 values share the upper half 0x7f04
 * and together fill 0x7f040000 through 0x7f040024 with no gap or repeat.
 */
package cn.bh.test;

/** application resource identifiers. R.anim */
public final class R$anim {
    public static final int blink = 0x7f040000;
    public static final int bottom_dialog_enter = 0x7f040001;
    public static final int bottom_dialog_out = 0x7f040002;
    public static final int bounce = 0x7f040003;
    public static final int end_new = 0x7f040004;
    public static final int end_old = 0x7f040005;
    public static final int fade_in = 0x7f040006;
    public static final int fade_out = 0x7f040007;
    public static final int feedback_anim_enter = 0x7f040008;
    public static final int feedback_anim_exit = 0x7f040009;
    /**
     * Values do not follow declaration order: image_click is 0x0c, while the two from_ entries
     * declared after it take 0x0a and 0x0b, so no code should work out an id from a neighbour's
     * position in this list.
     */
    public static final int image_click = 0x7f04000c;
    public static final int login_anim_enter = 0x7f04000d;
    public static final int login_anim_exit = 0x7f04000e;
    public static final int from_bottom_to_top = 0x7f04000a;
    public static final int from_transparent_to_solid = 0x7f04000b;
    public static final int menu_bottombar_in = 0x7f04000f;
    public static final int menu_bottombar_out = 0x7f040010;
    public static final int move = 0x7f040011;
    public static final int no_action = 0x7f040012;
    public static final int progressbar = 0x7f040013;
    public static final int register_in = 0x7f040014;
    public static final int register_layout_in = 0x7f040015;
    public static final int rotate = 0x7f040016;
    public static final int slide_down = 0x7f040017;
    public static final int slide_in_left = 0x7f040018;
    public static final int slide_in_right = 0x7f040019;
    public static final int slide_out_left = 0x7f04001a;
    public static final int slide_out_right = 0x7f04001b;
    public static final int slide_to_bottom = 0x7f04001c;
    public static final int slide_to_top = 0x7f04001d;
    public static final int slide_up = 0x7f04001e;
    public static final int start_new = 0x7f04001f;
    public static final int start_old = 0x7f040020;
    public static final int support_add_one = 0x7f040021;
    public static final int together = 0x7f040022;
    public static final int zoom_in = 0x7f040023;
    /**
     * zoom_out holds the highest value, 0x7f040024, which is 36 above blink at 0x7f040000,
     * matching the 37 entries.
     */
    public static final int zoom_out = 0x7f040024;
}
