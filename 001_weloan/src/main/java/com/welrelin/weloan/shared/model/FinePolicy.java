/*
 * Holds one fine policy's settings: overdue and grace periods as ints, minimum, maximum and base
 * fine amounts as doubles, a Currency, and the general-policy flag whose accessors override those
 * of Policy. Nothing is calculated here; callers read the values. equals and hashCode use exactly
 * the seven fields declared in this class and never call the superclass versions.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;
import java.util.Currency;

public class FinePolicy extends Policy implements Serializable {
	private static final long	serialVersionUID	= -6703072750019978603L;
	
	
	private int		overduePeriod;
	private int		gracePeriod;
	private double fineMin;
	private double fineMax;
	private double fineAmount;
	private Currency currency;
	/**
	 * Read and written through the overriding accessors below, so calls made through a Policy
	 * reference reach this field for a FinePolicy.
	 */
	private boolean generalPolicy;
	
	@Override
  public boolean isGeneralPolicy() {
    return generalPolicy;
  }

	@Override
  public void setGeneralPolicy(boolean generalPolicy) {
    this.generalPolicy = generalPolicy;
  }

  public int getOverduePeriod() {
    return overduePeriod;
  }

  public void setOverduePeriod(int overduePeriod) {
    this.overduePeriod = overduePeriod;
  }

  public int getGracePeriod() {
    return gracePeriod;
  }

  public void setGracePeriod(int gracePeriod) {
    this.gracePeriod = gracePeriod;
  } 


  public double getFineMin() {
    return fineMin;
  }

  public void setFineMin(double fineMin) {
    this.fineMin = fineMin;
  }

  public double getFineMax() {
    return fineMax;
  }

  public void setFineMax(double fineMax) {
    this.fineMax = fineMax;
  }

  public double getFineAmount() {
    return fineAmount;
  }

  public void setFineAmount(double fineAmount) {
    this.fineAmount = fineAmount;
  }

  /**
   * Each double is mixed by folding the high 32 bits of its doubleToLongBits value into the low
   * 32, as Double.hashCode does, and the boolean maps to 1231 or 1237.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((currency == null) ? 0 : currency.hashCode());
    long temp;
    temp = Double.doubleToLongBits(fineAmount);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(fineMax);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(fineMin);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    result = prime * result + (generalPolicy ? 1231 : 1237);
    result = prime * result + gracePeriod;
    result = prime * result + overduePeriod;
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
    FinePolicy other = (FinePolicy) obj;
    if (currency == null) {
      if (other.currency != null)
        return false;
    } else if (!currency.equals(other.currency))
      return false;
    // Doubles are compared by bit pattern rather than ==, so NaN equals NaN while 0.0 and -0.0
    // differ, which keeps equals consistent with hashCode.
    if (Double.doubleToLongBits(fineAmount) != Double.doubleToLongBits(other.fineAmount))
      return false;
    if (Double.doubleToLongBits(fineMax) != Double.doubleToLongBits(other.fineMax))
      return false;
    if (Double.doubleToLongBits(fineMin) != Double.doubleToLongBits(other.fineMin))
      return false;
    if (generalPolicy != other.generalPolicy)
      return false;
    if (gracePeriod != other.gracePeriod)
      return false;
    if (overduePeriod != other.overduePeriod)
      return false;
    return true;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  
  
}
