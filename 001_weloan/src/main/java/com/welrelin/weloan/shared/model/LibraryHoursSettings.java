/*
 * Groups an array of DailyLibraryHours with two int settings, mailDelay and
 * convertToOvernightLoanAfter, and offers two checks that scan every day entry.
 */
package com.welrelin.weloan.shared.model;

import java.io.Serializable;

public class LibraryHoursSettings  implements Serializable {

  private static final long serialVersionUID = 388974977352846419L;
  /**
   * The constructor keeps the caller's array and the getter returns that same array, so changes
   * made through either alter these settings; final fixes only the reference.
   */
  private final DailyLibraryHours[] dailySettings;
  
  private int mailDelay;
  private int convertToOvernightLoanAfter;
  
  public LibraryHoursSettings(DailyLibraryHours[] dailySettings) {
    this.dailySettings = dailySettings;

    
  }

  /**
   * @return the mailDelay
   */
  public int getMailDelay() {
    return mailDelay;
  }

  /**
   * @param mailDelay the mailDelay to set
   */
  public void setMailDelay(int mailDelay) {
    this.mailDelay = mailDelay;
  }

  /**
   * @return the convertToOvernightLoanAfter
   */
  public int getConvertToOvernightLoanAfter() {
    return convertToOvernightLoanAfter;
  }

  /**
   * @param convertToOvernightLoanAfter the convertToOvernightLoanAfter to set
   */
  public void setConvertToOvernightLoanAfter(int convertToOvernightLoanAfter) {
    this.convertToOvernightLoanAfter = convertToOvernightLoanAfter;
  }

  public DailyLibraryHours[] getDailySettings() {
    return dailySettings;
  }

  /**
   * Returns false at the first day whose isWrongRange is true; an empty array gives true, while a
   * null array or null entry throws NullPointerException.
   */
  public boolean isDataOk() {
    for (DailyLibraryHours day : dailySettings) {
      if (day.isWrongRange()) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Same scan as isDataOk but on isWrong, so the two checks can give different answers.
   */
  public boolean areDailySettingsOk() {
    for (DailyLibraryHours day : dailySettings) {
      if (day.isWrong()) {
        return false;
      }
    }
    return true;
    
  }
}
