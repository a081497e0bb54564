/*
 * Contract for string values kept under integer record ids, with removal and clearing.
 */
package app.proto;

import java.util.List;

public interface KeyValueStore {
	void setValue(int recordId, String data);

	void clear();

	void removeAll(List<Integer> list);

	String getValue(int recordId);

	void removeAt(int n);
}
