/*
 * Stores one user's login state in the private "pwd" SharedPreferences file: login() writes the
 * username, name, a logged-in flag and the SimpleCrypto-encoded password, and the getters read
 * them back. localLogin compares typed credentials with those stored values, so it can only
 * succeed after a login(). loginOut clears the flag and, unless remember-password is on, also
 * clears the password and name. Most reads catch any exception, print it and return false or null.
 */
package cn.bh.test.activity.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.bh.test.bean.User;

import com.rendatia.pathfinder.MyApplication;
import com.rendatia.pathfinder.utilities.GlobalParams;
import com.rendatia.pathfinder.utilities.SimpleCrypto;
import com.crittercism.app.Crittercism;

public class LoginService {

	SharedPreferences prefs;

	public LoginService() {
		super();
		prefs = MyApplication.getInstance().getContext().getSharedPreferences(
				"pwd", Context.MODE_PRIVATE);
	}

	public boolean getLoggedInState() {
		boolean loggedin = false;
		try {
			loggedin = prefs.getBoolean("loggedin", false);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return loggedin;
	}

	public String getName() {
		String name = null;
		try {
			name = prefs.getString("name", "").trim();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return name;
	}

	public String getPwd() {

		String pwd = null;
		try {
			// The value was encoded by SimpleCrypto.encodePws in login(); if decoding throws, null
			// is returned, and localLogin then fails because no string equals null.
			pwd = SimpleCrypto.decodePws(prefs.getString("pwd", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pwd;
	}

	public String getUsername() {
		String username = prefs.getString("username", "");
		return username == null ? "" : username;
	}

	public boolean isFirstLogin() {
		// Only a missing key counts as a first login; loginOut keeps the username, so after one
		// login this returns false.
		return prefs.getString("username", null) == null;

	}

	public boolean isRmemberPwd() {
		boolean rememberPwd = false;
		try {
			rememberPwd = prefs.getBoolean("rememberPwd", false);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return rememberPwd;

	}

	public boolean localLogin(String usernameText, String pwdText) {
		// Throws NullPointerException when usernameText or pwdText is null.
		return usernameText.equals(getUsername())
				&& pwdText.equals(getPwd());

	}

	public void login(final String user, final String pwd, final String name) {

		User u = new User(user, pwd, name);
		// The in-memory user is set first, so GlobalParams holds it even when the commit below
		// fails.
		GlobalParams.getInstance().setUser(u);
		// run() is called directly, so the commit finishes on the calling thread before
		// Crittercism.setUsername is reached.
		new Thread() {

			@Override
			public synchronized void run() {

				String username = user.trim();
				try {

					Editor editor = prefs.edit();

					editor.putString("username", username);
					editor.putString("name", name);
					editor.putBoolean("loggedin", true);
					editor.putString("pwd", SimpleCrypto.encodePws(pwd));
					editor.commit();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}

		}.run();

		Crittercism.setUsername(user);

	}

	public void loginOut() {

		try {
			Editor editor = prefs.edit();

			boolean remember = prefs.getBoolean("rememberPwd", false);
			if (!remember) {
				// Putting null removes the key, so getName then yields an empty string and getPwd
				// decodes an empty value.
				editor.putString("pwd", null);
				editor.putString("name", null);
				editor.putBoolean("rememberPwd", false);
			}

			editor.putBoolean("loggedin", false);

			editor.commit();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void rememberPwd(boolean remember) {

		Editor editor = prefs.edit();
		editor.putBoolean("rememberPwd", remember);
		editor.commit();

	}

	public void setUsername(String username) {

		try {
			Editor editor = prefs.edit();

			editor.putString("username", username.trim());
			editor.commit();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
