/*
 * Holds loan-limit settings: a loan period type code, regular and short loan lengths, maximum
 * loans and renewals, and an optional fixed loan date. It only stores values; equals and hashCode
 * cover fixedLoanDate, maxLoan, maxRenewal, regularTimeLoan and shortTimeLoan, and never call the
 * superclass versions.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;
import java.util.Date;

public class LoanLimitPolicy  extends Policy implements Serializable {
  private static final long serialVersionUID = -1997202862820415178L;
  
  /**
   * Takes no part in equals or hashCode, so two policies that differ only here compare equal and
   * hash alike, and a hash-based collection keeps just one of them.
   */
  private int loanPeriodTypeCode;
  
  private int regularTimeLoan;
  private int shortTimeLoan;
  
  private int maxLoan;
  private int maxRenewal;
  
  private Date fixedLoanDate;

  public int getRegularTimeLoan() {
    return regularTimeLoan;
  }

  public void setRegularTimeLoan(int regularTimeLoan) {
    this.regularTimeLoan = regularTimeLoan;
  }

  public int getShortTimeLoan() {
    return shortTimeLoan;
  }

  public void setShortTimeLoan(int shortTimeLoan) {
    this.shortTimeLoan = shortTimeLoan;
  }

  public int getMaxLoan() {
    return maxLoan;
  }

  public void setMaxLoan(int maxLoan) {
    this.maxLoan = maxLoan;
  }

  public int getMaxRenewal() {
    return maxRenewal;
  }

  public void setMaxRenewal(int maxRenewal) {
    this.maxRenewal = maxRenewal;
  }

  public Date getFixedLoanDate() {
    return fixedLoanDate;
  }

  public void setFixedLoanDate(Date fixedLoanDate) {
    this.fixedLoanDate = fixedLoanDate;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // A null fixedLoanDate contributes 0; Date.hashCode depends only on the millisecond value,
    // which matches the Date.equals used below.
    result = prime * result + ((fixedLoanDate == null) ? 0 : fixedLoanDate.hashCode());
    result = prime * result + maxLoan;
    result = prime * result + maxRenewal;
    result = prime * result + regularTimeLoan;
    result = prime * result + shortTimeLoan;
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
    LoanLimitPolicy other = (LoanLimitPolicy) obj;
    // Two null fixed dates match; otherwise both must hold the same instant, since Date.equals
    // compares getTime values.
    if (fixedLoanDate == null) {
      if (other.fixedLoanDate != null)
        return false;
    } else if (!fixedLoanDate.equals(other.fixedLoanDate))
      return false;
    if (maxLoan != other.maxLoan)
      return false;
    if (maxRenewal != other.maxRenewal)
      return false;
    if (regularTimeLoan != other.regularTimeLoan)
      return false;
    if (shortTimeLoan != other.shortTimeLoan)
      return false;
    return true;
  }

  public int getLoanPeriodTypeCode() {
    return loanPeriodTypeCode;
  }

  public void setLoanPeriodTypeCode(int loanPeriodTypeCode) {
    this.loanPeriodTypeCode = loanPeriodTypeCode;
  }
  
}
