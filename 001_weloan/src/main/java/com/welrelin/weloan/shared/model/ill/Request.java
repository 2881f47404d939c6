/*
 * Carries one interlibrary request between a requesting and a supplying library as a serializable
 * bean, with its borrower, requested item, shipping data, current event and history, plus status
 * and workflow flags. The constructor fills the nested objects and the action-id set with empty
 * instances, so their getters return non-null until a setter stores null. Getters return the held
 * references and setters store what they receive, so callers share and can mutate the same nested
 * objects and set. No field is checked against the declared type and status constants.
 */
package com.welrelin.weloan.shared.model.ill;

import com.welrelin.weloan.logic.core.model.Person;
import com.welrelin.weloan.shared.model.Library;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Equality is Object identity, since equals and hashCode are not overridden; two requests with the
 * same id are distinct entries in a set.
 */
public class Request implements Serializable {

	private static final long serialVersionUID = -2465840506088426395L;

	/**
	 * Values meant for type; setType accepts any int, and a new Request has type 0, which matches
	 * neither constant.
	 */
	public static final int TYPE_LOAN = 628;
	public static final int TYPE_COPY = 629;

	/**
	 * Values meant for status; the field is an Integer that stays null until set and is not
	 * checked against these constants.
	 */
	public static final int STATUS_PENDING = 304; // RequestSent (borrower
													// states)
	public static final int STATUS_IN_PROGRESS = 303; // Answered (con qualsiasi
														// esito)
	public static final int STATUS_SHIPPED = 309; // ReadyForShipping (o
													// ItemShipped???)
	public static final int STATUS_RECEIVED = 310; // ItemReceived (borrower
													// states)

	private int id;

	private int type;

	private Date creationDate;

	private Date needBeforeDate;

	private Library requester;
	private Library supplier;

	private Person borrower;

	private Long operatorId;

	/**
	 * Starts at 0 rather than null, unlike the other wrapper fields such as operatorId and status.
	 */
	private Double maxCost = 0d;

	private String note;

	private RequestObject requestObject;

	private Shipping shipping;

	private boolean reserved;

	private Integer status;

	private boolean showedDetail;

	private boolean selected;

	private Event event;
	
	//se la transazione di borrowing è stata bloccata in attesa di conferma locale su prestito da inventory
	private boolean checkedIn;
	
	//per le transazioni di borrowing:
	//supplierConfirmed = true significa che la transazione sta aspettando la conferma da parte dell'utente sulla checkedIn / checkedOut.
	//in altre parole l'operatore attende di riconsegnare il documento o di riceverlo in biblioteca per la checkin/checkout riprendendo quindi la transazione
	private boolean supplierConfirmed;
	
	//fase finale per le transazioni in borrowing in attesa di consegnare il risorsa
	private boolean holdConfirmed;

	// START LoaningDetails
	private int rejectionCode;

	private String creatorOperatorName;

	/**
	 * Primitive long, so it reads 0 until set, while operatorId reads null.
	 */
	private long creatorOperatorId;
	// END LoaningDetails

	private Set<Integer> nextAvailableActionsIds;

	private Date timeEnd;

	private Date timeStart;

	/**
	 * Left null by the constructor, unlike event, so callers must check it or call setEventHistory
	 * first.
	 */
	private List<Event> eventHistory;
	
	private int holdingId;

	/**
	 * Creating every nested object here lets callers fill a new request through getters such as
	 * getRequester() without null checks.
	 */
	public Request() {
		requester = new Library();
		supplier = new Library();
		borrower = new Person();
		requestObject = new RequestObject();
		shipping = new Shipping();
		event = new Event() ;
		nextAvailableActionsIds = new HashSet<Integer>();
	}

	public boolean isShowedDetail() {
		return showedDetail;
	}

	public void setShowedDetail(boolean showedDetail) {
		this.showedDetail = showedDetail;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * No check of statusId: null resets the status and any integer is stored as is.
	 */
	public void setStatus(Integer statusId) {
		
		this.status = statusId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getNeedBeforeDate() {
		return needBeforeDate;
	}

	public void setNeedBeforeDate(Date needBeforeDate) {
		this.needBeforeDate = needBeforeDate;
	}

	public Double getMaxCost() {
		return maxCost;
	}

	public void setMaxCost(Double maxCost) {
		this.maxCost = maxCost;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public RequestObject getRequestObject() {
		return requestObject;
	}

	public void setRequestObject(RequestObject requestObject) {
		this.requestObject = requestObject;
	}

	public boolean isReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Shipping getShipping() {
		return shipping;
	}

	public void setShipping(Shipping shipping) {
		this.shipping = shipping;
	}

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public boolean isCheckedIn() {
		return checkedIn;
	}

	public void setCheckedIn(boolean checkedIn) {
		this.checkedIn = checkedIn;
	}
	

	/**
	 * Returns the live set, so adding or removing ids changes this request's state directly.
	 */
	public Set<Integer> getNextAvailableActionsIds() {
		return nextAvailableActionsIds;
	}

	/**
	 * Replaces the set reference; passing null makes getNextAvailableActionsIds return null.
	 */
	public void setNextAvailableActionsIds(Set<Integer> nextActionsIds) {
		this.nextAvailableActionsIds = nextActionsIds;
	}

	public Person getBorrower() {
		return borrower;
	}

	public void setBorrower(Person borrower) {
		this.borrower = borrower;
	}

	public Library getRequester() {
		return requester;
	}

	public void setRequester(Library requester) {
		this.requester = requester;
	}

	public Library getSupplier() {
		return supplier;
	}

	public void setSupplier(Library supplier) {
		this.supplier = supplier;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public Date getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(Date timeEnd) {
		this.timeEnd = timeEnd;
	}

	public int getRejectionCode() {
		return rejectionCode;
	}

	public void setRejectionCode(int rejectionCode) {
		this.rejectionCode = rejectionCode;
	}

	public boolean isSupplierConfirmed() {
		return supplierConfirmed;
	}

	public void setSupplierConfirmed(boolean supplierConfirmed) {
		this.supplierConfirmed = supplierConfirmed;
	}

	public boolean isHoldConfirmed() {
		return holdConfirmed;
	}

	public void setHoldConfirmed(boolean holdConfirmed) {
		this.holdConfirmed = holdConfirmed;
	}

	public String getCreatorOperatorName() {
		return creatorOperatorName;
	}

	public void setCreatorOperatorName(String creatorOperatorName) {
		this.creatorOperatorName = creatorOperatorName;
	}

	public long getCreatorOperatorId() {
		return creatorOperatorId;
	}

	public void setCreatorOperatorId(long creatorOperatorId) {
		this.creatorOperatorId = creatorOperatorId;
	}

	/**
	 * May return null when no history was set; the list is the reference the caller passed in, not
	 * a copy.
	 */
	public List<Event> getEventHistory() {
		return eventHistory;
	}

	public void setEventHistory(List<Event> eventHistory) {
		this.eventHistory = eventHistory;
	}

	public Date getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(Date timeStart) {
		this.timeStart = timeStart;
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}
}
