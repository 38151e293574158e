package callbacks;

/**
 * Marker handed to RequestHelper by screens and adapters; it has no members.
 */
public interface RequestCallback {
}
