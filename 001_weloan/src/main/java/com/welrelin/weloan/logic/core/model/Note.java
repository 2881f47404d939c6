/*
 * Represents a text note with a noteNbr, an orgNbr and a mainLibrary string. Equality and hashCode
 * use the text, noteNbr and orgNbr but ignore mainLibrary, while compareTo orders by noteNbr
 * alone. Two unequal notes with the same number therefore compare as 0, which matters when notes
 * go into sorted sets or maps.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

public class Note implements Serializable, Comparable<Note> {

	private static final long serialVersionUID = -6977578070300964956L;

	private String note;

	private String mainLibrary;

	private int noteNbr;

	private int orgNbr;

	public Note() {
	}

	public Note(String note, int noteNbr, int orgNbr) {
		this.note = note;
		this.noteNbr = noteNbr;
		this.orgNbr = orgNbr;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getOrgNbr() {
		return orgNbr;
	}

	public void setOrgNbr(int orgNbr) {
		this.orgNbr = orgNbr;
	}

	public int getNoteNbr() {
		return noteNbr;
	}

	public void setNoteNbr(int noteNbr) {
		this.noteNbr = noteNbr;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Nota numero : ").append(noteNbr).append(" Descrizione : ").append(note);
		return builder.toString();
	}

	/**
	 * Combines the same three fields that equals compares, so equal notes hash alike; mainLibrary
	 * is left out of both.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((note == null) ? 0 : note.hashCode());
		result = prime * result + noteNbr;
		result = prime * result + orgNbr;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Note other = (Note) obj;
		if (note == null) {
			if (other.note != null)
				return false;
		} else if (!note.equals(other.note))
			return false;
		if (noteNbr != other.noteNbr)
			return false;
		if (orgNbr != other.orgNbr)
			return false;
		return true;
	}

	public String getMainLibrary() {
		return mainLibrary;
	}

	public void setMainLibrary(String mainLibrary) {
		this.mainLibrary = mainLibrary;
	}

	@Override
	public int compareTo(Note o) {
		// Ascending by noteNbr: comparing note 3 with note 7 returns -4, so note 3 sorts first.
		return this.noteNbr - o.getNoteNbr();
	}

}
