/*
 * Models one interlibrary loan request as a serializable wrapper around a library copy record.
 * Fields the request owns are stored and returned directly: bibliographic details such as author,
 * ISBN, ISSN and article or contribution data, plus online-request data such as the requester
 * branch and hold values. Every other property, including title, barcode, status, due date and the
 * loan flags, is read and written through the wrapped copy, so those setters change the copy
 * object itself. Equality, hash code and string form also come from the copy alone, so two
 * requests over equal copies behave as one key in sets and maps whatever their own fields hold.
 * The copy must be non-null before any delegating method is called.
 */
package com.welrelin.weloan.shared.model.ill;

import com.welrelin.weloan.shared.model.AmicusCopy;
import com.welrelin.weloan.shared.model.Fine;
import com.welrelin.weloan.shared.model.Message;

import java.io.Serializable;
import java.util.Date;

public class RequestObject implements Serializable{
	/**
	 * Fixed stream version for serialization; a different value makes previously serialized
	 * requests fail to deserialize with InvalidClassException, so keep it when changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4134445355575469141L;

	/**
	 * Document type codes, sequential from 77. The documentType field is a nullable Integer, so
	 * compare it against these with equals or after a null check, since unboxing a null Integer
	 * throws NullPointerException.
	 */
	public static final int TYPE_MONOGRAPH = 77;
	public static final int TYPE_SERIAL = 78;
	public static final int TYPE_OTHER = 79;
	
	/**
	 * State codes run from 0 to 5 without gaps; STATE_NOT_AVAILABLE equals 0, which is also the
	 * default of any int field left unset.
	 */
	public static final int STATE_NOT_AVAILABLE = 0;
	public static final int STATE_OWNED = 1;
	public static final int STATE_TRANSFERRED = 2;
	public static final int STATE_IN_CIRCULATION = 3;
	public static final int STATE_IN_TRANSIT_ILL = 4;
	public static final int STATE_IN_LOCAL_CIRCULATION = 5;

    /**
     * Backs every delegating accessor below. Being non-transient, it is written out with the
     * request when serialized, so its class must be serializable too or writing fails with
     * NotSerializableException.
     */
    private AmicusCopy amicusCopy;

    /** Request identifier */
    private int id;
    
    /**
     * Only the subtitle is held here; the main title comes from the wrapped copy through getTitle
     * and setTitle.
     */
    private String subtitle;
    
    private String author;
    
    private String publisher;
    
    /** International Standard Book Number */
    private String ISBN;
    
    /** International Standard Serial Number (for Journal, Serial)*/
    private String ISSN;
    
    //ARTICLE
    private String volumeIssue;
    
    private String edition;

    /** Place of edition */
    private String editionPlace; 
    
    /**
     * Stored as the Date reference the setter receives, so a caller that later mutates that Date
     * object changes the value seen here as well.
     */
    private Date publicationDate;
    
    //ARTICLE
    private String articleAuthor;
    
    //ARTICLE
    private String articleTitle;
    
    //ARTICLE
    private Integer documentPages;
    
    // Document type
    private Integer documentType;
    
    //ARTICLE
    private Integer pageNumber;
    
    //ARTICLE
    private Date issuePublicationDate;
    
    //CONTRIBUTION
    private String contributionTitle;
    
    //CONTRIBUTION
    private String contributionAuthor;

    /**
     * Plain flag, false until setAvailable is called; it is independent of the copy's status and
     * transit flags.
     */
    private boolean available;
    
    //ISBD VALUE
    private String pagination;   
	
	//for ONLINE REQUEST
    private Date overdueILLDate;
    
    //for ONLINE REQUEST
    private String requesterBranch;
    
    //for ONLINE REQUEST
    private int hold;
    
    //for ONLINE REQUEST
    private int holdIll;
    
    //for ONLINE REQUEST
    private String statusILL; 
    
    //for ONLINE REQUEST
    private String libSymbolCode;
    
    //for ONLINE REQUEST
    private String branchSymbolCode;
    
    //for ONLINE REQUEST
    private int countCalendar;
    
    /**
     * Set only through setMainLibraryName and null until then; unlike the title or branch name, it
     * is held here and not read from the copy.
     */
    private String mainLibraryName;

