/*
 * Maps a user account to the table users, with account, mail, admin flag and popularity. The
 * user's names are not fields here; UserName rows point back to this row through userId.
 */
package org.elteren.service.entity.db;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.elteren.service.entity.type.Admin;

/**
 * A user account. Its names, one per language, are UserName rows.
 */
@Entity
@Table(name = "users")
public class User {

	/**
	 * Assigned by the database on insert; it is 0 until the instance is persisted, and
	 * UserName.userId must hold this value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String account;
	private String mail;

	/**
	 * Stored as the text YES or NO, not as an ordinal.
	 */
	@Enumerated(EnumType.STRING)
	private Admin admin;

	private int popularity;

	public long getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public Admin getAdmin() {
		return admin;
	}

	public void setAdmin(Admin admin) {
		this.admin = admin;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
}
