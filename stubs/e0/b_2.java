package e0;

import java.io.Serializable;

/** Stand-in for the profile installer's diagnostics callback (library internal merged into MultiCallbackAdapter). */
public interface b_2 {
    void B();

    void f(int code, Serializable data);
}
