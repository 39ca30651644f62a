/*
 * Checks the heap's object identity and per-class indexing, and the store's classification of
 * values and its field order. Canonical objects whose values match are equal, as two strings "a"
 * show, yet each keeps its own index; two plain Objects stay unequal.
 */
package canonicalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

import types.CanonicalClass;
import types.CanonicalField;

public class CanonicalStoreTest {
	static class Shape {
		int y;
	}

	static class Point extends Shape {
		/**
		 * Static, so it must not appear among Point's fields.
		 */
		static int count;
		private int x = 4;
	}

	@Test
	public void heapKeepsOneEntryPerObjectAndIndexesPerClass() {
		CanonicalHeap heap = new CanonicalHeap(Integer.MAX_VALUE, Integer.MAX_VALUE);
		String a = new String("a");
		// storeObject returns a Tuple whose second value is the canonical object; storing the same
		// reference again returns that same object.
		CanonicalObject first = heap.storeObject(a).getSecond();
		assertSame(first, heap.storeObject(a).getSecond());
		// A distinct but equal string gets index 1 in the String class and still equals the first
		// one.
		CanonicalObject second = heap.storeObject(new String("a")).getSecond();
		assertEquals(1, second.getID());
		assertEquals(first, second);
		assertNotEquals(heap.storeObject(new Object()).getSecond(), heap.storeObject(new Object()).getSecond());
		// Classes are listed in the order they were first stored, each with its objects in index
		// order.
		assertEquals("class=java.lang.String, objects=[" + first + ", " + second + "]\n"
				+ "class=java.lang.Object, objects=[[type=java.lang.Object,index=0], [type=java.lang.Object,index=1]]\n",
				heap.toString());
	}

	@Test
	public void storeClassifiesAndObjectsAreRepresented() {
		CanonicalStore store = new CanonicalStore();
		// Boxed numbers, strings, BigInteger and enum constants all count as primitive.
		for (Object o : Arrays.asList(5, "s", BigInteger.ONE, Thread.State.NEW))
			assertTrue(store.getOrCreateCanonicalClass(o).isPrimitive());
		assertTrue(store.getOrCreateCanonicalClass("s").isString());
		assertTrue(store.getOrCreateCanonicalClass(new int[0]).isArray());
		assertTrue(store.getOrCreateCanonicalClass(new Object()).isObject());
		assertTrue(store.getOrCreateCanonicalClass((Object) null).isNull());
		CanonicalClass point = store.getOrCreateCanonicalClass(new Point());
		assertTrue(point.isReference());
		// Point's own x comes before Shape's inherited y, and the static count is left out, giving
		// two fields.
		assertEquals("x", point.getFields().get(0).getName());
		assertEquals("y", point.getFields().get(1).getName());
		assertEquals(2, point.getFields().size());
		assertSame(store.getOrCreateCanonicalClass(5), store.getOrCreateCanonicalClass(6));
		// int comes last, after Point, because its class is created only when Point's fields are
		// built for the field x.
		assertEquals("  java.lang.Object\n  java.lang.Integer\n  java.lang.String\n  java.math.BigInteger\n"
				+ "  java.lang.Thread$State\n  [I\n  " + Point.class.getName() + "\n  int\n", store.toString());

		CanonicalHeap heap = new CanonicalHeap(Integer.MAX_VALUE, Integer.MAX_VALUE);
		CanonicalObject obj = heap.storeObject(new Point()).getSecond();
		// Reference objects print as class name and index, values print themselves, and null
		// prints as null.
		assertEquals(Point.class.getName() + ":0", obj.stringRepresentation());
		assertEquals("5", heap.storeObject(5).getSecond().stringRepresentation());
		assertEquals("null", heap.storeObject(null).getSecond().stringRepresentation());
		CanonicalField x = obj.getCanonicalClass().getFields().get(0);
		assertEquals(Point.class.getName() + ".x", x.stringRepresentation(obj));
		// getValue returns Object, so 4 is boxed and compared as an Integer with the field's
		// initial value.
		assertEquals(4, x.getValue(obj));
	}
}
