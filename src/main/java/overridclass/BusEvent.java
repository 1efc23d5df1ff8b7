package overridclass;

/**
 * Posted on the app's bus when the backend has counted a view ("view") or a share ("whatsapp")
 * of the post at position.
 */
public final class BusEvent {
    public final String action;
    public final int position;
    public final boolean success;

    public BusEvent(String action, int position, boolean success) {
        this.action = action;
        this.position = position;
        this.success = success;
    }
}
