/*
 * Carries one deferred UI action against an ImpressionViewController, chosen by an integer type,
 * with session and activity filled in by the creator before it runs. run dispatches on that type,
 * and any exception is logged through EventTracker rather than thrown, so a failing action is
 * dropped. Types other than 7 and 9 to 14 do nothing.
 */
package app.core;

import android.app.Activity;

import app.core.model.Impression;
import app.core.tracking.EventTracker;

public class MessageTask implements Runnable {

    public final ImpressionViewController owner;
    public Activity activity;
    public Impression session;
    public final int type;

    public MessageTask(ImpressionViewController handler, int type) {
        this.owner = handler;
        // Both start null, and types 10, 11 and 12 dereference session directly, so it must be set
        // before running. A null there ends up caught and logged.
        this.activity = null;
        this.session = null;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            switch(this.type) {
                // Ignores the session field and acts on whichever impression is currently visible,
                // marking it user-closed before dismissing it.
                case 7: {
                    Impression session = this.owner.getVisibleImpression();
                    if(session == null) {
                        break;
                    }

                    session.closedByUser = true;
                    this.owner.handleDismiss(session);
                    break;
                }
                case 9: {
                    this.owner.startImpressionActivity(this.session);
                    break;
                }
                case 10: {
                    if(!this.session.isActive()) {
                        break;
                    }

                    this.session.viewBase.resume();
                    break;
                }
                case 11: {
                    ViewManager router = this.owner.getViewManager();
                    // Displays the impression only when its state is 2 and a view manager exists.
                    if(this.session.state != 2 || router == null) {
                        break;
                    }

                    router.display(this.session);
                    break;
                }
                case 12: {
                    Impression session1 = this.session;
                    Runnable runnable0 = session1.pendingAction;
                    // If the pending action throws, both the clearing of pendingAction and the
                    // reset of waitingForAction are skipped, and the exception is logged.
                    if(runnable0 != null) {
                        runnable0.run();
                        session1.pendingAction = null;
                    }

                    session1.waitingForAction = false;
                    break;
                }
                case 13: {
                    this.owner.impressionPresenter.attach(this.session, this.activity);
                    break;
                }
                case 14: {
                    this.owner.impressionPresenter.detach(this.session);
                    break;
                }
            }
        }
        catch(Exception e) {
            StringBuilder logMessage = new StringBuilder("run (").append(this.type).append(")");
            EventTracker.logException(MessageTask.class, logMessage.toString(), e);
        }
    }
}
