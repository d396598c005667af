package demo.dilosys.com.UtilityClass;

/**
 * StreamActivity only creates one; nothing calls a method of it.
 */
public class AlertDialogManager {

	public AlertDialogManager() {
	}
}
