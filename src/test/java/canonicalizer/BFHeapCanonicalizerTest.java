/*
 * Tests the breadth-first canonicalizer on a holder with a three-node ring, an int array, a string
 * and a null field, recording each visit as a short string. The expected lists fix the visit
 * order: all of one level's fields come before the next level's, and indexes are counted per
 * class. Each limit (objects per class, array elements, field distance and depth) is set alone
 * through the four-argument constructor, with the others left at Integer.MAX_VALUE.
 */
package canonicalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BFHeapCanonicalizerTest {
	static class Node {
		int value;
		Node next;
	}

	static class Holder {
		Node list;
		int[] arr = {7, 8};
		String s = "abc";
		Object none;
	}

	/** A holder whose list is a three-node ring 1 -> 2 -> 3 -> 1. */
	static Holder holder() {
		Holder h = new Holder();
		Node[] nodes = {new Node(), new Node(), new Node()};
		for (int i = 0; i < 3; i++) {
			nodes[i].value = i + 1;
			// (i + 1) % 3 sends the last node back to the first: for i = 2 it gives 0.
			nodes[i].next = nodes[(i + 1) % 3];
		}
		h.list = nodes[0];
		return h;
	}

	/** Each visit as "Owner:index.field=value", without the package and test class prefix. */
	static List<String> visits(BFHeapCanonicalizer canonicalizer, Object root) {
		List<String> res = new ArrayList<String>();
		// Stripping the prefixes turns canonicalizer.BFHeapCanonicalizerTest$Node:0 into Node:0.
		canonicalizer.canonicalize(root, (owner, field, value) -> res.add((owner.stringRepresentation() + "."
				+ field.getName() + "=" + value.stringRepresentation()).replace("canonicalizer.", "").replace("BFHeapCanonicalizerTest$", "")));
		return res;
	}

	@Test
	public void unboundedVisitsEachFieldOnceBreadthFirst() {
		// Level order: Holder's fields, then those of the Node:0 and array it found, then Node:1,
		// then Node:2, whose next is the already stored Node:0 and ends the walk.
		assertEquals(Arrays.asList("DummyHeapRoot:0.root=Holder:0",
				"Holder:0.list=Node:0", "Holder:0.arr=[I:0", "Holder:0.s=abc", "Holder:0.none=null",
				"Node:0.value=1", "Node:0.next=Node:1", "[I:0.0=7", "[I:0.1=8",
				"Node:1.value=2", "Node:1.next=Node:2", "Node:2.value=3", "Node:2.next=Node:0"),
				visits(new BFHeapCanonicalizer(), holder()));
	}

	@Test
	public void maxObjectsCountsPerClass() {
		// Integer holds 1 and 7, so 8 and 2 are cut; the third Node is cut too.
		assertEquals(Arrays.asList("DummyHeapRoot:0.root=Holder:0",
				"Holder:0.list=Node:0", "Holder:0.arr=[I:0", "Holder:0.s=abc", "Holder:0.none=null",
				"Node:0.value=1", "Node:0.next=Node:1", "[I:0.0=7"),
				visits(new BFHeapCanonicalizer(2, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE), holder()));
		// A limit of 0 leaves no visit at all, not even the root's.
		assertTrue(visits(new BFHeapCanonicalizer(0, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE), holder()).isEmpty());
	}

	@Test
	public void maxArrayObjsReadsOnlyTheFirstElements() {
		// With one element allowed, only index 0 of the array is read.
		List<String> res = visits(new BFHeapCanonicalizer(Integer.MAX_VALUE, 1, Integer.MAX_VALUE, Integer.MAX_VALUE), holder());
		assertTrue(res.contains("[I:0.0=7"));
		assertFalse(res.contains("[I:0.1=8"));
	}

	@Test
	public void fieldDistanceIsLimitedAndKeptPerClass() {
		// The holder sits at distance 0 (see the checks below), so with limit 0 only the root
		// visit is made; its field values would be at distance 1.
		assertEquals(Arrays.asList("DummyHeapRoot:0.root=Holder:0"),
				visits(new BFHeapCanonicalizer(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, Integer.MAX_VALUE), holder()));

		BFHeapCanonicalizer canonicalizer = new BFHeapCanonicalizer();
		Holder h = holder();
		visits(canonicalizer, h);
		// getFieldDistance takes an object but answers for its class: the root Holder is at 0, and
		// the values of its fields are at 1.
		assertEquals(Integer.valueOf(0), canonicalizer.getFieldDistance(h));
		assertEquals(Integer.valueOf(1), canonicalizer.getFieldDistance(h.list));
		assertEquals(Integer.valueOf(1), canonicalizer.getFieldDistance(h.arr));
		// Node values would give Integer 2; the array's elements keep the array's 1.
		assertEquals(Integer.valueOf(1), canonicalizer.getFieldDistance(7));
		// No Double is met in the walk, so its class has no recorded distance.
		assertNull(canonicalizer.getFieldDistance(1.5));
	}

	@Test
	public void depthLimitStopsExpansionAndSettersApplyToTheNextCall() {
		BFHeapCanonicalizer canonicalizer = new BFHeapCanonicalizer(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);
		// With depth 0, the root holder is stored but its fields are not expanded.
		assertEquals(Arrays.asList("DummyHeapRoot:0.root=Holder:0"), visits(canonicalizer, holder()));
		// Depth 1 adds Holder's own fields but not the fields of the objects they reach.
		canonicalizer.setMaxBFDepth(1);
		assertEquals(Arrays.asList("DummyHeapRoot:0.root=Holder:0",
				"Holder:0.list=Node:0", "Holder:0.arr=[I:0", "Holder:0.s=abc", "Holder:0.none=null"),
				visits(canonicalizer, holder()));
	}
}
