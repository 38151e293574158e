package listeners;

/**
 * A listener for values of type T, joined with ValueSource by ValueProvider.
 */
public interface ValueListener<T> {
}
