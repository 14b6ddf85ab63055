package app.support;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Insets;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import res.ColorRes;
import res.DrawableRes;
import app.res.StringRes;

import com.privitra.bigkeyboard.activities.SplashActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {

    public static void applyToolbarInsets(Toolbar toolbar, boolean applyPadding) {
        // Captured once, outside the listener, because insets can be dispatched many times.
        // Reading getPaddingTop inside would stack the inset on every pass. With an 8px base and a
        // 24px inset the top stays 32px, rather than 32, then 56.
        int initialPaddingTop = toolbar.getPaddingTop();

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (view, insets) -> {
            // Get the Insets for status bars (top area of the screen)
            androidx.core.graphics.Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());

            // Apply the Insets to the toolbar's top padding if required
            view.setPadding(view.getPaddingLeft(),
                    applyPadding ? initialPaddingTop + systemBarInsets.top : systemBarInsets.top,
                    view.getPaddingRight(),
                    view.getPaddingBottom());

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    /**
     * NEW_TASK with CLEAR_TASK wipes the existing task, so the splash becomes its only activity.
     * This also allows launching from a non-activity context.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(ConsentState.EXTRA_FROM_SPLASH, true);
        return intent;
    }

    /**
     * Bottom padding is replaced, not added to, so any bottom padding from the layout is lost. The
     * combined mask yields the larger of the navigation bar and keyboard inset per side.
     */
    public static void applyViewInsets(View view, boolean applyPadding) {

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Get the insets for the system bars and IME
            androidx.core.graphics.Insets systemBarInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime()
            );

            // Determine the top padding: keep the current padding if applyPadding is true, otherwise system bar inset
            int topPadding = applyPadding ? view.getPaddingTop() : systemBarInsets.top;

            // Apply the bottom inset to the view's bottom padding
            ViewCompat.setPaddingRelative(v, ViewCompat.getPaddingStart(view), topPadding, ViewCompat.getPaddingEnd(view), systemBarInsets.bottom);

            // Return the insets for further processing if needed
            return insets;
        });

    }

    /**
     * Returns minutes until 09:00 today if that is still ahead, otherwise until 21:00 today. At
     * 14:30 this gives 390. From 21:00 on it is until 09:00 tomorrow, for example 660 at 22:00.
     * Milliseconds are not cleared, and toMinutes truncates toward zero, so 08:59:30 gives 0.
     */
    public static long minutesUntilNextWindow() {
        Calendar currentTime = Calendar.getInstance();

        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();

        // Set the 9 AM and 9 PM reference times for today
        startTime.set(Calendar.HOUR_OF_DAY, 9);  // 9 AM
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);

        endTime.set(Calendar.HOUR_OF_DAY, 21);   // 9 PM
        endTime.set(Calendar.MINUTE, 0);
        endTime.set(Calendar.SECOND, 0);

        Date currentDate = currentTime.getTime();
        Date startDate = startTime.getTime();
        Date endDate = endTime.getTime();

        long timeDifference = startDate.getTime() - currentDate.getTime();
        // Exactly 09:00:00 counts as past and falls through to the evening target.
        if (timeDifference <= 0) {
            timeDifference = endDate.getTime() - currentDate.getTime();
        }
        if (timeDifference <= 0) {
            timeDifference += TimeUnit.HOURS.toMillis(12);
        }
        return TimeUnit.MILLISECONDS.toMinutes(timeDifference);
    }

    /**
     * Determine whether the network is connected (or connecting).
     */
    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager connectivityManager;
        try {
            // noinspection ConstantConditions
            connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (final Exception e) {
            e.printStackTrace();
            try {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (final Exception ex) {
                ex.printStackTrace();
                connectivityManager = null;
            }
        }

        try {
            if (connectivityManager != null) {
                final NetworkInfo network = connectivityManager.getActiveNetworkInfo();
                return network != null && network.isConnectedOrConnecting();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void openAppSettings(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // A requestCode of zero or below launches without expecting a result.
        if (requestCode > 0)
            context.startActivityForResult(intent, requestCode);
        else context.startActivity(intent);
    }


    public static void openPlayStore(Context context) {
        // The market: scheme is tried first. When no app handles it, the catch opens the web
        // listing instead.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store page off the back stack. NEW_TASK permits launching from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    /**
     * Sets the status bar color to the given color value.
     * <p>
     * On Android SDK 35 and above, the color is applied by modifying the window's background color
     * and padding based on the status bar insets. On SDK versions below 35, the status bar color is
     * directly set using the `setStatusBarColor()` method.
     *
     * @param window      The {@link Window} object representing the app's window.
     * @param colorValue The color to be applied to the status bar.
     */
    public static void setStatusBarColor(Window window, int colorValue) {

        // From API 35 the decor view's inset listener is replaced, since a view holds only one.
        // Its left, right and bottom padding are also forced to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // For Android 15 (API level 35) and above, use insets to set the background color
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                // Get the insets for the status bars
                Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());

                // Apply background color to the view
                v.setBackgroundColor(colorValue);

                // Set the padding of the view according to the status bar height
                v.setPadding(0, statusBarInsets.top, 0, 0);

                return insets; // Return the insets to propagate them correctly
            });
        } else {
            // For SDK below 35, use setStatusBarColor directly
            window.setStatusBarColor(colorValue);
        }
    }

    /**
     * Sets the appearance of the status bars to either light or dark based on the given flag.
     * This method uses the {@link WindowInsetsControllerCompat} to modify the light/dark appearance of
     * the status bar to ensure visual consistency across different Android versions.
     *
     * @param lightStatusBar A boolean indicating whether the status bar should be light (true) or dark (false).
     */
    public static void setLightStatusBars(boolean lightStatusBar, Window window) {
        // WindowInsetsControllerCompat provides backward compatibility for older Android versions
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        // true asks for dark status bar icons, suited to a light background.
        windowInsetsController.setAppearanceLightStatusBars(lightStatusBar);
    }

    public static void shareText(Context context, String content) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store link follows the content after a blank line. A null content becomes the text
        // "null".
        sendIntent.putExtra(Intent.EXTRA_TEXT, content + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }


    /**
     * Creates and displays a notification on the device.
     *
     * @param context        The application context.
     * @param channelId      The ID of the notification channel (Android 8.0+ requirement).
     * @param notificationId A unique ID for the notification, used to update or cancel it later.
     * @param title          The title of the notification.
     * @param content        The content text of the notification.
     * @param intent         The intent started when the notification is tapped.
     */
    public static void showNotification(Context context, String channelId, int notificationId, String title, String content, Intent intent) {

        // Get the NotificationManager system service
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Return if the notification manager is not available
        if (notificationManager == null) {
            return;
        }


        // Create a PendingIntent to define what happens when the notification is tapped
        PendingIntent pendingIntent;

        // Android 12 (API 31) and above require an explicit mutability flag
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);  // Default notification sound
        final int color = ContextCompat.getColor(context, ColorRes.notification_color);

        // Create Notification Channel (API 26 and above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Define Notification Channel with ID, name, and importance
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    context.getString(StringRes.notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );


            // Set channel description
            notificationChannel.setDescription(context.getString(StringRes.notification_channel_name));

            // Configure LED color
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);

            notificationChannel.enableVibration(true);

            notificationChannel.setShowBadge(true);

            // Create the notification channel in the manager
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Build the notification
        NotificationCompat.Builder builder=   new NotificationCompat.Builder(context, channelId);

        // On API 26 and above the channel decides sound and vibration, and the builder's sound and
        // defaults apply only below it.
        builder.setSmallIcon(DrawableRes.ic_notification)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(color) // Colorize the small icon
                .setContentIntent(pendingIntent);

        // Build and display the notification
        Notification notification = builder.build();
        // Reusing a notificationId replaces the notification already shown under it.
        notificationManager.notify(notificationId, notification);
    }


    /**
     * Matches by substring, so the two bare-word entries match any installer package containing
     * them. A null installer, as when sideloaded, returns false.
     */
    public static boolean isInstalledFromStore(Context context) {
        List<String> installerList = new ArrayList<>();
        installerList.add("com.android.vending");
        installerList.add("com.google.android.feedback");
        installerList.add("com.sec.android.app.samsungapps");
        installerList.add("com.realmestore.app");
        installerList.add("com.amazon.venezia");
        installerList.add("vivo");
        installerList.add("xiaomi");
        installerList.add("com.heytap.market");

        try {
            PackageManager packageManager = context.getPackageManager();
            String installer;

            // From R, the initiating package is checked, which can differ from the package that
            // performed the install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = packageManager.getInstallSourceInfo(context.getPackageName()).getInitiatingPackageName();
            } else {
                // Use the deprecated version for older Android versions

                installer = packageManager.getInstallerPackageName(context.getPackageName());
            }

            if (installer != null) {
                for (String _installer : installerList) {
                    if(installer.contains(_installer)){
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

}
