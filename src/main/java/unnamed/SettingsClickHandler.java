/*
 * Handles three settings-related clicks, with kind choosing the body. Kind 0 asks MainActivity to
 * request storage permission for the callback's activity. Kind 1 opens the system app-details
 * settings screen for this package. Kind 2 starts SettingsActivity from the navigator's context.
 * The owner object is cast to PermissionResultCallback for kinds 0 and 1, and to DownloadLauncher
 * for kind 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.di.factory.download.DownloadLauncher;
import app.view.base.Navigator;
import app.view.main.tabs.PermissionResultCallback;
import com.code.app.view.main.MainActivity;
import com.code.app.view.more.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SettingsClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
   // Selects which of the merged click bodies runs.
   public final int kind;
   public final Object owner;

   public SettingsClickHandler(int kind, Object owner) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Unit invoke(View it) {
      int kind = this.kind;
      if(kind != 0) {
         if(kind != 1) {
            if(kind == 2) {
               Navigator navigator = ((DownloadLauncher)this.owner).getService();
               Intent intent = new Intent(navigator.context, SettingsActivity.class);
               // These flags are added to the intent before it is started from the navigator's
               // context, which may not be an activity.
               intent.addFlags(268566528);
               navigator.context.startActivity(intent);
               return Unit.INSTANCE;
            } else {
               // Any kind outside 0–2 throws NullPointerException.
               throw null;
            }
         } else {
            Context context = ((PermissionResultCallback)this.owner).activity;
            // A package URI built from the app's own package name tells the details screen which
            // app to show.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(uri);
            // These flags are added before startActivity, which is called on the stored activity
            // context.
            intent.addFlags(268435456);
            context.startActivity(intent);
            return Unit.INSTANCE;
         }
      } else {
         MainActivity.requestStoragePermission(((PermissionResultCallback)this.owner).activity);
         return Unit.INSTANCE;
      }
   }
}
