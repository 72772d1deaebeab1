package profile;

import java.io.Serializable;

/** Stand-in for the profile installer's diagnostics callback (library internal merged into MultiCallbackAdapter). */
public interface DiagnosticsCallback {
    void onDiagnosticReceived();

    void onResultReceived(int code, Serializable data);
}
