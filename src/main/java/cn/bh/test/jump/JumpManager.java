/*
 * Keeps one static stack of activities so that screens can be tracked and finished together.
 * Callers push each activity as it opens and pop the top one. They can also clear the stack,
 * finish everything on it, unwind back to the main or home screen, or finish only the main
 * screen's entries.
 */
package cn.bh.test.jump;

import android.app.Activity;

import cn.bh.test.activity.HomeActivity;
import cn.bh.test.activity.MainActivity;

import java.util.Stack;

public class JumpManager {
	
	/**
	 * Shared by every caller in the process. The top is the most recently pushed activity.
	 */
	private static Stack<Activity> stack;
	
	static{
		if (stack == null){
			stack = new Stack<Activity>();
		}
	}
	/**
	 * 向栈中添加当前的activity
	 * @param ca
	 */
	public static void push(Activity ca){
		stack.push(ca);
	}
	
	public static void pop(){
		// Popping an empty stack is skipped, so pop never throws. Once the stack is empty, close()
		// clears it.
		if (stack.size()>0){
			stack.pop();
		}		
		if (stack.size()==0){
			close();
		}
	}

	public static void close(){
		stack.clear();
	}
	
	
	public static void closeApp() {
		if (stack == null) {
			return;
		}
		while (!stack.isEmpty()) {
			Activity ca = stack.peek();
			ca.finish();
		}
	}
	
	/**
	 * 跳出栈中的Activity直至Main页或Home页
	 */
	public static void jumpBackToMainOrHome() {
		boolean flag = false;
		while (stack != null && stack.size() > 0 && !flag) {
			// Matching is by simple class name only, so a class with the same simple name in any
			// package also stops the unwinding.
			flag = (stack.peek().getClass().getSimpleName().equals(
					MainActivity.class.getSimpleName()) || stack.peek()
					.getClass().getSimpleName().equals(
							HomeActivity.class.getSimpleName()));
			if (!flag) {
				stack.peek().finish();
			}
		}
	}

	/**
	 * 关闭栈中的MainActivity
	 */
	public static void logOff() {
		if (stack == null || stack.isEmpty()) {
			return;
		}
		for (int i = 0; i < stack.size(); i++) {
			Activity activity = stack.get(i);
			if (activity.getClass().getSimpleName().equals(
					MainActivity.class.getSimpleName())) {
				// Removes the entry at index i and finishes that activity in one step.
				stack.remove(i).finish();
			}
		}
	}
}
