/*
 * Holds integer resource IDs, all prefixed 0x7f0d, that Resources.getInteger turns into configured
 * int values.
 */
package cn.bh.test;

public final class R$integer {
  public static final int abs__max_action_buttons=0x7f0d0000;
  public static final int default_circle_indicator_orientation=0x7f0d0001;
  public static final int linear_circle_indicator_orientation=0x7f0d0002;
}
