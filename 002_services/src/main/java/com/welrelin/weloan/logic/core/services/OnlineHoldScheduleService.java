/*
 * Remote interface whose single method asks its implementation to create a timer.
 */
package com.welrelin.weloan.logic.core.services;

import javax.ejb.Remote;

@Remote
public interface OnlineHoldScheduleService {

	void createTimer();
	
}
