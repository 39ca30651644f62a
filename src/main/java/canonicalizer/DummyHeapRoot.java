/*
 * Gives the real root an owning object, so the root's own visit is recorded like any other field
 * value.
 */
package canonicalizer;

/**
 * Stored in place of the real root, so that the first visit is (wrapper, root, real root).
 */
public class DummyHeapRoot {
	/**
	 * Has no getter; it is only read by the first field visit.
	 */
	private final Object root;

	public DummyHeapRoot(Object root) {
		this.root = root;
	}
}
