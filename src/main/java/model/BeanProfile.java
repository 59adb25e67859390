package model;

/**
 * The logged-in player's profile, as ServiceBoardProfile fills it from the server.
 */
public class BeanProfile {
	private int id;
	private String email, firstname, othername, lastname;

	public void setId(int id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setOthername(String othername) {
		this.othername = othername;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
}
