package source;

/** Stand-in for ExoPlayer's media period id (library internal merged into ActionRunnable 4 and 7). */
public class PeriodIdHolder {
}
