/*
 * Walks the object graph reachable from one root breadth-first, stores each reached value in a
 * fresh CanonicalHeap, and reports every stored (owner, field, value) triple to a
 * FieldExtensionsCollector. The four limits cap objects per class, array elements read, field
 * distance and search depth. Each run builds a new heap and keeps it in lastHeap, so
 * getFieldDistance can query that heap afterwards.
 */
package canonicalizer;

import extensions.FieldExtensionsCollector;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import logger.MainLogger;

import types.CanonicalField;

import util.Tuple;

public class BFHeapCanonicalizer{
	private int maxObjects;
	private int maxArrayObjs;
	private int maxBFDepth;
	private int maxFieldDistance;
	protected CanonicalHeap lastHeap;
	/**
	 * Reads from the heap of the latest canonicalize run, so canonicalize must be called first;
	 * before that, lastHeap is null.
	 */
	protected Integer getFieldDistance(Object o){
		return lastHeap.getFieldDistance(o);
	}
	public BFHeapCanonicalizer(){
		// Integer.MAX_VALUE for every limit leaves the traversal effectively unbounded.
		this(Integer.MAX_VALUE,Integer.MAX_VALUE,Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	public BFHeapCanonicalizer(int maxObjects, int maxArrayObjs, int maxFieldDistance, int maxBFDepth){
		this.maxBFDepth=maxBFDepth;
		this.maxObjects=maxObjects;
		this.maxArrayObjs=maxArrayObjs;
		this.maxFieldDistance=maxFieldDistance;
	}
	public void setMaxObjects(int maxObjects) {
		this.maxObjects = maxObjects;
	}
	public void setMaxArrayObjs(int maxArrayObjs) {
		this.maxArrayObjs = maxArrayObjs;
	}
	public void setMaxFieldDistance(int maxFieldDistance) {
		this.maxFieldDistance = maxFieldDistance;
	}
	public void setMaxBFDepth(int maxBFDepth) {
		this.maxBFDepth = maxBFDepth;
	}
	public void canonicalize(Object obj, FieldExtensionsCollector collector){
		MainLogger.fine("> Starting BFS traversal");
		CanonicalHeap heap=new CanonicalHeap(maxObjects, maxFieldDistance);
		lastHeap=heap;
		Tuple<CanonicalHeap.HeapRes, CanonicalObject> res = heap.storeHeapRoot(obj);
		if(res.getFirst()!=CanonicalHeap.HeapRes.STORED)
			return;
		CanonicalObject root=res.getSecond();
		Queue<Tuple<CanonicalObject, Integer>> workQueue=new LinkedList<Tuple<CanonicalObject, Integer>>();
		workQueue.add(new Tuple<CanonicalObject, Integer>(root, 0));
		Set<CanonicalObject> visited=new HashSet<CanonicalObject>();
		visited.add(root);
		while(!workQueue.isEmpty()){
			Tuple<CanonicalObject, Integer> workingElem=workQueue.poll();
			int currDepth=workingElem.getSecond();
			// Nodes deeper than maxBFDepth are dropped before their fields are read. With
			// maxBFDepth 2, a node at depth 3 was still stored and reported as a field value, but
			// its own fields are never read.
			if(currDepth>maxBFDepth)
				continue;
			CanonicalObject curr=workingElem.getFirst();
			MainLogger.fine("Current object: "+ curr.toString());
			for(CanonicalField field: curr.getFields(maxArrayObjs)){
				res=heap.storeFieldValue(curr, field);
				if(res.getFirst()!=CanonicalHeap.HeapRes.STORED)
					continue;
				CanonicalObject fieldValue=res.getSecond();
				// Only references and arrays are expanded. The visited set, keyed on
				// CanonicalObject equality, stops any of them from being queued twice, which also
				// ends cycles. Values refused with OBJLIMIT or FLDLIMIT are neither queued nor
				// reported.
				if(fieldValue.isReference() || fieldValue.isArray())
					if(visited.add(fieldValue))
						workQueue.add(new Tuple<CanonicalObject, Integer>(fieldValue, currDepth+1));
				collector.visit(curr, field, fieldValue);
				MainLogger.fine("\tfield value: "+ field.getName()+"->"+fieldValue.toString());
			}
		}
		MainLogger.fine("> Finishing BFS traversal");
	}
}
