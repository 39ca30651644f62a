/*
 * Wraps one live object with its canonical class, its per-class index from CanonicalHeap, and the
 * owning heap and store. Its text form is computed once, in the constructor, and is the only thing
 * equals and hashCode use. For arrays it also builds one field per element that is read.
 */
package canonicalizer;

import java.lang.reflect.Array;
import java.util.LinkedList;
import java.util.List;

import types.CanonicalClass;
import types.CanonicalField;

public class CanonicalObject {
	private Object object;
	private CanonicalClass canClass;
	private CanonicalHeap canHeap;
	private CanonicalStore store;
	private int index;
	private String repr;
	
	public CanonicalObject(Object object, CanonicalClass canClass, int index, CanonicalHeap canHeap, CanonicalStore store) {
		this.object = object;
		this.canClass = canClass;
		this.index = index;
		this.canHeap = canHeap;
		this.store = store;
		// repr must be set before the object is hashed or compared, since equals and hashCode read
		// only this field.
		this.repr=stringRepresentation();
	}
	
	public boolean isNull() {
		return getCanonicalClass().isNull();
	}
	public boolean isPrimitive() {
		return getCanonicalClass().isPrimitive();
	}
	public boolean isString(){
		// CanonicalStore counts String as primitive, so the primitive flag alone does not separate
		// strings from numbers and enums; the name check does.
		if (getCanonicalClass().isPrimitive() && getCanonicalClass().getName().equals("java.lang.String")){
			return true;
		}
		return false;
	}
	public boolean isObject() {
		return getCanonicalClass().isObject();
	}
	public boolean isArray() {
		return getCanonicalClass().isArray();
	}
	public boolean isReference() {
		return getCanonicalClass().isReference();
	}
	public CanonicalClass getCanonicalClass() {
		return canClass;
	}
	public String getCanonicalClassName() {
		return getCanonicalClass().getName();
	}
	public Object getObject() {
		return object;
	}
	public int getID() {
		return index;
	}
	public CanonicalHeap getHeap(){
		return canHeap;
	}
	public List<CanonicalField> getFields(int maxArrayObjs) {
		if (!isArray()) {
			return canClass.getFields();
		} else {
			// Only the first maxArrayObjs elements become fields: a 10-element array with
			// maxArrayObjs 3 gives indices 0 to 2. Each element field is typed by the element's
			// runtime class, and a null element gets the null class.
			int arrLength = Math.min(Array.getLength(object), maxArrayObjs);
			List<CanonicalField> arrFields = new LinkedList<CanonicalField>();
			for (int i = 0; i < arrLength; i++) {
				arrFields.add(store.getCanonicalArrayField(canClass, Array.get(object, i), i));
			}
			return arrFields;
		}
	}
	public String stringRepresentation(){
		if(repr!=null)
			return repr;
		// Primitive values are shown by their own text and references by class name plus index,
		// such as Foo:0 for the first Foo.
		if(isNull())
			repr="null";
		else if(isPrimitive())
			repr=getObject().toString();
		else
			repr=canClass.getName()+":"+getID();
		return repr;
	}
	@Override
	public String toString() {
		if (isNull()) {
			return "[type=null,index=" + index + "]";
		} else if (isPrimitive()) {
			return  "[type=" + canClass.getName()+ ",value=" + getObject().toString() + ",hash=" + getObject().hashCode() + "]";
		} else {
			return  "[type=" + canClass.getName() + ",index=" + index +"]";
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((repr == null) ? 0 : repr.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CanonicalObject other = (CanonicalObject) obj;
		// Equality rests only on repr, so primitives with the same text, such as Integer 5 and
		// Long 5, are equal.
		if (repr == null) {
			if (other.repr != null)
				return false;
		} else if (!repr.equals(other.repr))
			return false;
		return true;
	}
}
