/*
 * Holds the in-transit settings between a home branch and a foreign branch: their numbers and
 * names, plus four flags for check-in, charge-out, renewal and fines. Each branch number is
 * reachable under two names: getHomeBranchNumber and getHomeOrgNumber, with their setters, read
 * and write the same homeBranchNumber field, and likewise for the foreign branch, so a change
 * through either name shows up in both.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

/**
 * the simple Bean !
 * 
 */
public class InTransitPolicy  implements Serializable {

  private static final long serialVersionUID = 5158684730422137935L;
  private int homeBranchNumber;
  private String homeBranchName;
  private int foreignBranchNumber;
  private String foreignBranchName;
  /**
   * All four flags start true, so a new policy reports every flag set until a setter clears one.
   */
  private boolean checkIn = true;
  private boolean chargeOut = true;
  private boolean renewal = true;
  private boolean fines = true;

    public int getHomeBranchNumber() {
    return homeBranchNumber;
  }

  public void setHomeBranchNumber(int homeOrgNumber) {
    this.homeBranchNumber = homeOrgNumber;
  }

 

  public int getForeignBranchNumber() {
    return foreignBranchNumber;
  }

  public void setForeignBranchNumber(int foreignOrgNumber) {
    this.foreignBranchNumber = foreignOrgNumber;
  }

  public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public boolean isChargeOut() {
        return chargeOut;
    }

    public void setChargeOut(boolean chargeOut) {
        this.chargeOut = chargeOut;
    }

    public boolean isRenewal() {
        return renewal;
    }

    public void setRenewal(boolean renewal) {
        this.renewal = renewal;
    }

    public boolean isFines() {
        return fines;
    }

    public void setFines(boolean fines) {
        this.fines = fines;
    }

    public int getHomeOrgNumber() {
      return homeBranchNumber;
    }

    public void setHomeOrgNumber(int homeOrgNumber) {
      this.homeBranchNumber = homeOrgNumber;
    }

    public String getHomeBranchName() {
      return homeBranchName;
    }

    public void setHomeBranchName(String homeBranchName) {
      this.homeBranchName = homeBranchName;
    }

    public int getForeignOrgNumber() {
      return foreignBranchNumber;
    }

    public void setForeignOrgNumber(int foreignOrgNumber) {
      this.foreignBranchNumber = foreignOrgNumber;
    }

    public String getForeignBranchName() {
      return foreignBranchName;
    }

    public void setForeignBranchName(String foreignBranchName) {
      this.foreignBranchName = foreignBranchName;
    }

    

 
}
