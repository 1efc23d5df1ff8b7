package listener;

/**
 * Called by the Retry action of ShareUtils' snackbars with the type they were shown for.
 */
public interface RetryListener {
    void onRetry(int type);
}
