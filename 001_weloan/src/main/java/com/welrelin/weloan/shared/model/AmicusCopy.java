/*
 * Mutable record of one physical copy that carries its loan state, location, shelving data and
 * some bibliographic fields, with plain getters and setters for most of them. Two setters do more
 * than store a value. setCpy_stmt_txt and setNote each also fill a display field
 * (cpy_stmt_txt_for_map or copyRemarkNoteForMap) with a copy of the text in which every 0x1F
 * delimiter and the character after it become a space. The barcode is trimmed on the way in.
 * Equality depends only on copyIdNumber.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields that the constructor does not set keep Java defaults: 0 for int, false for boolean, null
 * for objects.
 */
public class AmicusCopy extends ValueObject implements Serializable {

	private static final long serialVersionUID = 1794286154947809462L;

	/**
	 * This is the sole field equals compares; it is null after the no-arg constructor until a
	 * setter or the full constructor assigns it.
	 */
	private Integer copyIdNumber;

	private Integer amicusNumber;

	private int orgNumber;

    private int branchOrgNumber;

    private int originalOrgNumber;

	/**
	 * Stored trimmed, because both the setter and the full constructor go through
	 * setBarcodeNumber.
	 */
	private String barcodeNumber;

	private String idLoanCodeCopy;

    private int locationNameCode;

	/**
	 * A primitive that reads 0 when no borrower has been set, whereas holdPersonNumber is an
	 * Integer that can stay null.
	 */
	private int loanPersonNumber;

	private Date chargeOutDate;

	private Date dueDate;

	private Date creationDate;

    private Date transDate;

	private Integer holdPersonNumber;

	private String shelflist;
	
    private int shelflistIdNumber;

    private String sectionName;

    private String structureName;

	private int statusCopy;

	private boolean loanILL;

	private boolean loanInTransit;

	private Fine fine;

	private Message message;

	private String title;

	private String author;

    private String branchName;

    private String loanLabel;

    /**
     * Raw statement text; cpy_stmt_txt_for_map holds the form with delimiters replaced.
     */
    private String cpy_stmt_txt;
    
    /**
     * Derived by setCpy_stmt_txt; it can also be overwritten on its own through
     * setCpy_stmt_txt_for_map.
     */
    private String cpy_stmt_txt_for_map;

    private String inputNumber;

    private String substatus;

    private String conservation;

    private String levelDetail;

    private String trattSrs;
    
    private String status;

    private Integer section;

    /**
     * Public field: assigning it directly skips setNote, so copyRemarkNoteForMap is not refreshed.
     */
    public String note;

    private Integer dynixNumber;

    private String illCde;

    private String descriptionCopy;

    private String tagId;

    private String collocationType;

    private Long structureId;

    private int order;
    
    private boolean outOfPlace;
    
    private boolean inTransit;
    
    private boolean selected;
    
    private Integer checkInBranchId;

    private String copyRemarkNote;

    private String copyRemarkNoteSortForm;

    /**
     * Derived from note by setNote, not from copyRemarkNote; setCopyRemarkNote leaves it
     * untouched.
     */
    private String copyRemarkNoteForMap;
    
    private String holdingAcsnListCode;
    
    private String publisher;

    private String ISBN;

    private String mainTitle;

    private String ownerBranchName;
	
    public String getCopyRemarkNote() {
        return copyRemarkNote;
    }

    /**
     * Only stores the value; the map form of the remark is produced by setNote.
     */
    public void setCopyRemarkNote(String copyRemarkNote) {
        this.copyRemarkNote = copyRemarkNote;
    }

    public String getCopyRemarkNoteSortForm() {
        return copyRemarkNoteSortForm;
    }

    public void setCopyRemarkNoteSortForm(String copyRemarkNoteSortForm) {
        this.copyRemarkNoteSortForm = copyRemarkNoteSortForm;
    }

    public String getCollocationType() {
        return collocationType;
    }

