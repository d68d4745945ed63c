/*
 * Registers ITouchEventResponse listeners and passes a GridChart to all of them.
 */
package com.bravivex.osc.select;

public interface ITouchEventNotify {
	void addNotify(ITouchEventResponse r);

	void removeNotify(int p);

	void removeAllNotify();

	void notifyEventAll(GridChart chart);
}
