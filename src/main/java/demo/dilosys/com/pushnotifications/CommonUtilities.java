package demo.dilosys.com.pushnotifications;

import android.content.Context;
import android.content.Intent;

/**
 * Class to store the constants like server url, sender id and display message action.
 *
 */
public final class CommonUtilities {

public static final String EXTRA_MESSAGE = "message";

    /*
     * SERVER_URL - your URL of application server
     *
     * */
    static final String SERVER_URL = "";

    // Note : you have to give your sender ID created from developers console
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Receivers must register for exactly this action string to get messages from displayMessage.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "demo.dilosys.com.pushnotifications.DISPLAY_MESSAGE";

    static final String TAG = "Demo GCM";

    // Notifies UI to display a message.
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        // The message travels under EXTRA_MESSAGE, so receivers must read it with the same key.
        intent.putExtra(EXTRA_MESSAGE, message);
        // Sent only to this app's own receivers of the action.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
