/*
 * Callback that receives two updated lists together: activities and historical records.
 */
package net.mivorio.dev24266.app229164;

import java.util.List;

public interface ListsCallback {

	void onUpdate(List activities, List historicalRecords);
}
