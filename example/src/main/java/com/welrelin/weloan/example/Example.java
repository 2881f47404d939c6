package com.welrelin.weloan.example;

import com.welrelin.weloan.logic.core.model.Note;
import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.core.integration.LibraryDAO;
import com.welrelin.weloan.shared.core.integration.PersonDAO;
import com.welrelin.weloan.shared.model.Library;
import com.welrelin.weloan.stubs.StandInDataSource;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Uses weloan as a caller would, over the database stand-in: lists a library and its branch,
 * adds a borrower with a card and a note, finds the borrower by surname and loads it back.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes;
		// without it the schema and rows would be lost before the DAOs open their own connections.
		DataSource datasource = new StandInDataSource("jdbc:h2:mem:example;MODE=Oracle;DB_CLOSE_DELAY=-1", "AMICUS");
		try (Connection connection = datasource.getConnection(); Statement statement = connection.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/weloan-schema.sql'");
			statement.execute("INSERT INTO ORG_NME (ORG_NBR, ORG_FR_NME) VALUES (1, 'Biblioteca Civica'), (2, 'Sede di Borgo Nuovo')");
			// Library 1 names itself as parent and library 2 names 1, giving the two-level
			// hierarchy the listing loop walks.
			statement.execute("INSERT INTO ORG_HRCHY (ORG_NBR, PARNT_ORG_NBR) VALUES (1, 1), (2, 1)");
		}

		LibraryDAO libraries = new LibraryDAO(datasource);
		for (Library library : libraries.getMainLibraries()) {
			System.out.println("main library " + library.getId() + ": " + library.getItalianName());
			for (Library branch : libraries.getBranches(library.getId())) {
				System.out.println("  branch " + branch.getId() + ": " + branch.getItalianName());
			}
		}

		PersonDAO people = new PersonDAO(datasource);
		Person person = new Person();
		person.setName("Anna");
		person.setSurname("Rossi");
		person.getCirculation().setBarcode("100200300");
		people.insertPerson(person, 1, 2);
		Note note = new Note();
		// The new note number is one above the highest already stored for this person, read with
		// the same 1 that insertNote is given.
		note.setNoteNbr(people.getMaxNoteNbr(person.getPersonNumber(), 1) + 1);
		note.setNote("Prefers large print");
		people.insertNote(person, note, 1);
		System.out.println("added person " + person.getPersonNumber() + " with card " + person.getCirculation().getBarcode());

		// The lowercase "rossi" is searched against the stored "Rossi".
		for (Person found : people.findBorrowerBySurname("rossi")) {
			Person loaded = new Person();
			loaded.setPersonNumber(found.getPersonNumber());
			// A fresh Person holding only the number is filled from the database, so the lines
			// printed show what was stored rather than the object built above.
			people.loadPerson(loaded, 1);
			people.loadPersonNoteList(loaded, 1);
			System.out.println("found " + loaded.getPersonNumber() + ": " + loaded.getSurname() + ", " + loaded.getName()
					+ ", card '" + loaded.getCirculation().getBarcode().trim() + "' at library " + loaded.getMainLibraryId()
					+ ", created " + loaded.getCreationDate());
			for (Note n : loaded.getNoteList()) {
				System.out.println("  note " + n.getNoteNbr() + ": " + n.getNote());
			}
		}
	}
}
