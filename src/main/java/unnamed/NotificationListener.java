/*
 * Single-method callback that receives a MatchAlarmController.
 */
package unnamed;

public interface NotificationListener {
    void onNotification(com.opera.app.sports.notification.MatchAlarmController controller);
}
