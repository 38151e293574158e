package callbacks;

/**
 * A source of values of type T, joined with ValueListener by ValueProvider.
 */
public interface ValueSource<T> {
}
