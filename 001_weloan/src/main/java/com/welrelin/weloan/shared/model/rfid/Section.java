package com.welrelin.weloan.shared.model.rfid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class representing the Section entity.
 * 
 * This is used to represent the top level of a structure hierarchy
 */
public final class Section implements Serializable {

    private static final long serialVersionUID = 2580430661774211312L;

    private final long id;

    private final String description;

    /**
     * This is a boxed Integer, so a section may have no location number (null).
     */
    private final Integer locationNumber;

    /**
     * This list starts empty, so add works without calling setStructures first.
     */
    private List<Structure> structures = new ArrayList<Structure>();

    public Section(final long id, final String description, final Integer locationNumber) {
        this.id = id;
        this.description = description;
        this.locationNumber = locationNumber;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Integer getLocationNumber() {
        return locationNumber;
    }

    public List<Structure> getStructures() {
        return structures;
    }

    /**
     * Every child gets this section as its parent before the list is stored. A null list throws
     * NullPointerException and leaves the field unchanged. The caller's list is kept rather than
     * copied.
     */
    public void setStructures(final List<Structure> structures) {

        for (final Structure structure : structures) {
            structure.setParentSection(this);
        }
        this.structures = structures;
    }

    /**
     * This sets the back-reference and then appends. Duplicates are not rejected.
     */
    public void add(final Structure newStructure) {
        newStructure.setParentSection(this);
        structures.add(newStructure);
    }
}
