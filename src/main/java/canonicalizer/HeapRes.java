/*
 * Declares four standalone result constants; CanonicalHeap uses its own nested HeapRes instead.
 */
package canonicalizer;

public enum HeapRes {STORED,OBJLIMIT,ARRLIMIT,STRLIMIT}
