package dispatch;

/** Stand-in for the listener handed to a DispatchTarget (library internal merged into BundleRestoreHelper). */
public interface DispatchListener {
}
