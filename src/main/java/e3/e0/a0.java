/*
 * Dialog click listener that forwards the intent d through k1.c together with e.b; when list b
 * holds more than one entry, it first puts an "onesignalData" extra built from e.d's text plus an
 * actionId taken from b.
 */
package e3.e0;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import org.json.JSONObject;

public class a0 implements DialogInterface.OnClickListener {
    public final Intent d;
    public final c0 e;
    public final List b;

    public a0(c0 owner, List actions, Intent intent) {
        this.e = owner;
        this.b = actions;
        this.d = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked position is offset by three before indexing b; e.g. which 0 selects
        // b.get(3).
        int selectedIndex = which + 3;
        if (b.size() > 1) {
            // Any exception thrown while building or attaching the JSON is swallowed, and then
            // k1.c is not called for this click.
            try {
                JSONObject js = new JSONObject(e.d.toString());
                js.put("actionId", b.get(selectedIndex));
                d.putExtra("onesignalData", js.toString());
                k1.c(e.b, d);
            } catch (Throwable t) {}
        }
        else
            k1.c(e.b, d);
    }
}
