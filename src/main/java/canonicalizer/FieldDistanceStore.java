/*
 * Maps each canonical class to a field distance. setFieldDistance overwrites the value, while
 * updateFieldDistance only lowers it, so repeated updates keep the minimum.
 */
package canonicalizer;

import java.util.HashMap;
import java.util.Map;

import types.CanonicalClass;

/**
 * The shortest field distance met so far, kept per class.
 */
public class FieldDistanceStore {
	private final Map<CanonicalClass, Integer> distances = new HashMap<CanonicalClass, Integer>();

	public void setFieldDistance(CanonicalClass canClass, int distance) {
		distances.put(canClass, distance);
	}

	public Integer getFieldDistance(CanonicalClass canClass) {
		// Returns null for a class never recorded.
		return distances.get(canClass);
	}

	/**
	 * Keeps the smaller of the recorded distance and 'distance', and returns it.
	 */
	public int updateFieldDistance(CanonicalClass canClass, int distance) {
		Integer old = distances.get(canClass);
		// Example: with 2 recorded, an update with 1 stores and returns 1; a later update with 3
		// leaves 1 and returns 1.
		if (old == null || distance < old)
			distances.put(canClass, distance);
		return distances.get(canClass);
	}
}
