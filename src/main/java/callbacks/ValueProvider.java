/*
 * Combines value source and listener roles with a typed get accessor.
 */
package callbacks;

import listeners.ValueListener;

public interface ValueProvider<T> extends ValueSource<T>, ValueListener<T> {
    public T get();
}
