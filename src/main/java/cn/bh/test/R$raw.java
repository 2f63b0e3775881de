/*
 * Holds a raw resource ID that Resources.openRawResource opens as an InputStream.
 */
package cn.bh.test;

public final class R$raw {
  public static final int smssdk_pydb=0x7f060000;
}