	/**
	 * Returns 0 until set, since countCalendar is a primitive; callers cannot tell an unset count
	 * from a real zero.
	 */
	public int getCountCalendar() {
		return countCalendar;
	}

	public void setCountCalendar(int countCalendar) {
		this.countCalendar = countCalendar;
	}
	
	/**
	 * Null until set; neither this getter nor the setter checks the code's format.
	 */
	public String getLibSymbolCode() {
		return libSymbolCode;
	}

	public void setLibSymbolCode(String libSymbolCode) {
		this.libSymbolCode = libSymbolCode;
	}

	/**
	 * ILL status is a free-form String on the request, separate from the copy's int statusCopy and
	 * String status read through getStatusCopy and getStatus.
	 */
	public String getStatusILL() {
		return statusILL;
	}

	public void setStatusILL(String statusILL) {
		this.statusILL = statusILL;
	}

    /**
     * Gives the request its own fresh copy, so delegating accessors work at once instead of
     * failing on a null copy.
     */
    public RequestObject(){
    	amicusCopy = new AmicusCopy();
    }
    
	/**
	 * Keeps the given copy by reference: later delegating setters on this request change that same
	 * object, and any other holder of it sees the changes. Passing null makes every delegating
	 * method, equals, hashCode and toString included, throw NullPointerException.
	 */
	public RequestObject(AmicusCopy amicusCopy) {
		super();
		this.amicusCopy = amicusCopy;
	}

	/**
	 * Reads the request's own flag, not anything on the wrapped copy.
	 */
	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public String getContributionTitle() {
		return contributionTitle;
	}

	public void setContributionTitle(String contributionTitle) {
		this.contributionTitle = contributionTitle;
	}

	public String getContributionAuthor() {
		return contributionAuthor;
	}

	public void setContributionAuthor(String contributionAuthor) {
		this.contributionAuthor = contributionAuthor;
	}

	/**
	 * Separate from publicationDate; both are nullable Date references stored exactly as passed
	 * in.
	 */
	public Date getIssuePublicationDate() {
		return issuePublicationDate;
	}

	public void setIssuePublicationDate(Date issuePublicationDate) {
		this.issuePublicationDate = issuePublicationDate;
	}

	/**
	 * Returns an Integer that is null until set; unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    /**
     * Stores the value unchanged, with no hyphen stripping or checksum test, so two spellings of
     * one ISBN remain distinct strings here.
     */
    public void setISBN(String isbn) {
        this.ISBN = isbn;
    }

    public String getISSN() {
        return ISSN;
    }

    public void setISSN(String issn) {
        this.ISSN = issn;
    }

    public String getVolumeIssue() {
        return volumeIssue;
    }

    public void setVolumeIssue(String volumeIssue) {
        this.volumeIssue = volumeIssue;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    
    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public Integer getDocumentPages() {
        return documentPages;
    }

    public void setDocumentPages(Integer documentPages) {
        this.documentPages = documentPages;
    }

    public Integer getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Integer documentType) {
        this.documentType = documentType;
    }

	/**
	 * The request identifier is separate from the copy's identifiers such as getCopyIdNumber and
	 * getAmicusNumber, and is 0 until setId is called.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getEditionPlace() {
		return editionPlace;
	}

	public void setEditionPlace(String editionPlace) {
		this.editionPlace = editionPlace;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPagination() {
		return pagination;
	}

	public void setPagination(String pagination) {
		this.pagination = pagination;
	}

	/**
	 * Returns the live copy rather than a duplicate, so changes made through it show up in every
	 * delegating getter of this request.
	 */
	public AmicusCopy getAmicusCopy() {
		return amicusCopy;
	}

	/**
	 * Swapping the copy changes equals, hashCode, toString and every delegating accessor at once;
	 * values set earlier through delegating setters stay behind on the old copy. Do not swap it
	 * while the request sits in a hash-based collection, or it stays filed under the old hash.
	 */
	public void setAmicusCopy(AmicusCopy amicusCopy) {
		this.amicusCopy = amicusCopy;
	}

	/**
	 * Equality is decided entirely by the wrapped copy's equals, given the other request's copy,
	 * or the argument as received when it is not a request. None of the request-only fields such
	 * as id, author or ISBN take part.
	 */
	@Override
	public boolean equals(Object obj) {
		return amicusCopy.equals(obj instanceof RequestObject ? ((RequestObject) obj).amicusCopy : obj);
	}

