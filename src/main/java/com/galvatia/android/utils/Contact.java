package com.galvatia.android.utils;

/**
 * One phone number of a contact, as read from the contacts provider.
 */
public class Contact {

	private String name;
	private String number;
	private String contactId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
}
