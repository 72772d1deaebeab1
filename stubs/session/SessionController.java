package session;

import callbacks.Completion;

/**
 * Stand-in for the library's media-source event listener, merged into DeferredTask's default kind:
 * only the "upstream discarded" callback is called.
 */
public interface SessionController {
    void dispatch(int index, SessionEvent event, Completion completion);
}