	/**
	 * From here, getters read straight from the wrapped copy and keep no state of their own; each
	 * result reflects the copy at the moment of the call.
	 */
	public Integer getAmicusNumber() {
		return amicusCopy.getAmicusNumber();
	}

	public String getBarcodeNumber() {
		return amicusCopy.getBarcodeNumber();
	}

	public String getBranchName() {
		return amicusCopy.getBranchName();
	}

	public int getBranchOrgNumber() {
		return amicusCopy.getBranchOrgNumber();
	}

	public Date getChargeOutDate() {
		return amicusCopy.getChargeOutDate();
	}

	public String getCollocationType() {
		return amicusCopy.getCollocationType();
	}

	public String getConservation() {
		return amicusCopy.getConservation();
	}

	public Integer getCopyIdNumber() {
		return amicusCopy.getCopyIdNumber();
	}

	public String getCpy_stmt_txt() {
		return amicusCopy.getCpy_stmt_txt();
	}

	public Date getCreationDate() {
		return amicusCopy.getCreationDate();
	}

	public String getDescriptionCopy() {
		return amicusCopy.getDescriptionCopy();
	}

	public Date getDueDate() {
		return amicusCopy.getDueDate();
	}

	public Integer getDynixNumber() {
		return amicusCopy.getDynixNumber();
	}

	public Fine getFine() {
		return amicusCopy.getFine();
	}

	public Integer getHoldPersonNumber() {
		return amicusCopy.getHoldPersonNumber();
	}

	public String getIdLoanCodeCopy() {
		return amicusCopy.getIdLoanCodeCopy();
	}

	public String getIllCde() {
		return amicusCopy.getIllCde();
	}

	public String getInputNumber() {
		return amicusCopy.getInputNumber();
	}

	public String getLevelDetail() {
		return amicusCopy.getLevelDetail();
	}

	public String getLoanLabel() {
		return amicusCopy.getLoanLabel();
	}

	public int getLoanPersonNumber() {
		return amicusCopy.getLoanPersonNumber();
	}

	public int getLocationNameCode() {
		return amicusCopy.getLocationNameCode();
	}

	public Message getMessage() {
		return amicusCopy.getMessage();
	}

	public String getNote() {
		return amicusCopy.getNote();
	}

	public int getOrgNumber() {
		return amicusCopy.getOrgNumber();
	}

	public int getOriginalOrgNumber() {
		return amicusCopy.getOriginalOrgNumber();
	}

	public Integer getSection() {
		return amicusCopy.getSection();
	}

	public String getSectionName() {
		return amicusCopy.getSectionName();
	}

	public String getShelflist() {
		return amicusCopy.getShelflist();
	}

	public int getShelflistIdNumber() {
		return amicusCopy.getShelflistIdNumber();
	}

	public String getStatus() {
		return amicusCopy.getStatus();
	}

	public int getStatusCopy() {
		return amicusCopy.getStatusCopy();
	}

	public Long getStructureId() {
		return amicusCopy.getStructureId();
	}

	public String getStructureName() {
		return amicusCopy.getStructureName();
	}

	public String getSubstatus() {
		return amicusCopy.getSubstatus();
	}

	public String getTagId() {
		return amicusCopy.getTagId();
	}

	/**
	 * Title is read from the copy, while subtitle, author and publisher come from this request's
	 * own fields.
	 */
	public String getTitle() {
		return amicusCopy.getTitle();
	}

	public Date getTransDate() {
		return amicusCopy.getTransDate();
	}

	public String getTrattSrs() {
		return amicusCopy.getTrattSrs();
	}

	/**
	 * Delegates to the copy just as equals does, which keeps the two consistent: requests whose
	 * copies are equal get the same hash.
	 */
	@Override
	public int hashCode() {
		return amicusCopy.hashCode();
	}

	/**
	 * Transit and loan flags belong to the copy; setInTransit, setLoanILL and setLoanInTransit
	 * write them there, not on this request.
	 */
	public boolean isInTransit() {
		return amicusCopy.isInTransit();
	}

