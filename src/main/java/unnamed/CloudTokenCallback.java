/*
 * Receives the result of one cloud drive sign-in and carries on a chain of sign-ins, one drive
 * after another. Kind names the drive whose token arrived: 0 Google Drive, 1 Dropbox, 2 Box and 3
 * OneDrive. A non-empty token is stored in the flow's tokens map under that drive. A null or empty
 * token is not stored, the error argument is never read, and the chain goes on in every case.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import app.cloud.viewer.CloudSignInFlow;
import com.code.domain.app.model.CloudDriveType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CloudTokenCallback extends Lambda<Unit> implements Function2<String, Throwable, Unit> {
   // Selects which cloud drive the token belongs to.
   public final int kind;
   /**
    * The sign-in flow, the host fragment, the list of remaining drive types and the final callback
    * are held as Object and cast when used.
    */
   public final Object signInFlow;
   public final Object fragment;
   public final Object driveTypes;
   public final Object callback;

   public CloudTokenCallback(int kind, Object signInFlow, Object fragment, Object driveTypes, Object callback) {
      super(2);
      this.kind = kind;
      this.signInFlow = signInFlow;
      this.fragment = fragment;
      this.driveTypes = driveTypes;
      this.callback = callback;
   }

   @Override
   public final Unit invoke(String token, Throwable error) {
      int kind = this.kind;
      if(kind != 0) {
         if(kind != 1) {
            if(kind != 2) {
               if(kind != 3) {
                  // Any kind outside 0–3 throws NullPointerException.
                  throw null;
               } else {
                  // The check keeps a null or empty token from overwriting or adding an entry for
                  // OneDrive.
                  if(token != null && token.length() != 0) {
                     ((CloudSignInFlow)this.signInFlow).tokens.put(CloudDriveType.OneDrive, token);
                  }

                  CloudSignInFlow flow = (CloudSignInFlow)this.signInFlow;
                  Fragment host = (Fragment)this.fragment;
                  List types = (List)this.driveTypes;
                  // Drive types are used up from the end of the list. For [GoogleDrive, Dropbox,
                  // BoxDrive], the next call gets a mutable copy holding [GoogleDrive, Dropbox].
                  flow.signInSequentially(host, CollectionsKt.toMutableList(CollectionsKt.take(types, types.size() - 1)), (Function1)this.callback);
                  return Unit.INSTANCE;
               }
            } else {
               // Stores the token under BoxDrive only when it is non-empty.
               if(token != null && token.length() != 0) {
                  ((CloudSignInFlow)this.signInFlow).tokens.put(CloudDriveType.BoxDrive, token);
               }

               CloudSignInFlow flow = (CloudSignInFlow)this.signInFlow;
               Fragment host = (Fragment)this.fragment;
               List types = (List)this.driveTypes;
               // Continues the chain with the last entry of the list dropped, in the same way as
               // the other kinds.
               flow.signInSequentially(host, CollectionsKt.toMutableList(CollectionsKt.take(types, types.size() - 1)), (Function1)this.callback);
               return Unit.INSTANCE;
            }
         } else {
            // Stores the token under Dropbox only when it is non-empty.
            if(token != null && token.length() != 0) {
               ((CloudSignInFlow)this.signInFlow).tokens.put(CloudDriveType.Dropbox, token);
            }

            CloudSignInFlow flow = (CloudSignInFlow)this.signInFlow;
            Fragment host = (Fragment)this.fragment;
            List types = (List)this.driveTypes;
            flow.signInSequentially(host, CollectionsKt.toMutableList(CollectionsKt.take(types, types.size() - 1)), (Function1)this.callback);
            return Unit.INSTANCE;
         }
      } else {
         // Stores the token under GoogleDrive only when it is non-empty.
         if(token != null && token.length() != 0) {
            ((CloudSignInFlow)this.signInFlow).tokens.put(CloudDriveType.GoogleDrive, token);
         }

         CloudSignInFlow flow = (CloudSignInFlow)this.signInFlow;
         Fragment host = (Fragment)this.fragment;
         List types = (List)this.driveTypes;
         flow.signInSequentially(host, CollectionsKt.toMutableList(CollectionsKt.take(types, types.size() - 1)), (Function1)this.callback);
         return Unit.INSTANCE;
      }
   }
}
