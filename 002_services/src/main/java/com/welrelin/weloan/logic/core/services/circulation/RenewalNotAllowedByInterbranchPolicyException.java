/*
 * Checked exception with no fields or message, declared by CirculationRemoteService.renew.
 */
package com.welrelin.weloan.logic.core.services.circulation;

public class RenewalNotAllowedByInterbranchPolicyException extends Exception{

  private static final long serialVersionUID = -5533970286699132107L;

}