	public boolean isLoanILL() {
		return amicusCopy.isLoanILL();
	}

	public boolean isLoanInTransit() {
		return amicusCopy.isLoanInTransit();
	}

	public boolean isSelected() {
		return amicusCopy.isSelected();
	}

	/**
	 * Delegating setters write into the wrapped copy, so another request or caller holding the
	 * same copy observes the new value.
	 */
	public void setAmicusNumber(Integer amicusNumber) {
		amicusCopy.setAmicusNumber(amicusNumber);
	}

	public void setBarcodeNumber(String barcodeNumber) {
		amicusCopy.setBarcodeNumber(barcodeNumber);
	}

	public void setBranchName(String branchName) {
		amicusCopy.setBranchName(branchName);
	}

	public void setBranchOrgNumber(int branchOrgNumber) {
		amicusCopy.setBranchOrgNumber(branchOrgNumber);
	}

	public void setChargeOutDate(Date chargeOutDate) {
		amicusCopy.setChargeOutDate(chargeOutDate);
	}

	public void setCollocationType(String collocationType) {
		amicusCopy.setCollocationType(collocationType);
	}

	public void setConservation(String conservation) {
		amicusCopy.setConservation(conservation);
	}

	public void setCopyIdNumber(Integer copyIdNumber) {
		amicusCopy.setCopyIdNumber(copyIdNumber);
	}

	public void setCpy_stmt_txt(String cpy_stmt_txt) {
		amicusCopy.setCpy_stmt_txt(cpy_stmt_txt);
	}

	public void setCreationDate(Date creationDate) {
		amicusCopy.setCreationDate(creationDate);
	}

	public void setDescriptionCopy(String descriptionCopy) {
		amicusCopy.setDescriptionCopy(descriptionCopy);
	}

	public void setDueDate(Date dueDate) {
		amicusCopy.setDueDate(dueDate);
	}

	public void setDynixNumber(Integer dynixNumber) {
		amicusCopy.setDynixNumber(dynixNumber);
	}

	/**
	 * Stores the Fine object on the copy; this request neither keeps nor computes a fine itself.
	 */
	public void setFine(Fine fine) {
		amicusCopy.setFine(fine);
	}

	public void setHoldPersonNumber(Integer holdPersonNumber) {
		amicusCopy.setHoldPersonNumber(holdPersonNumber);
	}

	public void setIdLoanCodeCopy(String idLoanCodeCopy) {
		amicusCopy.setIdLoanCodeCopy(idLoanCodeCopy);
	}

	public void setIllCde(String cde) {
		amicusCopy.setIllCde(cde);
	}

	public void setInputNumber(String inputNumber) {
		amicusCopy.setInputNumber(inputNumber);
	}

	public void setInTransit(boolean inTransit) {
		amicusCopy.setInTransit(inTransit);
	}

	public void setLevelDetail(String levelDetail) {
		amicusCopy.setLevelDetail(levelDetail);
	}

	public void setLoanILL(boolean loanILL) {
		amicusCopy.setLoanILL(loanILL);
	}

	public void setLoanInTransit(boolean loanInTransit) {
		amicusCopy.setLoanInTransit(loanInTransit);
	}

	public void setLoanLabel(String loanLabel) {
		amicusCopy.setLoanLabel(loanLabel);
	}

	public void setLoanPersonNumber(int loanPersonNumber) {
		amicusCopy.setLoanPersonNumber(loanPersonNumber);
	}

	public void setLocationNameCode(int locationNameCode) {
		amicusCopy.setLocationNameCode(locationNameCode);
	}

	public void setMessage(Message message) {
		amicusCopy.setMessage(message);
	}

	public void setNote(String note) {
		amicusCopy.setNote(note);
	}

	public void setOrgNumber(int orgNumber) {
		amicusCopy.setOrgNumber(orgNumber);
	}

	public void setOriginalOrgNumber(int orgnlOrgNumber) {
		amicusCopy.setOriginalOrgNumber(orgnlOrgNumber);
	}

	public void setSection(Integer section) {
		amicusCopy.setSection(section);
	}

	public void setSectionName(String sectionName) {
		amicusCopy.setSectionName(sectionName);
	}

	public void setSelected(boolean selected) {
		amicusCopy.setSelected(selected);
	}

