package cn.bh.test.diagnose.entity;

import java.io.Serializable;

/**
 * 诊断结果列表的分组标题
 */
public class Group implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;

	public String getTitle() {
		return title;
	}
}
