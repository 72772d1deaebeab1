package callbacks;

/**
 * Stand-in for the library's media-load data, passed through by DeferredTask's default kind
 * (no member is used).
 */
public class Completion {
}
