/*
 * Holds three strings set by the constructor, which takes them in the order title, label, name.
 */
package cn.bh.test.bean;

public class ModuleEntity
{
    public String label;
    public String title;
    public String name;
    public ModuleEntity(String title,String label,String name)
    {
        this.label=label;
        this.title=title;
        this.name=name;
    }
}
