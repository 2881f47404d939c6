/*
 * Query for copies within one structure. structureId is final and fixed by either constructor, and
 * it has no setter. startField, endField and typeField can be given to the four-argument
 * constructor or set later, and they stay null when the one-argument form is used.
 */
package com.welrelin.weloan.shared.model;

public class AmicusCopyQuery extends AmicusQuery {

    private static final long serialVersionUID = -4380528749016354295L;

    /**
     * A primitive long, so every query carries a structure id; it cannot be null.
     */
    private final long structureId;
    
    private String startField;

    private String endField;

    private String typeField;
    
    public AmicusCopyQuery(long structureId){
        this.structureId = structureId;
    }

    public AmicusCopyQuery(long structureId, String startField, String endField, String typeField) {
        this.structureId = structureId;
        this.startField = startField;
        this.endField = endField;
        this.typeField = typeField;
    }

    public long getStructureId() {
        return structureId;
    }

    public String getStartField() {
        return startField;
    }

    public void setStartField(String startField) {
        this.startField = startField;
    }

    public String getEndField() {
        return endField;
    }

    public void setEndField(String endField) {
        this.endField = endField;
    }

    public String getTypeField() {
        return typeField;
    }

    public void setTypeField(String typeField) {
        this.typeField = typeField;
    }

}
