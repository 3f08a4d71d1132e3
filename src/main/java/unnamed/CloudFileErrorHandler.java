package unnamed;

import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;
import app.cloud.viewer2.CloudMediaActionClickFirst;
import app.cloud.viewer2.CloudMediaActionClickSecond;
import app.cloud.viewer2.CloudMediaActionClickThird;

/**
 * Runs a follow-up on target when called with a Throwable. The case index fixes target's type, and
 * the throwable itself is never read.
 */
public final class CloudFileErrorHandler extends k3.t.c.l  implements k3.t.b.l<Throwable, k3.m> {
   public final int caseIndex;

   public final Object target;

   @Override
   public final Object e(Object throwable) {
      switch (caseIndex){
         case 0: Throwable cause = (Throwable)throwable;
            e3.e0.e7.z((l3.a.q)this.target, null, 1, null);
            return  k3.m.a;

         case 1: Throwable it = (Throwable)throwable;
            // Cases 1-3 finish the media action for the inlined media the same way, whether or not
            // the throwable is null.
            CloudFileListFragment.finishMediaAction(((CloudMediaActionClickFirst)target).this$0, ((CloudMediaActionClickFirst)target).$media$inlined);
            return  k3.m.a;

         case 2: Throwable it_1 = (Throwable)throwable;
            CloudFileListFragment.finishMediaAction(((CloudMediaActionClickSecond)target).this$0, ((CloudMediaActionClickSecond)target).$media$inlined);
            return  k3.m.a;

         case 3: Throwable it_2 = (Throwable)throwable;
            CloudFileListFragment.finishMediaAction(((CloudMediaActionClickThird)target).this$0, ((CloudMediaActionClickThird)target).$media$inlined);
            return  k3.m.a;

         case 4: Throwable it_3 = (Throwable)throwable;
            ((r3.i)this.target).cancel();
            return  k3.m.a;

         case 5: Throwable it_4 = (Throwable)throwable;
            ((r3.i)this.target).cancel();
            return  k3.m.a;

         case 6:Throwable it_5 = (Throwable)throwable;
            ((r3.i)this.target).cancel();
            return  k3.m.a;

         default:
            throw null;
      }
   }

   public CloudFileErrorHandler(final int i, Object target){
      super(1);
      this.caseIndex=i;
      this.target=target;
   }
}
