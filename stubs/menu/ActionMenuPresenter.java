package menu;

/** Stand-in for AppCompat's action menu presenter (library internal merged into MultiCallbackAdapter). */
public class ActionMenuPresenter {
    public MenuPresenterCallback callback;
    public MenuBuilder menu;
}
