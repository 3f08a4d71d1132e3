/*
 * Provides cleanup handlers that take a Throwable but never read it; caseIndex picks one of three
 * cleanups to run on target. Index 0 cancels a coroutine Job. Indexes 1 to 3 end a media action on
 * CloudFileListFragment, using the fragment and media held by one of three click objects. Indexes
 * 4 to 6 cancel a Retrofit Call.
 */
package unnamed;

import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;
import app.cloud.viewer2.CloudMediaActionClickFirst;
import app.cloud.viewer2.CloudMediaActionClickSecond;
import app.cloud.viewer2.CloudMediaActionClickThird;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;
import retrofit2.Call;

public final class CloudFileErrorHandler extends Lambda<Unit>  implements Function1<Throwable, Unit> {
   public final int caseIndex;

   public final Object target;

   @Override
   public final Unit invoke(Throwable throwable) {
      switch (caseIndex){
         // Passing a null cause makes the Job cancel with a default CancellationException.
         case 0: Throwable cause = (Throwable)throwable;
            ((Job)this.target).cancel((java.util.concurrent.CancellationException) null);
            return  Unit.INSTANCE;

         case 1: Throwable it = (Throwable)throwable;
            CloudFileListFragment.finishMediaAction(((CloudMediaActionClickFirst)target).this$0, ((CloudMediaActionClickFirst)target).$media$inlined);
            return  Unit.INSTANCE;

         case 2: Throwable it_1 = (Throwable)throwable;
            CloudFileListFragment.finishMediaAction(((CloudMediaActionClickSecond)target).this$0, ((CloudMediaActionClickSecond)target).$media$inlined);
            return  Unit.INSTANCE;

         case 3: Throwable it_2 = (Throwable)throwable;
            CloudFileListFragment.finishMediaAction(((CloudMediaActionClickThird)target).this$0, ((CloudMediaActionClickThird)target).$media$inlined);
            return  Unit.INSTANCE;

         // Cases 4, 5 and 6 run the same cancel and differ only in the index their creator passed.
         case 4: Throwable it_3 = (Throwable)throwable;
            ((Call)this.target).cancel();
            return  Unit.INSTANCE;

         case 5: Throwable it_4 = (Throwable)throwable;
            ((Call)this.target).cancel();
            return  Unit.INSTANCE;

         case 6:Throwable it_5 = (Throwable)throwable;
            ((Call)this.target).cancel();
            return  Unit.INSTANCE;

         default:
            throw null;
      }
   }

   /**
    * The super argument 1 is the lambda's arity, matching Function1.
    */
   public CloudFileErrorHandler(final int i, Object target){
      super(1);
      this.caseIndex=i;
      this.target=target;
   }
}
