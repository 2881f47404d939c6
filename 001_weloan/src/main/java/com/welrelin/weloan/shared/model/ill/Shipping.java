package com.welrelin.weloan.shared.model.ill;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Shipping details for an interlibrary loan. Amounts are held as primitive doubles, so an unset
 * amount reads as 0.0.
 */
public class Shipping implements Serializable{	
	private static final long serialVersionUID = -8469744260784288471L;
	
	private Date shippingDate;
	private Date expiryDate;
	/**
	 * Primitive double behind Double accessors: the getter never returns null, and setting null
	 * throws on unboxing.
	 */
	private double cost;
	/**
	 * The only nullable wrapper field here. An unset condition reads as null.
	 */
	private Integer condition;
	private String shippingDescription;
	private double insuredForAmount; 
	private double insuranceRequiredAmount;
	private int serviceType;
	
	/**
	 * Constructor.
	 */
	public Shipping(){}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	
    /**
     * Get the DATE of SHIPPING
     * @return DATE of SHIPPING
     */
	public Date getShippingDate() {
		return this.shippingDate;
	}

    /**
     * Set the DATE of SHIPPING
     * @param shippingDate
     */
	public void setShippingDate(Date shippingDate) {
		this.shippingDate = shippingDate;
	}
	
    /**
     * Get the EXPIRY date (30 days from now when none has been set)
     * @return EXPIRY date
     */	
	public Date getExpiryDate() {
		if (this.expiryDate != null) {
			return this.expiryDate;
		}
		// Uses the JVM default time zone and locale, so the result depends on the server settings.
		Calendar dueDate = Calendar.getInstance();
		// Calendar.DATE rolls across month and year ends. For example, 10 December plus 30 days
		// gives 9 January of the next year.
		dueDate.add(Calendar.DATE, 30);
		
		this.expiryDate = dueDate.getTime();
				
		return this.expiryDate;
	}

    /**
     * Set the EXPIRY date 
     * @param expiryDate
     */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}
	
    /**
     * Get the COST
     * @return COST
     */	
	public Double getCost() {
		// Autoboxed from the primitive, so it returns 0.0 when no cost has been set.
		return this.cost;
	}
	
    /**
     * Set the COST 
     * @param cost
     */
	public void setCost(Double cost) {
		this.cost = cost;
	}
	
    /**
     * Get the CONDITION 
     * @return CONDITION
     */	
	public Integer getCondition() {
		return this.condition;
	}
	
    /**
     * Set the CONDITION 
     * @param condition
     */
	public void setCondition(Integer condition) {
		this.condition = condition;
	}
	
    /**
     * Get the SHIPPING DESCRIPTION 
     * @return SHIPPING DESCRIPTION
     */	
	public String getShippingDescription() {
		return this.shippingDescription;
	}
	
    /**
     * Set the SHIPPING DESCRIPTION 
     * @param shippingDescription
     */
	public void setShippingDescription(String shippingDescription) {
		this.shippingDescription = shippingDescription;
	}
	
    /**
     * Get the INSURED FOR - Amount 
     * @return INSURED FOR - Amount
     */	
	public Double getInsuredForAmount() {
		return this.insuredForAmount;
	}

    /**
     * Set the INSURED FOR - Amount 
     * @param insuredFor - Amount
     */
	public void setInsuredForAmount(Double insuredFor) {
		this.insuredForAmount = insuredFor;
	}
	
    /**
     * Get the INSURANCE REQUIRED - Amount 
     * @return INSURANCE REQUIRED - Amount
     */	
	public Double getInsuranceRequiredAmount() {
		return this.insuranceRequiredAmount;
	}

    /**
     * Set the INSURANCE REQUIRED - Amount 
     * @param insuranceRequired - Amount
     */
	public void setInsuranceRequiredAmount(Double insuranceRequired) {
		this.insuranceRequiredAmount = insuranceRequired;
	}	
	
	
}
