package app.render.export;

import java.util.Iterator;

// Consumes the next element and returns a ClassCastException for the caller to throw.
public abstract class IteratorCasts {

    /**
     * The element is consumed even though only the exception is returned, so the iterator always
     * advances by one; an exhausted iterator throws NoSuchElementException instead.
     */
    public static ClassCastException castFailure(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }
}