    public void setCollocationType(String collocationType) {
        this.collocationType = collocationType;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getDescriptionCopy() {
        return descriptionCopy;
    }

    public void setDescriptionCopy(String descriptionCopy) {
        this.descriptionCopy = descriptionCopy;
    }

    public String getIllCde() {
        return illCde;
    }

    public void setIllCde(String cde) {
        this.illCde = cde;
    }

    public Integer getDynixNumber() {
        return dynixNumber;
    }

    public void setDynixNumber(Integer dynixNumber) {
        this.dynixNumber = dynixNumber;
    }

    public String getSubstatus() {
        return substatus;
    }

    public void setSubstatus(String substatus) {
        this.substatus = substatus;
    }

    public String getConservation() {
        return conservation;
    }

    public void setConservation(String conservation) {
        this.conservation = conservation;
    }
    
    public String getLevelDetail() {
        return levelDetail;
    }

    public void setLevelDetail(String levelDetail) {
        this.levelDetail = levelDetail;
    }

    public String getTrattSrs() {
        return trattSrs;
    }

    public void setTrattSrs(String trattSrs) {
        this.trattSrs = trattSrs;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    public String getCpy_stmt_txt() {
        return cpy_stmt_txt;
    }

    public void setCpy_stmt_txt(String cpy_stmt_txt) {
        this.cpy_stmt_txt = cpy_stmt_txt;
        this.cpy_stmt_txt_for_map = cpy_stmt_txt;
        // replace each 0x1F delimiter and the character after it with a space
        if (cpy_stmt_txt != null && cpy_stmt_txt.length() > 0)
            this.cpy_stmt_txt_for_map = cpy_stmt_txt.replaceAll("\\u001F.{1}", " ");
    }


    /**
     * Leaves copyIdNumber null, so this instance equals only itself until an id is set.
     */
    public AmicusCopy() {
	}
	
	/**
	 * copyId and amicusNumber arrive as int and are boxed into Integer fields, so this constructor
	 * never leaves them null.
	 */
	public AmicusCopy(int copyId, int amicusNumber,
			int orgNumber, String barcodeNumber, int loanPersonNumber,
			Date chargeOutDate, Date dueDate, 
			Integer holdPersonNumber, String shelflist, 
			int statusCopy, boolean loanILL, boolean loanInTransit) {
		
	    this.amicusNumber = amicusNumber;
		this.copyIdNumber = copyId;
		this.orgNumber = orgNumber;
		// Goes through the setter so the same trimming applies here as for later updates.
		setBarcodeNumber(barcodeNumber);
		this.loanPersonNumber = loanPersonNumber;
		this.chargeOutDate = chargeOutDate;
		this.dueDate = dueDate;
		this.holdPersonNumber = holdPersonNumber;
		this.shelflist = shelflist;
		this.statusCopy = statusCopy;
		this.loanILL = loanILL;
		this.loanInTransit = loanInTransit;
	}

	public Integer getCopyIdNumber() {
		return copyIdNumber;
	}

	public void setCopyIdNumber(Integer copyIdNumber) {
		this.copyIdNumber = copyIdNumber;
	}

	public Integer getAmicusNumber() {
		return amicusNumber;
	}

	public void setAmicusNumber(Integer amicusNumber) {
		this.amicusNumber = amicusNumber;
	}

	public int getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(int orgNumber) {
		this.orgNumber = orgNumber;
	}

	public String getBarcodeNumber() {
		return barcodeNumber;
	}

	public void setBarcodeNumber(String barcodeNumber) {
		// A null barcode stays null instead of failing on trim; "  123 " is stored as "123".
		this.barcodeNumber = barcodeNumber != null ? barcodeNumber.trim()
				: null;
	}

	public int getLoanPersonNumber() {
		return loanPersonNumber;
	}

	public void setLoanPersonNumber(int loanPersonNumber) {
		this.loanPersonNumber = loanPersonNumber;
	}
	
	public Date getChargeOutDate() {
		return chargeOutDate;
	}

	public void setChargeOutDate(Date chargeOutDate) {
		this.chargeOutDate = chargeOutDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Integer getHoldPersonNumber() {
		return holdPersonNumber;
	}

	public void setHoldPersonNumber(Integer holdPersonNumber) {
		this.holdPersonNumber = holdPersonNumber;
	}

	public String getShelflist() {
		return shelflist;
	}

	public void setShelflist(String shelflist) {
		this.shelflist = shelflist;
	}

	public int getStatusCopy() {
		return statusCopy;
	}

	public void setStatusCopy(int statusCopy) {
		this.statusCopy = statusCopy;
	}

	public boolean isLoanILL() {
		return loanILL;
	}

	public void setLoanILL(boolean loanILL) {
		this.loanILL = loanILL;
	}

	public boolean isLoanInTransit() {
		return loanInTransit;
	}

	public void setLoanInTransit(boolean loanInTransit) {
		this.loanInTransit = loanInTransit;
	}

	public Fine getFine() {
		return fine;
	}

	public void setFine(Fine fine) {
		this.fine = fine;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public String getIdLoanCodeCopy() {
		return idLoanCodeCopy;
	}

	public void setIdLoanCodeCopy(String idLoanCodeCopy) {
		this.idLoanCodeCopy = idLoanCodeCopy;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getBranchOrgNumber() {
		return branchOrgNumber;
	}

	public void setBranchOrgNumber(int branchOrgNumber) {
		this.branchOrgNumber = branchOrgNumber;
	}

	public int getOriginalOrgNumber() {
		return originalOrgNumber;
	}

	public void setOriginalOrgNumber(int orgnlOrgNumber) {
		this.originalOrgNumber = orgnlOrgNumber;
	}
	

    public int getLocationNameCode() {
		return locationNameCode;
	}

	public void setLocationNameCode(int locationNameCode) {
		this.locationNameCode = locationNameCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getLoanLabel() {
		return loanLabel;
	}

	public void setLoanLabel(String loanLabel) {
		this.loanLabel = loanLabel;
	}

	public int getShelflistIdNumber() {
		return shelflistIdNumber;
	}

	public void setShelflistIdNumber(int shelflistIdNumber) {
		this.shelflistIdNumber = shelflistIdNumber;
	}

	public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getTransDate() {
    	return this.transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        // Same replacement as setCpy_stmt_txt, but the source is note and the target is
        // copyRemarkNoteForMap, so calling setNote replaces any value set earlier with
        // setCopyRemarkNoteForMap.
        this.note = note;
        this.copyRemarkNoteForMap = note;
        // replace each 0x1F delimiter and the character after it with a space
        if (note != null && note.length() > 0)
            this.copyRemarkNoteForMap = note.replaceAll("\\u001F.{1}", " ");
    }

    public Integer getSection() {
        return section;
    }

    public void setSection(Integer section) {
        this.section = section;
    }

	public boolean isInTransit() {
		return inTransit;
	}

	public void setInTransit(boolean inTransit) {
		this.inTransit = inTransit;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Long getStructureId() {
		return structureId;
	}

	public void setStructureId(Long structureId) {
		this.structureId = structureId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getStructureName() {
		return structureName;
	}

	public void setStructureName(String structureName) {
		this.structureName = structureName;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isOutOfPlace() {
		return outOfPlace;
	}

	public void setOutOfPlace(boolean outOfPlace) {
		this.outOfPlace = outOfPlace;
	}

	public String getHoldingAcsnListCode() {
		return holdingAcsnListCode;
	}

	public void setHoldingAcsnListCode(String holdingAcsnListCode) {
		this.holdingAcsnListCode = holdingAcsnListCode;
	}

	public Integer getCheckInBranchId() {
		return checkInBranchId;
	}

	public void setCheckInBranchId(Integer checkInBranchId) {
		this.checkInBranchId = checkInBranchId;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getISBN() {
		return ISBN;
	}

	public void setISBN(String isbn) {
		this.ISBN = isbn;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public String getOwnerBranchName() {
		return ownerBranchName;
	}

	public void setOwnerBranchName(String ownerBranchName) {
		this.ownerBranchName = ownerBranchName;
	}

	public String getCpy_stmt_txt_for_map() {
		return cpy_stmt_txt_for_map;
	}

	/**
	 * Whatever is stored here is replaced the next time setCpy_stmt_txt runs, so call this one
	 * afterwards if the override must remain.
	 */
	public void setCpy_stmt_txt_for_map(String cpy_stmt_txt_for_map) {
		this.cpy_stmt_txt_for_map = cpy_stmt_txt_for_map;
	}

	public String getCopyRemarkNoteForMap() {
		return copyRemarkNoteForMap;
	}

	/**
	 * Replaced the next time setNote runs.
	 */
	public void setCopyRemarkNoteForMap(String copyRemarkNoteForMap) {
		this.copyRemarkNoteForMap = copyRemarkNoteForMap;
	}


	/**
	 * Compares copyIdNumber only. A copy whose id is null (possible after the no-arg constructor)
	 * equals only itself; hashCode is not overridden here, so hashed collections rely on
	 * ValueObject.
	 */
	public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // instanceof also accepts subclasses of AmicusCopy, which are then compared by id as well.
        if (!(obj instanceof AmicusCopy))
            return false;

        AmicusCopy copy = (AmicusCopy) obj;
        // Identity is tested first so that a copy with a null id still equals itself; two distinct
        // copies whose ids are both null are unequal.
        return copy == this || (this.copyIdNumber != null && this.copyIdNumber.equals(copy.getCopyIdNumber()));
    }
	
}
