package netfilm.com.addownload.sq;

/**
 * Stand-in for the ad SDK's DataManager, which no registry serves: it only keeps the activity that
 * WelcomeActivity opens after its (here absent) ad.
 */
public class DataManager {
    static Class<?> jumpActivity;

    public static void setJumpActivity(Class<?> activity) {
        jumpActivity = activity;
    }
}
