package app.locale;

import android.content.Context;
import android.os.Vibrator;

import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import java.util.Objects;

// Static class to vibrate action to input with keyboard

public abstract class VibrationHelper {

   /**
    * Cleared for the rest of the process after the first failed vibration.
    */
   public static boolean vibrateEnabled = true;

   public static void vibrate(int duration) {

      if (vibrateEnabled) {

         // The keyboard service serves as the context; it is null when the keyboard is not
         // running.
         Context context = SoftKeyboard.getInstance();

         // if context exist then soft keyboard enabled
         if (context != null) {

            try {

               Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
               // A null Vibrator becomes an exception here, so it takes the same path as a failed
               // call and turns vibration off.
               Objects.requireNonNull(v).vibrate(duration);

            } catch (Exception e) {
               // vibration failed, so turn it off
               vibrateEnabled = false;
            }
         }
      }
   }
}
