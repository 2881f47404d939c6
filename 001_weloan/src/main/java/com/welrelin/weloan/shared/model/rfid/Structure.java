/*
 * Models a node in a tree of structures: each Structure holds child Structures and a back-link to
 * either a parent Structure or a Section. add and setStructures set each child's parentStructure
 * before storing it, which keeps the back-links matched to the lists. parentId is a separate
 * number, set only by the constructor, and is not tied to those links.
 */
package com.welrelin.weloan.shared.model.rfid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model class representing the Structure entity.
 * 
 * This is used to represent a structural element within a structure hierarchy
 */
public class Structure implements Serializable {

    private static final long serialVersionUID = -759888483321295994L;

    /**
     * Neither add nor setStructures updates parentId, so it can differ from parentStructure.
     */
    private long id, parentId;

    private String description, tagId;

    /**
     * This list starts empty, as Section's does, so add works without calling setStructures first.
     */
    private List<Structure> structures = new ArrayList<Structure>();

    private Structure parentStructure;

    /**
     * Section.add and Section.setStructures set this field, while Structure's own methods set only
     * parentStructure.
     */
    private Section parentSection;

    /**
     * Leaves id and parentId at 0 and description and tagId null.
     */
    public Structure() {
    }

    public Structure(final long id, final long parentId, final String description, final String tagId) {
        this.id = id;
        this.parentId = parentId;
        this.description = description;
        this.tagId = tagId;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }

    public String getDescription() {
        return description;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Returns the live list, so adding to it directly skips the parent linking that add performs.
     */
    public List<Structure> getStructures() {
        return structures;
    }

    /**
     * The list is stored rather than copied, so later changes the caller makes to it show here. A
     * null argument throws in the loop before anything is assigned.
     */
    public void setStructures(final List<Structure> structures) {

        for (final Structure structure : structures) {
            structure.setParentStructure(this);
        }
        this.structures = structures;
    }

    public Structure getParentStructure() {
        return parentStructure;
    }

    public void setParentStructure(final Structure parentStructure) {
        this.parentStructure = parentStructure;
    }

    public Section getParentSection() {
        return parentSection;
    }

    public void setParentSection(final Section parentSection) {
        this.parentSection = parentSection;
    }

    /**
     * A null newStructure throws at setParentStructure before the list is changed.
     */
    public void add(final Structure newStructure) {
        newStructure.setParentStructure(this);
        structures.add(newStructure);
    }
}
