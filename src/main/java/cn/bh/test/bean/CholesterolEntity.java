/*
 * Plain holder for one cholesterol record: a date and a time string plus four double values.
 */
package cn.bh.test.bean;

/**
 * 胆固醇实体
 * 
 */
public class CholesterolEntity
{
	/**
	 * Leaves date and time null and every value at 0.0.
	 */
	public CholesterolEntity()
	{

	}

	public CholesterolEntity(String date, String time, double LDL, double HDL,
			double gysz, double allCholesterol)
	{
		this.date = date;
		this.time = time;

		this.LDL = LDL;
		this.HDL = HDL;
		this.gysz = gysz;
		this.allCholesterol = allCholesterol;
	}

	public String date;
	public String time;

	public double LDL;
	public double HDL;

	public double gysz;
	public double allCholesterol;

}
