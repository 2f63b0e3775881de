/*
 * Holds menu resource IDs, prefixed 0x7f0f, that MenuInflater.inflate uses to build menus.
 */
package cn.bh.test;

public final class R$menu {
  public static final int main=0x7f0f0000;
  public static final int repackage_launcher=0x7f0f0001;
}
