/*
 * Holds a library's general circulation settings: four boolean switches, for the tracking
 * indicator and for charge-out/renewal, check-in and borrower statistics, plus three sort order
 * types. The four-argument constructor sets only the switches. The sort orders are Integer fields
 * left null until their setters are called, so readers must handle null rather than expect 0. The
 * no-argument constructor leaves every switch false.
 */
package com.welrelin.weloan.logic.core.model;

import java.io.Serializable;

public class LibraryGeneralSettings implements Serializable {

	private static final long serialVersionUID = -2327804447828652108L;

	private boolean trackingIndicatorEnabled;
	private boolean chargeOutAndRenewalsStatisticsEnabled;
	private boolean checkInStatisticsEnabled;
	private boolean borrowerStatisticsEnabled;
	/**
	 * Three sort keys kept as separate nullable fields; nothing here forbids duplicates among them
	 * or requires a second key only when a first is set.
	 */
	private Integer firstSortOrderType;
	private Integer secondSortOrderType;
	private Integer thirdSortOrderType;

	/**
	 * All switches stay false and all sort order types null.
	 */
	public LibraryGeneralSettings() {
	}

	/**
	 * Parameters follow field declaration order. All four are booleans, so swapped arguments
	 * compile and silently enable the wrong statistics.
	 */
	public LibraryGeneralSettings(boolean trackingIndicatorEnabled,
			boolean chargeOutAndRenewalsStatisticsEnabled,
			boolean checkInStatisticsEnabled, boolean borrowerStatisticsEnabled) {
		super();
		this.trackingIndicatorEnabled = trackingIndicatorEnabled;
		this.chargeOutAndRenewalsStatisticsEnabled = chargeOutAndRenewalsStatisticsEnabled;
		this.checkInStatisticsEnabled = checkInStatisticsEnabled;
		this.borrowerStatisticsEnabled = borrowerStatisticsEnabled;
	}

	/**
	 * @return the trackingIndicatorEnabled
	 */
	public boolean isTrackingIndicatorEnabled() {
		return trackingIndicatorEnabled;
	}

	/**
	 * @param trackingIndicatorEnabled
	 *            the trackingIndicatorEnabled to set
	 */
	public void setTrackingIndicatorEnabled(boolean trackingIndicatorEnabled) {
		this.trackingIndicatorEnabled = trackingIndicatorEnabled;
	}

	/**
	 * @return the chargeOutAndRenewalsStatisticsEnabled
	 */
	public boolean isChargeOutAndRenewalsStatisticsEnabled() {
		return chargeOutAndRenewalsStatisticsEnabled;
	}

	/**
	 * @param chargeOutAndRenewalsStatisticsEnabled
	 *            the chargeOutAndRenewalsStatisticsEnabled to set
	 */
	public void setChargeOutAndRenewalsStatisticsEnabled(
			boolean chargeOutAndRenewalsStatisticsEnabled) {
		this.chargeOutAndRenewalsStatisticsEnabled = chargeOutAndRenewalsStatisticsEnabled;
	}

	/**
	 * @return the checkInStatisticsEnabled
	 */
	public boolean isCheckInStatisticsEnabled() {
		return checkInStatisticsEnabled;
	}

	/**
	 * @param checkInStatisticsEnabled
	 *            the checkInStatisticsEnabled to set
	 */
	public void setCheckInStatisticsEnabled(boolean checkInStatisticsEnabled) {
		this.checkInStatisticsEnabled = checkInStatisticsEnabled;
	}

	/**
	 * @return the borrowerStatisticsEnabled
	 */
	public boolean isBorrowerStatisticsEnabled() {
		return borrowerStatisticsEnabled;
	}

	/**
	 * @param borrowerStatisticsEnabled
	 *            the borrowerStatisticsEnabled to set
	 */
	public void setBorrowerStatisticsEnabled(boolean borrowerStatisticsEnabled) {
		this.borrowerStatisticsEnabled = borrowerStatisticsEnabled;
	}

	public Integer getFirstSortOrderType() {
		return firstSortOrderType;
	}

	public void setFirstSortOrderType(Integer firstSortOrderType) {
		this.firstSortOrderType = firstSortOrderType;
	}

	public Integer getSecondSortOrderType() {
		return secondSortOrderType;
	}

	public void setSecondSortOrderType(Integer secondSortOrderType) {
		this.secondSortOrderType = secondSortOrderType;
	}

	public Integer getThirdSortOrderType() {
		return thirdSortOrderType;
	}

	public void setThirdSortOrderType(Integer thirdSortOrderType) {
		this.thirdSortOrderType = thirdSortOrderType;
	}
}
