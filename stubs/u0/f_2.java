package u0;

/** Stand-in for Glide's array pool (library internal merged into MultiCallbackAdapter). */
public interface f_2 {
    Object c(int size, Class arrayClass);

    void g(Object array);
}
