/*
 * Decides whether a logic expression over item tokens holds for a given list of items. The public
 * CalculateExpress normalises the text and replaces each token between the delimiters ( ) space
 * and comma with 1 or 0, depending on whether the token is in the list. It then hands the digit
 * string to the private overload, which reduces the text between the last opening parenthesis and
 * the first closing one after it, splices the result back in and recurses until no parenthesis is
 * left. Each reduction uses BaseLogicCalculate, and the expression holds only if the final string
 * is exactly 1.
 */
package com.rendatia.pathfinder.utilities;

import java.util.ArrayList;
import java.util.List;

public class ExpressEval {

	/**
	 * 基本逻辑运算 返回 0 或 1
	 * 
	 * @param str
	 */
	private String BaseLogicCalculate(String str) {
		String result = "";
		// Folds left to right, three characters at a time, into one digit: in the table a space
		// acts as OR (only 0 0 gives 0) and a comma as AND (only 1,1 gives 1), with no precedence,
		// so 1 0,0 becomes 1,0 and then 0; an unlisted window stops the loop and the rest is
		// returned unreduced.
		while (str.length() >= 3) {
			result = str.substring(0, 3);

			if ("0,0".equals(result))
				result = "0";
			else if ("0,1".equals(result))
				result = "0";
			else if ("0 0".equals(result))
				result = "0";
			else if (" 00".equals(result))
				result = "0";
			else if ("00 ".equals(result))
				result = "0";
			else if ("0 1".equals(result))
				result = "1";
			else if (" 01".equals(result))
				result = "0";
			else if ("01 ".equals(result))
				result = "0";
			else if ("1,0".equals(result))
				result = "0";
			else if ("1,1".equals(result))
				result = "1";
			else if ("1 0".equals(result))
				result = "1";
			else if (" 10".equals(result))
				result = "0";
			else if ("10 ".equals(result))
				result = "0";
			else if ("1 1".equals(result))
				result = "1";
			else if (" 11".equals(result))
				result = "0";
			else if ("11 ".equals(result))
				result = "0";
			else if ("100".equals(result))
				result = "0";
			else if ("101".equals(result))
				result = "0";
			else if ("110".equals(result))
				result = "1";
			else if ("111".equals(result))
				result = "0";
			else if ("010".equals(result))
				result = "0";
			else if ("011".equals(result))
				result = "1";
			else if ("001".equals(result))
				result = "1";
			else if ("000".equals(result))
				result = "0";
			else
				break;

			str = result + str.substring(3);
		}

		return str;
	}

	/**
	 * 前缀表达式中如果带括号“()”，采用递归的方法执行。
	 * 
	 * 采用递归方法，可以省掉标记最内层最小括号的过程。
	 * 
	 * @param exp
	 *            待执行的表达式
	 */
	private boolean CalculateExpress(String exp) throws Exception {

		boolean bRet = false;

		int i1 = exp.lastIndexOf("(");

		if (i1 >= 0) {
			String x = exp.substring(i1);

			int i2 = x.indexOf(")");
			if (i2 < 0) {
				// 表达式错误：缺少右括号！
				

				throw new Exception("表达式错误：缺少右括号！");
			}

			x = x.substring(1, i2);
			x = BaseLogicCalculate(x);

			String exp1 = exp.substring(0, i1);
			// i2 counts from i1, so the closing parenthesis sits at i1 + i2 and the text after it
			// starts one position further on.
			String exp2 = exp.substring(i1 + i2 + 1);

			exp = exp1 + x + exp2;

			bRet = CalculateExpress(exp);
		} else {
			// 如果不合规则，返回false
			if (!"1".equals(BaseLogicCalculate(exp)))
				return false;
			else
				return true;
		}
		return bRet;
	}

	/**
	 * 查询是否能在列表中找到相应的项目
	 * 
	 * @param items
	 * @param itemToFind
	 */
	private boolean findItem(List<String> items, String itemToFind) {
		if (items == null || items.size() <= 0)
			return false;
		for (String item : items) {
			// Tokens and items are compared after trimming; a null or empty list makes every token
			// 0.
			if (itemToFind.trim().equals(item.trim()))
				return true;
		}
		return false;
	}

	/**
	 * 计算表达式是否成立，items是表达式中提到的条件
	 * 
	 * @param exp
	 *            表达式
	 * @param items
	 *            表达式中要表示的项目
	 */
	public boolean CalculateExpress(String exp, List<String> items)
			throws Exception {

		String result = changeChsCharToEng(exp);
		String tmp = "";
		String expLogic = "";

		for (int i = 0; i < result.length(); i++) {
			String x = result.substring(i, i + 1);

			if ("(".equals(x)) {
				if (!"".equals(tmp)) {
					if (findItem(items, tmp))
						expLogic += "1";
					else
						expLogic += "0";
					tmp = "";
				}
				expLogic += "(";
			} else if (")".equals(x)) {
				if (!"".equals(tmp)) {
					if (findItem(items, tmp))
						expLogic += "1";
					else
						expLogic += "0";
					tmp = "";
				}
				expLogic += ")";
			} else if (" ".equals(x)) {
				if (!"".equals(tmp)) {
					if (findItem(items, tmp))
						expLogic += "1";
					else
						expLogic += "0";
					tmp = "";
				}
				expLogic += " ";
			} else if (",".equals(x)) {
				if (!"".equals(tmp)) {
					if (findItem(items, tmp))
						expLogic += "1";
					else
						expLogic += "0";
					tmp = "";
				}
				expLogic += ",";
			} else {
				tmp += x;
			}
		}
		// Flushes the last token, which has no delimiter after it.
		if (!"".equals(tmp)) {
			if (findItem(items, tmp))
				expLogic += "1";
			else
				expLogic += "0";
		}

		return CalculateExpress(expLogic);
	}

	public boolean CalculateExpress2(String exp, List<Integer> items)
			throws Exception {
		// Numbers are compared as their decimal text, so item 3 matches token 3 but not 03.
		List<String> its = new ArrayList<String>();
		if (items != null && items.size() > 0)
			for (Integer i : items) {
				its.add(i.toString());
			}
		return CalculateExpress(exp, its);
	}

	/**
	 * 将输入字符串中的中文逗号、中文括号替换为英文字符，并合并多余的空格
	 * 
	 * @param str
	 *            输入字符串
	 */
	public String changeChsCharToEng(String str) {
		if (str == null)
			return str;

		// Shrinks runs of spaces, turns full-width comma and parentheses into ASCII, and drops
		// single spaces beside commas so that a comma next to spaces becomes a bare comma.
		return str.trim().replaceAll("    ", " ").replaceAll("   ", " ")
				.replaceAll("  ", " ").replaceAll("，", ",").replaceAll("（", "(")
				.replaceAll("）", ")").replaceAll(" ,", ",").replaceAll(", ", ",");
	}

	public static void main(String[] args) {
		ExpressEval exp = new ExpressEval();

		List<Integer> items = new ArrayList<Integer>();
		items.add(21);
		items.add(3);
		items.add(46);
		items.add(30);

		try {
			// The full-width text becomes (21 3 45),30 and the tokens give (1 1 0),1; the group
			// reduces 1 1 0 to 1, leaving 1,1, which reduces to 1, so this prints 表达式成立.
			if (exp.CalculateExpress2("（21 3 45），30", items))
				System.out.println("表达式成立");
			else
				System.out.println("表达式不成立");
		} catch (Exception e) {
			System.out.println("报错了：" + e.getMessage());
			e.printStackTrace();
		}
	}
}
