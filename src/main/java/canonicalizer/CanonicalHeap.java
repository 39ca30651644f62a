/*
 * Holds the canonical objects found in one traversal, grouped by canonical class in first-seen
 * order; each object's ID is its position in its class's list. storeObject removes duplicates by
 * identity and enforces maxObjects per class. storeHeapRoot runs first, so the root's class gets
 * its starting field distance; storeFieldValue then stores each field value and checks its class's
 * distance against maxFieldDistance.
 */
package canonicalizer;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import types.CanonicalClass;
import types.CanonicalField;

import util.Tuple;

public class CanonicalHeap {
	/**
	 * STORED comes with a usable object; OBJLIMIT and FLDLIMIT come with null.
	 */
	public static enum HeapRes { STORED, OBJLIMIT, FLDLIMIT }
	
	protected final CanonicalStore store;
	
	protected final int maxObjects;
	protected final int maxFieldDistance;
	protected final Map<CanonicalClass,List<CanonicalObject>> theHeap;
	protected CanonicalObject root;
	protected final FieldDistanceStore distanceStore;
	
	public CanonicalHeap(int maxObjects, int maxFieldDistance) {
		this.store = new CanonicalStore();
		this.maxObjects = maxObjects;
		this.maxFieldDistance=maxFieldDistance;
		this.theHeap = new LinkedHashMap<CanonicalClass, List<CanonicalObject>>();
		distanceStore=new FieldDistanceStore();
	}
	
	public boolean isEmpty() {
		return theHeap.isEmpty();
	}
	
	public Tuple<HeapRes, CanonicalObject> storeObject(Object obj){
		CanonicalClass canClass = store.getOrCreateCanonicalClass(obj);
		List<CanonicalObject> canClassObjs=theHeap.get(canClass);
		if (canClassObjs == null) {
			canClassObjs = new LinkedList<CanonicalObject>();
			theHeap.put(canClass,canClassObjs);
		}
		// Lookup uses ==, not equals, so equal but distinct instances get separate entries. An
		// object already stored is returned even when its class is full.
		for(CanonicalObject currObj: canClassObjs){
			if(currObj.getObject()==obj)
				return new Tuple<HeapRes, CanonicalObject>(HeapRes.STORED, currObj);
		}
		// The cap counts per canonical class: with maxObjects 2, a third distinct instance of one
		// class yields OBJLIMIT.
		if(canClassObjs.size()>=maxObjects)
			return new Tuple<HeapRes, CanonicalObject>(HeapRes.OBJLIMIT, null);
		CanonicalObject newObj = new CanonicalObject(obj, canClass, canClassObjs.size(), this, store);
		canClassObjs.add(newObj);
		return new Tuple<HeapRes, CanonicalObject>(HeapRes.STORED, newObj);
	}
	
	public Tuple<HeapRes,CanonicalObject> storeHeapRoot(Object obj){
		DummyHeapRoot rootObj=new DummyHeapRoot(obj);
		Tuple<HeapRes, CanonicalObject> res=storeObject(rootObj);
		if(res.getFirst()==HeapRes.STORED){
			root=res.getSecond();
			// The root's class starts at -1, so if the root is a reference, its direct field
			// values get -1 + 1 = 0.
			setInitialFieldDistance(root);
		}
		return res;
	}
	
	public Tuple<HeapRes,CanonicalObject> storeFieldValue(CanonicalObject obj, CanonicalField canField){
		Object fieldValue = canField.getValue(obj);
		Tuple<HeapRes, CanonicalObject> res=storeObject(fieldValue);
		if(res.getFirst()!=HeapRes.STORED)
			return new Tuple<HeapRes, CanonicalObject>(res.getFirst(), null);
		// By this point storeObject has already added the value to the heap, and it stays there
		// when FLDLIMIT is returned.
		if(updateFieldDistance(obj,res.getSecond())>maxFieldDistance)
			return new Tuple<HeapRes, CanonicalObject>(HeapRes.FLDLIMIT, null);
		return res;
	}
	
	private void setInitialFieldDistance(CanonicalObject obj){
		distanceStore.setFieldDistance(obj.getCanonicalClass(), -1);
	}
	
	private Integer updateFieldDistance(CanonicalObject orig, CanonicalObject fieldVal){
		int step=0;
		// Leaving a reference adds 1. Leaving an array or another non-reference adds 0, so element
		// values are measured from the array's own distance.
		if(orig.isReference())
			step=1;
		return distanceStore.updateFieldDistance(fieldVal.getCanonicalClass(), distanceStore.getFieldDistance(orig.getCanonicalClass())+step);
	}
	public CanonicalObject getRoot(){
		return root;
	}
	
	@Override
	public String toString(){
		String res="";
		for(CanonicalClass canClass: theHeap.keySet()){
			res+="class="+canClass.getName()+", objects="+theHeap.get(canClass).toString()+"\n";
		}
		return res;
	}
	
	// Returns the field distance of a given object.
	protected Integer getFieldDistance(Object o){
		// Distance is kept per canonical class, so all objects of one class share it; a class not
		// yet seen is registered in the store as a side effect.
		return distanceStore.getFieldDistance(store.getOrCreateCanonicalClass(o));
	}
}
