/*
 * Parsed from every answer. entity is the payload, and it may be null or only partly filled when
 * success is false.
 */
package com.talrivel.entity;

/**
 * The envelope of every server answer: {success, message, entity}.
 */
public class PublicEntity {

	/**
	 * Whether the server accepted the request; message carries its text either way.
	 */
	private boolean success;
	private String message;
	private EntityPublic entity;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public EntityPublic getEntity() {
		return entity;
	}

	public void setEntity(EntityPublic entity) {
		this.entity = entity;
	}
}
