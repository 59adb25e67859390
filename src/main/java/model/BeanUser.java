/*
 * Data fills these from the server's users array and DaoUsersImpl stores them; DaoTest shows that
 * storing a user whose id is already there replaces that row, and that the game list builds a
 * player's display name as surname, a space, then first name.
 */
package model;

/**
 * A row of the local users table.
 */
public class BeanUser {
	private int id;
	private String phone, surname, firstname, othernames, date_created;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getOthernames() {
		return othernames;
	}

	public void setOthernames(String othernames) {
		this.othernames = othernames;
	}

	public String getDate_created() {
		return date_created;
	}

	public void setDate_created(String date_created) {
		this.date_created = date_created;
	}
}
