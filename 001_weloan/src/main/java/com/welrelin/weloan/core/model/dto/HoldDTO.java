package com.welrelin.weloan.core.model.dto;

/**
 * Flat carrier of one hold of a borrower, as the online services list them.
 */
public class HoldDTO {
}
