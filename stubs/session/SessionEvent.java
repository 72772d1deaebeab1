package session;

/**
 * Stand-in for the library's media-period id, passed through by DeferredTask's default kind
 * (no member is used).
 */
public class SessionEvent {
}