	public void setShelflist(String shelflist) {
		amicusCopy.setShelflist(shelflist);
	}

	public void setShelflistIdNumber(int shelflistIdNumber) {
		amicusCopy.setShelflistIdNumber(shelflistIdNumber);
	}

	public void setStatus(String status) {
		amicusCopy.setStatus(status);
	}

	public void setStatusCopy(int statusCopy) {
		amicusCopy.setStatusCopy(statusCopy);
	}

	public void setStructureId(Long structureId) {
		amicusCopy.setStructureId(structureId);
	}

	public void setStructureName(String structureName) {
		amicusCopy.setStructureName(structureName);
	}

	public void setSubstatus(String substatus) {
		amicusCopy.setSubstatus(substatus);
	}

	public void setTagId(String tagId) {
		amicusCopy.setTagId(tagId);
	}

	public void setTitle(String title) {
		amicusCopy.setTitle(title);
	}

	public void setTransDate(Date transDate) {
		amicusCopy.setTransDate(transDate);
	}

	public void setTrattSrs(String trattSrs) {
		amicusCopy.setTrattSrs(trattSrs);
	}

	/**
	 * Output comes from the copy alone, so request fields such as id, author, ISBN and the ILL
	 * status do not appear in logs or messages built from it.
	 */
	@Override
	public String toString() {
		return amicusCopy.toString();
	}

	public String getCopyRemarkNote() {
		return amicusCopy.getCopyRemarkNote();
	}

	public String getCopyRemarkNoteSortForm() {
		return amicusCopy.getCopyRemarkNoteSortForm();
	}

	/**
	 * The order value lives on the copy, so sorting requests by it sorts them by their copies'
	 * order.
	 */
	public int getOrder() {
		return amicusCopy.getOrder();
	}

	public boolean isOutOfPlace() {
		return amicusCopy.isOutOfPlace();
	}

	public void setCopyRemarkNote(String copyRemarkNote) {
		amicusCopy.setCopyRemarkNote(copyRemarkNote);
	}

	public void setCopyRemarkNoteSortForm(String copyRemarkNoteSortForm) {
		amicusCopy.setCopyRemarkNoteSortForm(copyRemarkNoteSortForm);
	}

	public void setOrder(int order) {
		amicusCopy.setOrder(order);
	}

	public void setOutOfPlace(boolean outOfPlace) {
		amicusCopy.setOutOfPlace(outOfPlace);
	}

	public String getHoldingAcsnListCode() {
		return amicusCopy.getHoldingAcsnListCode();
	}

	public void setHoldingAcsnListCode(String holdingAcsnListCode) {
		amicusCopy.setHoldingAcsnListCode(holdingAcsnListCode);
	}

	/**
	 * Back to request-owned data: the online-request fields from here down are stored on this
	 * object and never on the copy.
	 */
	public Date getOverdueILLDate() {
		return overdueILLDate;
	}

	public void setOverdueILLDate(Date overdueILLDate) {
		this.overdueILLDate = overdueILLDate;
	}

	public String getMainLibraryName() {
		return mainLibraryName;
	}

	public void setMainLibraryName(String mainLibraryName) {
		this.mainLibraryName = mainLibraryName;
	}

	/**
	 * hold and holdIll are separate int values set by callers; both default to 0, and nothing in
	 * this class keeps them in step.
	 */
	public int getHold() {
		return hold;
	}

	public void setHold(int hold) {
		this.hold = hold;
	}

	public int getHoldIll() {
		return holdIll;
	}

	public void setHoldIll(int holdIll) {
		this.holdIll = holdIll;
	}

	/**
	 * Kept as a plain string here, distinct from the copy's branch name and branch organisation
	 * number returned by getBranchName and getBranchOrgNumber.
	 */
	public String getRequesterBranch() {
		return requesterBranch;
	}

	public void setRequesterBranch(String requesterBranch) {
		this.requesterBranch = requesterBranch;
	}

	/**
	 * Stored as given, with no validation and no link to libSymbolCode.
	 */
	public String getBranchSymbolCode() {
		return branchSymbolCode;
	}

	public void setBranchSymbolCode(String branchSymbolCode) {
		this.branchSymbolCode = branchSymbolCode;
	}


	}
