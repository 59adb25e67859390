package model;

/**
 * What a player types to log in: the phone number as user name, and the password.
 */
public class BeanLogin {
	private String username, password;

	public BeanLogin(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
