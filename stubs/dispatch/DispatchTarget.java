package dispatch;

/** Stand-in for the library object that dispatch acts on (library internal merged into BundleRestoreHelper). */
public interface DispatchTarget {
    void b();

    void c();

    void d(DispatchListener listener);

    void e(DispatchListener listener);

    void f(DispatchListener listener);
}
