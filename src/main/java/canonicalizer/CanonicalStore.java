/*
 * Creates and caches one canonical class per Java class name, sorting each class into the
 * primitive, array or reference kind. It also builds the field descriptors that CanonicalObject
 * passes on to the heap. The cache keeps insertion order and starts with the object class; null
 * values map to a shared null class that is never cached.
 */
package canonicalizer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import types.CanonicalArrayClass;
import types.CanonicalArrayField;
import types.CanonicalClass;
import types.CanonicalField;
import types.CanonicalNullClass;
import types.CanonicalObjectClass;
import types.CanonicalPrimitiveClass;
import types.CanonicalReferenceClass;
import types.CanonicalReferenceField;

public class CanonicalStore {

	private final Map<String, CanonicalClass> classes = new LinkedHashMap<String, CanonicalClass>();

	public CanonicalStore() {
		// Initialize the store with an object class.
		classes.put(CanonicalObjectClass.getInstance().getName(), CanonicalObjectClass.getInstance());
	}
	
	public CanonicalClass getOrCreateCanonicalClass(Object obj) {
		if (obj == null) {
			// null special case
			return CanonicalNullClass.getInstance();
		} else {
			// Get the class of obj...
			return getOrCreateCanonicalClass(obj.getClass());
		}
	}
	
    public CanonicalClass getOrCreateCanonicalClass(Class<?> cls) {
        // The cache is keyed by name, so same-named classes from different class loaders share one
        // entry.
        final CanonicalClass res = classes.get(cls.getName());
        if (res != null) {
            return res;
        } else {
        	CanonicalClass newClass;
        	// Primitive is tested before array, and any class that is neither becomes a reference
        	// class.
        	if (isPrimitive(cls)) {
        		newClass = new CanonicalPrimitiveClass(cls);
        	} else if (isArray(cls)) {
        		newClass = new CanonicalArrayClass(cls);
        	} else {
        		// cls is neither primitive nor array.
        		newClass = new CanonicalReferenceClass(cls, this);
        	}
    		// Cache.
    		classes.put(cls.getName(), newClass);
    		return newClass;
        }
    }
	
    public CanonicalField getCanonicalField(CanonicalClass owner, Field fld) {
		// Field descriptors are typed by the declared field type, while array element fields are
		// typed by the element's runtime class; a new descriptor is built on every call.
		return new CanonicalReferenceField(fld, owner, getOrCreateCanonicalClass(fld.getType()));
	}

	public CanonicalField getCanonicalArrayField(CanonicalClass owner, Object o, int i) {
		return new CanonicalArrayField(i, owner, getOrCreateCanonicalClass(o));
	}
	
	public Set<String> getCanonicalClassnames(){
		// Returns the map's live key view, so classes added later appear in it.
		return classes.keySet();
	}

	@Override
	public String toString() {
		String res = "";
		for (String className : classes.keySet()) {
			res+="  "+classes.get(className).toString()+"\n";
		}
		return res;
	}
	
	public Collection<CanonicalClass> getCanonicalClasses() {
		return classes.values();
	}
	
	// UTILITY
	protected static boolean isPrimitive(Class<?> clazz) {
		// Java primitives, boxed numbers, Character, Boolean, String, BigInteger, BigDecimal and
		// every enum count as primitive values, and so does null.
		if (clazz == null || clazz.isPrimitive() || clazz == Short.class || 
				clazz == Long.class || clazz == String.class || 
				clazz == Integer.class || clazz == BigInteger.class || 
				clazz == BigDecimal.class || clazz == Float.class || 
				clazz == Byte.class || clazz == Character.class || 
				clazz == Double.class || clazz == Boolean.class ||
				clazz.isEnum()) {
			return true;
		} else {
			return false;
		}
	}

	protected static boolean isArray(Class<?> clazz) {
		return clazz == null ? false : clazz.isArray();
	}
	
	protected static boolean isObject(Class<?> clazz) {
		return clazz.equals(Object.class);
	}

}
