/*
 * Holds four public strings about a doctor; nothing is validated or derived.
 */
package cn.bh.test.bean;

public class Doctor
{
    public String name;
    public String keshi;
    public String email;
    public String position;

}
