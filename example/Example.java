/*
 * Builds a holder whose list is a ring of three nodes and canonicalizes it twice with one
 * canonicalizer, printing every field visit. The second run, after setMaxObjects(2), shows the
 * same walk cut short by a per-class object limit.
 */
import canonicalizer.BFHeapCanonicalizer;
import extensions.FieldExtensionsCollector;

/**
 * Canonicalizes a holder with a three-node circular list, unbounded and then with maxObjects 2.
 */
public class Example {
	static class Node {
		int value;
		Node next;

		Node(int value) {
			this.value = value;
		}
	}

	static class Holder {
		Node list;
	}

	public static void main(String[] args) {
		Holder holder = new Holder();
		holder.list = new Node(1);
		holder.list.next = new Node(2);
		holder.list.next.next = new Node(3);
		// Pointing node 3 back to node 1 closes the ring, so the walk must recognise an object it
		// has already stored.
		holder.list.next.next.next = holder.list;

		FieldExtensionsCollector print = (owner, field, value) -> System.out.println("  "
				+ field.stringRepresentation(owner) + ": " + owner.stringRepresentation() + " -> " + value.stringRepresentation());
		BFHeapCanonicalizer canonicalizer = new BFHeapCanonicalizer();
		System.out.println("Unbounded:");
		canonicalizer.canonicalize(holder, print);

		// The setter takes effect on the next canonicalize call, not on the run already printed.
		canonicalizer.setMaxObjects(2);
		System.out.println("maxObjects 2:");
		canonicalizer.canonicalize(holder, print);
	}
}
