/*
 * Holds a question with two radio option texts; the constructor does not set answer, so it starts
 * at 0.
 */
package cn.bh.test.bean;

public class TestSelfEntity
{
    public String question;
    public String radio1;
    public String radio2;
    public int answer;

    public TestSelfEntity(String question,String radio1,String radio2)
    {
        this.question=question;
        this.radio1=radio1;
        this.radio2=radio2;
    }
}
