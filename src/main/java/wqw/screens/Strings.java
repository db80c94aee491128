/*
 * Holds every on-screen label and message as a public String field of one lazily created shared
 * instance, which callers reach through getInstance(), as TextInput does for its OK and Back
 * commands.
 */
package wqw.screens;

/**
 * The labels and messages of the screens.
 */
public final class Strings {

    /**
     * Created on the first getInstance() call and kept for the rest of the run.
     */
    private static Strings instance;

    /**
     * The fields are not final, so a value assigned to one changes it for every later reader of
     * the shared instance.
     */
    public String userNameLabel = "User name";
    public String passwordLabel = "Password";
    public String savePasswordLabel = "Save password";
    public String reconnectLabel = "Reconnect";
    public String rememberMe = "Remember me";
    public String name = "Name";
    public String emailLabel = "Email";
    public String codeLabel = "Code";
    public String menuLabel = "Menu";
    public String loginLabel = "Login";
    public String connectLabel = "Connect";
    public String hintLabel = "Forgot password";
    public String logoutLabel = "Logout";
    public String infoLabel = "About";
    public String optionsLabel = "Debug log";
    public String optionsPrompt = "Turn on the debug log and show it?";
    public String yesLabel = "Yes";
    public String noLabel = "No";
    public String okLabel = "OK";
    public String backLabel = "Back";
    public String cancel = "Cancel";
    public String visit = "Visit";
    public String waitText = "Please wait...";
    public String loading = "Loading...";
    public String loggingInText = "Logging in...";
    public String connecting = "Connecting...";
    public String connectErrorText = "Cannot connect to the server";
    public String userNameMissingText = "Please enter your user name";
    public String passwordMissingText = "Please enter your password";
    public String aboutText = "Chat client 2.1";
    public String dialogTitle = "Another account";
    public String chooseAccount = "Account";
    public String chooseServer = "Server";
    public String openUrlPrompt = "Open this link in the browser?";
    public String openUrlError = "The link cannot be opened";
    public String cameraTitle = "Camera";
    public String captureLabel = "Capture";
    public String sendLabel = "Send";
    public String saveLabel = "Save";
    public String retakeLabel = "Retake";
    public String sendPrompt = "Send the photo to";
    public String retakePrompt = "Take another photo?";
    public String uploadBusyText = "The photo is saved already";
    public String cameraErrorText = "The camera cannot be opened";
    public String snapshotErrorText = "The photo cannot be taken";

    /**
     * Creates the instance only when none exists yet, so each later call returns the same object
     * and any field changes made on it persist.
     */
    public static Strings getInstance() {
        if (instance == null) {
            instance = new Strings();
        }
        return instance;
    }
}
