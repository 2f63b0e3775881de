/*
 * Carries the result of one DataRequest.getData call: a numeric flag, an error message and four
 * strings from the server's JSON. Callers see these defaults when the network check fails or a
 * timeout or unknown-host error occurs.
 */
package cn.bh.test.data.net;

import java.io.Serializable;

public class ReturnInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 1 unless a status-200 reply supplies flag.
	 */
	public int flag = 1;/* 错误代码 */

	public String errorInfo = "";/* 错误信息 */

	public String mainData;/* 主要返回信息 */

	public String attachData1;/* 附加返回信息1 */

	public String attachData2;/* 附加返回信息2 */

	public String attachData3;/* 附加返回信息3 */

	public String getAttachData1() {
		return attachData1;
	}

	public String getAttachData2() {
		return attachData2;
	}

	public String getAttachData3() {
		return attachData3;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public int getFlag() {
		return flag;
	}

	public String getMainData() {
		return mainData;
	}

	public void setAttachData1(String attachData1) {
		this.attachData1 = attachData1;
	}

	public void setAttachData2(String attachData2) {
		this.attachData2 = attachData2;
	}

	public void setAttachData3(String attachData3) {
		this.attachData3 = attachData3;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setMainData(String mainData) {
		this.mainData = mainData;
	}
}
