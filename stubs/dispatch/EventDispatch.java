package dispatch;

/** Stand-in for a library event dispatch (library internal merged into BundleRestoreHelper). */
public interface EventDispatch {
    void b(DispatchTarget q, DispatchListener listener);
}
