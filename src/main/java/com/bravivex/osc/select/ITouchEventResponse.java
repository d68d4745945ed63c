/*
 * Callback that receives the GridChart passed on by an ITouchEventNotify.
 */
package com.bravivex.osc.select;

public interface ITouchEventResponse {
	void notifyEvent(GridChart chart);
}
