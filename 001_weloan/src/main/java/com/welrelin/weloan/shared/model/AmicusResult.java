/*
 * Read-only search result describing one bibliographic record. Every field is final and set once
 * by the constructor, and only getters are exposed.
 */
package com.welrelin.weloan.shared.model;

public class AmicusResult extends ValueObject {

    private static final long serialVersionUID = -5163103236353843277L;

    /**
     * Stored as int but returned as Integer by the getter, so the value seen by callers is never
     * null, unlike publicationYear.
     */
    private final int amicusNumber;

	private final String title;

	private final String author;

	private final String language;

	private final String edition;

	private final String volume;

	private final Integer publicationYear;

	private final String publisher;

	private final boolean held;

	/**
	 * Argument order differs from field order: held comes before publisher, so callers must pass
	 * the boolean in eighth place and the publisher last.
	 */
	public AmicusResult(int amicusNumber, String title, String author,
			String language, String edition, String volume,
			Integer publicationYear, boolean held, String publisher) {
		this.amicusNumber = amicusNumber;
		this.title = title;
		this.author = author;
		this.language = language;
		this.edition = edition;
		this.volume = volume;
		this.publicationYear = publicationYear;
		this.held = held;
		this.publisher = publisher;
	}

	public Integer getAmicusNumber() {
		return amicusNumber;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getLanguage() {
		return language;
	}

	public String getEdition() {
		return edition;
	}

	public String getVolume() {
		return volume;
	}

	public Integer getPublicationYear() {
		return publicationYear;
	}

	public boolean isHeld() {
		return held;
	}

    public String getPublisher() {
        return publisher;
    }

}
