package k0;

/** Stand-in for the library object that dispatch acts on (library internal merged into BundleRestoreHelper). */
public interface q_2 {
    void b();

    void c();

    void d(s_2 listener);

    void e(s_2 listener);

    void f(s_2 listener);
}
